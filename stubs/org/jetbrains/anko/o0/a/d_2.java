// Stand-in for the shrunk name of Jetbrains Anko's _NestedScrollView, not the real Anko library.
package org.jetbrains.anko.o0.a;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

/** The nested scroll view the builders make. */
public class d_2 extends NestedScrollView {

    public d_2(Context ctx) {
        super(ctx);
    }
}
