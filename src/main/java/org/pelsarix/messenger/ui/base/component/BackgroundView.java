package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The top bar of the channel settings screen: a bar that holds the screen's title bar (back button
 * and title), which the screen takes over as its own.
 */
public class BackgroundView extends FrameLayout {
    private final TitleBarView titleBar;

    public BackgroundView(Context context) {
        super(context);
        titleBar = new TitleBarView(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final TitleBarView getTitleBar() {
        return titleBar;
    }
}
