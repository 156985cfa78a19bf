// Stand-in for the shrunk name of Jetbrains Anko's _AppBarLayout, not the real Anko library.
package org.jetbrains.anko.l0;

import android.content.Context;

import com.google.android.material.appbar.AppBarLayout;

/** The app bar layout the builders make. */
public class c_2 extends AppBarLayout {

    /**
     * Anko's _AppBarLayout also has lparams helpers; this stub adds none.
     */
    public c_2(Context ctx) {
        super(ctx);
    }
}
