// Stand-in for the camera library's camera view (shrunk g.a.p.b), not the real library: a plain dark frame where a preview would be.
package g.a.p;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** There is no camera preview here; the view only takes its place in the layout. */
public class b extends FrameLayout {
    public b(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dark background is the stub's own; no preview surface is added.
        setBackgroundColor(Color.DKGRAY);
    }

    /** The constructor with default arguments, as the tree calls it (mask bit 2: default style 0). */
    public b(Context context, AttributeSet attrs, int defStyleAttr, int mask, Object marker) {
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
