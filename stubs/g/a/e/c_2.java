// Stand-in for the camera library's configuration update (shrunk g.a.e.c_2), not the real library: changes the flash selector of a running camera.
package g.a.e;

import kotlin.r.c.l;

public final class c_2 {
    private final l<?, ?> flashMode;

    public c_2(l<?, ?> flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * The constructor with default arguments, as the tree calls it: only the flash selector is
     * given, the eight further settings stay as they are.
     */
    public c_2(l<?, ?> flashMode, Object setting2, Object setting3, Object setting4, Object setting5,
            Object setting6, Object setting7, Object setting8, Object setting9, int mask, Object marker) {
        this((mask & 1) != 0 ? null : flashMode);
    }
}
