/*
 * Builds the profile list screen in code as a frame that stacks a title bar, a vertical list and a
 * thin shadow strip. It hands the title bar and the list to the owning fragment through
 * setTitleBar and setRecyclerView. Those hand-offs let ProfileListFragment use getTitleBar and
 * recyclerView later, so this view must be created before the fragment's list is set up.
 */
package org.pelsarix.messenger.ui.profiles.list;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.jetbrains.anko.recyclerview.v7._RecyclerView;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class ProfileListUI {
  public View createView(AnkoContext<ProfileListFragment> ui) {
    Function1<Context, _FrameLayout> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
    View view = frameLayoutFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(ui), 0));
    _FrameLayout root = (_FrameLayout) view;
    int width = o.a();
    int height = o.a();
    root.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    p.a(root, ui.getOwner()
        .getTheme()
        .getBackgroundColor());
    // A clickable root takes taps, so they do not reach views underneath this screen.
    root.setClickable(true);
    BaseFragment owner = ui.getOwner();
    Context context = AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(root), 0);
    TitleBarView titleBar = new TitleBarView(context);
    int titleWidth = o.a();
    Context context1 = titleBar.getContext();
    int titleHeight = DimensionsKt.dip(context1, 56);
    titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleWidth, titleHeight));
    AnkoInternals.INSTANCE.addView(root, titleBar);
    // Registers the bar with the fragment so getTitleBar returns it.
    owner.setTitleBar(titleBar);
    ProfileListFragment fragment = ui.getOwner();
    Function1<Context, _RecyclerView> recyclerViewFactory = org.jetbrains.anko.n0.a.a.b.a();
    View view1 = recyclerViewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(root), 0));
    _RecyclerView list = (_RecyclerView) view1;
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(o.a(), o.a());
    Context context2 = list.getContext();
    // The list starts below the title bar
    params.topMargin = DimensionsKt.dip(context2, 56);
    list.setLayoutParams(params);
    // LinearLayoutManager lays the rows out one after another in a vertical list.
    list.setLayoutManager(new LinearLayoutManager(ui.getCtx()));
    AnkoInternals.INSTANCE.addView(root, view1);
    fragment.setRecyclerView((RecyclerView) view1);
    Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
    View shadow = viewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(root), 0));
    int shadowWidth = o.a();
    Context context3 = shadow.getContext();
    int shadowHeight = DimensionsKt.dip(context3, 2);
    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
    Context context4 = shadow.getContext();
    // The 2dp strip sits at the same 56dp offset as the list, right under the title bar, and is
    // added after the list so the frame draws it over the first row.
    params1.topMargin = DimensionsKt.dip(context4, 56);
    shadow.setLayoutParams(params1);
    r.b(shadow, R.drawable.pre_lollipop_elevation);
    AnkoInternals.INSTANCE.addView(root, shadow);
    // The finished frame is attached to the AnkoContext and returned as its root.
    AnkoInternals.INSTANCE.addView(ui, view);
    return (FrameLayout) view;
  }
}
