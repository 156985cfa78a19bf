/*
 * Builds the sessions screen for a SessionsFragment: a clickable frame with the theme background
 * that stacks a title bar, a thin shadow strip below it and a vertically scrolling list. The title
 * bar and the list are handed to the fragment through setTitleBar and setRecyclerView as they are
 * built, so the fragment holds both once createView returns. The frame is attached to ui just
 * before it is returned.
 */
package org.pelsarix.messenger.ui.session.details;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b.l_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class SessionListUi {
    public View createView(i_2<SessionsFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, v> rootFactory = org.jetbrains.anko.c_2.f_4.a();
        a rootInternals = a.a;
        View rootView = rootFactory.b(rootInternals.a(rootInternals.a(ui), 0));
        FrameLayout layout = (v) rootView;
        r.b(layout, ui.c().getAppTheme().getBackgroundColor());
        // A clickable view consumes the touches it receives, so taps on empty parts of this screen
        // are not passed through to views beneath it.
        layout.setClickable(true);
        BaseFragment baseFragment = ui.c();
        a titleInternals = a.a;
        Context titleContext = titleInternals.a(titleInternals.a(layout), 0);
        TitleBarView titleBar = new TitleBarView(titleContext);
        int titleWidth = o.a();
        Context titleSizeContext = titleBar.getContext();
        Intrinsics.checkExpressionValueIsNotNull(titleSizeContext, "context");
        // The title bar's height, the shadow's top margin and the list's top margin are all
        // computed from 56. The shadow and the list therefore begin exactly where the title bar
        // ends, and changing one value alone leaves a gap or an overlap.
        int titleHeight = q.a(titleSizeContext, 56);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleWidth, titleHeight));
        a.a.a(layout, titleBar);
        baseFragment.setTitleBar(titleBar);
        l<Context, View> shadowFactory = l_2.k();
        a shadowInternals = a.a;
        View shadowView = shadowFactory.b(shadowInternals.a(shadowInternals.a(layout), 0));
        int shadowWidth = o.a();
        Context shadowContext = shadowView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(shadowContext, "context");
        // The shadow's height is computed from 2, and it is paired with the pre_lollipop_elevation
        // drawable resource.
        int shadowHeight = q.a(shadowContext, 2);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
        Context shadowMarginContext = shadowView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(shadowMarginContext, "context");
        shadowParams.topMargin = q.a(shadowMarginContext, 56);
        shadowView.setLayoutParams(shadowParams);
        r.b(shadowView, R.drawable.pre_lollipop_elevation);
        a.a.a(layout, shadowView);
        SessionsFragment sessionsFragment = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        a recyclerInternals = a.a;
        View recyclerView = recyclerFactory.b(recyclerInternals.a(recyclerInternals.a(layout), 0));
        org.jetbrains.anko.n0.a.b recycler = (org.jetbrains.anko.n0.a.b) recyclerView;
        FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(o.a(), o.a());
        Context recyclerContext = recycler.getContext();
        Intrinsics.checkExpressionValueIsNotNull(recyclerContext, "context");
        // A FrameLayout draws later children over earlier ones, so without this margin the list,
        // added last, would cover the title bar.
        recyclerParams.topMargin = q.a(recyclerContext, 56);
        recycler.setLayoutParams(recyclerParams);
        // LinearLayoutManager built from a context alone lays out items in a vertical list.
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        a.a.a(layout, recyclerView);
        sessionsFragment.setRecyclerView((RecyclerView) recyclerView);
        a.a.a(ui, rootView);
        return (FrameLayout) rootView;
    }
}
