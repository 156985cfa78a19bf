/*
 * Builds the passcode lock screen in code and hands the views that need later access to a
 * FingerprintLockFragment. createView creates a root container, then appends, in order, a header
 * with the title and four indicator images, a divider, and four keypad rows laid out as 1-2-3,
 * 4-5-6, 7-8-9 and fingerprint-0-backspace. Each view is fully set up and attached before its
 * reference goes to a matching setter on the fragment. The four indicators are written into the
 * fragment's circles array, so that array must have at least four slots before this runs.
 * Background, text, divider and icon colors all come from the fragment's color scheme at build
 * time.
 */
package org.pelsarix.messenger.ui.passcode.keypad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class PasscodeKeypadUi {
    /**
     * Returns the same root instance that is passed to a.a.a with ui at the end, so every view
     * stored on the fragment is a descendant of the returned view.
     */
    public View createView(org.jetbrains.anko.i_2<FingerprintLockFragment> ui) {
        View root = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(ui), 0));
        b0 rootLayout = (b0) root;
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        p.a(rootLayout, ui.c().getColorScheme().getBackgroundColor());
        // A clickable root consumes taps that land between the keys, so they do not fall through
        // to views lying beneath this screen.
        rootLayout.setClickable(true);
        Context context = rootLayout.getContext();
        // One padding value is computed once and reused for all four sides.
        int padding = q.a(context, 16);
        rootLayout.setPadding(padding, padding, padding, padding);
        View header = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(rootLayout), 0));
        LinearLayout headerLayout = (b0) header;
        // Height 0 with a weight lets the weight decide the height: against the four keypad rows
        // of weight 1, the header gets 3 of every 7 shares of the space left after padding and the
        // fixed-height divider.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(o.a(), 0);
        layoutParams.weight = 3.0f;
        headerLayout.setLayoutParams(layoutParams);
        // Gravity 17 is Gravity.CENTER, which centres the title and the indicator row inside the
        // header.
        headerLayout.setGravity(17);
        // The fragment is taken before the title is built but only receives the TextView after the
        // view is configured and attached to the header.
        FingerprintLockFragment fragment = ui.c();
        View child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(headerLayout), 0));
        TextView textView = (TextView) child;
        textView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        p.c(textView, q.a(textView.getContext(), 32));
        textView.setGravity(17);
        // The prompt is looked up through ViewUtilsKt with R.string.enter_passcode rather than set
        // as a literal, so it follows the app's localized resources.
        textView.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.enter_passcode));
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(headerLayout, child);
        // No reference to the title is kept in this class, so the fragment's copy is the only way
        // other code can reach it.
        fragment.setTvTitle(textView);

        // passcode indicator circles
        fragment = ui.c();
        View circlesView = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(headerLayout), 0));
        b0 circlesLayout = (b0) circlesView;
        LinearLayout.LayoutParams circlesParams = new LinearLayout.LayoutParams(o.a(), o.b());
        circlesParams.topMargin = q.a(circlesLayout.getContext(), 16);
        circlesLayout.setLayoutParams(circlesParams);
        circlesLayout.setGravity(17);
        // The array is fetched from the fragment again before each indicator, and slots 0 to 3 are
        // filled in build order, so index i is the i-th indicator added to the row; an array
        // shorter than four throws ArrayIndexOutOfBoundsException at the first missing slot.
        ImageView[] circles = ui.c().getCircles();
        // The null second argument means no XML attributes, so size and drawable come only from
        // the calls that follow; all four indicators are built the same way, 20 by 20 via q.a,
        // with the same drawable.
        androidx.appcompat.widget.AppCompatImageView circle = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(circlesLayout), 0), null);
        int width = q.a(circle.getContext(), 20);
        int height = q.a(circle.getContext(), 20);
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(width, height);
        o.b(circleParams, q.a(circle.getContext(), 6));
        circle.setLayoutParams(circleParams);
        r.a(circle, R.drawable.tab_selector);
        a.a.a(circlesLayout, circle);
        circles[0] = circle;
        circles = ui.c().getCircles();
        circle = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(circlesLayout), 0), null);
        width = q.a(circle.getContext(), 20);
        height = q.a(circle.getContext(), 20);
        circleParams = new LinearLayout.LayoutParams(width, height);
        o.b(circleParams, q.a(circle.getContext(), 6));
        circle.setLayoutParams(circleParams);
        r.a(circle, R.drawable.tab_selector);
        a.a.a(circlesLayout, circle);
        circles[1] = circle;
        circles = ui.c().getCircles();
        circle = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(circlesLayout), 0), null);
        width = q.a(circle.getContext(), 20);
        height = q.a(circle.getContext(), 20);
        circleParams = new LinearLayout.LayoutParams(width, height);
        o.b(circleParams, q.a(circle.getContext(), 6));
        circle.setLayoutParams(circleParams);
        r.a(circle, R.drawable.tab_selector);
        a.a.a(circlesLayout, circle);
        circles[2] = circle;
        circles = ui.c().getCircles();
        circle = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(circlesLayout), 0), null);
        width = q.a(circle.getContext(), 20);
        height = q.a(circle.getContext(), 20);
        circleParams = new LinearLayout.LayoutParams(width, height);
        o.b(circleParams, q.a(circle.getContext(), 6));
        circle.setLayoutParams(circleParams);
        r.a(circle, R.drawable.tab_selector);
        a.a.a(circlesLayout, circle);
        circles[3] = circle;
        a.a.a(headerLayout, circlesView);
        // The indicator container goes to the fragment only after all four indicators have been
        // added to it.
        fragment.setLlCircles((LinearLayout) circlesView);
        // The header is appended only once its children are complete, making it the root's first
        // child, above the divider.
        a.a.a(rootLayout, header);

        // The divider has a fixed height of q.a(..., 2) and no weight, so it keeps its size while
        // the weighted header and rows share the rest.
        View divider = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(rootLayout), 0));
        width = o.a();
        height = q.a(divider.getContext(), 2);
        divider.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        p.a(divider, ui.c().getColorScheme().getDividerColor());
        a.a.a(rootLayout, divider);

        // keypad rows
        View row = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(rootLayout), 0));
        LinearLayout rowLayout = (b0) row;
        layoutParams = new LinearLayout.LayoutParams(o.a(), 0);
        layoutParams.weight = 1.0f;
        rowLayout.setLayoutParams(layoutParams);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        // Width 0 with weight 1 gives each of the three cells in a row an equal third of the row's
        // width; the same parameters are repeated for every key.
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        // A borderless ripple gives touch feedback without drawing a box around the digit.
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("1");
        // setTextSize(float) takes scaled pixels, so the digits follow the user's font-size
        // setting; the title's size is set another way.
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        // Each digit goes to the setter named after it, setTv1 through setTv9 and setTv0; the text
        // and the setter must stay paired or the fragment would hold the wrong key under that
        // name.
        fragment.setTv1(textView);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("2");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv2(textView);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("3");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv3(textView);
        // Rows are appended in build order, so this 1-2-3 row sits directly under the divider.
        a.a.a(rootLayout, row);

        // Second row, built exactly like the first but with the digits 4, 5 and 6.
        row = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(rootLayout), 0));
        rowLayout = (b0) row;
        layoutParams = new LinearLayout.LayoutParams(o.a(), 0);
        layoutParams.weight = 1.0f;
        rowLayout.setLayoutParams(layoutParams);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("4");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv4(textView);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("5");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv5(textView);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("6");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv6(textView);
        a.a.a(rootLayout, row);

        // Third row, digits 7, 8 and 9.
        row = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(rootLayout), 0));
        rowLayout = (b0) row;
        layoutParams = new LinearLayout.LayoutParams(o.a(), 0);
        layoutParams.weight = 1.0f;
        rowLayout.setLayoutParams(layoutParams);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("7");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv7(textView);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("8");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv8(textView);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("9");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv9(textView);
        a.a.a(rootLayout, row);

        // The bottom row puts the fingerprint cell on the left, 0 in the middle and backspace on
        // the right, so 0 sits under 8 as on a phone keypad.
        row = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(rootLayout), 0));
        rowLayout = (b0) row;
        layoutParams = new LinearLayout.LayoutParams(o.a(), 0);
        layoutParams.weight = 1.0f;
        rowLayout.setLayoutParams(layoutParams);
        fragment = ui.c();
        // The fingerprint cell is a RelativeLayout container holding an icon rather than a
        // TextView, so the ripple and the weight apply to the whole cell, not just the image.
        child = org.jetbrains.anko.c_2.f_4.d().b(a.a.a(a.a.a(rowLayout), 0));
        RelativeLayout relativeLayout = (d0) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        relativeLayout.setLayoutParams(layoutParams);
        // Centre gravity keeps the icon in the middle of its third of the row.
        relativeLayout.setGravity(17);
        ViewUtilsKt.setRippleBorderless((View) relativeLayout);
        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(relativeLayout), 0), null);
        icon.setLayoutParams(new RelativeLayout.LayoutParams(o.b(), o.b()));
        r.a(icon, R.drawable.ic_fingerprint);
        // The icon is tinted with the scheme's text color so it matches the digit keys.
        ViewUtilsKt.setIconColor(icon, ui.b(), ui.c().getColorScheme().getTextColor());
        a.a.a(relativeLayout, icon);
        a.a.a(rowLayout, child);
        // The fragment receives the whole fingerprint cell, not the icon inside it.
        fragment.setLlFingerprint((RelativeLayout) child);
        fragment = ui.c();
        child = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(rowLayout), 0));
        textView = (TextView) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleBorderless((View) textView);
        textView.setGravity(17);
        textView.setText("0");
        textView.setTextSize(32.0f);
        p.a(textView, ui.c().getColorScheme().getTextColor());
        a.a.a(rowLayout, child);
        fragment.setTv0(textView);
        fragment = ui.c();
        child = org.jetbrains.anko.c_2.f_4.d().b(a.a.a(a.a.a(rowLayout), 0));
        relativeLayout = (d0) child;
        layoutParams = new LinearLayout.LayoutParams(0, o.a());
        layoutParams.weight = 1.0f;
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setGravity(17);
        ViewUtilsKt.setRippleBorderless((View) relativeLayout);
        // Unlike the fingerprint icon, the backspace icon gets a fixed size, 24 by 24 via q.a.
        icon = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(relativeLayout), 0), null);
        width = q.a(icon.getContext(), 24);
        height = q.a(icon.getContext(), 24);
        icon.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        r.a(icon, R.drawable.ic_backspace);
        ViewUtilsKt.setIconColor(icon, ui.b(), ui.c().getColorScheme().getTextColor());
        a.a.a(relativeLayout, icon);
        a.a.a(rowLayout, child);
        // The fragment receives the backspace cell as a RelativeLayout, the same way as the
        // fingerprint cell.
        fragment.setRlClear((RelativeLayout) child);
        a.a.a(rootLayout, row);
        // Runs only after the whole tree is built and every setter on the fragment has been
        // called.
        a.a.a(ui, root);
        // The cast succeeds because root was created as a b0, which is assignable to LinearLayout,
        // as the header assignment earlier in this method also relies on.
        return (LinearLayout) root;
    }
}
