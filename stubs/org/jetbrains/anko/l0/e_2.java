// Stand-in for the shrunk name of Jetbrains Anko's _CollapsingToolbarLayout, not the real Anko library.
package org.jetbrains.anko.l0;

import android.content.Context;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/** The collapsing toolbar layout the builders make. */
public class e_2 extends CollapsingToolbarLayout {

    /**
     * Anko's _CollapsingToolbarLayout also has lparams helpers; this stub adds none.
     */
    public e_2(Context ctx) {
        super(ctx);
    }
}
