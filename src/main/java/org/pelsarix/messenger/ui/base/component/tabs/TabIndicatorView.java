/*
 * Horizontal LinearLayout holding one image, drawn from R.drawable.tab_indicator, that spans a
 * fifth of the row's width. The constructor builds the image and its layout params; the getters
 * hand out both, and getLp returns the very params object attached to the image.
 */
package org.pelsarix.messenger.ui.base.component.tabs;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;

public final class TabIndicatorView extends LinearLayout {
    private final AppCompatImageView indicator;

    private final LinearLayout.LayoutParams indicatorParams;

    public TabIndicatorView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.indicator = new AppCompatImageView(context);
        Context viewContext = getContext();
        Intrinsics.checkExpressionValueIsNotNull(viewContext, "context");
        // Width 0 lets the weight below decide the width; the height is whatever q.a returns for 2
        // with this view's context.
        this.indicatorParams = new LinearLayout.LayoutParams(0, q.a(viewContext, 2));
        this.indicatorParams.weight = 1.0f;
        // Weight 1 out of a sum of 5 gives the image a fifth of the width: in a 500 px row it gets
        // 100 px.
        setWeightSum(5.0f);
        this.indicator.setLayoutParams(this.indicatorParams);
        this.indicator.setImageResource(R.drawable.tab_indicator);
        addView(this.indicator);
    }

    public final AppCompatImageView getIndicator() {
        return this.indicator;
    }

    /**
     * Edits to these params apply on the next layout pass, so request a layout on the indicator
     * after changing them.
     */
    public final LinearLayout.LayoutParams getLp() {
        return this.indicatorParams;
    }
}
