/*
 * Creates the whole passcode keypad view tree in code and hands each view that needs later updates
 * to a PasscodeScreen. The single method builds a root container holding a weighted header, a thin
 * divider and four weighted key rows, and then returns that root. As each widget is finished, it
 * is passed to a setter on the PasscodeScreen returned by ui.c(). That screen therefore receives
 * the title, the dot container, all ten digit keys, the cancel cell and the clear cell. Colours
 * come from that screen's getColorScheme(), and strings come from the object returned by ui.b().
 */
package org.pelsarix.messenger.ui.passcode.keypad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

// Builds the passcode screen: a title with entry dots on top and a numeric keypad below.
public final class PasscodeKeypadLayout {
    /**
     * Builds the tree in one pass, top to bottom. Each child is created with a context taken from
     * its parent, given layout params, added to that parent and only then handed to the screen, so
     * every reference the screen receives is already attached. The method reads getColorScheme()
     * and getDotViews() from ui.c() throughout, so both must be ready before this runs.
     */
    @SuppressLint("ResourceAsColor")
    public View createView(org.jetbrains.anko.i_2<PasscodeScreen> ui) {
        b0 rootView = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
        b0 root = rootView;
        root.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        p.a(root, ui.c().getColorScheme().getBackgroundColor());
        // A clickable view consumes touch events, so taps that land on padding or empty space stop
        // at this root instead of reaching whatever is drawn behind it.
        root.setClickable(true);
        Context context = root.getContext();
        int padding = q.a(context, 16);
        // One q.a(context, 16) result is reused for all four sides, so the padding is always
        // symmetric.
        root.setPadding(padding, padding, padding, padding);
        b0 headerView = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        b0 header = headerView;
        // Height 0 with weight 3 makes the header's height come from the weights alone. The four
        // key rows have weight 1 each and the divider has a fixed height, so leftover height
        // splits 3:1:1:1:1. For example, 700 px left over gives the header 300 px and each row 100
        // px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(o.a(), 0);
        headerParams.weight = 3.0f;
        header.setLayoutParams(headerParams);
        // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16), so the title
        // and dots sit as a centred group inside the header's weighted height.
        header.setGravity(17);
        PasscodeScreen titleOwner = ui.c();
        TextView titleView = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(header), 0));
        TextView title = titleView;
        title.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context context2 = title.getContext();
        p.c(title, q.a(context2, 32));
        title.setGravity(17);
        // This sets only the initial prompt text; later changes go through the reference stored by
        // setTvPassword below.
        title.setText(ViewUtilsKt.getString(ui.b(), R.string.enter_passcode));
        p.a(title, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(header, (View) titleView);
        // The title is handed over only after it has been added to the header, so the screen never
        // holds a detached view.
        titleOwner.setTvPassword(title);
        PasscodeScreen dotsOwner = ui.c();
        b0 dotsLayoutView = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(header), 0));
        b0 dotsLayout = dotsLayoutView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context3 = dotsLayout.getContext();
        // The top margin keeps the dots from touching the title; it is computed from the dots
        // layout's own context, like every other size here.
        layoutParams.topMargin = q.a(context3, 16);
        dotsLayout.setLayoutParams(layoutParams);
        dotsLayout.setGravity(17);
        // The screen's dot array is filled in place at indices 0 to 3, left to right in the same
        // order the dots are added to the layout. getDotViews() must return an array with at least
        // four slots, or the store at index 3 throws ArrayIndexOutOfBoundsException.
        ImageView[] dotViews1 = ui.c().getDotViews();
        // All four dots are built identically: the same q.a size of 20 for width and height, the
        // same o.b call with 6 on their params, and the same tab_selector drawable. Only the array
        // index differs, so a change to one dot should be made to all four.
        androidx.appcompat.widget.AppCompatImageView dot1 = new androidx.appcompat.widget.AppCompatImageView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
        Context context4 = dot1.getContext();
        int dot1Width = q.a(context4, 20);
        Context context5 = dot1.getContext();
        int dot1Height = q.a(context5, 20);
        LinearLayout.LayoutParams dot1Params = new LinearLayout.LayoutParams(dot1Width, dot1Height);
        Context context6 = dot1.getContext();
        o.b(dot1Params, q.a(context6, 6));
        dot1.setLayoutParams(dot1Params);
        r.a(dot1, R.drawable.tab_selector);
        org.jetbrains.anko.m0.a.a.a(dotsLayout, dot1);
        dotViews1[0] = dot1;
        ImageView[] dotViews2 = ui.c().getDotViews();
        androidx.appcompat.widget.AppCompatImageView dot2 = new androidx.appcompat.widget.AppCompatImageView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
        Context context7 = dot2.getContext();
        int dot2Width = q.a(context7, 20);
        Context context8 = dot2.getContext();
        int dot2Height = q.a(context8, 20);
        LinearLayout.LayoutParams dot2Params = new LinearLayout.LayoutParams(dot2Width, dot2Height);
        Context context9 = dot2.getContext();
        o.b(dot2Params, q.a(context9, 6));
        dot2.setLayoutParams(dot2Params);
        r.a(dot2, R.drawable.tab_selector);
        org.jetbrains.anko.m0.a.a.a(dotsLayout, dot2);
        dotViews2[1] = dot2;
        ImageView[] dotViews3 = ui.c().getDotViews();
        androidx.appcompat.widget.AppCompatImageView dot3 = new androidx.appcompat.widget.AppCompatImageView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
        Context context10 = dot3.getContext();
        int dot3Width = q.a(context10, 20);
        Context context11 = dot3.getContext();
        int dot3Height = q.a(context11, 20);
        LinearLayout.LayoutParams dot3Params = new LinearLayout.LayoutParams(dot3Width, dot3Height);
        Context context12 = dot3.getContext();
        o.b(dot3Params, q.a(context12, 6));
        dot3.setLayoutParams(dot3Params);
        r.a(dot3, R.drawable.tab_selector);
        org.jetbrains.anko.m0.a.a.a(dotsLayout, dot3);
        dotViews3[2] = dot3;
        ImageView[] dotViews4 = ui.c().getDotViews();
        androidx.appcompat.widget.AppCompatImageView dot4 = new androidx.appcompat.widget.AppCompatImageView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(dotsLayout), 0), null);
        Context context13 = dot4.getContext();
        int dot4Width = q.a(context13, 20);
        Context context14 = dot4.getContext();
        int dot4Height = q.a(context14, 20);
        LinearLayout.LayoutParams dot4Params = new LinearLayout.LayoutParams(dot4Width, dot4Height);
        Context context15 = dot4.getContext();
        o.b(dot4Params, q.a(context15, 6));
        dot4.setLayoutParams(dot4Params);
        r.a(dot4, R.drawable.tab_selector);
        org.jetbrains.anko.m0.a.a.a(dotsLayout, dot4);
        dotViews4[3] = dot4;
        // The dot container is attached to the header after all four dots are inside it, and only
        // then passed to setLlCircles.
        org.jetbrains.anko.m0.a.a.a(header, (View) dotsLayoutView);
        dotsOwner.setLlCircles(dotsLayout);
        // The header joins the root before the divider and rows are created, which fixes the
        // root's child order as header, divider, then rows.
        org.jetbrains.anko.m0.a.a.a(root, (View) headerView);
        View dividerView = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        View divider = dividerView;
        // The divider has no weight, so it keeps its fixed q.a(…, 2) height while the weighted
        // siblings share the rest.
        divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(divider.getContext(), 2)));
        p.a(divider, ui.c().getColorScheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(root, dividerView);
        // Each key row gets height 0 and weight 1 in the root, so all four rows are equally tall
        // whatever the screen height.
        b0 firstRowView = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        b0 firstRow = firstRowView;
        LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(o.a(), 0);
        firstRowParams.weight = 1.0f;
        firstRow.setLayoutParams(firstRowParams);
        PasscodeScreen digit1Owner = ui.c();
        TextView digit1View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(firstRow), 0));
        TextView digit1 = digit1View;
        // Width 0 with weight 1 on each of the three cells splits the row width equally. A 1080 px
        // row gives each key 360 px. The digit, cancel and clear cells all use these same params,
        // so every column lines up across rows.
        LinearLayout.LayoutParams digit1Params = new LinearLayout.LayoutParams(0, o.a());
        digit1Params.weight = 1.0f;
        digit1.setLayoutParams(digit1Params);
        ViewUtilsKt.applySelectableBackground((View) digit1);
        digit1.setGravity(17);
        digit1.setText("1");
        // TextView.setTextSize(float) takes scaled-pixel units, so the digit size follows the
        // user's font-scale setting.
        digit1.setTextSize(32.0f);
        p.a(digit1, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(firstRow, (View) digit1View);
        // Each digit key is stored through its own setter (setTv0 to setTv9); the keys carry no
        // tag or id here, so the screen tells them apart only by which setter received them.
        digit1Owner.setTv1(digit1);
        PasscodeScreen digit2Owner = ui.c();
        TextView digit2View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(firstRow), 0));
        TextView digit2 = digit2View;
        LinearLayout.LayoutParams digit2Params = new LinearLayout.LayoutParams(0, o.a());
        digit2Params.weight = 1.0f;
        digit2.setLayoutParams(digit2Params);
        ViewUtilsKt.applySelectableBackground((View) digit2);
        digit2.setGravity(17);
        digit2.setText("2");
        digit2.setTextSize(32.0f);
        p.a(digit2, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(firstRow, (View) digit2View);
        digit2Owner.setTv2(digit2);
        PasscodeScreen digit3Owner = ui.c();
        TextView digit3View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(firstRow), 0));
        TextView digit3 = digit3View;
        LinearLayout.LayoutParams digit3Params = new LinearLayout.LayoutParams(0, o.a());
        digit3Params.weight = 1.0f;
        digit3.setLayoutParams(digit3Params);
        ViewUtilsKt.applySelectableBackground((View) digit3);
        digit3.setGravity(17);
        digit3.setText("3");
        digit3.setTextSize(32.0f);
        p.a(digit3, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(firstRow, (View) digit3View);
        digit3Owner.setTv3(digit3);
        // The first row is attached only after its three keys, keeping rows in top-down order in
        // the root.
        org.jetbrains.anko.m0.a.a.a(root, (View) firstRowView);
        // The second and third rows repeat the first row's pattern exactly, with digits 4 to 6 and
        // 7 to 9 and setters setTv4 to setTv9.
        b0 secondRowView = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        b0 secondRow = secondRowView;
        LinearLayout.LayoutParams secondRowParams = new LinearLayout.LayoutParams(o.a(), 0);
        secondRowParams.weight = 1.0f;
        secondRow.setLayoutParams(secondRowParams);
        PasscodeScreen digit4Owner = ui.c();
        TextView digit4View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(secondRow), 0));
        TextView digit4 = digit4View;
        LinearLayout.LayoutParams digit4Params = new LinearLayout.LayoutParams(0, o.a());
        digit4Params.weight = 1.0f;
        digit4.setLayoutParams(digit4Params);
        ViewUtilsKt.applySelectableBackground((View) digit4);
        digit4.setGravity(17);
        digit4.setText("4");
        digit4.setTextSize(32.0f);
        p.a(digit4, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(secondRow, (View) digit4View);
        digit4Owner.setTv4(digit4);
        PasscodeScreen digit5Owner = ui.c();
        TextView digit5View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(secondRow), 0));
        TextView digit5 = digit5View;
        LinearLayout.LayoutParams digit5Params = new LinearLayout.LayoutParams(0, o.a());
        digit5Params.weight = 1.0f;
        digit5.setLayoutParams(digit5Params);
        ViewUtilsKt.applySelectableBackground((View) digit5);
        digit5.setGravity(17);
        digit5.setText("5");
        digit5.setTextSize(32.0f);
        p.a(digit5, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(secondRow, (View) digit5View);
        digit5Owner.setTv5(digit5);
        PasscodeScreen digit6Owner = ui.c();
        TextView digit6View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(secondRow), 0));
        TextView digit6 = digit6View;
        LinearLayout.LayoutParams digit6Params = new LinearLayout.LayoutParams(0, o.a());
        digit6Params.weight = 1.0f;
        digit6.setLayoutParams(digit6Params);
        ViewUtilsKt.applySelectableBackground((View) digit6);
        digit6.setGravity(17);
        digit6.setText("6");
        digit6.setTextSize(32.0f);
        p.a(digit6, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(secondRow, (View) digit6View);
        digit6Owner.setTv6(digit6);
        org.jetbrains.anko.m0.a.a.a(root, (View) secondRowView);
        b0 thirdRowView = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        b0 thirdRow = thirdRowView;
        LinearLayout.LayoutParams thirdRowParams = new LinearLayout.LayoutParams(o.a(), 0);
        thirdRowParams.weight = 1.0f;
        thirdRow.setLayoutParams(thirdRowParams);
        PasscodeScreen digit7Owner = ui.c();
        TextView digit7View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(thirdRow), 0));
        TextView digit7 = digit7View;
        LinearLayout.LayoutParams digit7Params = new LinearLayout.LayoutParams(0, o.a());
        digit7Params.weight = 1.0f;
        digit7.setLayoutParams(digit7Params);
        ViewUtilsKt.applySelectableBackground((View) digit7);
        digit7.setGravity(17);
        digit7.setText("7");
        digit7.setTextSize(32.0f);
        p.a(digit7, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(thirdRow, (View) digit7View);
        digit7Owner.setTv7(digit7);
        PasscodeScreen digit8Owner = ui.c();
        TextView digit8View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(thirdRow), 0));
        TextView digit8 = digit8View;
        LinearLayout.LayoutParams digit8Params = new LinearLayout.LayoutParams(0, o.a());
        digit8Params.weight = 1.0f;
        digit8.setLayoutParams(digit8Params);
        ViewUtilsKt.applySelectableBackground((View) digit8);
        digit8.setGravity(17);
        digit8.setText("8");
        digit8.setTextSize(32.0f);
        p.a(digit8, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(thirdRow, (View) digit8View);
        digit8Owner.setTv8(digit8);
        PasscodeScreen digit9Owner = ui.c();
        TextView digit9View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(thirdRow), 0));
        TextView digit9 = digit9View;
        LinearLayout.LayoutParams digit9Params = new LinearLayout.LayoutParams(0, o.a());
        digit9Params.weight = 1.0f;
        digit9.setLayoutParams(digit9Params);
        ViewUtilsKt.applySelectableBackground((View) digit9);
        digit9.setGravity(17);
        digit9.setText("9");
        digit9.setTextSize(32.0f);
        p.a(digit9, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(thirdRow, (View) digit9View);
        digit9Owner.setTv9(digit9);
        org.jetbrains.anko.m0.a.a.a(root, (View) thirdRowView);
        // The bottom row holds cancel, 0 and clear from left to right, which places 0 under 8 as
        // on a phone keypad.
        b0 lastRowView = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        b0 lastRow = lastRowView;
        LinearLayout.LayoutParams lastRowParams = new LinearLayout.LayoutParams(o.a(), 0);
        lastRowParams.weight = 1.0f;
        lastRow.setLayoutParams(lastRowParams);
        PasscodeScreen cancelOwner = ui.c();
        // Cancel is a container cell wrapping a text view. The cell itself, not the text, goes to
        // setLlCancel, so visibility changes and the selectable background apply to the whole
        // cell.
        RelativeLayout cancelLayoutView = org.jetbrains.anko.c_2.f_4.d().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lastRow), 0));
        RelativeLayout cancelLayout = cancelLayoutView;
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, o.a());
        cancelParams.weight = 1.0f;
        cancelLayout.setLayoutParams(cancelParams);
        // The cancel button starts out invisible
        cancelLayout.setVisibility(4);
        // Visibility 4 is View.INVISIBLE rather than GONE, so the hidden cell still takes its
        // weighted third of the row and the 0 key stays in the middle column.
        cancelLayout.setGravity(17);
        ViewUtilsKt.applySelectableBackground(cancelLayout);
        TextView cancelTextView = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(cancelLayout), 0));
        TextView cancelText = cancelTextView;
        // The text uses RelativeLayout.LayoutParams because its parent cell is a RelativeLayout;
        // gravity 17 on that cell centres it.
        cancelText.setLayoutParams(new RelativeLayout.LayoutParams(o.b(), o.b()));
        // Unlike the digit keys, which go through p.a, the cancel label's colour goes through r.c,
        // though both take the scheme's text colour.
        r.c(cancelText, ui.c().getColorScheme().getTextColor());
        cancelText.setTextSize(18.0f);
        cancelText.setText(ui.b().getText(R.string.cancel));
        org.jetbrains.anko.m0.a.a.a(cancelLayout, (View) cancelTextView);
        org.jetbrains.anko.m0.a.a.a(lastRow, (View) cancelLayoutView);
        cancelOwner.setLlCancel(cancelLayout);
        PasscodeScreen digit0Owner = ui.c();
        TextView digit0View = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lastRow), 0));
        TextView digit0 = digit0View;
        LinearLayout.LayoutParams digit0Params = new LinearLayout.LayoutParams(0, o.a());
        digit0Params.weight = 1.0f;
        digit0.setLayoutParams(digit0Params);
        ViewUtilsKt.applySelectableBackground((View) digit0);
        digit0.setGravity(17);
        digit0.setText("0");
        digit0.setTextSize(32.0f);
        p.a(digit0, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(lastRow, (View) digit0View);
        digit0Owner.setTv0(digit0);
        PasscodeScreen clearOwner = ui.c();
        // The clear cell is built like the cancel cell but without the visibility change, so it is
        // shown from the start.
        RelativeLayout clearLayoutView = org.jetbrains.anko.c_2.f_4.d().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lastRow), 0));
        RelativeLayout clearLayout = clearLayoutView;
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(0, o.a());
        clearParams.weight = 1.0f;
        clearLayout.setLayoutParams(clearParams);
        clearLayout.setGravity(17);
        ViewUtilsKt.applySelectableBackground(clearLayout);
        androidx.appcompat.widget.AppCompatImageView backspaceIcon = new androidx.appcompat.widget.AppCompatImageView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(clearLayout), 0), null);
        Context context16 = backspaceIcon.getContext();
        // The backspace icon is given a fixed square size from q.a with 24 for both sides.
        int backspaceWidth = q.a(context16, 24);
        Context context17 = backspaceIcon.getContext();
        int backspaceHeight = q.a(context17, 24);
        backspaceIcon.setLayoutParams(new LinearLayout.LayoutParams(backspaceWidth, backspaceHeight));
        r.a(backspaceIcon, R.drawable.ic_backspace);
        // The icon is tinted with the same scheme text colour as the digits, so one colour-scheme
        // value governs every glyph on the keypad.
        ViewUtilsKt.setTint(backspaceIcon, ui.b(), ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(clearLayout, backspaceIcon);
        org.jetbrains.anko.m0.a.a.a(lastRow, (View) clearLayoutView);
        // The clear cell, not the icon, is handed to setRlClear, matching the cancel cell.
        clearOwner.setRlClear(clearLayout);
        org.jetbrains.anko.m0.a.a.a(root, (View) lastRowView);
        org.jetbrains.anko.m0.a.a.a(ui, (View) rootView);
        // root and rootView are the same object, so the view returned here is the one passed with
        // ui on the line above.
        return root;
    }
}
