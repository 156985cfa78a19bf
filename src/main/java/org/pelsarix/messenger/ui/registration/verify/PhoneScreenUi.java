/*
 * Builds the code-verification screen as a view tree and passes its working views to the
 * VerifyCodeFragment returned by ui.c(). createView lays a title bar, a thin shadow strip and a
 * column over a frame root. The column holds a padded block with the code field, a timer text, a
 * sent-code message, the phone number text and an OK button, followed by a wrong-number text. Each
 * view is made in its parent's context, added to that parent, and then given to the fragment
 * through setters such as setEtCode, setTvTimer and setTvWrongNumber. Containers join their
 * parents only after their own children, and the root joins ui last, just before it is returned.
 */
package org.pelsarix.messenger.ui.registration.verify;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.image.ViewUtilsKt;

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

public final class PhoneScreenUi {

    public View createView(i_2<VerifyCodeFragment> ui) {
        // Throws an exception naming ui if it is null, before anything is built.
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        View rootView = org.jetbrains.anko.c_2.f_4.a().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
        // The root is kept as a FrameLayout. Unlike the name screen, no layout params are set on
        // it here.
        FrameLayout fm = (v) rootView;
        p.a(fm, ui.c().getColorScheme().getBackgroundColor());
        fm.setClickable(true);
        BaseFragment rnf = ui.c();
        TitleBarView tabBarView = new TitleBarView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(fm), 0));
        // The 56 used for the bar's height reappears as the top margin of the shadow strip and of
        // the column, and the three must stay equal.
        tabBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(tabBarView.getContext(), 56)));
        tabBarView.getTvTitle().setText(ViewUtilsKt.getString2(ui.c(), R.string.phone_ver));
        org.jetbrains.anko.m0.a.a.a(fm, tabBarView);
        rnf.setTitleBar(tabBarView);

        View preLollipopTabTitleShadow = org.jetbrains.anko.b.l_2.k().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(fm), 0));
        // The strip is 2 tall, and its top margin of 56 puts it right under the title bar.
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(),
                q.a(preLollipopTabTitleShadow.getContext(), 2));
        shadowParams.topMargin = q.a(preLollipopTabTitleShadow.getContext(), 56);
        preLollipopTabTitleShadow.setLayoutParams(shadowParams);
        r.b(preLollipopTabTitleShadow, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(fm, preLollipopTabTitleShadow);

        View columnView = org.jetbrains.anko.a.c_4.b().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(fm), 0));
        b0 column = (b0) columnView;
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The column starts at the same offset of 56, below the title bar.
        columnParams.topMargin = q.a(column.getContext(), 56);
        column.setLayoutParams(columnParams);

        View mainLinearView = org.jetbrains.anko.c_2.f_4.b().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(column), 0));
        b0 mainLinear = (b0) mainLinearView;
        LinearLayout.LayoutParams mainLinearParams = new LinearLayout.LayoutParams(o.a(), o.b());
        // A weight of 1.0 gives this block the parent's leftover space. The wrong-number text,
        // which is added to the column after it and has no weight, gets none of that space.
        mainLinearParams.weight = 1.0F;
        mainLinear.setLayoutParams(mainLinearParams);
        // One 16 value is used as padding on all four sides.
        int padding = q.a(mainLinear.getContext(), 16);
        mainLinear.setPadding(padding, padding, padding, padding);
        // The value 1 is LinearLayout.VERTICAL, so the code field, texts and button stack top to
        // bottom in the order they are added.
        mainLinear.setOrientation(1);

        VerifyCodeFragment editText = ui.c();
        EditText codeField = org.jetbrains.anko.b.l_2.c().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(mainLinear), 0));
        codeField.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        codeField.setHint(ViewUtilsKt.getString2(ui.c(), R.string.code));
        // The value 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard for the
        // code.
        codeField.setInputType(2);
        p.a(codeField, ui.c().getColorScheme().getTextColor());
        // As on the name screen, the secondary-text value is resolved as a color resource through
        // ContextCompat with ui.b() as the Context.
        r.a(codeField, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorScheme().getSecondaryTextColor()));
        // The code is limited to 10. Unlike the name fields, no setSingleLine call is made here.
        ViewUtilsKt.setMaxLength(codeField, 10);
        org.jetbrains.anko.m0.a.a.a(mainLinear, codeField);
        editText.setEtCode(codeField);

        VerifyCodeFragment textView = ui.c();
        TextView timerView = org.jetbrains.anko.b.l_2.j().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(mainLinear), 0));
        p.a(timerView, ui.c().getColorScheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(mainLinear, timerView);
        // Layout params are set after the view is added to mainLinear. Setting them triggers a new
        // layout, so the late call still takes effect.
        timerView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // No text is set here, so the timer text starts empty.
        textView.setTvTimer(timerView);

        TextView sentCodeView = org.jetbrains.anko.b.l_2.j().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(mainLinear), 0));
        // The sent-code message is the only text in the block that is filled here and is not
        // handed to the fragment.
        sentCodeView.setText(ViewUtilsKt.getString2(ui.c(), R.string.message_sent_code));
        p.a(sentCodeView, ui.c().getColorScheme().getSecondaryTextColor());
        org.jetbrains.anko.m0.a.a.a(mainLinear, sentCodeView);
        sentCodeView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));

        VerifyCodeFragment view2 = ui.c();
        TextView phoneNumberView = org.jetbrains.anko.b.l_2.j().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(mainLinear), 0));
        p.a(phoneNumberView, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(mainLinear, phoneNumberView);
        phoneNumberView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        // The phone number text also starts empty.
        view2.setTvPhoneNumber(phoneNumberView);

        VerifyCodeFragment button = ui.c();
        AppCompatButton button2 = new AppCompatButton(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(mainLinear), 0), null);
        button2.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        p.c(button2, q.a(button2.getContext(), 16));
        button2.setText(ViewUtilsKt.getString2(ui.c(), R.string.ok));
        p.a((View) button2, ui.c().getColorScheme().getAccentColor());
        // white text
        r.c(button2, -1);
        org.jetbrains.anko.m0.a.a.a(mainLinear, button2);
        button.setBtnOk(button2);

        // mainLinear joins the column after its five children and before the wrong-number text, so
        // it comes first in the column.
        org.jetbrains.anko.m0.a.a.a(column, mainLinearView);

        VerifyCodeFragment wrongNumberOwner = ui.c();
        TextView wrongNumberView = org.jetbrains.anko.b.l_2.j().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(column), 0));
        int wrongNumberPadding = q.a(wrongNumberView.getContext(), 16);
        // The text gets 16 padding on every side.
        wrongNumberView.setPadding(wrongNumberPadding, wrongNumberPadding, wrongNumberPadding, wrongNumberPadding);
        wrongNumberView.setText(ViewUtilsKt.getString2(ui.c(), R.string.wrong_number));
        p.a(wrongNumberView, ui.c().getColorScheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(column, wrongNumberView);
        wrongNumberView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        wrongNumberOwner.setTvWrongNumber(wrongNumberView);

        // The column is attached only after both of its children, and the root joins ui last. The
        // final cast relies on the root being a FrameLayout.
        org.jetbrains.anko.m0.a.a.a(fm, columnView);
        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        return (FrameLayout) rootView;
    }
}
