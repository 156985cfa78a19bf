/*
 * Builds the section header row used by SessionsAdapter: a LinearLayout holding a TextView and a
 * one-pixel divider view. The TextView gets the shared id headerId, which the adapter's view
 * holder looks up to set the label, colour and click handling for each position. Text and divider
 * colours come from the app theme of the builder's context. Each child is attached to the layout
 * before the layout itself is attached to the builder, and the finished layout is returned for the
 * holder to wrap.
 */
package org.pelsarix.messenger.ui.session.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;

public final class SessionHeaderUi {
    public static final Companion Companion = new Companion(null);
    // View id of the section header text
    private static int headerId = 7;

    public static final int getHeaderId() {
        return headerId;
    }

    /**
     * The text view is added before the divider, so it comes first in the layout's child order.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        Function1<Context, b0> layoutFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a layoutInternals = org.jetbrains.anko.m0.a.a;
        View view = layoutFactory.invoke(layoutInternals.a(layoutInternals.a(ui), 0));
        b0 layout = (b0) view;
        int layoutWidth = o.a();
        int layoutHeight = o.b();
        layout.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, layoutHeight));

        Function1<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a textInternals = org.jetbrains.anko.m0.a.a;
        View headerView = textViewFactory.invoke(textInternals.a(textInternals.a(layout), 0));
        TextView header = (TextView) headerView;
        int headerWidth = o.a();
        Context context = header.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Row height is derived from the text view's context and the value 56 before the params
        // are built; the padding below is derived the same way from 16.
        int headerHeight = q.a(context, 56);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(headerWidth, headerHeight);
        Context paddingContext = header.getContext();
        Intrinsics.checkExpressionValueIsNotNull(paddingContext, "context");
        p.d(header, q.a(paddingContext, 16));
        header.setLayoutParams(params);
        p.a(header, ViewUtilsKt.getAppTheme(ui.b()).getTextColor());
        header.setGravity(16);
        header.setTextSize(14.0F);
        // Every header row gets this same id; lookups stay unambiguous because the holder searches
        // only inside its own row.
        header.setId(headerId);
        org.jetbrains.anko.m0.a.a.a(layout, headerView);

        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a dividerInternals = org.jetbrains.anko.m0.a.a;
        View divider = viewFactory.invoke(dividerInternals.a(dividerInternals.a(layout), 0));
        // The divider is exactly one pixel tall, since LinearLayout.LayoutParams takes raw pixel
        // sizes.
        divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(divider, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        org.jetbrains.anko.m0.a.a.a(layout, divider);

        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (LinearLayout) view;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getHeaderId() {
            return SessionHeaderUi.getHeaderId();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
