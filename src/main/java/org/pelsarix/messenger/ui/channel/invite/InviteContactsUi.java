/*
 * Builds the contact-selection screen in code and returns its root frame layout, handing each
 * interactive view to the ContactSelectFragment that ui.c() returns. The frame holds three
 * children: a title bar with a hidden done icon, a vertical content column pushed down by the
 * bar's height, and a centred empty-state message that starts hidden. The column holds a chips
 * list, a thin shadow strip and the contacts list, in that order. Each view is configured,
 * attached to its parent and then passed to the fragment, and the root is attached to ui last.
 */
package org.pelsarix.messenger.ui.channel.invite;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.AppRecyclerView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class InviteContactsUi {

    public View createView(i_2<ContactSelectFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        // Root: frame layout
        l<Context, v> factory = org.jetbrains.anko.c_2.f_4.a();
        View view = factory.b(internals.a(internals.a(ui), 0));
        // Holding the factory result as a FrameLayout requires v to be a FrameLayout type.
        FrameLayout root = (v) view;
        p.a(root, ui.c().getAppTheme().getBackgroundColor());
        root.setClickable(true);

        // Title bar with the hidden "done" button
        BaseFragment baseFragment = ui.c();
        TitleBarView titleBarView = new TitleBarView(internals.a(internals.a(root), 0));
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        ContactSelectFragment fragment = ui.c();
        androidx.appcompat.widget.AppCompatImageView doneButton = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(titleBarView), 0), null);
        FrameLayout.LayoutParams doneButtonParams = new FrameLayout.LayoutParams(q.a(doneButton.getContext(), 56), q.a(doneButton.getContext(), 56));
        // Gravity 5 is Gravity.RIGHT, which places the done icon at the right end of the title
        // bar.
        doneButtonParams.gravity = 5;
        doneButton.setLayoutParams(doneButtonParams);
        int dip = q.a(doneButton.getContext(), 16);
        doneButton.setPadding(dip, dip, dip, dip);
        r.a(doneButton, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(doneButton, ui.b(), ui.c().getAppTheme().getIconColor());
        // Visibility 8 is View.GONE, so the done icon starts hidden; this method only gives the
        // fragment a reference to it.
        doneButton.setVisibility(8);
        internals.a(titleBarView, doneButton);
        fragment.setDoneButton(doneButton);
        internals.a(root, titleBarView);
        baseFragment.setTitleBar(titleBarView);

        // Content below the title bar
        l<Context, b0> factory2 = org.jetbrains.anko.a.c_4.b();
        View contentView = factory2.b(internals.a(internals.a(root), 0));
        b0 content = (b0) contentView;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The top margin is computed exactly as the title bar's 56 height is. Inside the frame,
        // this places the column directly beneath the bar rather than overlapped by it.
        contentParams.topMargin = q.a(content.getContext(), 56);
        content.setLayoutParams(contentParams);
        ContactSelectFragment fragment2 = ui.c();
        AppRecyclerView appRecyclerView = new AppRecyclerView(internals.a(internals.a(content), 0), null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(o.a(), o.b());
        o.a(layoutParams, q.a(appRecyclerView.getContext(), 4));
        appRecyclerView.setLayoutParams(layoutParams);
        internals.a(content, appRecyclerView);
        // The chips list comes first in the column, above the shadow strip and the contacts list.
        fragment2.setChipsList(appRecyclerView);

        // Shadow below the header
        l<Context, View> factory3 = org.jetbrains.anko.b.l_2.k();
        View shadow = factory3.b(internals.a(internals.a(content), 0));
        shadow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2)));
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(content, shadow);

        // Contact list
        ContactSelectFragment fragment3 = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> factory4 = org.jetbrains.anko.n0.a.a.b.a();
        View listView = factory4.b(internals.a(internals.a(content), 0));
        ((org.jetbrains.anko.n0.a.b) listView).setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        internals.a(content, listView);
        // The list is handed over as a RecyclerView, so the type that factory4 produces must
        // extend RecyclerView for this cast to succeed.
        fragment3.setContactsList((androidx.recyclerview.widget.RecyclerView) listView);
        // The column is added to the root only after its three children are attached.
        internals.a(root, contentView);

        // Message shown when there are no contacts
        ContactSelectFragment fragment4 = ui.c();
        l<Context, TextView> factory5 = org.jetbrains.anko.b.l_2.j();
        View emptyView = factory5.b(internals.a(internals.a(root), 0));
        TextView emptyText = (TextView) emptyView;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(o.b(), o.b());
        // Gravity 17 is CENTER. It centres the message within the whole frame, and because it is
        // added after the column, it draws on top of the list.
        layoutParams2.gravity = 17;
        o.b(layoutParams2, q.a(emptyText.getContext(), 56));
        emptyText.setLayoutParams(layoutParams2);
        emptyText.setGravity(17);
        emptyText.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.no_friends_found_plz_import_contacts));
        p.a(emptyText, ui.c().getAppTheme().getTextColor());
        // The message starts GONE; this method only gives the fragment a reference to it through
        // setNoMembersView.
        emptyText.setVisibility(8);
        internals.a(root, emptyView);
        fragment4.setNoMembersView(emptyText);

        internals.a(ui, view);
        return (FrameLayout) view;
    }
}
