// Stand-in for the camera library's focus selectors (shrunk g.a.n.d_2), not the real library: picks a focus mode by name.
package g.a.n;

import kotlin.r.c.l;

public final class d_2 {
    private d_2() {
    }

    public static l<Iterable<String>, String> b() {
        return i_2.option("continuous");
    }
}
