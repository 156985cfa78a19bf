// Stand-in for the zoomable photo view of the shrunk build's photo-view library, not the real view: a plain image view.
package e.c.a.a;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class k extends AppCompatImageView {
    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
