/*
 * Builds the phone entry screen as a view tree with factory functions from the Anko library and
 * returns the root. Each child is created from a Context taken from its parent, configured, and
 * passed with its parent to internals.a. It is then registered on the PhoneFragment from ui.c()
 * through a setter. That leaves the fragment holding the title bar, country row and label, both
 * inputs and the continue button. Colors come from that fragment's current theme. createView calls
 * setupTitleBar first, then adds the divider and the content container, in that order.
 */
package org.pelsarix.messenger.ui.phone.confirm;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Builds the phone number entry screen: title bar, country selector,
 * country code and phone inputs, hint text and the continue button.
 */
public final class PhoneConfirmUi {


    /**
     * Every color lookup dereferences ui.c() and its current theme, so both must be non-null when
     * this runs. The view made by the root factory must be a FrameLayout, or the cast on return
     * throws ClassCastException.
     */
    public View createView(i_2<PhoneFragment> ui) {

        Function1<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        // Every later child gets its Context through this same internals.a(internals.a(parent), 0)
        // pattern, applied to the view it will be attached to.
        Context rootContext = internals.a(internals.a(ui), 0);

        View rootView = frameFactory.invoke(rootContext);

        v rootLayout = (v) rootView;
        PhoneFragment currentView = ui.c();
        int chatBackground = currentView.getCurrentTheme().getBackgroundColor();
        p.a(rootLayout, chatBackground);
        // A clickable root consumes touches that land on its empty areas instead of letting them
        // fall through to whatever is drawn behind it.
        rootLayout.setClickable(true);

        // The title bar is added first, so it is the root's first child. The divider and content
        // are placed below it only by their top margins, not by any layout rule.
        setupTitleBar(ui, rootLayout);

        // shadow under the title bar
        Function1<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
        View divider = dividerFactory.invoke(internals.a(internals.a(rootLayout), 0));
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(o.a(), q.a(divider.getContext(), 2));
        // This 56 matches the content's top margin and the title bar height passed in
        // setupTitleBar. All three go through the same q.a call, so change them together to keep
        // the divider and content aligned under the bar.
        dividerParams.topMargin = q.a(divider.getContext(), 56);
        divider.setLayoutParams(dividerParams);
        r.b(divider, R.drawable.pre_lollipop_elevation);
        internals.a(rootLayout, divider);

        Function1<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        View contentView = contentFactory.invoke(internals.a(internals.a(rootLayout), 0));
        b0 contentScroll = (b0) contentView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.a(), o.a());
        layoutParams.topMargin = q.a(contentScroll.getContext(), 56);
        contentScroll.setLayoutParams(layoutParams);
        // The fragment is fetched here, but it receives the row only after the label and arrow are
        // attached to it.
        PhoneFragment countryLayoutOwner = ui.c();

        // country selector row
        Function1<Context, d0> countryLayoutFactory = org.jetbrains.anko.c_2.f_4.d();
        View countryView = countryLayoutFactory.invoke(internals.a(internals.a(contentScroll), 0));
        d0 countryLayout = (d0) countryView;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(o.a(), o.b());
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP.
        layoutParams2.addRule(10);
        int countryPadding = q.a(countryLayout.getContext(), 16);
        countryLayout.setPadding(countryPadding, countryPadding, countryPadding, countryPadding);
        countryLayout.setLayoutParams(layoutParams2);
        countryLayout.setClickable(true);
        // No click listener is attached in this method. The row becomes reachable for one only
        // through the setClCountry call below.
        ViewUtilsKt.setRippleEffect(countryLayout);

        PhoneFragment selectedCountryOwner = ui.c();
        Function1<Context, TextView> selectedCountryFactory = org.jetbrains.anko.b.l_2.j();
        View selectedCountryView = selectedCountryFactory.invoke(internals.a(internals.a(countryLayout), 0));
        TextView selectedCountry = (TextView) selectedCountryView;
        selectedCountry.setLayoutParams(new RelativeLayout.LayoutParams(o.b(), o.b()));
        selectedCountry.setTextSize(16.0F);
        p.a(selectedCountry, ui.c().getCurrentTheme().getTextColor());
        internals.a(countryLayout, selectedCountryView);
        // No text is set on the label here. The fragment gets it through setTvSelectedCountry.
        selectedCountryOwner.setTvSelectedCountry(selectedCountry);

        Context contextCountrySelected = internals.a(internals.a(countryLayout), 0);
        // The arrow is built with its constructor rather than a factory, but its context comes
        // from its parent the same way.
        androidx.appcompat.widget.AppCompatImageView arrowIcon = new androidx.appcompat.widget.AppCompatImageView(contextCountrySelected, null);
        int arrowWidth = q.a(arrowIcon.getContext(), 24);
        int arrowHeight = q.a(arrowIcon.getContext(), 24);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
        // Rules 11 and 10 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP. They pin the 24 by 24 arrow
        // to the row's top-right corner, while the label, which has no rules, sits at the default
        // top-left.
        arrowParams.addRule(11);
        arrowParams.addRule(10);
        arrowIcon.setLayoutParams(arrowParams);
        r.a(arrowIcon, R.drawable.ic_arrow_right);
        ViewUtilsKt.setIconColor(arrowIcon, ui.b(), ui.c().getCurrentTheme().getIconColor());
        internals.a(countryLayout, arrowIcon);
        internals.a(contentScroll, countryView);
        // The row is handed to the fragment as a RelativeLayout, so the d0 factory must produce a
        // RelativeLayout or this cast throws ClassCastException.
        countryLayoutOwner.setClCountry((RelativeLayout) countryView);

        // country code and phone number row
        Function1<Context, b0> rowFactory = org.jetbrains.anko.c_2.f_4.b();
        View phoneRowView = rowFactory.invoke(internals.a(internals.a(contentScroll), 0));
        b0 phoneRow = (b0) phoneRowView;
        p.f(phoneRow, q.a(phoneRow.getContext(), 16));
        p.d(phoneRow, q.a(phoneRow.getContext(), 16));
        phoneRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

        Function1<Context, d0> countryCodeFactory = org.jetbrains.anko.c_2.f_4.d();
        View countryCodeLayoutView = countryCodeFactory.invoke(internals.a(internals.a(phoneRow), 0));
        d0 countryCodeLayout = (d0) countryCodeLayoutView;
        RelativeLayout.LayoutParams countryCodeParams = new RelativeLayout.LayoutParams(o.b(), o.b());
        countryCodeParams.rightMargin = q.a(countryCodeLayout.getContext(), 16);
        countryCodeLayout.setLayoutParams(countryCodeParams);

        Function1<Context, TextView> plusFactory = org.jetbrains.anko.b.l_2.j();
        View plusView = plusFactory.invoke(internals.a(internals.a(countryCodeLayout), 0));
        TextView plusSign = (TextView) plusView;
        RelativeLayout.LayoutParams plusParams = new RelativeLayout.LayoutParams(o.b(), o.b());
        plusParams.addRule(9);
        // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL, keeping the plus sign at the
        // left edge of the code box and vertically centered.
        plusParams.addRule(15);
        plusSign.setLayoutParams(plusParams);
        p.a(plusSign, ui.c().getCurrentTheme().getTextColor());
        plusSign.setTextSize(16.0F);
        p.d(plusSign, q.a(plusSign.getContext(), 4));
        p.g(plusSign, q.a(plusSign.getContext(), 4));
        // The plus sign is a separate TextView, so the code field below holds only the digits
        // after it. That field gets no placement rules, so it also starts at the box's top-left,
        // sharing that corner with the plus sign.
        plusSign.setText("+");
        internals.a(countryCodeLayout, plusView);

        PhoneFragment countryCodeOwner = ui.c();
        Function1<Context, EditText> countryCodeEditFactory = org.jetbrains.anko.b.l_2.c();
        View countryCodeView = countryCodeEditFactory.invoke(internals.a(internals.a(countryCodeLayout), 0));
        EditText countryCode = (EditText) countryCodeView;
        countryCode.setLayoutParams(new RelativeLayout.LayoutParams(o.b(), o.b()));
        r.b(countryCode, true);
        ViewUtilsKt.setMaxLength(countryCode, 5);
        countryCode.setMinWidth(q.a(countryCode.getContext(), 60));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers digits. Together
        // with setMaxLength(5) and a minimum width from 60, this shapes a short numeric code
        // field.
        countryCode.setInputType(2);
        p.d(countryCode, q.a(countryCode.getContext(), 16));
        p.g(countryCode, q.a(countryCode.getContext(), 16));
        p.a(countryCode, ui.c().getCurrentTheme().getTextColor());
        // getSecondaryTextColor() returns a color resource id, since ContextCompat.getColor takes
        // one. It is resolved against ui.b() as the Context, and the resolved color is what r.a
        // receives.
        r.a(countryCode, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getCurrentTheme().getSecondaryTextColor()));
        internals.a(countryCodeLayout, countryCodeView);
        countryCodeOwner.setEtCountryCode(countryCode);
        // The code box is attached to the row before the phone field is created, so it comes first
        // in the row's child order.
        internals.a(phoneRow, countryCodeLayoutView);

        PhoneFragment phoneOwner = ui.c();
        Function1<Context, EditText> phoneEditFactory = org.jetbrains.anko.b.l_2.c();
        View phoneView = phoneEditFactory.invoke(internals.a(internals.a(phoneRow), 0));
        EditText phoneNumber = (EditText) phoneView;
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(o.a(), o.b());
        phoneNumber.setLayoutParams(phoneParams);
        p.g(phoneNumber, q.a(phoneNumber.getContext(), 16));
        r.b(phoneNumber, true);
        // A 15-digit limit means at most 999999999999999 if setMaxLength holds. That fits in a
        // long such as the one onPhoneSubmitted takes, whose maximum is 9223372036854775807.
        ViewUtilsKt.setMaxLength(phoneNumber, 15);
        phoneNumber.setInputType(2);
        p.a(phoneNumber, ui.c().getCurrentTheme().getTextColor());
        r.a(phoneNumber, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getCurrentTheme().getSecondaryTextColor()));
        internals.a(phoneRow, phoneView);
        phoneOwner.setEtPhoneNumber(phoneNumber);
        internals.a(contentScroll, phoneRowView);

        Function1<Context, TextView> messageFactory = org.jetbrains.anko.b.l_2.j();
        View messageView = messageFactory.invoke(internals.a(internals.a(contentScroll), 0));
        TextView message = (TextView) messageView;
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(o.a(), o.b());
        p.f(message, q.a(message.getContext(), 16));
        p.d(message, q.a(message.getContext(), 16));
        message.setLayoutParams(messageParams);
        // The hint text is read from R.string.message_confirm through the fragment, not through
        // the view's own context.
        message.setText(ViewUtilsKt.getString2(ui.c(), R.string.message_confirm));
        p.a(message, ui.c().getCurrentTheme().getSecondaryTextColor());
        internals.a(contentScroll, messageView);

        PhoneFragment buttonOwner = ui.c();
        Context buttonContext = internals.a(internals.a(contentScroll), 0);
        // Like the arrow, the button is built with its constructor, using a context taken from the
        // content container.
        AppCompatButton continueButton = new AppCompatButton(buttonContext, null);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(o.a(), o.b());
        o.b(buttonParams, q.a(continueButton.getContext(), 16));
        continueButton.setLayoutParams(buttonParams);
        p.c(continueButton, q.a(continueButton.getContext(), 16));
        p.a((View) continueButton, ui.c().getCurrentTheme().getAccentColor());
        r.c(continueButton, -1);
        continueButton.setText(ViewUtilsKt.getString2(ui.c(), R.string.continue_upper_case));
        internals.a(contentScroll, continueButton);
        // The button reaches the fragment through setBtnSendMessage only after it is attached to
        // the content.
        buttonOwner.setBtnSendMessage(continueButton);
        // The content is added to the root only after all its children are in place. This keeps
        // the divider before it in the root's child order.
        internals.a(rootLayout, contentView);

        // The root is paired with ui last of all, after the whole tree below it is built.
        internals.a(ui, rootView);
        return (FrameLayout) rootView;
    }

    /**
     * Creates the title bar with its own constructor, at a height from 56 that matches the top
     * margins in createView. It sets the title from R.string.your_phone, attaches the bar to
     * rootLayout, and hands it to the fragment. getTvTitle() is dereferenced right after
     * construction, so it must already return a TextView.
     */
    private void setupTitleBar(i_2<PhoneFragment> ui, v rootLayout) {
        PhoneFragment currentView = ui.c();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        Context context = internals.a(internals.a(rootLayout), 0);
        TitleBarView tilteBarView = new TitleBarView(context);
        tilteBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(tilteBarView.getContext(), 56)));
        tilteBarView.getTvTitle().setText(ViewUtilsKt.getString2(ui.c(), R.string.your_phone));
        org.jetbrains.anko.m0.a.a.a(rootLayout, tilteBarView);
        currentView.setTitleBar(tilteBarView);

    }

}
