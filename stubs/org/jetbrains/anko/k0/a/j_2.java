// Stand-in for the shrunk name of Jetbrains Anko's appcompat _Toolbar, not the real Anko library.
package org.jetbrains.anko.k0.a;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

/** The toolbar the builders make. */
public class j_2 extends Toolbar {

    /**
     * Anko's _Toolbar also has lparams helpers; this stub adds none.
     */
    public j_2(Context ctx) {
        super(ctx);
    }
}
