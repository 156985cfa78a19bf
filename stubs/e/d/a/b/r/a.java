// Stand-in for the shrunk name of Material's NavigationView, not the real class: it hands on to com.google.android.material.navigation.
package e.d.a.b.r;

import android.content.Context;
import com.google.android.material.navigation.NavigationView;

public class a extends NavigationView {
    public a(Context context) {
        super(context);
    }
}
