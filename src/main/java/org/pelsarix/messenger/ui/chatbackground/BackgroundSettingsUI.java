/*
 * Builds the layout of ChatBackgroundFragment in code and hands each key view back to the owner
 * through its setters, so the owner must be that fragment. The root is a full-screen frame in the
 * theme background color. Its children are added in this order: a preview image below the 56dp
 * title bar, the title bar, a 56dp button at the top end, a 2dp shadow strip under the bar, and a
 * 100dp list pinned to the bottom. Children added later are drawn on top, so the button sits over
 * the title bar and the list sits over the preview.
 */
package org.pelsarix.messenger.ui.chatbackground;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class BackgroundSettingsUI {
    public View createView(AnkoContext<ChatBackgroundFragment> ui) {
        Function1<Context, _FrameLayout> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        AnkoInternals internals = AnkoInternals.INSTANCE;
        View view = frameLayoutFactory.invoke(internals.wrapContextIfNeeded(internals.getContext(ui), 0));
        _FrameLayout root = (_FrameLayout) view;
        // The owner fragment's theme supplies the background color here and the icon color below.
        r.b(root, ui.getOwner().getAppTheme().getBackgroundColor());
        root.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getMatchParent()));
        root.setClickable(true);

        ChatBackgroundFragment fragment = ui.getOwner();
        Function1<Context, ImageView> imageViewFactory = org.jetbrains.anko.b.l_2.d();
        AnkoInternals internals2 = AnkoInternals.INSTANCE;
        View imageView = imageViewFactory.invoke(internals2.wrapContextIfNeeded(internals2.getContext(root), 0));
        ImageView backgroundImage = (ImageView) imageView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getMatchParent());
        // The 56dp top margin equals the title bar height, so the preview starts just below the
        // bar.
        layoutParams.topMargin = DimensionsKt.dip(backgroundImage.getContext(), 56);
        backgroundImage.setLayoutParams(layoutParams);
        // CENTER_CROP fills the whole area below the bar whatever the aspect ratio of the image.
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setClickable(true);
        AnkoInternals.INSTANCE.addView(root, imageView);
        // The fragment keeps this view to show the chosen background in it.
        fragment.setBackgroundImage(backgroundImage);

        BaseFragment baseFragment = ui.getOwner();
        AnkoInternals internals3 = AnkoInternals.INSTANCE;
        TitleBarView titleBarView = new TitleBarView(internals3.wrapContextIfNeeded(internals3.getContext(root), 0));
        // Full width and 56dp tall, the same height used for the margins of the preview and the
        // shadow.
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(titleBarView.getContext(), 56)));
        AnkoInternals.INSTANCE.addView(root, titleBarView);
        // Registers the bar with the owner as its title bar.
        baseFragment.setTitleBar(titleBarView);

        ChatBackgroundFragment fragment2 = ui.getOwner();
        AnkoInternals internals4 = AnkoInternals.INSTANCE;
        AppCompatImageView onlineButton = new AppCompatImageView(internals4.wrapContextIfNeeded(internals4.getContext(root), 0), null);
        // 56dp square with 16dp padding, leaving a 24dp icon area, the same sizing the picker
        // screen uses for its back control.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(DimensionsKt
                .dip(onlineButton.getContext(), 56), DimensionsKt.dip(onlineButton.getContext(), 56));
        // Gravity.END
        buttonParams.gravity = 8388613;
        // With only END set, the button stays at the top edge and overlaps the end of the title
        // bar added before it.
        onlineButton.setLayoutParams(buttonParams);
        int padding = DimensionsKt.dip(onlineButton.getContext(), 16);
        onlineButton.setPadding(padding, padding, padding, padding);
        r.a(onlineButton, R.drawable.ic_public);

        // Tinted with the theme icon color, so the button matches the other title bar icons.
        ViewUtilsKt.setIconColor(onlineButton, ui.getCtx(), ui.getOwner().getAppTheme().getIconColor());
        AnkoInternals.INSTANCE.addView(root, onlineButton);
        // The fragment receives the button.
        fragment2.setOnlineButton(onlineButton);

        // Shadow under the title bar
        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        AnkoInternals internals5 = AnkoInternals.INSTANCE;
        View shadow = viewFactory.invoke(internals5.wrapContextIfNeeded(internals5.getContext(root), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(shadow.getContext(), 2));
        // The 56dp top margin places the 2dp strip directly under the title bar, over the top of
        // the preview.
        shadowParams.topMargin = DimensionsKt.dip(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        AnkoInternals.INSTANCE.addView(root, shadow);

        ChatBackgroundFragment fragment3 = ui.getOwner();
        Function1<Context, org.jetbrains.anko.n0.a.b> recyclerViewFactory = org.jetbrains.anko.n0.a.a.b.a();
        AnkoInternals internals6 = AnkoInternals.INSTANCE;
        View recyclerView = recyclerViewFactory.invoke(internals6.wrapContextIfNeeded(internals6.getContext(root), 0));
        org.jetbrains.anko.n0.a.b list = (org.jetbrains.anko.n0.a.b) recyclerView;
        // Full width and 100dp tall; the bottom gravity below keeps it over the lower part of the
        // preview.
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(list.getContext(), 100));
        // Gravity.BOTTOM
        listParams.gravity = 80;
        list.setLayoutParams(listParams);
        AnkoInternals.INSTANCE.addView(root, recyclerView);
        // Passed to the fragment as a plain RecyclerView.
        fragment3.setRecyclerView((RecyclerView) recyclerView);


        // Attaches the finished root to the Anko context before returning it.
        AnkoInternals.INSTANCE.addView(ui, view);
        return (FrameLayout) view;
    }
}
