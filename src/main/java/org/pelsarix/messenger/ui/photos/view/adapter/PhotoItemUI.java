/*
 * Builds one cell of the photo grid in code: a fixed-height relative layout with a photo preview
 * that fills it, and a white circle in its top-right corner with a selection marker stacked on it.
 * Only the preview and the marker get ids, taken from the static fields and exposed through the
 * Companion getters, so PhotosAdapter's view holder can find them with findViewById. The circle
 * has no id and is not changed after creation. The marker's image is not set here; the holder
 * chooses it when it binds or is clicked.
 */
package org.pelsarix.messenger.ui.photos.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.c_2;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class PhotoItemUI {
    public static final PhotoItemUI.Companion companion = new PhotoItemUI.Companion((DefaultConstructorMarker) null);
    /**
     * Ids 1 and 2 must differ within a cell so findViewById returns the right child; shown code
     * only reads them, through the Companion getters.
     */
    private static int ivMainId = 1;
    private static int ivSelectorId = 2;

    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, d0> relativeLayoutFactory = c_2.f_4.d();
        org.jetbrains.anko.m0.a rootInternals = org.jetbrains.anko.m0.a.a;
        View view = relativeLayoutFactory.b(rootInternals.a(rootInternals.a(ui), 0));
        d0 layout = (d0) view;
        int layoutWidth = o.a();
        Context layoutContext = layout.getContext();
        Intrinsics.checkExpressionValueIsNotNull(layoutContext, "context");
        // Every cell gets the same height, computed from 128, whatever the photo's shape.
        int layoutHeight = q.a(layoutContext, 128);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight));

        // Photo preview
        l<Context, ImageView> imageViewFactory = org.jetbrains.anko.b.l_2.d();
        org.jetbrains.anko.m0.a imageInternals = org.jetbrains.anko.m0.a.a;
        View imageView = imageViewFactory.b(imageInternals.a(imageInternals.a(layout), 0));
        ImageView mainImage = (ImageView) imageView;
        mainImage.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));
        mainImage.setId(ivMainId);
        // Center crop fills the fixed-size cell without distortion and trims whichever sides of
        // the photo overflow.
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        org.jetbrains.anko.m0.a.a.a(layout, imageView);

        // White circle behind the selection marker
        org.jetbrains.anko.m0.a circleInternals = org.jetbrains.anko.m0.a.a;
        Context circleParentContext = circleInternals.a(circleInternals.a(layout), 0);
        // The circle is added before the marker, and RelativeLayout draws its children in that
        // order, so the marker paints on top.
        androidx.appcompat.widget.AppCompatImageView circleView = new androidx.appcompat.widget.AppCompatImageView(circleParentContext, null);
        Context circleWidthContext = circleView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(circleWidthContext, "context");
        int circleWidth = q.a(circleWidthContext, 40);
        Context circleHeightContext = circleView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(circleHeightContext, "context");
        int circleHeight = q.a(circleHeightContext, 40);
        // The size of 40 by 40, the padding of 8 and the top-right rules match the marker's below,
        // so the two overlap exactly; change one and the stack no longer lines up.
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(circleWidth, circleHeight);
        // align parent top
        circleParams.addRule(10);
        // align parent right
        circleParams.addRule(11);
        circleView.setLayoutParams(circleParams);
        Context circlePaddingContext = circleView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(circlePaddingContext, "context");
        int circlePadding = q.a(circlePaddingContext, 8);
        circleView.setPadding(circlePadding, circlePadding, circlePadding, circlePadding);
        r.a(circleView, R.drawable.circle_white);
        org.jetbrains.anko.m0.a.a.a(layout, circleView);

        // Selection marker
        org.jetbrains.anko.m0.a selectorInternals = org.jetbrains.anko.m0.a.a;
        Context selectorParentContext = selectorInternals.a(selectorInternals.a(layout), 0);
        androidx.appcompat.widget.AppCompatImageView selectorView = new androidx.appcompat.widget.AppCompatImageView(selectorParentContext, null);
        Context selectorWidthContext = selectorView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(selectorWidthContext, "context");
        int selectorWidth = q.a(selectorWidthContext, 40);
        Context selectorHeightContext = selectorView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(selectorHeightContext, "context");
        int selectorHeight = q.a(selectorHeightContext, 40);
        RelativeLayout.LayoutParams selectorParams = new RelativeLayout.LayoutParams(selectorWidth, selectorHeight);
        // align parent top
        selectorParams.addRule(10);
        // align parent right
        selectorParams.addRule(11);
        selectorView.setLayoutParams(selectorParams);
        // The holder looks up this id; without it the marker could not be found and its image
        // would never be set.
        selectorView.setId(ivSelectorId);
        // The marker color comes from the app theme read through the context, because here the
        // owner type is a ViewGroup, not a fragment with a theme.
        ViewUtilsKt.setIconColor(selectorView, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getBackgroundColor());
        Context selectorPaddingContext = selectorView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(selectorPaddingContext, "context");
        int selectorPadding = q.a(selectorPaddingContext, 8);
        selectorView.setPadding(selectorPadding, selectorPadding, selectorPadding, selectorPadding);
        org.jetbrains.anko.m0.a.a.a(layout, selectorView);
        // Attaches the finished cell to ui and returns that same root.
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (RelativeLayout) view;
    }

    /**
     * Exposes the two ids so PhotosAdapter can find the preview and the marker in each created
     * cell.
     */
    public static final class Companion {
        public final int getIvMainId() {
            return PhotoItemUI.ivMainId;
        }

        public final int getIvSelectorId() {
            return PhotoItemUI.ivSelectorId;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; the static companion field calls this with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
