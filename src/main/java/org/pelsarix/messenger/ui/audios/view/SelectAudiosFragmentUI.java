/*
 * Builds the selection screen inside a clickable frame layout filled with the theme background. It
 * adds a list, a title bar, a thin shadow strip and a done button in that order, so later children
 * draw over earlier ones. Each view the fragment uses is handed back as soon as it is built: the
 * list through setRecyclerView, the bar through setTitleBar and the button through setFab. The
 * root is added to ui and returned.
 */
package org.pelsarix.messenger.ui.audios.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class SelectAudiosFragmentUI {

    public View createView(i_2<SelectAudiosFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui,"ui");

        v frameLayout = org.jetbrains.anko.c_2.f_4.a().b(a.a.a(a.a.a(ui), 0));
        r.b(frameLayout, ui.c().getAppTheme().getBackgroundColor());
        // The clickable root takes taps on its empty areas so they do not pass to views beneath
        // it.
        frameLayout.setClickable(true);

        // list of audios below the title bar
        SelectAudiosFragment fragment = ui.c();
        View recyclerView = org.jetbrains.anko.n0.a.a.b.a().b(a.a.a(a.a.a(frameLayout), 0));
        FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(o.a(), o.a());
        Context context = recyclerView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The top margin uses the same q.a value for 56 as the title bar height, so the list
        // starts below the bar rather than under it.
        recyclerParams.topMargin = q.a(context, 56);
        recyclerView.setLayoutParams(recyclerParams);
        a.a.a(frameLayout, recyclerView);
        fragment.setRecyclerView((RecyclerView) recyclerView);

        // title bar
        BaseFragment baseFragment = ui.c();
        // Added after the list, so the bar draws on top of it.
        TitleBarView toolbar = new TitleBarView(a.a.a(a.a.a(frameLayout), 0));
        int toolbarWidth = o.a();
        Context context1 = toolbar.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context1, "context");
        int toolbarHeight = q.a(context1, 56);
        toolbar.setLayoutParams(new FrameLayout.LayoutParams(toolbarWidth, toolbarHeight));
        a.a.a(frameLayout, toolbar);
        baseFragment.setTitleBar(toolbar);

        // shadow under the title bar
        View shadow = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(frameLayout), 0));
        int shadowWidth = o.a();
        Context context2 = shadow.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        int shadowHeight = q.a(context2, 2);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
        Context context3 = shadow.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        // Placed at the same offset as the list's top, so the strip lies along the bar's lower
        // edge over the first part of the list.
        shadowParams.topMargin = q.a(context3, 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        a.a.a(frameLayout, shadow);

        // done button, hidden until something is selected
        SelectAudiosFragment fabOwner = ui.c();
        FloatingActionButton fab = org.jetbrains.anko.l0.a.c_4.a().b(a.a.a(a.a.a(frameLayout), 0));
        r.a(fab, R.drawable.ic_done);
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(o.b(), o.b());
        Context context4 = fab.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        o.b(fabParams, q.a(context4, 16));
        fabParams.gravity = 8388693;
        fab.setLayoutParams(fabParams);
        // Starts hidden; SelectAudiosFragment.onSelectionChanged shows it once a row is selected.
        fab.hide();
        // Button fill uses the theme's accent color, the ripple uses the theme's ripple color, and
        // the icon uses the background color.
        fab.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getAccentColor())));
        fab.setRippleColor(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getRippleColor()));
        ViewUtilsKt.setIconColor(fab, ui.b(), ui.c().getAppTheme().getBackgroundColor());
        a.a.a(frameLayout, fab);
        fabOwner.setFab(fab);

        a.a.a(ui, frameLayout);

        return frameLayout;
    }


}
