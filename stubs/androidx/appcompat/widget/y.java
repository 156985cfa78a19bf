// Stand-in for the shrunk name of AndroidX AppCompat's AppCompatTextView, not the real class: it hands on to androidx.appcompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class y extends AppCompatTextView {
    public y(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
