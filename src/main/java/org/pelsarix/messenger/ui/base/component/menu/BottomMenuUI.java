/*
 * Builds the view of a ReportSheet in code: a clickable frame holding a content layout pinned to
 * its bottom, which stacks a one-line title above a RecyclerView. The title view and the list are
 * handed back to the sheet through setTitleView and setRecyclerView, so the sheet can fill them
 * after this returns. Background and title colors come from the sheet's app theme.
 */
package org.pelsarix.messenger.ui.base.component.menu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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

public final class BottomMenuUI {

    public View createView(i_2<ReportSheet> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View frameView = frameFactory.b(internals.a(internals.a(ui), 0));
        v frame = (v) frameView;
        frame.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // A clickable frame consumes taps that reach it, so they don't fall through to views
        // beneath the sheet.
        frame.setClickable(true);
        l<Context, b0> layoutFactory = org.jetbrains.anko.a.c_4.b();
        View layoutView = layoutFactory.b(internals.a(internals.a(frame), 0));
        LinearLayout layout = (b0) layoutView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.a(), o.b());
        // Gravity 80 is Gravity.BOTTOM, which keeps the content at the foot of the frame.
        layoutParams.gravity = 80;
        layout.setLayoutParams(layoutParams);
        r.b(layout, ui.c().getAppTheme().getBackgroundColor());
        ReportSheet sheet = ui.c();
        l<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        View inflatorInstance = textFactory.b(internals.a(internals.a(layout), 0));
        TextView textView = (TextView) inflatorInstance;
        LinearLayout.LayoutParams ruleAdder = new LinearLayout.LayoutParams(o.a(), q.a(textView.getContext(), 40));
        p.d(textView, q.a(textView.getContext(), 16));
        textView.setLayoutParams(ruleAdder);
        textView.setGravity(16);
        p.a(textView, ui.c().getAppTheme().getTitleColor());
        r.b(textView, true);
        // maxLines 1 keeps even a long title to a single line.
        textView.setMaxLines(1);
        ViewUtilsKt.setSingleLineEllipsis(textView);
        org.jetbrains.anko.m0.a.a.a(layout, inflatorInstance);
        sheet.setTitleView(textView);

        sheet = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerView = recyclerFactory.b(internals.a(internals.a(layout), 0));
        org.jetbrains.anko.n0.a.b list = (org.jetbrains.anko.n0.a.b) recyclerView;
        list.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // Without a layout manager a RecyclerView lays out no rows; a LinearLayoutManager built
        // from a context alone lists them vertically, top to bottom.
        list.setLayoutManager(new LinearLayoutManager(ui.b()));
        org.jetbrains.anko.m0.a.a.a(layout, recyclerView);
        sheet.setRecyclerView(list);
        org.jetbrains.anko.m0.a.a.a(frame, layoutView);
        org.jetbrains.anko.m0.a.a.a(ui, frameView);
        return (FrameLayout) frameView;
    }
}
