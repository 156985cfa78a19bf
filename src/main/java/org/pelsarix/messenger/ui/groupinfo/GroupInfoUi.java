/*
 * Builds the group members screen in code: a full-size container holding a title bar, a list, and
 * a thin shadow strip. Each widget is passed back to the MembersFragment through its setters
 * (setTitleBar, setRecyclerListView) while the tree is built, so the fragment has those fields
 * only after createView has run. The title bar, the list and the strip all use the same 56 value,
 * so the list and the strip begin where the title bar ends.
 */
package org.pelsarix.messenger.ui.groupinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class GroupInfoUi {
    /**
     * Returns the outer container after attaching it to ui. That happens last, after all three
     * children have been added.
     */
    public View createView(i_2<MembersFragment> ui) {
        Function1<Context, v> with_theme = org.jetbrains.anko.c_2.f_4.a();
        View parentView = with_theme.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        v viewContainer = (v) parentView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(o.a(),
                o.a());
        viewContainer.setLayoutParams(params);
        p.a(viewContainer, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches, so taps on empty areas do not reach views lying
        // beneath this screen.
        viewContainer.setClickable(true);
        MembersFragment fragment = ui.c();
        Context context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewContainer), 0);
        TitleBarView titleBar = new TitleBarView(context);
        FrameLayout.LayoutParams title_params = new FrameLayout.LayoutParams(o.a(),
                org.jetbrains.anko.q.a(titleBar.getContext(), 56));
        titleBar.setLayoutParams(title_params);
        AnkoInternals.INSTANCE.addView(viewContainer, titleBar);
        fragment.setTitleBar(titleBar);
        MembersFragment fragment1 = ui.c();
        Function1<Context, org.jetbrains.anko.n0.a.b> with_theme1 = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerView = with_theme1.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewContainer), 0));
        org.jetbrains.anko.n0.a.b item = (org.jetbrains.anko.n0.a.b) recyclerView;
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(o.a(),
                o.a());
        // This top margin must match the title bar height set above. If either value changes
        // alone, the list slides under the bar or leaves a gap.
        params1.topMargin = org.jetbrains.anko.q.a(item.getContext(), 56);
        item.setLayoutParams(params1);
        // The list lays out no rows until it has a layout manager, so this is set before the list
        // is handed to the fragment.
        item.setLayoutManager(new LinearLayoutManager(ui.b()));
        AnkoInternals.INSTANCE.addView(viewContainer, recyclerView);
        fragment1.setRecyclerListView(item);
        Function1<Context, View> with_theme2 = org.jetbrains.anko.b.l_2
                .k();
        View line = with_theme2.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewContainer), 0));
        View view_line = line;
        // Shadow strip below the title bar
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(o.a(), org.jetbrains.anko.q.a(view_line.getContext(), 2));
        // The strip is 2 high and starts at the title bar's bottom edge, so it covers the list's
        // top edge.
        params2.topMargin = org.jetbrains.anko.q.a(view_line.getContext(), 56);
        view_line.setLayoutParams(params2);
        r.b(view_line, R.drawable.pre_lollipop_elevation);
        AnkoInternals.INSTANCE.addView(viewContainer, line);
        AnkoInternals.INSTANCE.addView(ui, parentView);
        return viewContainer;
    }
}
