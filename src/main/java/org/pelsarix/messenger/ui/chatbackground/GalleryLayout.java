/*
 * Builds the background picker screen in code. A root frame takes the theme background colour and
 * holds three children: a title bar across the top, a three-column grid list below it, and a thin
 * strip given the pre_lollipop_elevation drawable. Each child gets its Context from the
 * aVar.a(aVar.a(...), 0) chain and is then passed to aVar.a together with the root. The title bar
 * and the list are handed to the object returned by ui.c() through setTitleBar and
 * setRecyclerView.
 */
package org.pelsarix.messenger.ui.chatbackground;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class GalleryLayout {

    /**
     * Vertical placement depends on one shared value. The title bar's height comes from q.a with
     * 56, and both the list and the strip use that same call for their top margin. A FrameLayout
     * puts each child at its top-left by default, so changing one of these three values without
     * the others leaves a gap or an overlap under the bar.
     */
    public View createView(org.jetbrains.anko.i_2<BackgroundPickerActivity> ui) {
        Function1<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a aVar = org.jetbrains.anko.m0.a.a;
        v baseFrameLayout = frameFactory.invoke(aVar.a(aVar.a(ui), 0));
        baseFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                o.a(), o.a()));
        p.a(baseFrameLayout, ui.c().getAppTheme().getBackgroundColor());

        BaseFragment activity = ui.c();
        aVar = org.jetbrains.anko.m0.a.a;
        TitleBarView titleBarView = new TitleBarView(aVar.a(
                aVar.a(baseFrameLayout), 0));
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(
                o.a(), q.a(titleBarView.getContext(), 56)));
        aVar.a(baseFrameLayout, titleBarView);
        activity.setTitleBar(titleBarView);

        BackgroundPickerActivity activity1 = ui.c();
        Function1<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        aVar = org.jetbrains.anko.m0.a.a;
        org.jetbrains.anko.n0.a.b receiver = recyclerFactory.invoke(aVar.a(
                aVar.a(baseFrameLayout), 0));
        FrameLayout.LayoutParams margins = new FrameLayout.LayoutParams(
                o.a(), o.a());
        Context context = receiver.getContext();
        // This margin matches the title bar's height argument, so the list starts where the bar
        // ends instead of underneath it.
        margins.topMargin = q.a(context, 56);
        receiver.setLayoutParams(margins);
        // The grid has three columns per row. ui.b() fills the Context parameter of the
        // GridLayoutManager constructor.
        receiver.setLayoutManager(new GridLayoutManager(ui.b(), 3));
        Context context1 = receiver.getContext();
        // One value, q.a with 2, is used for all four sides of the padding.
        int padding = q.a(context1, 2);
        receiver.setPadding(padding, padding,
                padding, padding);

        aVar.a(baseFrameLayout, receiver);
        // The setter's parameter is a RecyclerView, so the list is cast before it is handed over.
        activity1.setRecyclerView((RecyclerView) receiver);

        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        aVar = org.jetbrains.anko.m0.a.a;
        View view = viewFactory.invoke(aVar.a(aVar.a(baseFrameLayout), 0));
        // The strip's height comes from q.a with 2. Its top margin equals the bar's height
        // argument, the same offset the list uses, so the strip lies over the list's top edge.
        FrameLayout.LayoutParams margins2 = new FrameLayout.LayoutParams(
                o.a(), q.a(view.getContext(), 2));
        Context context2 = view.getContext();
        margins2.topMargin = q.a(context2, 56);
        view.setLayoutParams(margins2);
        r.b(view, R.drawable.pre_lollipop_elevation);

        aVar.a(baseFrameLayout, view);
        aVar.a(ui, baseFrameLayout);
        return baseFrameLayout;
    }
}
