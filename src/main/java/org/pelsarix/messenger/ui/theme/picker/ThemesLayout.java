/*
 * Builds the theme picker screen in code and hands its key views back to the ThemePickerFragment
 * that ui.c() returns. A frame root stacks three children: a title bar that stays fixed, a scroll
 * view pushed down by the bar's height, and a thin shadow strip drawn on top at the bar's lower
 * edge. Inside the scroll view a LinearLayout holds, in order, an animations header, a ripple row
 * with a title and a check box, a divider, a themes header and a RecyclerView. The fragment
 * receives the title bar, the animations row, its check box and the list through its setters, so
 * it can fill them and react to them after this method returns.
 */
package org.pelsarix.messenger.ui.theme.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.o0.a.d_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class ThemesLayout {
    /**
     * Each child is built from its parent, given its layout params, styling and text, and only
     * then added with internals.a(parent, child), so a view is fully set up before it joins the
     * tree.
     */
    public View createView(i_2<ThemePickerFragment> ui) {
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = org.jetbrains.anko.c_2.f_4.a().b(internals.a(internals.a(ui), 0));
        v root = (v) rootView;
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // The root background follows the fragment's current theme colours, as do the header, text
        // and divider colours below.
        p.a(root, ui.c().getThemeColors().getBackgroundColor());
        ThemePickerFragment themePickerFragment = ui.c();

        TitleBarView titleBarView = new TitleBarView(internals.a(internals.a(root), 0));
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        internals.a(root, titleBarView);
        themePickerFragment.setTitleBar(titleBarView);

        View scrollView = org.jetbrains.anko.o0.a.a.d_4.b().b(internals.a(internals.a(root), 0));
        d_2 scroll = (d_2) scrollView;
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // In the frame root the scroll view would overlap the title bar, so its top margin uses
        // the same 56 argument as the bar's height to start just below it.
        scrollParams.topMargin = q.a(scroll.getContext(), 56);
        scroll.setLayoutParams(scrollParams);

        View contentView = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(scroll), 0));
        LinearLayout content = (b0) contentView;
        content.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));

        View animationsHeaderView = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(content), 0));
        TextView animationsHeader = (TextView) animationsHeaderView;
        LinearLayout.LayoutParams animationsHeaderParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(animationsHeader, q.a(animationsHeader.getContext(), 16));
        p.f(animationsHeader, q.a(animationsHeader.getContext(), 16));
        animationsHeaderParams.topMargin = q.a(animationsHeader.getContext(), 16);
        animationsHeader.setLayoutParams(animationsHeaderParams);
        animationsHeader.setTextSize(14.0F);
        animationsHeader.setText(ViewUtilsKt.getFragmentString(ui.c(), R.string.animations));
        p.a(animationsHeader, ui.c().getThemeColors().getHeaderColor());
        internals.a(content, animationsHeaderView);

        // rowOwner is captured before the row exists, and the row is handed to it only after its
        // title and check box are added and it sits in the content column.
        ThemePickerFragment rowOwner = ui.c();
        View rowView = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        b0 row = (b0) rowView;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(o.a(), q.a(row.getContext(), 56));
        p.d(row, q.a(row.getContext(), 16));
        p.f(row, q.a(row.getContext(), 16));
        row.setLayoutParams(rowParams);
        // 16 is Gravity.CENTER_VERTICAL, which centres the title and the check box within the
        // row's height.
        row.setGravity(16);
        ViewUtilsKt.setRippleEffect(row);

        View rowTitleView = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(row), 0));
        TextView rowTitle = (TextView) rowTitleView;
        LinearLayout.LayoutParams rowTitleParams = new LinearLayout.LayoutParams(q.a(rowTitle.getContext(), 0), o.b());
        // With weight 1 the title takes all the width the check box leaves, which keeps the box at
        // the far end of the row.
        rowTitleParams.weight = 1.0F;
        rowTitle.setLayoutParams(rowTitleParams);
        rowTitle.setTextSize(16.0F);
        rowTitle.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.transition_animations));
        p.a(rowTitle, ui.c().getThemeColors().getTextColor());
        internals.a(row, rowTitleView);

        ThemePickerFragment checkBoxOwner = ui.c();
        View checkBoxView = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(row), 0));
        CheckBox checkBox = (CheckBox) checkBoxView;
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        // The check box does not take taps itself; the fragment gets both the box and its row, so
        // any toggling is left to code that holds them.
        checkBox.setClickable(false);
        internals.a(row, checkBoxView);
        checkBoxOwner.setChbAnimations(checkBox);
        internals.a(content, rowView);
        rowOwner.setLlAnimations((LinearLayout) rowView);

        View divider = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(content), 0));
        // The divider is 1 pixel tall and is inset on the left by the same 16 argument the rows
        // use.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        dividerParams.leftMargin = q.a(divider.getContext(), 16);
        divider.setLayoutParams(dividerParams);
        p.a(divider, ui.c().getThemeColors().getDividerColor());
        internals.a(content, divider);

        View themesHeaderView = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(content), 0));
        TextView themesHeader = (TextView) themesHeaderView;
        LinearLayout.LayoutParams themesHeaderParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(themesHeader, q.a(themesHeader.getContext(), 16));
        p.f(themesHeader, q.a(themesHeader.getContext(), 16));
        themesHeaderParams.topMargin = q.a(themesHeader.getContext(), 16);
        themesHeader.setLayoutParams(themesHeaderParams);
        themesHeader.setTextSize(14.0F);
        themesHeader.setText(ViewUtilsKt.getFragmentString(ui.c(), R.string.themes));
        p.a(themesHeader, ui.c().getThemeColors().getHeaderColor());
        internals.a(content, themesHeaderView);

        ThemePickerFragment listOwner = ui.c();
        View listView = org.jetbrains.anko.n0.a.a.b.a().b(internals.a(internals.a(content), 0));
        org.jetbrains.anko.n0.a.b list = (org.jetbrains.anko.n0.a.b) listView;
        list.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        list.setLayoutManager(new LinearLayoutManager(ui.b()));
        // Inside the NestedScrollView the list then scrolls together with the headers and the
        // animations row instead of scrolling on its own.
        list.setNestedScrollingEnabled(false);
        internals.a(content, listView);
        listOwner.setRv((androidx.recyclerview.widget.RecyclerView) listView);

        // The column joins the scroll view only after all its children are in place, and the
        // scroll view joins the root after the title bar.
        internals.a(scroll, contentView);
        LinearLayout contentLayout = (LinearLayout) contentView;
        internals.a(root, scrollView);
        NestedScrollView nestedScrollView = (NestedScrollView) scrollView;

        // Elevation shadow below the title bar
        View shadow = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(root), 0));
        // Added to the root after the scroll view, this 2-high strip is drawn over it, and its 56
        // top margin puts it at the title bar's lower edge.
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(root, shadow);
        // Only once every child is attached is the root passed to ui and returned as a
        // FrameLayout.
        internals.a(ui, rootView);
        return (FrameLayout) rootView;
    }
}
