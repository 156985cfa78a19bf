/*
 * Builds the blocked-users screen in code as a root frame holding, in adding order, the list, a
 * title bar, a thin shadow and a centered empty message. It hands the list, the title bar and the
 * empty message to the fragment through its setters. Later children draw over earlier ones in a
 * FrameLayout, so the title bar and shadow sit above the list.
 */
package org.pelsarix.messenger.ui.blocked.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class BlockedUsersLayout {
    public BlockedUsersLayout() {
    }

    public View createContent(i_2<BlockedUsersFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = frameLayoutFactory.b(internals.a(internals.a(ui), 0));
        v root = (v) rootView;
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        r.b(root, ui.c().getAppTheme().getBackgroundRes());
        // A clickable root takes touches on its empty areas instead of letting them pass to views
        // behind it.
        root.setClickable(true);

        // List of blocked users below the title bar
        BlockedUsersFragment fragment = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerViewView = recyclerFactory.b(internals.a(internals.a(root), 0));
        org.jetbrains.anko.n0.a.b recyclerView = (org.jetbrains.anko.n0.a.b) recyclerViewView;
        FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The top margin equals the title bar's height, both q.a(context, 56), so the first row
        // starts below the bar.
        recyclerParams.topMargin = q.a(recyclerView.getContext(), 56);
        recyclerView.setLayoutParams(recyclerParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        internals.a(root, recyclerViewView);
        // This must happen before the fragment's onViewCreated, which attaches the adapter to this
        // recycler and throws if it is unset.
        fragment.setRecyclerView((RecyclerView) recyclerViewView);

        BaseFragment baseFragment = ui.c();
        Context titleBarContext = internals.a(internals.a(root), 0);
        TitleBarView titleBar = new TitleBarView(titleBarContext);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
        internals.a(root, titleBar);
        baseFragment.setTitleBar(titleBar);

        // Shadow line under the title bar
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = viewFactory.b(internals.a(internals.a(root), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        // Uses the same 56 offset, so the shadow lies just under the title bar and over the top of
        // the list.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(root, shadow);

        BlockedUsersFragment owner = ui.c();
        l<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        View emptyTextView = textViewFactory.b(internals.a(internals.a(root), 0));
        TextView emptyText = (TextView) emptyTextView;
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(o.b(), o.b());
        // 17 is Gravity.CENTER, which centers the text view in the frame; setGravity(17) below
        // centers the lines within it.
        textParams.gravity = 17;
        p.c(emptyText, q.a(emptyText.getContext(), 24));
        emptyText.setLayoutParams(textParams);
        emptyText.setGravity(17);
        emptyText.setText(ViewUtilsKt.getString(ui.b(), R.string.there_are_no_blocked_accounts));
        p.a(emptyText, ui.c().getAppTheme().getTextColor());
        // Starts INVISIBLE; setBlockedUsers shows it only when the list is empty.
        emptyText.setVisibility(4);
        internals.a(root, emptyTextView);
        owner.setEmptyView(emptyText);

        internals.a(ui, rootView);
        return (FrameLayout) rootView;
    }


}
