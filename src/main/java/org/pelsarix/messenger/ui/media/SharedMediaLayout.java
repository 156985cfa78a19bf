/*
 * Builds the shared-media screen in code: a themed root frame stacks a title bar, a hidden control
 * icon at the right, a row of four equal tabs, a thin indicator, a shadow strip, a view pager and
 * a hidden empty-state label. Each widget is handed to the object from ui.c() through a setter,
 * and that object keeps the references used to work the tabs, pager, indicator and visibility.
 * Children are added to the root in drawing order, so later ones draw over earlier ones. The
 * offsets passed to q.a are chained so each band starts where the one above ends.
 */
package org.pelsarix.messenger.ui.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.o0.a.f_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.base.component.tabs.TabIndicatorView;

public final class SharedMediaLayout {
    /**
     * The object from ui.c() must return an array with at least four slots from getTabViews(),
     * since the tab blocks write indexes 0 to 3. A shorter array throws
     * ArrayIndexOutOfBoundsException partway through, after earlier widgets were already attached
     * and handed over.
     */
    public FrameLayout createView(i_2<MediaFragment> ui) {
        l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = frameLayoutFactory.b(internals.a(internals.a(ui), 0));
        v frameLayout = (v) view;
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // The background, and every later text or icon colour, is read from getAppTheme() once,
        // here at build time; nothing in this method updates the colours afterwards.
        p.a(frameLayout, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches on its empty areas instead of letting them reach views
        // behind it.
        frameLayout.setClickable(true);

        BaseFragment baseFragment = ui.c();
        TitleBarView titleBar = new TitleBarView(internals.a(internals.a(frameLayout), 0));
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
        internals.a(frameLayout, titleBar);
        baseFragment.setTitleBar(titleBar);

        androidx.appcompat.widget.AppCompatImageView ivControl = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(frameLayout), 0), null);
        FrameLayout.LayoutParams ivControlParams = new FrameLayout.LayoutParams(q.a(ivControl.getContext(), 56), q.a(ivControl.getContext(), 56));
        // Gravity 5 is Gravity.RIGHT, which puts the square icon over the right end of the title
        // bar; the title bar was added first, so it draws beneath the icon.
        ivControlParams.gravity = 5;
        ivControl.setLayoutParams(ivControlParams);
        int padding = q.a(ivControl.getContext(), 16);
        ivControl.setPadding(padding, padding, padding, padding);
        r.a(ivControl, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(ivControl, ui.b(), ui.c().getAppTheme().getIconColor());
        // Visibility 8 is View.GONE, so the icon starts hidden and takes no space; this method
        // never shows it.
        ivControl.setVisibility(8);
        internals.a(frameLayout, ivControl);
        ui.c().setIvControl(ivControl);

        l<Context, b0> linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
        View bottomBarView = linearLayoutFactory.b(internals.a(internals.a(frameLayout), 0));
        b0 bottomBar = (b0) bottomBarView;
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(o.a(), q.a(bottomBar.getContext(), 48));
        // The top margin is the same q.a(…, 56) call used for the title bar height, so the tab row
        // starts where the title bar ends.
        bottomBarParams.topMargin = q.a(bottomBar.getContext(), 56);
        // Each tab has width 0 and weight 1, and the weight sum is 4, so the row splits into four
        // equal quarters. A fifth tab of weight 1 would not fit unless this sum were raised.
        bottomBar.setWeightSum(4.0F);
        bottomBar.setLayoutParams(bottomBarParams);

        TextView[] tabViews = ui.c().getTabViews();
        l<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        View tab1View = textViewFactory.b(internals.a(internals.a(bottomBar), 0));
        TextView tab1 = (TextView) tab1View;
        LinearLayout.LayoutParams tab1Params = new LinearLayout.LayoutParams(0, q.a(tab1.getContext(), 48));
        tab1Params.weight = 1.0F;
        tab1.setLayoutParams(tab1Params);
        p.a(tab1, ui.c().getAppTheme().getTabTextColor());
        tab1.setGravity(17);
        p.h(tab1, q.a(tab1.getContext(), 12));
        ViewUtilsKt.setRippleEffect((View) tab1);
        tab1.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.media));
        internals.a(bottomBar, tab1View);
        // The tabs fill the array in screen order: index 0 media, 1 file, 2 music, 3 voice. Any
        // index lookup into getTabViews has to follow this order.
        tabViews[0] = tab1;

        TextView[] tabViews1 = ui.c().getTabViews();
        l<Context, TextView> textViewFactory1 = org.jetbrains.anko.b.l_2.j();
        View tab2View = textViewFactory1.b(internals.a(internals.a(bottomBar), 0));
        TextView tab2 = (TextView) tab2View;
        LinearLayout.LayoutParams tab2Params = new LinearLayout.LayoutParams(0, q.a(tab2.getContext(), 48));
        tab2Params.weight = 1.0F;
        tab2.setLayoutParams(tab2Params);
        p.a(tab2, ui.c().getAppTheme().getTabTextColor());
        tab2.setGravity(17);
        p.h(tab2, q.a(tab2.getContext(), 12));
        ViewUtilsKt.setRippleEffect((View) tab2);
        tab2.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.file));
        internals.a(bottomBar, tab2View);
        tabViews1[1] = tab2;

        TextView[] tabViews2 = ui.c().getTabViews();
        l<Context, TextView> textViewFactory2 = org.jetbrains.anko.b.l_2.j();
        View tab3View = textViewFactory2.b(internals.a(internals.a(bottomBar), 0));
        TextView tab3 = (TextView) tab3View;
        LinearLayout.LayoutParams tab3Params = new LinearLayout.LayoutParams(0, q.a(tab3.getContext(), 48));
        tab3Params.weight = 1.0F;
        tab3.setLayoutParams(tab3Params);
        p.a(tab3, ui.c().getAppTheme().getTabTextColor());
        tab3.setGravity(17);
        p.h(tab3, q.a(tab3.getContext(), 12));
        ViewUtilsKt.setRippleEffect((View) tab3);
        tab3.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.music));
        internals.a(bottomBar, tab3View);
        tabViews2[2] = tab3;

        TextView[] tabViews3 = ui.c().getTabViews();
        l<Context, TextView> textViewFactory3 = org.jetbrains.anko.b.l_2.j();
        View tab4View = textViewFactory3.b(internals.a(internals.a(bottomBar), 0));
        TextView tab4 = (TextView) tab4View;
        LinearLayout.LayoutParams tab4Params = new LinearLayout.LayoutParams(0, q.a(tab4.getContext(), 48));
        tab4Params.weight = 1.0F;
        tab4.setLayoutParams(tab4Params);
        p.a(tab4, ui.c().getAppTheme().getTabTextColor());
        tab4.setGravity(17);
        p.h(tab4, q.a(tab4.getContext(), 12));
        ViewUtilsKt.setRippleEffect((View) tab4);
        tab4.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.voice));
        internals.a(bottomBar, tab4View);
        tabViews3[3] = tab4;

        // The row is attached only after all four tabs are inside it. It is attached before the
        // indicator, so the indicator draws over it.
        internals.a(frameLayout, bottomBarView);

        TabIndicatorView mainPagerIndicator = new TabIndicatorView(internals.a(internals.a(frameLayout), 0));
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(o.a(), q.a(mainPagerIndicator.getContext(), 2));
        // An offset of 102 plus a height of 2 ends at 104, which is also where the tab row ends
        // (56 + 48), measured in the arguments given to q.a. The indicator therefore overlays the
        // last strip of the tab row instead of sitting below it.
        indicatorParams.topMargin = q.a(mainPagerIndicator.getContext(), 102);
        mainPagerIndicator.setLayoutParams(indicatorParams);
        internals.a(frameLayout, mainPagerIndicator);
        ui.c().setMainPagerIndicator(mainPagerIndicator);

        // Shadow line below the tabs
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View outline = viewFactory.b(internals.a(internals.a(frameLayout), 0));
        FrameLayout.LayoutParams outlineParams = new FrameLayout.LayoutParams(o.a(), q.a(outline.getContext(), 2));
        // The shadow strip starts at 104, right under the tab row. Its height of 2 ends at 106,
        // the pager's top margin.
        outlineParams.topMargin = q.a(outline.getContext(), 104);
        outline.setLayoutParams(outlineParams);
        r.b(outline, R.drawable.pre_lollipop_elevation);
        internals.a(frameLayout, outline);

        l<Context, f_2> viewPagerFactory = org.jetbrains.anko.o0.a.a.d_4.c();
        View viewPagerView = viewPagerFactory.b(internals.a(internals.a(frameLayout), 0));
        f_2 viewPager = (f_2) viewPagerView;
        FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(o.a(), o.a());
        viewPagerParams.topMargin = q.a(viewPager.getContext(), 106);
        viewPager.setLayoutParams(viewPagerParams);
        internals.a(frameLayout, viewPagerView);
        ui.c().setViewPager((ViewPager) viewPagerView);

        l<Context, TextView> noMediaFactory = org.jetbrains.anko.b.l_2.j();
        View noMediaView = noMediaFactory.b(internals.a(internals.a(frameLayout), 0));
        TextView tvNoMedia = (TextView) noMediaView;
        FrameLayout.LayoutParams noMediaParams = new FrameLayout.LayoutParams(o.b(), o.b());
        noMediaParams.gravity = 17;
        tvNoMedia.setLayoutParams(noMediaParams);
        tvNoMedia.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.no_media));
        p.a(tvNoMedia, ui.c().getAppTheme().getTextColor());
        // Visibility 4 is View.INVISIBLE, so the label keeps its centred place (gravity 17 is
        // Gravity.CENTER). It is added after the pager, so it draws above the pages once made
        // visible.
        tvNoMedia.setVisibility(4);
        internals.a(frameLayout, noMediaView);
        ui.c().setTvNoMedia(tvNoMedia);

        internals.a(ui, view);
        return (FrameLayout) view;
    }
}
