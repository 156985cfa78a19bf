/*
 * Builds one entry of the theme list in code: a LinearLayout holding a ripple row with a title and
 * a radio button, then a 1-pixel divider. The row, title and radio button get the fixed ids 1, 2
 * and 3, readable through static getters and through the Companion, so code holding the built view
 * can look them up. Colours come from the app theme of ui.b() rather than from a fragment, as ui
 * may wrap any ViewGroup. The title text and the radio state are left for the caller to set.
 */
package org.pelsarix.messenger.ui.theme.picker.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.b;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class ThemeItemLayout {
    /**
     * Mirrors the static id getters for callers that reach them through ThemeItemLayout.Companion.
     */
    public static final Companion Companion;
    // View ids of the row, its title and its radio button
    private static int rowId;
    private static int titleId;
    private static int checkId;

    static {
        rowId = 1;
        titleId = 2;
        checkId = 3;
        Companion = new Companion(null);
        rowId = 1;
        titleId = 2;
        checkId = 3;
    }

    public static final int getRowId() {
        return ThemeItemLayout.rowId;
    }

    public static final int getCheckId() {
        return ThemeItemLayout.checkId;
    }

    public static final int getTitleId() {
        return ThemeItemLayout.titleId;
    }

    /**
     * The returned item always holds the row first and the divider second; the title starts empty
     * and the radio button unchecked.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View itemView = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(ui), 0));
        b0 item = (b0) itemView;
        item.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

        View contentLayout = c_2.f_4.b().b(internals.a(internals.a(item), 0));
        b0 row = (b0) contentLayout;
        row.setId(ThemeItemLayout.rowId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(o.a(), q.a(row.getContext(), 56));
        p.d(row, q.a(row.getContext(), 16));
        p.f(row, q.a(row.getContext(), 16));
        row.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleEffect(row);
        // 16 is Gravity.CENTER_VERTICAL, centring the title and radio button in the row.
        row.setGravity(16);

        View titleView = b.l_2.j().b(internals.a(internals.a(row), 0));
        TextView textView = (TextView) titleView;
        textView.setId(ThemeItemLayout.titleId);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(q.a(textView.getContext(), 0), o.b());
        // With weight 1 the title takes the width the radio button leaves, keeping the button at
        // the row's end.
        layoutParams2.weight = 1.0F;
        textView.setLayoutParams(layoutParams2);
        textView.setTextSize(16.0f);
        p.a(textView, ViewUtilsKt.getAppTheme(ui.b()).getTextColor());
        internals.a(row, titleView);

        View radioView = b.l_2.f().b(internals.a(internals.a(row), 0));
        RadioButton radioButton = (RadioButton) radioView;
        radioButton.setId(ThemeItemLayout.checkId);
        radioButton.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        // The radio button does not take taps itself, so its checked state changes only through
        // code that finds it by checkId.
        radioButton.setClickable(false);
        radioButton.setChecked(false);
        internals.a(row, radioView);
        internals.a(item, contentLayout);
        LinearLayout linearLayout = (LinearLayout) contentLayout;

        View view = b.l_2.k().b(internals.a(internals.a(item), 0));
        // The divider is 1 pixel tall and inset on the left by the same 16 argument as the row's
        // sides.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(o.a(), 1);
        layoutParams4.leftMargin = q.a(view.getContext(), 16);
        view.setLayoutParams(layoutParams4);
        p.a(view, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        internals.a(item, view);
        internals.a(ui, itemView);
        return (LinearLayout) itemView;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getRowId() {
            return ThemeItemLayout.getRowId();
        }

        public final int getCheckId() {
            return ThemeItemLayout.getCheckId();
        }

        public final int getTitleId() {
            return ThemeItemLayout.getTitleId();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
