/*
 * Builds a single intro slide as a vertical, centred column of logo, title and subtitle. Each view
 * is passed to the owning IntroSlideFragment through its setter right after it is added. The
 * fragment fills in the image and text afterwards; only sizes, colours and spacing are set here.
 */
package org.pelsarix.messenger.ui.intro.page.slide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.r.c.l;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class IntroSlideUi {
  public View createView(i_2<IntroSlideFragment> ui) {
    l<Context, b0> createLayout = org.jetbrains.anko.a.c_4.b();

    View view = createLayout.b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
    b0 layout = (b0)view;

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        o.a(),
        o.b());

    layout.setLayoutParams(layoutParams);
    // Orientation 1 is LinearLayout.VERTICAL and gravity 17 is Gravity.CENTER, so the three
    // children stack in the middle of the page.
    layout.setOrientation(1);

    layout.setGravity(17);

    IntroSlideFragment introSlideFragment = ui.c();
    Context context = org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(layout), 0);
    ImageView imageView = new androidx.appcompat.widget.AppCompatImageView(context, null);
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
        o.b(),
        o.b());

    layoutParams1.gravity = (int)1;
    imageView.setLayoutParams(layoutParams1);

    org.jetbrains.anko.m0.a.a.a(layout, imageView);

    introSlideFragment.setLogoView(imageView);

    IntroSlideFragment introSlideFragment2 = ui.c();
    l<Context, TextView> createTitle = org.jetbrains.anko.b.l_2.j();
    View view2 = createTitle.b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(layout), 0));
    TextView title = (TextView)view2;

    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
        o.b(),
        o.b());

    layoutParams2.gravity = (int)1;
    title.setLayoutParams(layoutParams2);

    // setTextSize with a bare number uses sp units, so 18 follows the user's font scale.
    title.setTextSize(18);
    p.a(title, ViewUtilsKt.getAppTheme(ui.b()).getTextColor());
    Context ctx = title.getContext();
    int dimenPx = q.a(ctx, 16);
    // The same value pads all four sides of the title.
    title.setPadding(dimenPx, dimenPx, dimenPx, dimenPx);

    org.jetbrains.anko.m0.a.a.a(layout, view2);

    introSlideFragment2.setTitleView(title);

    IntroSlideFragment introSlideFragment3 = ui.c();
    l<Context, TextView> createSubtitle = org.jetbrains.anko.b.l_2.j();
    View view3 = createSubtitle.b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(layout), 0));
    TextView subtitle = (TextView)view3;

    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
        o.b(),
        o.b());

    layoutParams3.gravity = (int)1;
    subtitle.setLayoutParams(layoutParams3);

    subtitle.setTextSize(15);
    // Gravity 1 centres each line of a multi-line description, while the layout gravity above only
    // centres the view's box.
    subtitle.setGravity(1);

    p.a(subtitle, ViewUtilsKt.getAppTheme(ui.b()).getTextColor());
    Context ctx2 = subtitle.getContext();
    p.c(subtitle, q.a(ctx2, 32));

    // Three lines of height are always reserved, so a shorter description still takes the same
    // space. With the column centred, the logo and title then sit at the same height on every page
    // whose text fits in three lines.
    subtitle.setMinLines(3);

    org.jetbrains.anko.m0.a.a.a(layout, view3);

    introSlideFragment3.setSubtitleView(subtitle);

    org.jetbrains.anko.m0.a.a.a(ui, view);
    return (LinearLayout) view;
  }
}
