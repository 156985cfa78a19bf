/*
 * Builds the add-members screen as a FrameLayout with four children, added in this order: a title
 * bar, a done icon, a thin shadow strip and a RecyclerView. Each child gets a context derived from
 * the root and is added to the root. The title bar, the icon and the list are handed to the owning
 * AddMembersFragment through its setters, so the fragment can wire them up in onViewCreated. The
 * same q.a(context, 56) value sets the bar's height and the top margins of the shadow and the
 * list, so both start where the bar ends.
 */
package org.pelsarix.messenger.ui.addmembers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class AddMembersLayout {
    public FrameLayout createLayout(AnkoContext<? extends AddMembersFragment> ui) {
        Function1<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = frameLayoutFactory.invoke(internals.a(internals.a(ui), 0));
        v rootLayout = (v) rootView;
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // The background colour comes from the owning fragment's app theme.
        p.a(rootLayout, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes taps, so they do not fall through to views lying beneath this
        // screen.
        rootLayout.setClickable(true);
        AddMembersFragment owner = ui.c();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        Context context = internals2.a(internals2.a(rootLayout), 0);
        TitleBarView titleBarView = new TitleBarView(context);
        int titleBarWidth = o.a();
        Context context2 = titleBarView.getContext();
        int titleBarHeight = q.a(context2, 56);
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
        org.jetbrains.anko.m0.a.a.a(rootLayout, titleBarView);
        owner.setTitleBarView(titleBarView);
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        Context context3 = internals3.a(internals3.a(rootLayout), 0);
        androidx.appcompat.widget.AppCompatImageView addButton = new androidx.appcompat.widget.AppCompatImageView(context3, null);
        Context context4 = addButton.getContext();
        int buttonSize = q.a(context4, 56);
        Context context5 = addButton.getContext();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(buttonSize, q.a(context5, 56));
        // 5 is Gravity.RIGHT, which places the done icon at the right end, over the title bar.
        layoutParams.gravity = 5;
        addButton.setLayoutParams(layoutParams);
        Context context6 = addButton.getContext();
        int padding = q.a(context6, 16);
        addButton.setPadding(padding, padding, padding, padding);
        r.a(addButton, R.drawable.ic_done);
        // The icon is tinted with the theme icon colour, matching the back icon that the fragment
        // tints the same way.
        ViewUtilsKt.setIconColor(addButton, ui.b(), ui.c().getAppTheme().getIconColor());
        // 8 is View.GONE. The fragment shows the icon once a friend is selected and hides it again
        // when none are left.
        addButton.setVisibility(8);
        org.jetbrains.anko.m0.a.a.a(rootLayout, addButton);
        owner.setAddMembersButton(addButton);
        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        View shadowView = viewFactory.invoke(internals4.a(internals4.a(rootLayout), 0));
        int shadowWidth = o.a();
        Context context7 = shadowView.getContext();
        int shadowHeight = q.a(context7, 2);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
        Context context8 = shadowView.getContext();
        // This margin equals the bar height, so the strip sits just under the title bar.
        layoutParams2.topMargin = q.a(context8, 56);
        shadowView.setLayoutParams(layoutParams2);
        r.b(shadowView, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(rootLayout, shadowView);
        Function1<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        View listView = recyclerFactory.invoke(internals5.a(internals5.a(rootLayout), 0));
        org.jetbrains.anko.n0.a.b recycler = (org.jetbrains.anko.n0.a.b) listView;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(o.a(), o.b());
        Context context9 = recycler.getContext();
        layoutParams3.topMargin = q.a(context9, 56);
        recycler.setLayoutParams(layoutParams3);
        // With no item animator, adapter updates appear without RecyclerView's default change
        // animations.
        recycler.setItemAnimator(null);
        // A vertical LinearLayoutManager is set here, so the fragment only has to attach an
        // adapter.
        recycler.setLayoutManager(new LinearLayoutManager(ui.b()));
        org.jetbrains.anko.m0.a.a.a(rootLayout, listView);
        owner.setRecyclerView((RecyclerView) listView);
        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        return (FrameLayout) rootView;
    }
}
