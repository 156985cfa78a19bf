/*
 * Builds the welcome fragment's whole view tree in code and hands the key children back to that
 * fragment. Children go into the root in this order: the title bar, the view pager, a centred row
 * of four page-indicator dots, then the start-messaging button. As each child is attached, it is
 * passed to the matching WelcomeFragment setter (setTitleBar, setViewPager, setBtnStartMessaging)
 * or stored in a slot of its getDotViews() array, so the fragment holds the same instances that
 * sit in the tree. The fragment must therefore supply a dot array with at least four slots before
 * createView runs.
 */
package org.pelsarix.messenger.ui.intro.page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import kotlin.r.c.l;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.o0.a.f_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class IntroUi {
  static { new Companion(); }

  public View createView(i_2<WelcomeFragment> ui) {
    l<Context, b0> createLayout = org.jetbrains.anko.a.c_4.b();

    View view = createLayout.b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
    b0 layout = (b0)view;

    // The root takes its background from the fragment's app theme, not from a fixed colour.
    r.b(layout, ui.c().getAppTheme().getBackground());
    // A clickable root consumes touches, so taps on empty areas don't fall through to views behind
    // this fragment.
    layout.setClickable(true);

    WelcomeFragment welcomeFragment = ui.c();
    Context iContext = org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(layout), 0);

    TitleBarView titleBarView = new TitleBarView(iContext);

    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
        o.a(),
        q.a(titleBarView.getContext(), 56));

    titleBarView.setLayoutParams(layoutParams1);

    org.jetbrains.anko.m0.a.a.a(layout, titleBarView);

    welcomeFragment.setTitleBar(titleBarView);

    WelcomeFragment welcomeFragment1 = ui.c();
    l<Context, f_2> createViewPager = org.jetbrains.anko.o0.a.a.d_4.c();

    View view2 = createViewPager.b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(layout), 0));
    f_2 viewPager = (f_2)view2;

    // A view without an id has no state saved across recreation, so the pager gets the fixed id
    // held in pagerId.
    viewPager.setId(pagerId);

    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
        o.a(),
        0);

    // A zero height plus weight 1 is LinearLayout's way of giving the pager whatever space its
    // fixed-size siblings leave, when the root stacks its children vertically.
    layoutParams2.weight = 1;
    viewPager.setLayoutParams(layoutParams2);

    org.jetbrains.anko.m0.a.a.a(layout, view2);

    // The cast requires the created pager view to be an androidx ViewPager.
    welcomeFragment1.setViewPager((ViewPager) view2);

    // page indicator dots below the pager
    l<Context, b0> createLayout2 = org.jetbrains.anko.c_2.f_4.b();

    View view3 = createLayout2.b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(layout), 0));
    b0 dotsLayout = (b0)view3;

    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
        o.a(),
        o.b());

    Context ctx = dotsLayout.getContext();
    layoutParams3.bottomMargin = q.a(ctx, 32);
    dotsLayout.setLayoutParams(layoutParams3);

    // Gravity 17 is Gravity.CENTER, so the dots sit centred in their row.
    dotsLayout.setGravity(17);
    ImageView[] dots_ = ui.c().getDotViews();
    ImageView imageView1 = new androidx.appcompat.widget.AppCompatImageView(
        org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
        q.a((imageView1.getContext()), 6),
        q.a((imageView1.getContext()), 6));

    Context ctx2 = imageView1.getContext();
    o.b(layoutParams4, q.a(ctx2, 6));
    imageView1.setLayoutParams(layoutParams4);

    r.a(imageView1, R.drawable.tab_selector);
    org.jetbrains.anko.m0.a.a.a(dotsLayout, imageView1);

    // The four dots fill slots 0 to 3 in the order they are added, one for each of the four intro
    // pages. A dot array shorter than four makes this throw ArrayIndexOutOfBoundsException.
    dots_[0] = imageView1;
    ImageView[] dots_2 = ui.c().getDotViews();
    ImageView imageView2 = new androidx.appcompat.widget.AppCompatImageView(
        org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
        q.a((imageView2.getContext()), 6),
        q.a((imageView2.getContext()), 6));

    Context ctx3 = imageView2.getContext();
    o.b(layoutParams5, q.a(ctx3, 6));
    imageView2.setLayoutParams(layoutParams5);

    r.a(imageView2, R.drawable.tab_selector);
    org.jetbrains.anko.m0.a.a.a(dotsLayout, imageView2);

    dots_2[1] = imageView2;
    ImageView[] dots_3 = ui.c().getDotViews();
    ImageView imageView3 = new androidx.appcompat.widget.AppCompatImageView(
        org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
    LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
        q.a((imageView3.getContext()), 6),
        q.a((imageView3.getContext()), 6));

    Context ctx4 = imageView3.getContext();
    o.b(layoutParams6, q.a(ctx4, 6));
    imageView3.setLayoutParams(layoutParams6);

    r.a(imageView3, R.drawable.tab_selector);
    org.jetbrains.anko.m0.a.a.a(dotsLayout, imageView3);

    dots_3[2] = imageView3;
    ImageView[] dots_4 = ui.c().getDotViews();
    ImageView imageView4 = new androidx.appcompat.widget.AppCompatImageView(
        org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
    LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(
        q.a((imageView4.getContext()), 6),
        q.a((imageView4.getContext()), 6));

    Context ctx5 = imageView4.getContext();
    o.b(layoutParams7, q.a(ctx5, 6));
    imageView4.setLayoutParams(layoutParams7);

    r.a(imageView4, R.drawable.tab_selector);
    org.jetbrains.anko.m0.a.a.a(dotsLayout, imageView4);

    dots_4[3] = imageView4;

    // The dot row is attached only after all four dots are in it, and after the pager, which
    // places it below the pager and above the button.
    org.jetbrains.anko.m0.a.a.a(layout, view3);

    WelcomeFragment welcomeFragment2 = ui.c();
    androidx.appcompat.widget.AppCompatButton btnStartMessaging = new androidx.appcompat.widget.AppCompatButton(
        org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(layout), 0), null);
    LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(
        o.b(),
        o.b());

    // Gravity 1 is CENTER_HORIZONTAL, centring the button across the root.
    layoutParams8.gravity = (int)1;

    Context ctx6 = btnStartMessaging.getContext();
    layoutParams8.bottomMargin = q.a(ctx6, 56);
    btnStartMessaging.setLayoutParams(layoutParams8);

    Context ctx7 = btnStartMessaging.getContext();
    p.c(btnStartMessaging, q.a(ctx7, 16));

    Context ctx8 = btnStartMessaging.getContext();
    // The minimum width keeps the button from shrinking to a short label's width.
    btnStartMessaging.setMinWidth(q.a(ctx8, 180));
    r.b((View) btnStartMessaging, R.drawable.intro_start_messaging);
    r.c(btnStartMessaging, -1);
    // The label is looked up through the fragment, so it follows the fragment's resources.
    btnStartMessaging.setText(ViewUtilsKt.getString2(ui.c(), R.string.start_messaging));
    org.jetbrains.anko.m0.a.a.a(layout, btnStartMessaging);

    welcomeFragment2.setBtnStartMessaging(btnStartMessaging);

    org.jetbrains.anko.m0.a.a.a(ui, view);
    // The cast requires the root created at the start to be a LinearLayout; otherwise this throws
    // ClassCastException.
    return (LinearLayout) view;
  }

  public static final class Companion {
    private Companion() {}
  }

  // id assigned to the intro ViewPager
  private static int pagerId = 1;
}
