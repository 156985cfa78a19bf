/*
 * Builds the file picker layout in code: a themed root frame holding, in order, the file list, a
 * title bar, a thin divider and a hidden done button. Each piece the fragment needs later is
 * handed back through setRecyclerView, setTitleBar and setFab. onViewCreated and
 * onSelectionChanged depend on those being set.
 */
package org.pelsarix.messenger.ui.filepicker.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import app.image.ViewUtilsKt;

/**
 * UI for Select files fragment
 */
public final class FileSelectUi {
    @NotNull
    public View createView(@NotNull i_2<FileSelectFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");

        l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = frameLayoutFactory.b(internals.a(internals.a(ui), 0));
        FrameLayout frameLayout = (v) rootView;
        r.b(frameLayout, ui.c().getCurrentTheme().getBackgroundColor());
        // As a clickable view, the root consumes touches, so taps do not fall through to views
        // beneath it.
        frameLayout.setClickable(true);

        FileSelectFragment fragment = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerViewFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerViewView = recyclerViewFactory.b(internals.a(internals.a(frameLayout), 0));
        org.jetbrains.anko.n0.a.b recyclerView = (org.jetbrains.anko.n0.a.b) recyclerViewView;
        FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The top margin uses the same q.a(…, 56) value as the title bar height, so the list
        // begins below the bar.
        recyclerParams.topMargin = q.a(recyclerView.getContext(), 56);
        recyclerView.setLayoutParams(recyclerParams);
        // A FrameLayout draws later children over earlier ones, so the list added first sits
        // beneath the title bar, divider and button.
        org.jetbrains.anko.m0.a.a.a(frameLayout, recyclerViewView);
        fragment.setRecyclerView((RecyclerView) recyclerViewView);

        BaseFragment baseFragment = ui.c();
        Context titleBarContext = internals.a(internals.a(frameLayout), 0);
        TitleBarView titleBarView = new TitleBarView(titleBarContext);
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        org.jetbrains.anko.m0.a.a.a(frameLayout, titleBarView);
        // Must be set here so the presenter's setTitle call in onViewCreated finds a title bar.
        baseFragment.setTitleBar(titleBarView);

        l<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
        View divider = dividerFactory.b(internals.a(internals.a(frameLayout), 0));
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(o.a(), q.a(divider.getContext(), 2));
        // Uses the same top offset as the list, placing it just under the title bar, with the
        // pre-Lollipop elevation drawable as its background.
        dividerParams.topMargin = q.a(divider.getContext(), 56);
        divider.setLayoutParams(dividerParams);
        r.b(divider, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(frameLayout, divider);

        FileSelectFragment fabOwner = ui.c();
        l<Context, FloatingActionButton> fabFactory = org.jetbrains.anko.l0.a.c_4.a();
        View fabView = fabFactory.b(internals.a(internals.a(frameLayout), 0));
        FloatingActionButton floatingActionButton = (FloatingActionButton) fabView;
        r.a(floatingActionButton, R.drawable.ic_done);
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(o.b(), o.b());
        o.b(fabParams, q.a(floatingActionButton.getContext(), 16));
        // bottom | end
        fabParams.gravity = 8388693;
        floatingActionButton.setLayoutParams(fabParams);
        // Starts hidden; onSelectionChanged shows it once a file is selected.
        floatingActionButton.hide();
        // Colours come from the fragment's current theme: primary for the fill, the ripple colour
        // for touches, and the background colour for the icon.
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ui.b(), ui.c().getCurrentTheme().getPrimaryColor())));
        floatingActionButton.setRippleColor(ContextCompat.getColor(ui.b(), ui.c().getCurrentTheme().getRippleColor()));
        ViewUtilsKt.setIconColor(floatingActionButton, ui.b(), ui.c().getCurrentTheme().getBackgroundColor());
        org.jetbrains.anko.m0.a.a.a(frameLayout, fabView);
        fabOwner.setFab(floatingActionButton);

        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        return (FrameLayout) rootView;
    }
}
