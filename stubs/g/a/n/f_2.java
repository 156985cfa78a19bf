// Stand-in for the camera library's lens selectors (shrunk g.a.n.f_2), not the real library: picks a lens by name.
package g.a.n;

import kotlin.r.c.l;

public final class f_2 {
    private f_2() {
    }

    public static l<Iterable<String>, String> a() {
        return i_2.option("back");
    }

    public static l<Iterable<String>, String> c() {
        return i_2.option("front");
    }
}
