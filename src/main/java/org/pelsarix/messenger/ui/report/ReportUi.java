/*
 * Builds the report screen in code: a title bar, a done icon at the right end of the title area, a
 * shadow strip, and a column with a character counter above the text input. The title bar, done
 * button, counter and input go back to ReportScreen through its setters, and ReportScreen's
 * onViewCreated reads them. maxLength is passed to setMaxLength for the input and is also read
 * through Companion.getMaxLength as the counter's total.
 */
package org.pelsarix.messenger.ui.report;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class ReportUi {
    public static final Companion companion = new Companion();
    /**
     * This one value feeds both the input's setMaxLength call and the " / 300" part of the counter
     * text, so changing it updates both.
     */
    private static int maxLength = 300;

    public static final class Companion {
        private Companion() {
        }

        public final int getMaxLength() {
            return ReportUi.maxLength;
        }
    }

    /**
     * Attaches the container to ui last and returns it. By then all four setters on the fragment
     * have been called.
     */
    public View createView(i_2<ReportScreen> ui) {
        Function1<Context, v> with_theme = org.jetbrains.anko.c_2.f_4.a();
        View parentView = with_theme.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        v viewContainer = (v) parentView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(o.a(),
                o.a());
        viewContainer.setLayoutParams(params);
        // A clickable root consumes touches, so taps on empty areas do not reach views lying
        // beneath this screen.
        viewContainer.setClickable(true);
        p.a(viewContainer, ui.c().getAppTheme().getBackgroundColor());
        ReportScreen fragment = ui.c();
        Context context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewContainer), 0);
        TitleBarView titleBar = new TitleBarView(context);
        FrameLayout.LayoutParams title_params = new FrameLayout.LayoutParams(o.a(),
                org.jetbrains.anko.q.a(titleBar.getContext(), 56));
        titleBar.setLayoutParams(title_params);
        AnkoInternals.INSTANCE.addView(viewContainer, titleBar);
        fragment.setTitleBar(titleBar);
        ReportScreen fragment1 = ui.c();
        Context context2 = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewContainer), 0);
        androidx.appcompat.widget.AppCompatImageView done = new androidx.appcompat.widget.AppCompatImageView(context2, null);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(org.jetbrains.anko.q.a(done.getContext(),
                56),
                org.jetbrains.anko.q.a(done.getContext(), 56));
        // 5 is Gravity.RIGHT, so the 56 by 56 button sits at the right end of the top 56 area. It
        // is added after the title bar.
        params2.gravity = 5;
        done.setLayoutParams(params2);
        done.setPadding(org.jetbrains.anko.q.a(done.getContext(), 16), org.jetbrains.anko.q.a(done.getContext(), 16), org.jetbrains.anko.q.a(done.getContext(), 16), org.jetbrains.anko.q.a(done.getContext(), 16));
        r.a(done, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(done, ui.b(), ui.c().getAppTheme().getIconColor());
        // 8 is View.GONE. ReportScreen's text watcher makes the button visible once the input has
        // non-blank text.
        done.setVisibility(8);
        AnkoInternals.INSTANCE.addView(viewContainer, done);
        fragment1.setDoneButton(done);
        Function1<Context, View> with_theme1 = org.jetbrains.anko.b.l_2.k();
        View line = with_theme1.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewContainer), 0));
        View view_line = line;
        // Shadow strip below the title bar
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(o.a(), org.jetbrains.anko.q.a(view_line.getContext(), 2));
        params3.topMargin = org.jetbrains.anko.q.a(view_line.getContext(), 56);
        view_line.setLayoutParams(params3);
        r.b(view_line, R.drawable.pre_lollipop_elevation);
        AnkoInternals.INSTANCE.addView(viewContainer, line);
        Function1<Context, b0> with_theme2 = org.jetbrains.anko.a.c_4.b();
        View v = with_theme2.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewContainer), 0));
        b0 llMain = (b0) v;
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(o.a(),
                o.a());
        // A top margin of 56 places the column below the title bar and the shadow strip, whose own
        // top margin is also 56.
        params4.topMargin = org.jetbrains.anko.q.a(llMain.getContext(), 56);
        llMain.setLayoutParams(params4);
        ReportScreen fragment2 = ui.c();
        Function1<Context, TextView> with_theme3 = org.jetbrains.anko.b.l_2.j();
        View counter = with_theme3.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(llMain), 0));
        TextView tv_counter = (TextView) counter;
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(o.a(),
                o.b());
        params5.rightMargin = org.jetbrains.anko.q.a(tv_counter.getContext(), 20);
        params5.topMargin = org.jetbrains.anko.q.a(tv_counter.getContext(), 16);
        tv_counter.setLayoutParams(params5);
        p.a(tv_counter, R.color.contact);
        // 5 is Gravity.RIGHT, which right-aligns the count text inside its full-width box, 20 in
        // from the edge.
        tv_counter.setGravity(5);
        // The counter is added to the column before the input, so it appears above it.
        AnkoInternals.INSTANCE.addView(llMain, counter);
        fragment2.setCounterView(tv_counter);
        ReportScreen fragment3 = ui.c();
        Function1<Context, EditText> with_theme4 = org.jetbrains.anko.b.l_2.c();
        View et = with_theme4.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(llMain), 0));
        EditText et_view = (EditText) et;
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(o.a(),
                o.b());
        params6.leftMargin = org.jetbrains.anko.q.a(et_view.getContext(), 16);
        params6.rightMargin = org.jetbrains.anko.q.a(et_view.getContext(), 16);
        et_view.setLayoutParams(params6);
        // maxLength is 300 here, the same value the counter text shows as its total.
        ViewUtilsKt.setMaxLength(et_view, maxLength);
        p.a(et_view, ui.c().getAppTheme().getPrimaryTextColor());
        et_view.setHint(ViewUtilsKt.getString(ui.c(), R.string.hint_report_group));
        AnkoInternals.INSTANCE.addView(llMain, et);
        fragment3.setReportInput(et_view);
        AnkoInternals.INSTANCE.addView(viewContainer, v);
        AnkoInternals.INSTANCE.addView(ui, parentView);
        return viewContainer;
    }
}
