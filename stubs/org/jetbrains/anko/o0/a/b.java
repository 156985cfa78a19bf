// Stand-in for the shrunk name of Jetbrains Anko's _DrawerLayout, not the real Anko library.
package org.jetbrains.anko.o0.a;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

/** The drawer layout the builders make. */
public class b extends DrawerLayout {

    public b(Context ctx) {
        super(ctx);
    }
}
