// Stand-in for the shrunk name of AndroidX AppCompat's AppCompatButton, not the real class: it hands on to androidx.appcompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class f_2 extends AppCompatButton {
    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
