/*
 * Builds the registration name screen as a view tree and hands its interactive views to the
 * RegisterNameFragment returned by ui.c(). createView creates a frame root and stacks a title bar,
 * a thin shadow strip and a column on it. The column holds a first-name field, a last-name field
 * and an OK button. Each child is created in its parent's context, configured, added to that
 * parent, and then passed to the fragment through setTitleBar, setEtFirstname, setEtLastname or
 * setBtnOk. The column joins the root only after its children, and the root is attached to ui
 * last, just before it is returned as a FrameLayout.
 */
package org.pelsarix.messenger.ui.registration.name;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

public final class NameScreenUi {

    public FrameLayout createView(i_2<RegisterNameFragment> ui) {
        // Throws an exception naming ui when it is null, before any view is built.
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        View rootView = org.jetbrains.anko.c_2.f_4.a().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
        v fm = (v) rootView;
        fm.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(fm, ui.c().getColorScheme().getBackgroundColor());
        // A clickable root consumes taps on its empty areas, so those taps do not reach views
        // beneath this screen.
        fm.setClickable(true);
        BaseFragment rnf = ui.c();
        TitleBarView tabBarView = new TitleBarView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(fm), 0));
        // The 56 given for the bar's height is repeated as the top margin of the shadow strip and
        // of the column. Change all three together, or the content overlaps the bar or leaves a
        // gap under it.
        tabBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(tabBarView.getContext(), 56)));
        tabBarView.getTvTitle().setText(ViewUtilsKt.getString2(ui.c(), R.string.username));
        org.jetbrains.anko.m0.a.a.a(fm, tabBarView);
        // The bar goes to the fragment through its BaseFragment type, after the bar has been added
        // to the frame.
        rnf.setTitleBar(tabBarView);

        View preLollipopTabTitleShadow = org.jetbrains.anko.b.l_2.k().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(fm), 0));
        // The strip is 2 tall, and its top margin of 56 places it exactly where the title bar
        // ends.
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
        // This uses the same 56 offset as the shadow strip, so the column also starts at the
        // bottom edge of the title bar.
        columnParams.topMargin = q.a(column.getContext(), 56);
        column.setLayoutParams(columnParams);

        RegisterNameFragment editText = ui.c();
        EditText firstNameField = org.jetbrains.anko.b.l_2.c().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(column), 0));
        LinearLayout.LayoutParams firstNameParams = new LinearLayout.LayoutParams(o.a(), o.b());
        // Only here is the 16 value applied through o.b. The last-name field and the button
        // instead set their left, right and bottom margins one by one.
        o.b(firstNameParams, q.a(firstNameField.getContext(), 16));
        firstNameField.setLayoutParams(firstNameParams);
        firstNameField.setHint(ViewUtilsKt.getString2(ui.c(), R.string.first_name));
        p.a(firstNameField, ui.c().getColorScheme().getTextColor());
        // The secondary-text value is looked up with ContextCompat.getColor, using ui.b() as the
        // Context, so it is treated as a color resource id here. The getTextColor() value on the
        // line above is passed without such a lookup.
        r.a(firstNameField, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorScheme().getSecondaryTextColor()));
        // The limit is 50, the same as for the last-name field.
        ViewUtilsKt.setMaxLength(firstNameField, 50);
        firstNameField.setSingleLine();
        org.jetbrains.anko.m0.a.a.a(column, firstNameField);
        // The fragment receives the field only after it is in the column, so it gets a view that
        // already has a parent.
        editText.setEtFirstname(firstNameField);

        RegisterNameFragment editText3 = ui.c();
        EditText lastNameField = org.jetbrains.anko.b.l_2.c().b(
                org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(column), 0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(o.a(), o.b());
        layoutParams.leftMargin = q.a(lastNameField.getContext(), 16);
        layoutParams.rightMargin = q.a(lastNameField.getContext(), 16);
        layoutParams.bottomMargin = q.a(lastNameField.getContext(), 16);
        lastNameField.setLayoutParams(layoutParams);
        lastNameField.setHint(ViewUtilsKt.getString2(ui.c(), R.string.last_name));
        p.a(lastNameField, ui.c().getColorScheme().getTextColor());
        r.a(lastNameField, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorScheme().getSecondaryTextColor()));
        ViewUtilsKt.setMaxLength(lastNameField, 50);
        lastNameField.setSingleLine();
        org.jetbrains.anko.m0.a.a.a(column, lastNameField);
        // The last-name field is built like the first-name one, with the same 50 limit, and is
        // handed over once it is in the column.
        editText3.setEtLastname(lastNameField);

        RegisterNameFragment button = ui.c();
        AppCompatButton view2 = new AppCompatButton(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(column), 0), null);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(o.a(), o.b());
        layoutParams2.leftMargin = q.a(view2.getContext(), 16);
        layoutParams2.rightMargin = q.a(view2.getContext(), 16);
        layoutParams2.bottomMargin = q.a(view2.getContext(), 16);
        view2.setLayoutParams(layoutParams2);
        p.c(view2, q.a(view2.getContext(), 16));
        view2.setText(ViewUtilsKt.getString2(ui.c(), R.string.ok));
        p.a((View) view2, ui.c().getColorScheme().getAccentColor());
        // white text
        r.c(view2, -1);
        org.jetbrains.anko.m0.a.a.a(column, view2);
        // This is the button's only setup in this class; no click handling is attached here.
        button.setBtnOk(view2);

        // The column is added to the frame after its three children, so it joins the tree already
        // complete.
        org.jetbrains.anko.m0.a.a.a(fm, columnView);
        // The root is attached to ui and then returned as the same object. The cast relies on the
        // root built above being a FrameLayout.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        return (FrameLayout) rootView;
    }
}
