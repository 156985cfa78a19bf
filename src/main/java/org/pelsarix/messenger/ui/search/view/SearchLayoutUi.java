/*
 * Builds the search screen's view tree in code inside one frame root. Each interactive piece goes
 * to the SearchFragment returned by ui.c() through a setter: a back button, a one-line search
 * field, a clear button, a results RecyclerView and a no-results label. A divider is also added.
 * Colors come from that fragment's theme colors. Each setter is called right after its view is
 * added to the frame. The root is registered with ui only after all children exist, and then
 * returned.
 */
package org.pelsarix.messenger.ui.search.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;

public final class SearchLayoutUi {
    public View createView(i_2<SearchFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View root = frameFactory.b(internals.a(internals.a(ui), 0));
        v frameLayout = (v) root;
        int rootWidth = o.a();
        int rootHeight = o.a();
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(rootWidth, rootHeight));
        p.a(frameLayout, ui.c().getThemeColors().getBackgroundColor());

        SearchFragment backButtonOwner = ui.c();
        Context backContext = internals.a(internals.a(frameLayout), 0);
        // The back button is made directly with its constructor on a context derived from the
        // frame, while the search field, list, divider and label come from anko factory functions.
        androidx.appcompat.widget.AppCompatImageView backButton = new androidx.appcompat.widget.AppCompatImageView(backContext, null);
        Context context = backButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        int backWidth = q.a(context, 56);
        Context context2 = backButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context2, "context");
        int backHeight = q.a(context2, 56);
        // Its size comes from q.a(context, 56). The same call gives the search field's height, the
        // clear button's size and the list's top margin, so the header pieces share one row height
        // and the list starts where that row ends.
        backButton.setLayoutParams(new FrameLayout.LayoutParams(backWidth, backHeight));
        r.a(backButton, R.drawable.ic_back);
        Context context3 = backButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context3, "context");
        int backPadding = q.a(context3, 16);
        backButton.setPadding(backPadding, backPadding, backPadding, backPadding);
        Context context4 = backButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context4, "context");
        ViewUtilsKt.setIconColor(backButton, context4, ui.c().getThemeColors().getIconColor());
        // Children are added in drawing order. FrameLayout draws later children above earlier ones
        // and offers touches to the topmost child first.
        org.jetbrains.anko.m0.a.a.a(frameLayout, backButton);
        backButtonOwner.setBackButton(backButton);

        SearchFragment editTextOwner = ui.c();
        l<Context, EditText> editTextFactory = org.jetbrains.anko.b.l_2.c();
        View editTextView = editTextFactory.b(internals.a(internals.a(frameLayout), 0));
        EditText searchEditText = (EditText) editTextView;
        int editWidth = o.a();
        Context context5 = searchEditText.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context5, "context");
        int editHeight = q.a(context5, 56);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(editWidth, editHeight);
        Context context6 = searchEditText.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context6, "context");
        o.a(layoutParams, q.a(context6, 56));
        searchEditText.setLayoutParams(layoutParams);
        r.b((View) searchEditText, 0);
        r.b(searchEditText, true);
        // The hint text is resolved through ui.b(), while the no-results label's text below is
        // resolved through the fragment.
        searchEditText.setHint(ViewUtilsKt.getString(ui.b(), R.string.search));
        searchEditText.setMaxLines(1);
        p.a(searchEditText, ui.c().getThemeColors().getTextColor());
        org.jetbrains.anko.m0.a.a.a(frameLayout, editTextView);
        editTextOwner.setSearchEditText(searchEditText);

        SearchFragment clearButtonOwner = ui.c();
        Context clearContext = internals.a(internals.a(frameLayout), 0);
        androidx.appcompat.widget.AppCompatImageView clearButton = new androidx.appcompat.widget.AppCompatImageView(clearContext, null);
        Context context7 = clearButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context7, "context");
        int clearWidth = q.a(context7, 56);
        Context context8 = clearButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context8, "context");
        int clearHeight = q.a(context8, 56);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(clearWidth, clearHeight);
        // 8388613 is Gravity.END, which places the clear button at the end edge of the header. It
        // is added after the full-width search field, so it sits over the field's end and gets
        // taps there first.
        layoutParams2.gravity = 8388613;
        clearButton.setLayoutParams(layoutParams2);
        Context context9 = clearButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context9, "context");
        int paddingLeft = q.a(context9, 16);
        Context context10 = clearButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context10, "context");
        int paddingTop = q.a(context10, 16);
        Context context11 = clearButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context11, "context");
        int paddingRight = q.a(context11, 16);
        Context context12 = clearButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context12, "context");
        clearButton.setPadding(paddingLeft, paddingTop, paddingRight, q.a(context12, 16));
        r.a(clearButton, R.drawable.ic_clear);
        Context context13 = clearButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context13, "context");
        ViewUtilsKt.setIconColor(clearButton, context13, ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(frameLayout, clearButton);
        clearButtonOwner.setClearButton(clearButton);

        SearchFragment recyclerOwner = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerView = recyclerFactory.b(internals.a(internals.a(frameLayout), 0));
        org.jetbrains.anko.n0.a.b recycler = (org.jetbrains.anko.n0.a.b) recyclerView;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(o.a(), o.a());
        Context context14 = recycler.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context14, "context");
        // The list fills the root but is pushed down by the header height, so its first row is not
        // hidden behind the header controls.
        layoutParams3.topMargin = q.a(context14, 56);
        recycler.setLayoutParams(layoutParams3);
        p.a(recycler, ui.c().getThemeColors().getListBackgroundColor());
        org.jetbrains.anko.m0.a.a.a(frameLayout, recyclerView);
        // The anko-built view is handed over as an androidx RecyclerView. The cast throws at
        // runtime if its class is not a subclass of that type.
        recyclerOwner.setRecyclerView((androidx.recyclerview.widget.RecyclerView) recyclerView);

        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View divider = viewFactory.b(internals.a(internals.a(frameLayout), 0));
        int dividerWidth = o.a();
        Context context15 = divider.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context15, "context");
        int dividerHeight = q.a(context15, 1);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(dividerWidth, dividerHeight);
        Context context16 = divider.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context16, "context");
        // One q.a(context, 1) tall and at the same top offset as the list. Because it is added
        // after the list, it is drawn over the list's top edge using the pre_lollipop_elevation
        // drawable.
        layoutParams4.topMargin = q.a(context16, 56);
        divider.setLayoutParams(layoutParams4);
        r.b(divider, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(frameLayout, divider);

        SearchFragment noResultsOwner = ui.c();
        l<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        View noResultsView = textViewFactory.b(internals.a(internals.a(frameLayout), 0));
        TextView noResultsText = (TextView) noResultsView;
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(o.b(), o.b());
        // 17 is Gravity.CENTER, which centers the label in the whole root rather than in the list
        // area.
        layoutParams5.gravity = 17;
        noResultsText.setLayoutParams(layoutParams5);
        noResultsText.setText(ViewUtilsKt.getString(ui.c(), R.string.no_results));
        // 4 is View.INVISIBLE. The label starts hidden but still keeps its place in layout.
        noResultsText.setVisibility(4);
        p.a(noResultsText, ui.c().getThemeColors().getTextColor());
        org.jetbrains.anko.m0.a.a.a(frameLayout, noResultsView);
        noResultsOwner.setNoResultsView(noResultsText);

        org.jetbrains.anko.m0.a.a.a(ui, root);
        return (FrameLayout) root;
    }
}
