/*
 * Builds the photo picker screen in code as one frame layout holding a photo grid, a title bar, a
 * shadow view and a confirm button. Each child is created from the frame's context, sized, added
 * to the frame and then handed to the GalleryPickerFragment through its setRecyclerView,
 * setTitleBar and setFab setters. The children are added in that order, so the title bar and
 * shadow draw over the top of the grid and the button draws over everything. Colors come from the
 * fragment's theme, so that theme must be available when createView runs.
 */
package org.pelsarix.messenger.ui.gallery.picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class PhotosScreenUI {
    public View createView(i_2<GalleryPickerFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a rootInternals = org.jetbrains.anko.m0.a.a;
        View view = frameLayoutFactory.b(rootInternals.a(rootInternals.a(ui), 0));
        FrameLayout layout = (v) view;
        r.b(layout, ui.c().getTheme().getPrimaryColor());
        // A clickable root consumes touches that land on empty areas, so they do not fall through
        // to views underneath this screen.
        layout.setClickable(true);

        // Photo grid below the title bar
        GalleryPickerFragment recyclerOwner = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        org.jetbrains.anko.m0.a recyclerInternals = org.jetbrains.anko.m0.a.a;
        View recyclerView = recyclerFactory.b(recyclerInternals.a(recyclerInternals.a(layout), 0));
        org.jetbrains.anko.n0.a.b ankoRecyclerView = (org.jetbrains.anko.n0.a.b) recyclerView;
        FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(o.a(), o.a());
        Context recyclerContext = ankoRecyclerView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(recyclerContext, "context");
        // The grid's top margin uses the same input, 56, as the title bar's height, so the grid
        // starts where the bar ends; change both together.
        recyclerParams.topMargin = q.a(recyclerContext, 56);
        ankoRecyclerView.setLayoutParams(recyclerParams);
        org.jetbrains.anko.m0.a.a.a(layout, recyclerView);
        recyclerOwner.setRecyclerView((RecyclerView) recyclerView);

        // Title bar
        BaseFragment titleBarOwner = ui.c();
        org.jetbrains.anko.m0.a titleBarInternals = org.jetbrains.anko.m0.a.a;
        Context titleBarParentContext = titleBarInternals.a(titleBarInternals.a(layout), 0);
        TitleBarView titleBar = new TitleBarView(titleBarParentContext);
        int titleBarWidth = o.a();
        Context titleBarContext = titleBar.getContext();
        Intrinsics.checkExpressionValueIsNotNull(titleBarContext, "context");
        // The bar height, the grid's top margin and the shadow's top margin all use 56, and the
        // three must agree for the layout to line up.
        int titleBarHeight = q.a(titleBarContext, 56);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
        org.jetbrains.anko.m0.a.a.a(layout, titleBar);
        titleBarOwner.setTitleBar(titleBar);

        // Shadow under the title bar
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a shadowInternals = org.jetbrains.anko.m0.a.a;
        View shadowView = viewFactory.b(shadowInternals.a(shadowInternals.a(layout), 0));
        int shadowWidth = o.a();
        Context shadowContext = shadowView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(shadowContext, "context");
        int shadowHeight = q.a(shadowContext, 2);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
        Context shadowMarginContext = shadowView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(shadowMarginContext, "context");
        // Pushed down by the title bar's height, so the shadow, 2 high, lies along the bar's
        // bottom edge over the first rows of the grid.
        shadowParams.topMargin = q.a(shadowMarginContext, 56);
        shadowView.setLayoutParams(shadowParams);
        r.b(shadowView, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(layout, shadowView);

        // Confirm button
        GalleryPickerFragment fabOwner = ui.c();
        l<Context, FloatingActionButton> fabFactory = org.jetbrains.anko.l0.a.c_4.a();
        org.jetbrains.anko.m0.a fabInternals = org.jetbrains.anko.m0.a.a;
        View fabView = fabFactory.b(fabInternals.a(fabInternals.a(layout), 0));
        FloatingActionButton button = (FloatingActionButton) fabView;
        r.a(button, R.drawable.ic_done);
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(o.b(), o.b());
        Context fabContext = button.getContext();
        Intrinsics.checkExpressionValueIsNotNull(fabContext, "context");
        o.b(fabParams, q.a(fabContext, 16));
        // bottom | end
        fabParams.gravity = 8388693;
        button.setLayoutParams(fabParams);
        // The button starts hidden, and nothing in this method shows it again.
        button.hide();
        // The button tint takes the theme's background color, while the icon takes the theme's
        // primary color.
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ui.b(), ui.c().getTheme().getBackgroundColor())));
        button.setRippleColor(ContextCompat.getColor(ui.b(), ui.c().getTheme().getRippleColor()));
        ViewUtilsKt.setIconColor(button, ui.b(), ui.c().getTheme().getPrimaryColor());
        org.jetbrains.anko.m0.a.a.a(layout, fabView);
        fabOwner.setFab(button);
        // The root is attached to ui only after all four children are in place, and that same view
        // is returned.
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (FrameLayout) view;
    }
}
