// Stand-in for the shrunk name of AndroidX AppCompat's AppCompatImageView, not the real class: it hands on to androidx.appcompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class o extends AppCompatImageView {
    public o(Context context) {
        super(context);
    }

    public o(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
