// Stand-in for the camera library's camera configuration (shrunk g.a.e.a), not the real library: holds the selectors for flash, focus and JPEG quality.
package g.a.e;

import kotlin.r.c.l;

/** A null selector stands for the device's default. */
public final class a {
    public static final Companion j = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The configuration with every setting left to the device. */
        public a b() {
            // All null here, where the library's default names a real selector for each setting.
            return new a(null, null, null);
        }
    }

    private final l<?, ?> flashMode;
    private final l<?, ?> focusMode;
    private final l<?, ?> jpegQuality;

    public a(l<?, ?> flashMode, l<?, ?> focusMode, l<?, ?> jpegQuality) {
        this.flashMode = flashMode;
        this.focusMode = focusMode;
        this.jpegQuality = jpegQuality;
    }

    /**
     * The constructor with default arguments, as the tree calls it: the six further settings are
     * always left to their defaults (null here), so only the first three are taken.
     */
    public a(l<?, ?> flashMode, l<?, ?> focusMode, l<?, ?> jpegQuality, Object setting4, Object setting5,
            Object setting6, Object setting7, Object setting8, Object setting9, int mask, Object marker) {
        // Where a mask bit is set this stub puts null; the library puts its own default selector.
        this((mask & 1) != 0 ? null : flashMode, (mask & 2) != 0 ? null : focusMode, (mask & 4) != 0 ? null : jpegQuality);
    }
}
