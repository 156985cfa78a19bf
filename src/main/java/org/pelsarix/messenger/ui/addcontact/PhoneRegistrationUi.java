/*
 * Builds the add-contact view tree in one pass and returns its root. createView works from the top
 * down. It makes a root frame and stacks the title bar, done icon, shadow and a content column in
 * it. It then fills the column with the avatar and name fields, a divider, the country row, a
 * second divider and the code and phone row. Colors come from the owning fragment's theme colors,
 * and each view the fragment needs later is handed to one of its setters right after it is built.
 * Each child is attached to its parent before that parent is attached higher up, and the root is
 * attached to the Anko context last.
 */
package org.pelsarix.messenger.ui.addcontact;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Builds the add-contact screen: title bar with a done button, avatar with first and last name,
 * a country picker row and the country code / phone number row.
 */
public final class PhoneRegistrationUi {
    /**
     * Takes the owner fragment from ui and returns the root view, already added to ui. Each
     * child's context is got by wrapping the context of the parent it will join, so every view is
     * created against its own parent rather than against ui directly.
     */
    public View createView(AnkoContext<AddContactFragment> ui) {
        AnkoInternals ankoInternals = AnkoInternals.INSTANCE;

        Function1<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        View root = frameLayoutFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(ui), 0));
        // The cast relies on the factory's declared result type v; root and frameLayout are the
        // same object.
        v frameLayout = (v) root;
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(frameLayout, ui.getOwner().getThemeColors().getBackgroundColor());
        // A clickable root takes touches on its empty areas itself, so they do not fall through to
        // whatever lies under this view.
        frameLayout.setClickable(true);

        // Title bar
        BaseFragment baseFragment = ui.getOwner();
        Context ctx = ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(frameLayout), 0);
        TitleBarView titleBarView = new TitleBarView(ctx);
        // The 56 given for this height recurs as the done icon's size and as the top margin of
        // both the shadow and the content, so changing one means changing all four.
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        // The title bar is added first so later children of the frame draw over it.
        ankoInternals.addView(frameLayout, titleBarView);
        baseFragment.setTitleBar(titleBarView);

        // Done button at the right end of the title bar
        AddContactFragment doneOwner = ui.getOwner();
        Context doneContext = ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(frameLayout), 0);
        androidx.appcompat.widget.AppCompatImageView ivDone = new androidx.appcompat.widget.AppCompatImageView(doneContext, null);
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(q.a(ivDone.getContext(), 56), q.a(ivDone.getContext(), 56));
        // Gravity 5 is Gravity.RIGHT. The icon is as tall as the title bar and added after it, so
        // it sits over the bar's right end.
        doneParams.gravity = 5;
        ivDone.setLayoutParams(doneParams);
        int donePadding = q.a(ivDone.getContext(), 16);
        ivDone.setPadding(donePadding, donePadding, donePadding, donePadding);
        r.a(ivDone, R.drawable.ic_done);
        // Tinted with the theme's primary icon color; the country arrow below uses the secondary
        // one.
        ViewUtilsKt.setIconColor(ivDone, ui.getCtx(), ui.getOwner().getThemeColors().getPrimaryIconColor());
        ankoInternals.addView(frameLayout, ivDone);
        // The fragment keeps this reference, and later code reaches the done icon only through it.
        doneOwner.setIvDone(ivDone);

        // Shadow below the title bar
        Function1<Context, View> shadowFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = shadowFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(frameLayout), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        // A top margin equal to the title bar height places this strip, 2 high, directly under the
        // bar.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        ankoInternals.addView(frameLayout, shadow);

        Function1<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        View contentView = contentFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(frameLayout), 0));
        b0 content = (b0) contentView;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The content column starts below the title bar. It is added to the frame last (after all
        // its own children), so it draws above the earlier frame children, and only this margin
        // keeps it off the bar.
        contentParams.topMargin = q.a(content.getContext(), 56);
        content.setLayoutParams(contentParams);

        // Avatar and name fields
        Function1<Context, b0> headerFactory = org.jetbrains.anko.c_2.f_4.b();
        View headerView = headerFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(content), 0));
        b0 header = (b0) headerView;
        header.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // Gravity 16 is CENTER_VERTICAL, so the avatar and the name block line up on the header's
        // middle.
        header.setGravity(16);

        AddContactFragment avatarOwner = ui.getOwner();
        Context avatarContext = ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(header), 0);
        AvatarView avatarView = new AvatarView(avatarContext, null);
        // The avatar has a fixed width of 96 and 16 padding on each side; the name block takes the
        // rest of the row.
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(q.a(avatarView.getContext(), 96), o.a()));
        int avatarPadding = q.a(avatarView.getContext(), 16);
        avatarView.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
        ankoInternals.addView(header, avatarView);
        avatarOwner.setAvatarView(avatarView);

        Function1<Context, b0> namesFactory = org.jetbrains.anko.a.c_4.b();
        View namesView = namesFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(header), 0));
        b0 names = (b0) namesView;
        names.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // Gravity 17 is Gravity.CENTER.
        names.setGravity(17);
        p.f(names, q.a(names.getContext(), 16));

        AddContactFragment firstNameOwner = ui.getOwner();
        Function1<Context, EditText> firstNameFactory = org.jetbrains.anko.b.l_2.c();
        View firstNameView = firstNameFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(names), 0));
        EditText etFirstName = (EditText) firstNameView;
        LinearLayout.LayoutParams firstNameParams = new LinearLayout.LayoutParams(o.a(), o.a());
        firstNameParams.gravity = 17;
        etFirstName.setLayoutParams(firstNameParams);
        p.g(etFirstName, q.a(etFirstName.getContext(), 16));
        etFirstName.setHint(ViewUtilsKt.getString(ui.getOwner(), R.string.first_name));
        r.b(etFirstName, true);
        etFirstName.setMaxLines(1);
        // Only the first-name field asks for focus, so it holds the cursor when the screen first
        // appears.
        etFirstName.requestFocus();
        p.a(etFirstName, ui.getOwner().getThemeColors().getTextColor());
        // getHintColorRes gives a color resource id that is resolved against ui's context, whereas
        // getTextColor is passed to p.a as it is.
        etFirstName.setHintTextColor(androidx.core.content.ContextCompat.getColor(ui.getCtx(), ui.getOwner().getThemeColors().getHintColorRes()));
        // Input is capped at 50 characters; the last name uses the same cap.
        ViewUtilsKt.setMaxLength(etFirstName, 50);
        ankoInternals.addView(names, etFirstName);
        firstNameOwner.setEtFirstName(etFirstName);

        AddContactFragment lastNameOwner = ui.getOwner();
        Function1<Context, EditText> lastNameFactory = org.jetbrains.anko.b.l_2.c();
        View lastNameView = lastNameFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(names), 0));
        EditText etLastName = (EditText) lastNameView;
        LinearLayout.LayoutParams lastNameParams = new LinearLayout.LayoutParams(o.a(), o.a());
        lastNameParams.gravity = 17;
        // Only the last name, not the first, gets a bottom margin of 16, which sets the gap under
        // the name block.
        lastNameParams.bottomMargin = q.a(etLastName.getContext(), 16);
        etLastName.setLayoutParams(lastNameParams);
        r.b(etLastName, true);
        etLastName.setMaxLines(1);
        etLastName.setHint(ViewUtilsKt.getString(ui.getOwner(), R.string.last_name));
        p.a(etLastName, ui.getOwner().getThemeColors().getTextColor());
        etLastName.setHintTextColor(androidx.core.content.ContextCompat.getColor(ui.getCtx(), ui.getOwner().getThemeColors().getHintColorRes()));
        ViewUtilsKt.setMaxLength(etLastName, 50);
        ankoInternals.addView(names, etLastName);
        lastNameOwner.setEtLastName(etLastName);
        // The names column joins the header only after both fields are in it, and the header joins
        // content after that.
        ankoInternals.addView(header, names);
        ankoInternals.addView(content, header);

        Function1<Context, View> topDividerFactory = org.jetbrains.anko.b.l_2.k();
        View topDivider = topDividerFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(content), 0));
        // The height 1 is passed as a raw value, not through q.a like the other sizes here; the
        // bottom divider does the same.
        topDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(topDivider, ui.getOwner().getThemeColors().getDividerColor());
        ankoInternals.addView(content, topDivider);

        // Country picker row
        AddContactFragment countryOwner = ui.getOwner();
        Function1<Context, d0> countryFactory = org.jetbrains.anko.c_2.f_4.d();
        View countryView = countryFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(content), 0));
        d0 countryLayout = (d0) countryView;
        RelativeLayout.LayoutParams countryParams = new RelativeLayout.LayoutParams(o.a(), o.b());
        // Rules 9, 10 and 12 are ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM.
        countryParams.addRule(9);
        countryParams.addRule(10);
        countryParams.addRule(12);
        int countryPadding = q.a(countryLayout.getContext(), 16);
        countryLayout.setPadding(countryPadding, countryPadding, countryPadding, countryPadding);
        countryLayout.setLayoutParams(countryParams);
        // Being clickable with a ripple, the row reacts visibly to presses; the fragment receives
        // the row at the end of this block.
        countryLayout.setClickable(true);
        ViewUtilsKt.setRippleEffect(countryLayout);

        AddContactFragment countryTextOwner = ui.getOwner();
        Function1<Context, TextView> countryTextFactory = org.jetbrains.anko.b.l_2.j();
        View countryTextView = countryTextFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(countryLayout), 0));
        TextView tvCountry = (TextView) countryTextView;
        // The row opens showing the choose-a-country string; the fragment holds tvCountry to
        // change it.
        tvCountry.setText(ViewUtilsKt.getString(ui.getOwner(), R.string.choose_a_country));
        tvCountry.setLayoutParams(new RelativeLayout.LayoutParams(o.b(), o.b()));
        tvCountry.setTextSize(16.0f);
        p.a(tvCountry, ui.getOwner().getThemeColors().getTextColor());
        ankoInternals.addView(countryLayout, tvCountry);
        countryTextOwner.setTvCountry(tvCountry);

        Context arrowContext = ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(countryLayout), 0);
        androidx.appcompat.widget.AppCompatImageView ivArrow = new androidx.appcompat.widget.AppCompatImageView(arrowContext, null);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(q.a(ivArrow.getContext(), 24), q.a(ivArrow.getContext(), 24));
        // Rules 11 and 10 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP, pinning the 24-by-24 arrow
        // to the row's top right while the text stays at the top left.
        arrowParams.addRule(11);
        arrowParams.addRule(10);
        ivArrow.setLayoutParams(arrowParams);
        r.a(ivArrow, R.drawable.ic_arrow_right);
        ViewUtilsKt.setIconColor(ivArrow, ui.getCtx(), ui.getOwner().getThemeColors().getSecondaryIconColor());
        ankoInternals.addView(countryLayout, ivArrow);
        ankoInternals.addView(content, countryLayout);
        // countryView is the same object as countryLayout; it is cast to RelativeLayout for the
        // fragment's setter.
        countryOwner.setRlCountry((RelativeLayout) countryView);

        Function1<Context, View> bottomDividerFactory = org.jetbrains.anko.b.l_2.k();
        View bottomDivider = bottomDividerFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(content), 0));
        bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(bottomDivider, ui.getOwner().getThemeColors().getDividerColor());
        ankoInternals.addView(content, bottomDivider);

        // Country code and phone number row
        Function1<Context, b0> phoneRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View phoneRowView = phoneRowFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(content), 0));
        b0 phoneRow = (b0) phoneRowView;
        int phoneRowPadding = q.a(phoneRow.getContext(), 16);
        phoneRow.setPadding(phoneRowPadding, phoneRowPadding, phoneRowPadding, phoneRowPadding);
        phoneRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

        Function1<Context, d0> codeLayoutFactory = org.jetbrains.anko.c_2.f_4.d();
        View codeLayoutView = codeLayoutFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(phoneRow), 0));
        d0 codeLayout = (d0) codeLayoutView;
        RelativeLayout.LayoutParams codeLayoutParams = new RelativeLayout.LayoutParams(o.b(), o.b());
        // This right margin of 16 separates the code group from the phone field.
        codeLayoutParams.rightMargin = q.a(codeLayout.getContext(), 16);
        codeLayout.setLayoutParams(codeLayoutParams);

        Function1<Context, TextView> plusFactory = org.jetbrains.anko.b.l_2.j();
        View plusView = plusFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(codeLayout), 0));
        TextView tvPlus = (TextView) plusView;
        RelativeLayout.LayoutParams plusParams = new RelativeLayout.LayoutParams(o.b(), o.b());
        // Rule 15 is CENTER_VERTICAL.
        plusParams.addRule(15);
        tvPlus.setLayoutParams(plusParams);
        p.a(tvPlus, ui.getOwner().getThemeColors().getTextColor());
        tvPlus.setTextSize(16.0f);
        p.d(tvPlus, q.a(tvPlus.getContext(), 4));
        p.g(tvPlus, q.a(tvPlus.getContext(), 4));
        // The plus sign is a fixed label the fragment gets no reference to, so etCountryCode holds
        // only the digits after it.
        tvPlus.setText("+");
        ankoInternals.addView(codeLayout, tvPlus);

        AddContactFragment codeOwner = ui.getOwner();
        Function1<Context, EditText> codeFactory = org.jetbrains.anko.b.l_2.c();
        View codeView = codeFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(codeLayout), 0));
        EditText etCountryCode = (EditText) codeView;
        etCountryCode.setLayoutParams(new RelativeLayout.LayoutParams(o.b(), o.b()));
        r.b(etCountryCode, true);
        // The code is limited to 5 characters, and the minimum width of 60 keeps the field visible
        // even when it is empty.
        ViewUtilsKt.setMaxLength(etCountryCode, 5);
        etCountryCode.setMinWidth(q.a(etCountryCode.getContext(), 60));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard; the
        // phone field uses the same type.
        etCountryCode.setInputType(2);
        p.d(etCountryCode, q.a(etCountryCode.getContext(), 16));
        p.g(etCountryCode, q.a(etCountryCode.getContext(), 16));
        p.a(etCountryCode, ui.getOwner().getThemeColors().getTextColor());
        etCountryCode.setHintTextColor(androidx.core.content.ContextCompat.getColor(ui.getCtx(), ui.getOwner().getThemeColors().getHintColorRes()));
        ankoInternals.addView(codeLayout, etCountryCode);
        codeOwner.setEtCountryCode(etCountryCode);
        ankoInternals.addView(phoneRow, codeLayout);

        AddContactFragment phoneOwner = ui.getOwner();
        Function1<Context, EditText> phoneFactory = org.jetbrains.anko.b.l_2.c();
        View phoneView = phoneFactory.invoke(ankoInternals.wrapContextIfNeeded(ankoInternals.getContext(phoneRow), 0));
        EditText etPhone = (EditText) phoneView;
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(o.a(), o.b());
        etPhone.setLayoutParams(phoneParams);
        p.g(etPhone, q.a(etPhone.getContext(), 16));
        r.b(etPhone, true);
        etPhone.setInputType(2);
        p.a(etPhone, ui.getOwner().getThemeColors().getTextColor());
        etPhone.setHintTextColor(androidx.core.content.ContextCompat.getColor(ui.getCtx(), ui.getOwner().getThemeColors().getHintColorRes()));
        ankoInternals.addView(phoneRow, etPhone);
        phoneOwner.setEtPhone(etPhone);
        // The phone row joins content only once it holds both the code group and the phone field.
        ankoInternals.addView(content, phoneRow);
        ankoInternals.addView(frameLayout, content);
        // Adding root to ui is the final step, and the view returned is that same root.
        ankoInternals.addView(ui, root);
        return root;
    }
}
