// Stand-in for the shrunk name of Material's CollapsingToolbarLayout, not the real class: it hands on to com.google.android.material.
package com.google.android.material.appbar;

import android.content.Context;

public class a extends CollapsingToolbarLayout {
    public a(Context context) {
        super(context);
    }

    public static class c_2 extends CollapsingToolbarLayout.LayoutParams {
        public c_2(int width, int height) {
            super(width, height);
        }

        public void a(int collapseMode) {
            setCollapseMode(collapseMode);
        }
    }
}
