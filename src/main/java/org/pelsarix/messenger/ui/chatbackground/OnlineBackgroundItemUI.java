/*
 * Builds one row of the online background list in code. The row is a full-width frame 150dp tall
 * with 2dp padding, holding an image view that fills it and starts with the theme placeholder
 * color. The image view gets the static id 1, which OnlineBackgroundAdapter's holder reads through
 * the companion to find it again and load the thumbnail into it.
 */
package org.pelsarix.messenger.ui.chatbackground;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.p;

public final class OnlineBackgroundItemUI {
    /**
     * Forwards to getIvId so the holder can reach it as companion.getIvId().
     */
    public static final OnlineBackgroundItemCompanion companion = new OnlineBackgroundItemCompanion();

    /**
     * Shares the value 1 with the main image of the asset tiles; this does not clash because each
     * lookup happens inside its own row view.
     */
    private static int ivId = 1;

    public View createView(AnkoContext<? extends ViewGroup> ui) {
        Function1<Context, _FrameLayout> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        AnkoInternals internals = AnkoInternals.INSTANCE;
        View view = frameLayoutFactory.invoke(internals.wrapContextIfNeeded(internals.getContext(ui), 0));
        _FrameLayout root = (_FrameLayout) view;
        root.setLayoutParams(
                new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(root.getContext(), 150)));
        int padding = DimensionsKt.dip(root.getContext(), 2);
        root.setPadding(padding, padding, padding, padding);
        AnkoInternals internals2 = AnkoInternals.INSTANCE;
        ImageView imageView = new AppCompatImageView(internals2.wrapContextIfNeeded(internals2.getContext(root), 0), null);
        // The holder finds the image by this id, so it must stay equal to getIvId.
        imageView.setId(ivId);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getMatchParent()));
        p.a(imageView, ViewUtilsKt.getAppTheme(ui.getCtx()).getPlaceholderColor());
        // Matches the centerCrop that the adapter also asks Glide for, so the thumbnail fills the
        // row.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AnkoInternals.INSTANCE.addView(root, imageView);
        // Attaches the row to the Anko context, and the frame is returned as the item view.
        AnkoInternals.INSTANCE.addView(ui, view);
        return (FrameLayout) view;
    }

    public static final class OnlineBackgroundItemCompanion {
        private OnlineBackgroundItemCompanion() {
        }

        public final int getIvId() {
            return OnlineBackgroundItemUI.getIvId();
        }

    }

    public static final int getIvId() {
        return ivId;
    }
}
