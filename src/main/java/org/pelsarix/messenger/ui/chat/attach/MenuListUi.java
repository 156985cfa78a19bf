/*
 * Builds the menu's screen: a frame with a RecyclerView placed at its bottom, laid out as a grid
 * of four columns. The recycler is passed to the owning AttachMenuFragment through
 * setRecyclerView, which is how the fragment reaches the list built here.
 */
package org.pelsarix.messenger.ui.chat.attach;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.v;

public final class MenuListUi {
    public View createView(AnkoContext<AttachMenuFragment> ui) {
        Function1<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        Context frameContext = internals.a(internals.a(ui), 0);
        View view = frameFactory.invoke(frameContext);
        v frame = (v) view;
        frame.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        AttachMenuFragment fragment = ui.getOwner();
        Function1<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        org.jetbrains.anko.m0.a recyclerInternals = org.jetbrains.anko.m0.a.a;
        Context recyclerContext = recyclerInternals.a(recyclerInternals.a(frame), 0);
        View recyclerView = recyclerFactory.invoke(recyclerContext);
        org.jetbrains.anko.n0.a.b recycler = (org.jetbrains.anko.n0.a.b) recyclerView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.a(), o.b());
        // 80 is Gravity.BOTTOM, so the list is placed against the frame's bottom edge.
        layoutParams.gravity = 80;
        recycler.setLayoutParams(layoutParams);
        Context context = recycler.getContext();
        p.b(recycler, q.a(context, 4));
        Context context2 = recycler.getContext();
        p.g(recycler, q.a(context2, 8));
        p.a(recycler, ui.getOwner().getAppTheme().getTextSize());
        // Four columns per row: six menu entries fill two rows, and the second row holds two
        // entries.
        recycler.setLayoutManager(new GridLayoutManager(ui.getCtx(), 4));
        org.jetbrains.anko.m0.a.a.a(frame, recyclerView);
        fragment.setRecyclerView((RecyclerView) recyclerView);
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (FrameLayout) view;
    }
}
