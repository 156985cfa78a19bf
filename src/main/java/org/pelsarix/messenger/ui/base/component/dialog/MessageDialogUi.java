/*
 * Builds a dialog's content as one horizontal LinearLayout: a ProgressBar followed by a TextView
 * that holds the message, both coloured from the dialog's ChatTheme. Each child is made from the
 * layout's context and attached before its layout params are set. The finished layout is then
 * attached to ui and returned.
 */
package org.pelsarix.messenger.ui.base.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;

public final class MessageDialogUi {
    public LinearLayout createView(i_2<MessageDialog> ui) {
        l<Context, b0> layoutFactory = c_2.f_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = layoutFactory.b(internals.a(internals.a(ui), 0));
        b0 layout = (b0) view;
        // Orientation 0 is LinearLayout.HORIZONTAL and gravity 16 is Gravity.CENTER_VERTICAL, so
        // the bar and the text sit side by side, centred vertically.
        layout.setOrientation(0);
        layout.setGravity(16);
        p.a(layout, ui.c().getTheme().getBackgroundColor());
        l<Context, ProgressBar> progressFactory = org.jetbrains.anko.b.l_2.e();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        ProgressBar progressBar = progressFactory.b(internals2.a(internals2.a(layout), 0));
        org.jetbrains.anko.m0.a.a.a(layout, progressBar);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-2, -2);
        Context context = layout.getContext();
        int padding = q.a(context, 16);
        // This padding goes on the outer layout, not on the bar, even though it sits among the
        // bar's setup steps.
        layout.setPadding(padding, padding, padding, padding);
        Context context2 = layout.getContext();
        progressParams.width = q.a(context2, 54);
        Context context3 = layout.getContext();
        progressParams.height = q.a(context3, 54);
        progressBar.setLayoutParams(progressParams);
        MessageDialog messageDialog = ui.c();
        l<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        TextView textView = textFactory.b(internals3.a(internals3.a(layout), 0));
        // setTextSize with a bare float uses scaled pixels, so 18 follows the user's font scale.
        textView.setTextSize(18.0f);
        r.c(textView, ui.c().getTheme().getForegroundColor());
        textView.setText(ui.c().getMessage());
        org.jetbrains.anko.m0.a.a.a(layout, textView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        // Weight 1 gives the text the width left over after the fixed-size bar.
        textParams.weight = 1.0f;
        Context context4 = layout.getContext();
        o.b(textParams, q.a(context4, 16));
        textView.setLayoutParams(textParams);
        messageDialog.setMessageView(textView);
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (LinearLayout) view;
    }
}
