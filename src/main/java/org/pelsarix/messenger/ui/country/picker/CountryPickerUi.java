/*
 * Builds the country picker screen in code and hands its working views to the owning
 * CountryPickerFragment. A full-size frame with the theme background holds a 56-high title bar, a
 * 2-high shadow strip just under it, and a vertical container that starts at the same offset and
 * holds a search field above a list. While building, it passes the title bar, the search field and
 * the list to the fragment through setters, so the fragment can use them once createView returns.
 */
package org.pelsarix.messenger.ui.country.picker;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class CountryPickerUi {
    public View createView(i_2<CountryPickerFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        v root = frameLayoutFactory.b(internals.a(internals.a(ui), 0));
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(root, ui.c().getUiTheme().getBackgroundColor());
        // A clickable root takes taps itself, so they do not fall through to views lying behind
        // this screen.
        root.setClickable(true);
        BaseFragment fragment = ui.c();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        TitleBarView titleBarView = new TitleBarView(internals2.a(internals2.a(root), 0));
        // The 56 height here must match the 56 top margins of the shadow strip and the content
        // container below, or they will overlap the bar or leave a gap.
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        titleBarView.getTvTitle().setText(ViewUtilsKt.getString2(ui.c(), R.string.choose_a_country));
        org.jetbrains.anko.m0.a.a.a(root, titleBarView);
        // The fragment keeps this title bar; the title text is set before the handoff.
        fragment.setTitleBar(titleBarView);
        // Shadow line below the title bar
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        View divider = viewFactory.b(internals3.a(internals3.a(root), 0));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.a(), q.a(divider.getContext(), 2));
        // A top margin equal to the title bar height puts the shadow strip directly beneath the
        // bar.
        layoutParams.topMargin = q.a(divider.getContext(), 56);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        divider.setLayoutParams(layoutParams);
        r.b(divider, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(root, divider);
        l<Context, b0> verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        b0 content = verticalLayoutFactory.b(internals4.a(internals4.a(root), 0));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(o.a(), o.a());
        // Content uses the same 56 offset, so the search field and list begin under the title bar.
        layoutParams2.topMargin = q.a(content.getContext(), 56);
        kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
        content.setLayoutParams(layoutParams2);
        CountryPickerFragment searchOwner = ui.c();
        l<Context, EditText> editTextFactory = org.jetbrains.anko.b.l_2.c();
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        EditText editText = editTextFactory.b(internals5.a(internals5.a(content), 0));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(o.a(), q.a(editText.getContext(), 56));
        layoutParams3.leftMargin = q.a(editText.getContext(), 16);
        layoutParams3.rightMargin = q.a(editText.getContext(), 16);
        kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
        editText.setLayoutParams(layoutParams3);
        editText.setHint(ViewUtilsKt.getString2(ui.c(), R.string.search));
        // The hint color is a color resource id, so it is resolved through ContextCompat; the text
        // color below is used directly as a color value.
        r.a(editText, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getUiTheme().getHintColorRes()));
        p.a(editText, ui.c().getUiTheme().getTextColor());
        r.b(editText, 1);
        // Limits the search field to one line of text.
        editText.setMaxLines(1);
        r.b(editText, true);
        org.jetbrains.anko.m0.a.a.a(content, editText);
        // The fragment keeps the search field so it can read or watch what the user types.
        searchOwner.setEtSearch(editText);
        CountryPickerFragment listOwner = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerViewFactory = org.jetbrains.anko.n0.a.a.b.a();
        org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
        org.jetbrains.anko.n0.a.b recyclerView = recyclerViewFactory.b(internals6.a(internals6.a(content), 0));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        // A default LinearLayoutManager lays rows out vertically, one under another.
        recyclerView.setLayoutManager(new LinearLayoutManager(ui.b()));
        org.jetbrains.anko.m0.a.a.a(content, recyclerView);
        // The fragment receives the list before the content container is attached to the root.
        listOwner.setRecyclerView(recyclerView);
        org.jetbrains.anko.m0.a.a.a(root, content);
        org.jetbrains.anko.m0.a.a.a(ui, root);
        return root;
    }
}
