/*
 * Builds the language picker screen in code. A clickable root frame in the theme background colour
 * holds a title bar at the top, a thin strip with the pre_lollipop_elevation drawable under it,
 * and a container with four rows, in order Uzbek, Karakalpak, Russian and English. Each row pairs
 * a weighted label with a non-clickable radio button. Each row is followed by a divider, the last
 * row included. Every row and every button is passed to the LanguageFragment from ui.c() through
 * its own setter, so the fragment ends up with one row and one button per language.
 */
package org.pelsarix.messenger.ui.language;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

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

public final class LanguageLayout {

    public View createView(i_2<LanguageFragment> ui) {
        Function1<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a aVar = org.jetbrains.anko.m0.a.a;
        v frameLayout = frameFactory.invoke(aVar.a(aVar.a(ui), 0));
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                o.a(), o.a()));
        p.a(frameLayout, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes the touches that reach it, so taps on empty areas do not fall
        // through to views drawn beneath this screen.
        frameLayout.setClickable(true);

        BaseFragment activity = ui.c();
        aVar = org.jetbrains.anko.m0.a.a;
        TitleBarView titleBarView = new TitleBarView(aVar.a(
                aVar.a(frameLayout), 0));
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(
                o.a(), q.a(titleBarView.getContext(), 56)));
        aVar.a(frameLayout, titleBarView);
        activity.setTitleBar(titleBarView);

        Function1<Context, View> elevationFactory = org.jetbrains.anko.b.l_2.k();
        aVar = org.jetbrains.anko.m0.a.a;
        View view = elevationFactory.invoke(aVar.a(aVar.a(frameLayout), 0));
        FrameLayout.LayoutParams elevationParams = new FrameLayout.LayoutParams(
                o.a(), q.a(view.getContext(), 2));
        // This top margin equals the title bar's height argument. The container below gets the
        // same margin, so the strip lies over the top edge of the first row.
        elevationParams.topMargin = q.a(view.getContext(), 56);
        view.setLayoutParams(elevationParams);
        r.b(view, R.drawable.pre_lollipop_elevation);

        aVar.a(frameLayout, view);
        Function1<Context, b0> verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
        aVar = org.jetbrains.anko.m0.a.a;
        b0 linearLayout = verticalLayoutFactory.invoke(aVar.a(aVar.a(frameLayout), 0));
        FrameLayout.LayoutParams margins4 = new FrameLayout.LayoutParams(
                o.a(), o.a());
        Context context5 = linearLayout.getContext();
        // The rows begin after the title bar's height. Without this margin the first row would sit
        // under the bar, since FrameLayout children start at the top-left.
        margins4.topMargin = q.a(context5, 56);
        linearLayout.setLayoutParams(margins4);

        // Uzbek
        LanguageFragment mainView = ui.c();
        // Row recipe, used unchanged for all four languages. The row's height comes from q.a with
        // 56, it gets p.d with 16 and a ripple effect, and it holds a label followed by a radio
        // button. A change to one row's sizes should be copied to the other three to keep the list
        // even.
        Function1<Context, b0> uzbekRowFactory = org.jetbrains.anko.c_2.f_4.b();
        aVar = org.jetbrains.anko.m0.a.a;
        b0 uzbekRow = uzbekRowFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(
                o.a(), q.a(uzbekRow.getContext(), 56));
        Context context = uzbekRow.getContext();
        p.d(uzbekRow, q.a(context, 16));
        uzbekRow.setLayoutParams(margins);
        ViewUtilsKt.setRippleEffect(uzbekRow);

        Function1<Context, TextView> uzbekTextFactory = org.jetbrains.anko.b.l_2.j();
        aVar = org.jetbrains.anko.m0.a.a;
        TextView uzbekText = uzbekTextFactory.invoke(aVar.a(
                aVar.a(uzbekRow), 0));
        // The label is the only child in the row with a weight. A weight of 1.0f gives it the
        // space left over once the 56-sized button is measured, which keeps the button at the
        // row's far end.
        LinearLayout.LayoutParams uzbekTextParams = new LinearLayout.LayoutParams(
                q.a(uzbekText.getContext(), 0), o.b());
        uzbekTextParams.weight = 1.0f;
        uzbekTextParams.gravity = Gravity.CENTER_VERTICAL;
        uzbekText.setLayoutParams(uzbekTextParams);
        // setTextSize(float) reads 16f as scaled pixels, so the label follows the user's font
        // scale.
        uzbekText.setTextSize(16f);
        uzbekText.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.uzbek));
        p.a(uzbekText, ui.c().getAppTheme().getTextColor());

        aVar.a(uzbekRow, uzbekText);
        LanguageFragment languageFragment = ui.c();
        Function1<Context, RadioButton> uzbekButtonFactory = org.jetbrains.anko.b.l_2.f();
        aVar = org.jetbrains.anko.m0.a.a;
        RadioButton radioButton = uzbekButtonFactory.invoke(aVar.a(aVar.a(uzbekRow), 0));
        // Both sides of the button use the same q.a call with 56 as the row height, so the button
        // is square and as tall as the row. Gravity.CENTER centres it within that slot.
        LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(
                q.a(radioButton.getContext(), 56), q.a(radioButton.getContext(), 56));
        radioButtonParams.gravity = Gravity.CENTER;
        radioButton.setLayoutParams(radioButtonParams);
        // setButtonTintList exists only from API 21. Below that level the button keeps its default
        // tint. getAccentColor() is passed to ContextCompat.getColor, so it yields a colour
        // resource id.
        if (Build.VERSION.SDK_INT >= 21) {
            radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(
                    ui.b(), ui.c().getAppTheme().getAccentColor())));
        }
        // With clicks turned off, a touch on the button does not toggle it. Its checked state
        // changes only through code that holds the reference passed to setUzbekButton.
        radioButton.setClickable(false);

        aVar.a(uzbekRow, radioButton);
        // The button goes to the fragment before the row is passed to the container, and the row
        // itself goes to the fragment through setUzbekItem.
        languageFragment.setUzbekButton(radioButton);
        aVar.a(linearLayout, uzbekRow);
        mainView.setUzbekItem(uzbekRow);

        // Divider after the Uzbek row. Its height comes from q.a with 1, and its left margin uses
        // the same 16 passed to p.d for each row. Its colour is the theme divider colour, given
        // through r.b.
        Function1<Context, View> uzbekDividerFactory = org.jetbrains.anko.b.l_2.k();
        aVar = org.jetbrains.anko.m0.a.a;
        View view1 = uzbekDividerFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins2 = new LinearLayout.LayoutParams(
                o.a(), q.a(view1.getContext(), 1));
        Context context2 = view1.getContext();
        margins2.leftMargin = q.a(context2, 16);
        view1.setLayoutParams(margins2);
        r.b(view1, ui.c().getAppTheme().getDividerColor());

        aVar.a(linearLayout, view1);

        // Karakalpak
        LanguageFragment karakalpakItemOwner = ui.c();
        // Second row, Karakalpak. It is built exactly like the Uzbek row, and its row and button
        // go to setKarakalpakItem and setKarakalpakButton.
        Function1<Context, b0> karakalpakRowFactory = org.jetbrains.anko.c_2.f_4.b();
        aVar = org.jetbrains.anko.m0.a.a;
        b0 karakalpakRow = karakalpakRowFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins3 = new LinearLayout.LayoutParams(
                o.a(), q.a(karakalpakRow.getContext(), 56));
        Context context3 = karakalpakRow.getContext();
        p.d(karakalpakRow, q.a(context3, 16));
        karakalpakRow.setLayoutParams(margins3);
        ViewUtilsKt.setRippleEffect(karakalpakRow);

        Function1<Context, TextView> karakalpakTextFactory = org.jetbrains.anko.b.l_2.j();
        aVar = org.jetbrains.anko.m0.a.a;
        TextView karakalpakText = karakalpakTextFactory.invoke(aVar.a(
                aVar.a(karakalpakRow), 0));
        LinearLayout.LayoutParams karakalpakTextParams = new LinearLayout.LayoutParams(
                q.a(karakalpakText.getContext(), 0), o.b());
        karakalpakTextParams.weight = 1.0f;
        karakalpakTextParams.gravity = Gravity.CENTER_VERTICAL;
        karakalpakText.setLayoutParams(karakalpakTextParams);
        karakalpakText.setTextSize(16f);
        // The label text comes from getLocalizedString with the fragment and R.string.karakalpak,
        // not straight from resources.
        karakalpakText.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.karakalpak));
        p.a(karakalpakText, ui.c().getAppTheme().getTextColor());

        aVar.a(karakalpakRow, karakalpakText);
        LanguageFragment karakalpakButtonOwner = ui.c();
        Function1<Context, RadioButton> karakalpakButtonFactory = org.jetbrains.anko.b.l_2.f();
        aVar = org.jetbrains.anko.m0.a.a;
        RadioButton radioButton2 = karakalpakButtonFactory.invoke(aVar.a(aVar.a(karakalpakRow), 0));
        LinearLayout.LayoutParams radioButton2Params = new LinearLayout.LayoutParams(
                q.a(radioButton2.getContext(), 56), q.a(radioButton2.getContext(), 56));
        radioButton2Params.gravity = Gravity.CENTER;
        radioButton2.setLayoutParams(radioButton2Params);
        // Same API 21 guard as the first row. Older devices show the default button tint.
        if (Build.VERSION.SDK_INT >= 21) {
            radioButton2.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(
                    ui.b(), ui.c().getAppTheme().getAccentColor())));
        }
        // The button is non-clickable here too, so only the Karakalpak row reacts to touch.
        radioButton2.setClickable(false);

        aVar.a(karakalpakRow, radioButton2);
        karakalpakButtonOwner.setKarakalpakButton(radioButton2);
        aVar.a(linearLayout, karakalpakRow);
        karakalpakItemOwner.setKarakalpakItem(karakalpakRow);

        // Divider after the Karakalpak row, sized and coloured like the first one.
        Function1<Context, View> karakalpakDividerFactory = org.jetbrains.anko.b.l_2.k();
        aVar = org.jetbrains.anko.m0.a.a;
        View view2 = karakalpakDividerFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins21 = new LinearLayout.LayoutParams(
                o.a(), q.a(view2.getContext(), 1));
        Context context4 = view2.getContext();
        margins21.leftMargin = q.a(context4, 16);
        view2.setLayoutParams(margins21);
        r.b(view2, ui.c().getAppTheme().getDividerColor());

        aVar.a(linearLayout, view2);

        // Russian
        LanguageFragment russianItemOwner = ui.c();
        // Third row, Russian. It uses the same recipe, and its row and button go to setRussianItem
        // and setRussianButton.
        Function1<Context, b0> russianRowFactory = org.jetbrains.anko.c_2.f_4.b();
        aVar = org.jetbrains.anko.m0.a.a;
        b0 russianRow = russianRowFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins5 = new LinearLayout.LayoutParams(
                o.a(), q.a(russianRow.getContext(), 56));
        Context context6 = russianRow.getContext();
        p.d(russianRow, q.a(context6, 16));
        russianRow.setLayoutParams(margins5);
        ViewUtilsKt.setRippleEffect(russianRow);

        Function1<Context, TextView> russianTextFactory = org.jetbrains.anko.b.l_2.j();
        aVar = org.jetbrains.anko.m0.a.a;
        TextView russianText = russianTextFactory.invoke(aVar.a(
                aVar.a(russianRow), 0));
        LinearLayout.LayoutParams russianTextParams = new LinearLayout.LayoutParams(
                q.a(russianText.getContext(), 0), o.b());
        russianTextParams.weight = 1.0f;
        russianTextParams.gravity = Gravity.CENTER_VERTICAL;
        russianText.setLayoutParams(russianTextParams);
        russianText.setTextSize(16f);
        russianText.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.russian));
        p.a(russianText, ui.c().getAppTheme().getTextColor());

        aVar.a(russianRow, russianText);
        LanguageFragment russianButtonOwner = ui.c();
        Function1<Context, RadioButton> russianButtonFactory = org.jetbrains.anko.b.l_2.f();
        aVar = org.jetbrains.anko.m0.a.a;
        // The button's 56 by 56 size must stay equal to the row height argument used above, or the
        // button will be clipped or leave space.
        RadioButton radioButton4 = russianButtonFactory.invoke(aVar.a(aVar.a(russianRow), 0));
        LinearLayout.LayoutParams radioButton4Params = new LinearLayout.LayoutParams(
                q.a(radioButton4.getContext(), 56), q.a(radioButton4.getContext(), 56));
        radioButton4Params.gravity = Gravity.CENTER;
        radioButton4.setLayoutParams(radioButton4Params);
        if (Build.VERSION.SDK_INT >= 21) {
            radioButton4.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(
                    ui.b(), ui.c().getAppTheme().getAccentColor())));
        }
        // The button is non-clickable, so the fragment alone decides which of the four buttons is
        // checked.
        radioButton4.setClickable(false);

        aVar.a(russianRow, radioButton4);
        russianButtonOwner.setRussianButton(radioButton4);
        aVar.a(linearLayout, russianRow);
        russianItemOwner.setRussianItem(russianRow);

        // Divider after the Russian row, with the same 16 left margin as the other dividers.
        Function1<Context, View> russianDividerFactory = org.jetbrains.anko.b.l_2.k();
        aVar = org.jetbrains.anko.m0.a.a;
        View view3 = russianDividerFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins22 = new LinearLayout.LayoutParams(
                o.a(), q.a(view3.getContext(), 1));
        Context context7 = view3.getContext();
        margins22.leftMargin = q.a(context7, 16);
        view3.setLayoutParams(margins22);
        r.b(view3, ui.c().getAppTheme().getDividerColor());

        aVar.a(linearLayout, view3);

        // English
        LanguageFragment englishItemOwner = ui.c();
        // Fourth and last row, English. Its row and button go to setEnglishItem and
        // setEnglishButton.
        Function1<Context, b0> englishRowFactory = org.jetbrains.anko.c_2.f_4.b();
        aVar = org.jetbrains.anko.m0.a.a;
        b0 englishRow = englishRowFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins6 = new LinearLayout.LayoutParams(
                o.a(), q.a(englishRow.getContext(), 56));
        Context context8 = englishRow.getContext();
        p.d(englishRow, q.a(context8, 16));
        englishRow.setLayoutParams(margins6);
        ViewUtilsKt.setRippleEffect(englishRow);

        Function1<Context, TextView> englishTextFactory = org.jetbrains.anko.b.l_2.j();
        aVar = org.jetbrains.anko.m0.a.a;
        TextView englishText = englishTextFactory.invoke(aVar.a(
                aVar.a(englishRow), 0));
        LinearLayout.LayoutParams englishTextParams = new LinearLayout.LayoutParams(
                q.a(englishText.getContext(), 0), o.b());
        englishTextParams.weight = 1.0f;
        englishTextParams.gravity = Gravity.CENTER_VERTICAL;
        englishText.setLayoutParams(englishTextParams);
        englishText.setTextSize(16f);
        // The label is localized through getLocalizedString with R.string.english, like the other
        // three.
        englishText.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.english));
        p.a(englishText, ui.c().getAppTheme().getTextColor());

        aVar.a(englishRow, englishText);
        LanguageFragment englishButtonOwner = ui.c();
        Function1<Context, RadioButton> englishButtonFactory = org.jetbrains.anko.b.l_2.f();
        aVar = org.jetbrains.anko.m0.a.a;
        RadioButton radioButton6 = englishButtonFactory.invoke(aVar.a(aVar.a(englishRow), 0));
        LinearLayout.LayoutParams radioButton6Params = new LinearLayout.LayoutParams(
                q.a(radioButton6.getContext(), 56), q.a(radioButton6.getContext(), 56));
        radioButton6Params.gravity = Gravity.CENTER;
        radioButton6.setLayoutParams(radioButton6Params);
        // Same API 21 guard for the accent tint as the other rows.
        if (Build.VERSION.SDK_INT >= 21) {
            radioButton6.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(
                    ui.b(), ui.c().getAppTheme().getAccentColor())));
        }
        radioButton6.setClickable(false);

        aVar.a(englishRow, radioButton6);
        // After this call the fragment holds all four buttons and, on the next call, all four
        // rows.
        englishButtonOwner.setEnglishButton(radioButton6);
        aVar.a(linearLayout, englishRow);
        englishItemOwner.setEnglishItem(englishRow);

        // A divider also follows the last row, so the list ends with a line under English.
        Function1<Context, View> englishDividerFactory = org.jetbrains.anko.b.l_2.k();
        aVar = org.jetbrains.anko.m0.a.a;
        View view4 = englishDividerFactory.invoke(aVar.a(aVar.a(linearLayout), 0));
        LinearLayout.LayoutParams margins23 = new LinearLayout.LayoutParams(
                o.a(), q.a(view4.getContext(), 1));
        Context context9 = view4.getContext();
        margins23.leftMargin = q.a(context9, 16);
        view4.setLayoutParams(margins23);
        r.b(view4, ui.c().getAppTheme().getDividerColor());

        aVar.a(linearLayout, view4);
        // The container is passed to aVar.a with the root only after every row and divider has
        // been passed to it. The root is then passed with ui and returned.
        aVar.a(frameLayout, linearLayout);
        aVar.a(ui, frameLayout);
        return frameLayout;
    }
}
