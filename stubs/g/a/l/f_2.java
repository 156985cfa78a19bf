// Stand-in for the camera library's photo result (shrunk g.a.l.f_2), not the real library: a taken placeholder photo.
package g.a.l;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlin.r.c.l;

/** There is no camera here: a taken photo is a small grey placeholder; a stopped camera takes none. */
public final class f_2 {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    private final boolean taken;

    public f_2(boolean taken) {
        this.taken = taken;
    }

    /**
     * The photo as a bitmap, as the tree calls it with default arguments: the size transformer is
     * left out (mask bit 1), so the photo keeps its size.
     */
    public static c_2<a> a(final f_2 result, l<?, ?> sizeTransformer, int mask, Object marker) {
        // The size transformer is ignored here even when given; the library would scale the photo
        // with it.
        return new c_2<>(() -> {
            if (!result.taken) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            return new a(bitmap, 0);
        });
    }
}
