// Stand-in for the shrunk name of AndroidX Core's ContextCompat, not the real class: it hands on to androidx.core.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a extends ContextCompat {
    protected a() {
    }

    public static int a(Context context, int id) {
        return getColor(context, id);
    }

    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static Drawable c(Context context, int id) {
        return getDrawable(context, id);
    }
}
