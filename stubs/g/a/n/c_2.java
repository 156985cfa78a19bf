// Stand-in for the camera library's flash selectors (shrunk g.a.n.c_2), not the real library: picks a flash mode by name.
package g.a.n;

import kotlin.r.c.l;

public final class c_2 {
    private c_2() {
    }

    /** Flash on for the whole capture. */
    public static l<Iterable<String>, String> a() {
        return i_2.option("torch");
    }

    public static l<Iterable<String>, String> b() {
        return i_2.option("off");
    }
}
