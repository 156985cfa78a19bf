// Stand-in for the shrunk name of Jetbrains Anko's _ViewPager, not the real Anko library.
package org.jetbrains.anko.o0.a;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/** The view pager the builders make. */
public class f_2 extends ViewPager {

    public f_2(Context ctx) {
        super(ctx);
    }
}
