/*
 * Builds a label row: a container with the theme's section background color and a single text view
 * with id 1001. The text view is styled at 16sp in the theme's secondary text color, with margin
 * and padding derived from 16 and 8. The text is never set here. The container is passed with ui,
 * then returned.
 */
package org.pelsarix.messenger.ui.chat.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class LabelRowUi {

    /**
     * Static and non-final, so every label row built shares this id.
     */
    private static int labelId = 1001;

    public View createView(i_2<? extends ViewGroup> ui) {

        Intrinsics.checkParameterIsNotNull(ui, "ui");

        b0 root = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(ui), 0));

        b0 parent;
        int width;
        int height;
        LinearLayout.LayoutParams layoutParams;

        parent = root;

        width = o.a();

        height = o.b();

        layoutParams = new LinearLayout.LayoutParams(width, height);

        // The background color is read from the theme each time a view is built, not cached.
        p.a(parent, ViewUtilsKt.getAppTheme(ui.b()).getSectionBackgroundColor());
        parent.setLayoutParams(layoutParams);

        TextView textView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(parent), 0));

        LinearLayout.LayoutParams layoutParams2;
        layoutParams2 = new LinearLayout.LayoutParams(o.a(), o.b());

        Context context = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The margin is written into layoutParams2 before setLayoutParams is called, so it takes
        // effect when the params are applied.
        layoutParams2.leftMargin = q.a(context, 16);

        Context context1 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context1, "context");
        p.g(textView, q.a(context1, 8));
        Context context2 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        p.b(textView, q.a(context2, 8));

        textView.setTextSize(16f);
        p.a(textView, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());

        textView.setLayoutParams(layoutParams2);
        textView.setId(labelId);

        a.a.a(parent, textView);

        a.a.a(ui, root);

        return root;
    }

}
