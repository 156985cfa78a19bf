// Stand-in for the shrunk name of Jetbrains Anko's _CoordinatorLayout, not the real Anko library.
package org.jetbrains.anko.l0;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The coordinator layout the builders make. */
public class f_2 extends CoordinatorLayout {

    /**
     * Anko's _CoordinatorLayout also has lparams helpers; this stub adds none.
     */
    public f_2(Context ctx) {
        super(ctx);
    }
}
