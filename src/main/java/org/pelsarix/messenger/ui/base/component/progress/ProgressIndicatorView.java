package org.pelsarix.messenger.ui.base.component.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A thin line that shows work in progress (the connection state under the main tabs). The line is
 * an image so that callers colour it like an icon.
 */
public class ProgressIndicatorView extends FrameLayout {
    private final ImageView indicator;

    public ProgressIndicatorView(Context context) {
        super(context);
        indicator = new ImageView(context);
        indicator.setScaleType(ImageView.ScaleType.FIT_XY);
        indicator.setImageDrawable(new ColorDrawable(Color.WHITE));
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getIndicator() {
        return indicator;
    }
}
