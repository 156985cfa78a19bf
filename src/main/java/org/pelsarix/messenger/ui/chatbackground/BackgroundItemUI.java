/*
 * Builds one background tile in code. The tile is a wrap-content relative layout with 2dp padding,
 * holding a 100dp center-cropped image and a 50dp centered selector icon that starts hidden. The
 * image and the icon get the static ids 1 and 2, which BackgroundAdapter's holder reads through
 * the companion to find both children again. The icon is tinted with the theme accent color, and
 * the adapter later swaps its drawable and visibility for each position.
 */
package org.pelsarix.messenger.ui.chatbackground;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class BackgroundItemUI {
    /**
     * Forwards to the static id getters so callers can reach them as companion.getIvMainId() and
     * companion.getIvSelectorId().
     */
    public static final BackgroundItemUICompanion companion = new BackgroundItemUICompanion();

    /**
     * The ids only need to be distinct inside one tile, because the holder looks them up within
     * its own item view.
     */
    private static int ivMainId = 1;

    private static int ivSelectorId = 2;

    public static final class BackgroundItemUICompanion {
        private BackgroundItemUICompanion() {
        }

        public final int getIvMainId() {
            return BackgroundItemUI.getIvMainId();
        }

        public final int getIvSelectorId() {
            return BackgroundItemUI.getIvSelectorId();
        }

    }

    public static final int getIvMainId() {
        return ivMainId;
    }

    public static final int getIvSelectorId() {
        return ivSelectorId;
    }

    public View createView(AnkoContext<? extends ViewGroup> ui) {
        Function1<Context, _RelativeLayout> relativeLayoutFactory = org.jetbrains.anko.c_2.f_4.d();
        AnkoInternals internals = AnkoInternals.INSTANCE;
        View view = relativeLayoutFactory.invoke(internals.wrapContextIfNeeded(internals.getContext(ui), 0));
        _RelativeLayout root = (_RelativeLayout) view;
        // Wrap-content makes the tile the 100dp image plus the 2dp padding on each side, a 104dp
        // square.
        root.setLayoutParams(new RelativeLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
        // The padding leaves a 2dp frame in the accent color around the image
        int padding = DimensionsKt.dip(root.getContext(), 2);
        root.setPadding(padding, padding, padding, padding);
        r.b(root, ViewUtilsKt.getAppTheme(ui.getCtx()).getAccentColor());
        // Lets the item view take the taps that BackgroundAdapter's click listener handles.
        root.setClickable(true);

        Function1<Context, ImageView> imageViewFactory = org.jetbrains.anko.b.l_2.d();
        AnkoInternals internals2 = AnkoInternals.INSTANCE;
        View imageView = imageViewFactory.invoke(internals2.wrapContextIfNeeded(internals2.getContext(root), 0));
        ImageView mainImage = (ImageView) imageView;
        // A fixed 100dp square. CENTER_CROP fills it completely whatever the aspect ratio of the
        // loaded image.
        mainImage.setLayoutParams(new RelativeLayout.LayoutParams(DimensionsKt.dip(mainImage.getContext(), 100), DimensionsKt.dip(mainImage.getContext(), 100)));
        r.a(mainImage, ViewUtilsKt.getAppTheme(ui.getCtx()).getPlaceholderRes());
        // The holder looks this view up by this id, so the id must stay equal to getIvMainId.
        mainImage.setId(getIvMainId());
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AnkoInternals.INSTANCE.addView(root, imageView);

        AnkoInternals internals3 = AnkoInternals.INSTANCE;
        AppCompatImageView selector = new AppCompatImageView(internals3.wrapContextIfNeeded(internals3.getContext(root), 0), null);
        // 50dp square, centered over the 100dp image by the two rules added below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionsKt.dip(selector.getContext(), 50), DimensionsKt.dip(selector.getContext(), 50));
        selector.setId(getIvSelectorId());
        // The default check drawable is tinted with the accent color. BackgroundAdapter replaces
        // the drawable with the photo icon on the first tile.
        r.a(selector, R.drawable.ic_check_circle);
        ViewUtilsKt.setIconColor(selector,
                selector.getContext(),
                ViewUtilsKt.getAppTheme(ui.getCtx()).getAccentColor());
        // RelativeLayout.CENTER_VERTICAL and RelativeLayout.CENTER_HORIZONTAL
        layoutParams.addRule(15);
        layoutParams.addRule(14);
        // Hidden until bind decides to show it, so a tile that is never marked shows no icon.
        selector.setVisibility(8);
        selector.setLayoutParams(layoutParams);
        AnkoInternals.INSTANCE.addView(root, selector);
        // Attaches the finished tile to the Anko context, and the root is returned as the item
        // view.
        AnkoInternals.INSTANCE.addView(ui, view);
        return (RelativeLayout) view;
    }
}
