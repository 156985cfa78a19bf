/*
 * Builds the search screen in code: a themed root holds a title bar, a hidden single-line search
 * field over the same top band, a search icon at the end edge, a shadow strip, a vertical result
 * list and a hidden no-results label. Each widget is passed to the object from ui.c() through a
 * setter, which keeps the references needed to toggle the field, icon, list and label. Children
 * draw in the order they are added, so the field and icon sit over the title bar.
 */
package org.pelsarix.messenger.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class SearchLayout {
    public View createView(i_2<ShareFragment> ui) {
        l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = frameLayoutFactory.b(internals.a(internals.a(ui), 0));
        v frameLayout = (v) view;
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(frameLayout, ui.c().getAppTheme().getBackgroundColor());
        frameLayout.setClickable(true);

        BaseFragment baseFragment = ui.c();
        TitleBarView titleBar = new TitleBarView(internals.a(internals.a(frameLayout), 0));
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
        internals.a(frameLayout, titleBar);
        baseFragment.setTitleBar(titleBar);

        l<Context, EditText> editTextFactory = org.jetbrains.anko.b.l_2.c();
        View searchFieldView = editTextFactory.b(internals.a(internals.a(frameLayout), 0));
        EditText searchField = (EditText) searchFieldView;
        // The field is as tall as the title bar and has no top margin, so it covers the same band
        // and, once shown, lays the input over the title.
        FrameLayout.LayoutParams searchFieldParams = new FrameLayout.LayoutParams(o.a(), q.a(searchField.getContext(), 56));
        o.a(searchFieldParams, q.a(searchField.getContext(), 56));
        searchField.setLayoutParams(searchFieldParams);
        // Visibility 4 is View.INVISIBLE: the field is laid out in its place but not drawn, and
        // this method never reveals it.
        searchField.setVisibility(4);
        r.b((View) searchField, 0);
        r.b(searchField, true);
        searchField.setHint(ViewUtilsKt.getLocalizedString(ui.b(), R.string.search));
        // A max of one line caps the field's height at a single line of text.
        searchField.setMaxLines(1);
        p.a(searchField, ui.c().getAppTheme().getTextColor());
        internals.a(frameLayout, searchFieldView);
        ui.c().setEtSearch(searchField);

        androidx.appcompat.widget.AppCompatImageView ivSearch = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(frameLayout), 0), null);
        FrameLayout.LayoutParams ivSearchParams = new FrameLayout.LayoutParams(q.a(ivSearch.getContext(), 56), q.a(ivSearch.getContext(), 56));
        // Gravity 8388613 is Gravity.END, so the icon sits at the right in left-to-right layouts
        // and at the left in right-to-left ones. It draws over the title bar and field, which were
        // added before it.
        ivSearchParams.gravity = 8388613;
        ivSearch.setLayoutParams(ivSearchParams);
        ViewUtilsKt.setRippleBorderless(ivSearch);
        ivSearch.setPadding(q.a(ivSearch.getContext(), 16), q.a(ivSearch.getContext(), 16), q.a(ivSearch.getContext(), 16), q.a(ivSearch.getContext(), 16));
        r.a(ivSearch, R.drawable.ic_search);
        ViewUtilsKt.setIconColor(ivSearch, ivSearch.getContext(), ui.c().getAppTheme().getIconColor());
        internals.a(frameLayout, ivSearch);
        // The icon shows the search drawable but is registered through setIvClear, so the owner
        // refers to it under that setter's name.
        ui.c().setIvClear(ivSearch);

        // Shadow line below the title bar
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View outline = viewFactory.b(internals.a(internals.a(frameLayout), 0));
        FrameLayout.LayoutParams outlineParams = new FrameLayout.LayoutParams(o.a(), q.a(outline.getContext(), 2));
        // A top margin of 56 matches the title bar height argument, which places the shadow strip
        // right under the bar.
        outlineParams.topMargin = q.a(outline.getContext(), 56);
        outline.setLayoutParams(outlineParams);
        r.b(outline, R.drawable.pre_lollipop_elevation);
        internals.a(frameLayout, outline);

        l<Context, org.jetbrains.anko.n0.a.b> recyclerViewFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerViewView = recyclerViewFactory.b(internals.a(internals.a(frameLayout), 0));
        org.jetbrains.anko.n0.a.b recyclerView = (org.jetbrains.anko.n0.a.b) recyclerViewView;
        FrameLayout.LayoutParams recyclerViewParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The list starts at the same 56 offset as the shadow strip and is added after it, so it
        // draws over the strip where they overlap.
        recyclerViewParams.topMargin = q.a(recyclerView.getContext(), 56);
        recyclerView.setLayoutParams(recyclerViewParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(ui.b()));
        // With no item animator, inserts, removals and changes to the list appear at once, without
        // animation.
        recyclerView.setItemAnimator(null);
        internals.a(frameLayout, recyclerViewView);
        ui.c().setRv((androidx.recyclerview.widget.RecyclerView) recyclerViewView);

        l<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        View noResultsView = textViewFactory.b(internals.a(internals.a(frameLayout), 0));
        TextView tvNoResults = (TextView) noResultsView;
        FrameLayout.LayoutParams noResultsParams = new FrameLayout.LayoutParams(o.b(), o.b());
        noResultsParams.gravity = 17;
        tvNoResults.setLayoutParams(noResultsParams);
        tvNoResults.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.no_results));
        p.a(tvNoResults, ui.c().getAppTheme().getTextColor());
        // The label starts invisible and centred (gravity 17 is Gravity.CENTER). It is added last,
        // so it draws over the list once shown.
        tvNoResults.setVisibility(4);
        internals.a(frameLayout, noResultsView);
        ui.c().setTvNoResults(tvNoResults);

        internals.a(ui, view);
        // The method returns the root cast to FrameLayout, but callers see it only as a View
        // through the declared return type.
        return (FrameLayout) view;
    }
}
