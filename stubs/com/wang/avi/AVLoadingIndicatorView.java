// Stand-in for AVLoadingIndicatorView's com.wang.avi.AVLoadingIndicatorView, not the real library: a plain View that animates nothing.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private int indicatorColor;
    private String indicatorName;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        // Only stored here; the library also repaints the indicator in this color.
        indicatorColor = color;
    }

    /** Takes the indicator's class name; this stand-in keeps the name and draws no indicator. */
    public void setIndicator(String indicatorName) {
        this.indicatorName = indicatorName;
    }
}
