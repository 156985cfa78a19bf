// Stand-in for the camera library's bitmap photo (shrunk g.a.l.a), not the real library: a taken photo as a bitmap and its rotation.
package g.a.l;

import android.graphics.Bitmap;

public final class a {
    public final Bitmap a;
    /** Degrees by which the bitmap is turned from upright. */
    public final int b;

    public a(Bitmap bitmap, int rotationDegrees) {
        this.a = bitmap;
        this.b = rotationDegrees;
    }
}
