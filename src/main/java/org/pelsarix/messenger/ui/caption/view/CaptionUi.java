/*
 * Builds the GalleryFragment screen in code and hands each key view to the fragment through its
 * setters. The root frame holds, in this order, a three-column image grid, a title bar, a thin
 * shadow strip and a done button. A FrameLayout draws later children above earlier ones, so the
 * bar, shadow and button sit on top of the grid.
 */
package org.pelsarix.messenger.ui.caption.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class CaptionUi {

    public View createView(AnkoContext<GalleryFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        Function1<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = frameLayoutFactory.invoke(internals.a(internals.a(ui), 0));

        FrameLayout layout = (v) view;
        r.b(layout, ui.getOwner().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches on its empty areas, so they do not reach views behind
        // this screen.
        layout.setClickable(true);

        final GalleryFragment gf = ui.getOwner();

        Function1<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerView = recyclerFactory.invoke(internals.a(internals.a(layout), 0));
        org.jetbrains.anko.n0.a.b list = (org.jetbrains.anko.n0.a.b) recyclerView;
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The top margin uses the same q.a call as the title bar height, so the grid starts below
        // the bar.
        listParams.topMargin = q.a(list.getContext(), 56);
        list.setLayoutParams(listParams);
        // Three columns, so 9 images fill three rows.
        list.setLayoutManager(new GridLayoutManager(ui.getCtx(), 3));
        int pad = q.a(list.getContext(), 2);
        // The same padding is applied on all four sides of the grid.
        list.setPadding(pad, pad, pad, pad);
        internals.a(layout, recyclerView);
        gf.setRecyclerView((RecyclerView) recyclerView);

        TitleBarView viewTitleBar = new TitleBarView(internals.a(internals.a(layout), 0));
        FrameLayout.LayoutParams fLP = new FrameLayout.LayoutParams(o.a(),
                q.a(viewTitleBar.getContext(), 56));

        viewTitleBar.setLayoutParams(fLP);
        internals.a(layout, viewTitleBar);
        gf.setTitleBar(viewTitleBar);

        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View bottomShadow = viewFactory.invoke(internals.a(internals.a(layout), 0));
        fLP = new FrameLayout.LayoutParams(o.a(),
                q.a(bottomShadow.getContext(), 2));
        // The strip starts at the bottom edge of the title bar, just as the grid does.
        fLP.topMargin = q.a(bottomShadow.getContext(), 56);
        bottomShadow.setLayoutParams(fLP);

        r.b(bottomShadow, R.drawable.pre_lollipop_elevation);
        internals.a(layout, bottomShadow);

        Function1<Context, FloatingActionButton> fabFactory = org.jetbrains.anko.l0.a.c_4.a();
        View doneButton = fabFactory.invoke(internals.a(internals.a(layout), 0));
        FloatingActionButton fabView = (FloatingActionButton) doneButton;
        r.a(fabView, R.drawable.ic_done);
        fLP = new FrameLayout.LayoutParams(o.b(),
                o.b());
        o.b(fLP, q.a(fabView.getContext(), 16));
        fLP.gravity = 8388693;
        fabView.setLayoutParams(fLP);
        // The button is hidden when it is created, and the fragment receives it through setFab.
        fabView.hide();
        // The fill uses the theme accent color, the ripple uses the theme ripple color, and the
        // icon is tinted with the background color.
        fabView.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(ui.getCtx(), ui.getOwner().getAppTheme().getAccentColor())));
        fabView.setRippleColor(
                ContextCompat.getColor(ui.getCtx(), ui.getOwner().getAppTheme().getRippleColor()));
        ViewUtilsKt.setIconColor(fabView, ui.getCtx(), ui.getOwner().getAppTheme().getBackgroundColor());
        internals.a(layout, doneButton);
        gf.setFab(fabView);

        internals.a(ui, view);
        return (FrameLayout) view;
    }
}
