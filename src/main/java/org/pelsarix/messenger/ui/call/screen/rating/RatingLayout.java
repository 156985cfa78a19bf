/*
 * Builds the rating screen's view tree in code: a LinearLayout root holding, in order, a title, a
 * five-star rating bar, a comment field, a send button and a "don't show again" checkbox. Colors
 * come from the owning fragment's palette and texts from its string resources. Each interactive
 * widget is handed to a RatingFragment setter right after it is added, and the fragment's getters
 * and click wiring rely on that.
 */
package org.pelsarix.messenger.ui.call.screen.rating;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class RatingLayout {

    /**
     * Returns the root already attached to ui. It must run before RatingFragment.onViewCreated,
     * because that method reads the fields set here.
     */
    public LinearLayout createLayout(i_2<RatingFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        Function1<Context, b0> layoutFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a rootInternals = org.jetbrains.anko.m0.a.a;
        View view = layoutFactory.invoke(rootInternals.a(rootInternals.a(ui), 0));
        b0 linearLayout = (b0) view;
        int width = o.a();
        int height = o.a();
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        p.a(linearLayout, ui.c().getPalette().getBackgroundColor());
        // Making the root clickable lets it take touches itself, so taps on empty space do not
        // fall through to whatever lies beneath.
        linearLayout.setClickable(true);
        linearLayout.setGravity(17);

        Function1<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a titleInternals = org.jetbrains.anko.m0.a.a;
        View view3 = textViewFactory.invoke(titleInternals.a(titleInternals.a(linearLayout), 0));
        TextView textView = (TextView) view3;
        textView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context context2 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        int padding = q.a(context2, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(ViewUtilsKt.getString(ui.c(), R.string.rate_call_quality));
        p.a(textView, ui.c().getPalette().getTitleTextColor());
        textView.setGravity(17);
        // The title is only added, not stored on the fragment, since nothing reads it later.
        org.jetbrains.anko.m0.a.a.a(linearLayout, view3);

        RatingFragment ratingBarOwner = ui.c();
        Function1<Context, RatingBar> ratingBarFactory = org.jetbrains.anko.b.l_2.g();
        org.jetbrains.anko.m0.a ratingInternals = org.jetbrains.anko.m0.a.a;
        View view4 = ratingBarFactory.invoke(ratingInternals.a(ratingInternals.a(linearLayout), 0));
        RatingBar ratingBar = (RatingBar) view4;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(o.b(), o.b());
        Context context3 = ratingBar.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        o.b(layoutParams2, q.a(context3, 32));
        ratingBar.setLayoutParams(layoutParams2);
        // Whole-star steps and five stars, with rating and progress both starting at 0, so sending
        // without touching the bar submits 0.
        ratingBar.setStepSize(1.0f);
        ratingBar.setRating(0.0f);
        ratingBar.setNumStars(5);
        ratingBar.setProgress(0);
        org.jetbrains.anko.m0.a.a.a(linearLayout, view4);
        // The fragment keeps this reference, and its send listener reads getProgress from it.
        ratingBarOwner.setRatingBar(ratingBar);

        RatingFragment commentOwner = ui.c();
        Function1<Context, EditText> editTextFactory = org.jetbrains.anko.b.l_2.c();
        org.jetbrains.anko.m0.a commentInternals = org.jetbrains.anko.m0.a.a;
        View view5 = editTextFactory.invoke(commentInternals.a(commentInternals.a(linearLayout), 0));
        EditText editText = (EditText) view5;
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context4 = editText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        o.b(layoutParams3, q.a(context4, 16));
        editText.setLayoutParams(layoutParams3);
        editText.setHint(ViewUtilsKt.getString(ui.c(), R.string.write_something));
        p.a(editText, ui.c().getPalette().getTextColor());
        // Starts empty, so an untouched comment is sent as an empty string rather than null.
        editText.setText("");
        org.jetbrains.anko.m0.a.a.a(linearLayout, view5);
        commentOwner.setEtComment(editText);

        RatingFragment sendOwner = ui.c();
        org.jetbrains.anko.m0.a sendInternals = org.jetbrains.anko.m0.a.a;
        Context buttonContext = sendInternals.a(sendInternals.a(linearLayout), 0);
        // Unlike the other widgets, the button is built with its constructor rather than a
        // factory, then added through the same helper.
        AppCompatButton button = new AppCompatButton(buttonContext, null);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(o.b(), o.b());
        Context context5 = button.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context5, "context");
        layoutParams4.bottomMargin = q.a(context5, 56);
        button.setLayoutParams(layoutParams4);
        Context context6 = button.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        p.c(button, q.a(context6, 16));
        p.a((View) button, ui.c().getPalette().getAccentColor());
        r.c(button, -1);
        button.setText(ViewUtilsKt.getString(ui.c(), R.string.send));
        org.jetbrains.anko.m0.a.a.a(linearLayout, button);
        // btnSend must be set here, because onViewCreated throws if it is still null.
        sendOwner.setBtnSend(button);

        RatingFragment checkBoxOwner = ui.c();
        Function1<Context, CheckBox> checkBoxFactory = org.jetbrains.anko.b.l_2.b();
        org.jetbrains.anko.m0.a checkBoxInternals = org.jetbrains.anko.m0.a.a;
        View view6 = checkBoxFactory.invoke(checkBoxInternals.a(checkBoxInternals.a(linearLayout), 0));
        CheckBox checkBox = (CheckBox) view6;
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(o.b(), o.b());
        Context context7 = checkBox.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
        o.b(layoutParams5, q.a(context7, 32));
        layoutParams5.gravity = 17;
        checkBox.setLayoutParams(layoutParams5);
        p.a(checkBox, ui.c().getPalette().getTextColor());
        checkBox.setText(ViewUtilsKt.getString(ui.c(), R.string.dont_show_again));
        org.jetbrains.anko.m0.a.a.a(linearLayout, view6);
        // Set last. The checkbox listener in onViewCreated reads its checked state on each click.
        checkBoxOwner.setCheckBox(checkBox);

        // The root is attached to ui only after all five children are in place.
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (LinearLayout) view;
    }
}
