/*
 * The view tree is built entirely in code. Each view comes from a factory given a context taken
 * from its parent, is configured, and is added to that parent before the next sibling is made. The
 * title bar and each row or widget the fragment needs are passed to it through setters, so the
 * fragment holds references to them after this method returns. The setting rows follow one
 * pattern: height from q.a(…, 56), side padding from q.a(…, 16), vertical centring, a ripple, and
 * a label with weight 1 before an optional trailing checkbox or value. Colours are read from the
 * fragment's colour scheme and text through getLocalizedString.
 */
package org.pelsarix.messenger.ui.passcode.keypad;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Builds the passcode settings screen: a title bar, a shadow below it and a
 * vertical list of setting rows, handing the interactive views to the fragment.
 */
public final class PasscodeSettingsLayout {
    /**
     * Parents are attached bottom-up: rows join the content column as each is finished, the column
     * joins the root only after the note, and the root joins ui last, just before it is returned.
     */
    public View createView(org.jetbrains.anko.i_2<PasscodeSettingsFragment> ui) {
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        // Root frame
        l<Context, v> rootFactory = org.jetbrains.anko.c_2.f_4.a();
        v root = rootFactory.b(internals.a(internals.a(ui), 0));
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(root, ui.c().getColorScheme().getBackgroundColor());
        // A clickable root takes taps that land on empty space, so they do not fall through to
        // views behind this screen.
        root.setClickable(true);

        // Title bar
        BaseFragment titleBarOwner = ui.c();
        Context titleBarContext = internals.a(internals.a(root), 0);
        TitleBarView titleBar = new TitleBarView(titleBarContext);
        int titleBarWidth = o.a();
        // The same q.a(…, 56) value is reused as the top margin of the shadow and the content
        // column, so both start where the title bar ends; changing one without the others makes
        // them overlap or leaves a gap.
        int titleBarHeight = q.a(titleBar.getContext(), 56);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
        internals.a(root, titleBar);
        // The title bar goes to the owner typed as BaseFragment, while every later setter is
        // called on the PasscodeSettingsFragment-typed owner.
        titleBarOwner.setTitleBar(titleBar);

        // Shadow below the title bar
        l<Context, View> shadowFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = shadowFactory.b(internals.a(internals.a(root), 0));
        int shadowWidth = o.a();
        int shadowHeight = q.a(shadow.getContext(), 2);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
        // FrameLayout places children at its top edge, so without this margin the 2-unit shadow
        // would sit over the title bar instead of just below it.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        // The shadow's look comes entirely from this drawable; the view itself has no content.
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(root, shadow);

        // Content column
        l<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        b0 content = contentFactory.b(internals.a(internals.a(root), 0));
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The column starts at the same offset as the shadow, so the shadow lies over its top edge
        // rather than pushing the rows down.
        contentParams.topMargin = q.a(content.getContext(), 56);
        content.setLayoutParams(contentParams);

        // Passcode lock row
        PasscodeSettingsFragment passcodeRowOwner = ui.c();
        l<Context, b0> passcodeRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 passcodeRow = passcodeRowFactory.b(internals.a(internals.a(content), 0));
        int passcodeRowWidth = o.a();
        int passcodeRowHeight = q.a(passcodeRow.getContext(), 56);
        LinearLayout.LayoutParams passcodeRowParams = new LinearLayout.LayoutParams(passcodeRowWidth, passcodeRowHeight);
        p.d(passcodeRow, q.a(passcodeRow.getContext(), 16));
        p.f(passcodeRow, q.a(passcodeRow.getContext(), 16));
        passcodeRow.setLayoutParams(passcodeRowParams);
        // Gravity 16 is Gravity.CENTER_VERTICAL, which centres the label and checkbox inside the
        // fixed-height row.
        passcodeRow.setGravity(16);
        ViewUtilsKt.setRippleEffect(passcodeRow);
        l<Context, TextView> passcodeLabelFactory = org.jetbrains.anko.b.l_2.j();
        TextView passcodeLabel = passcodeLabelFactory.b(internals.a(internals.a(passcodeRow), 0));
        int passcodeLabelWidth = q.a(passcodeLabel.getContext(), 0);
        int passcodeLabelHeight = o.b();
        LinearLayout.LayoutParams passcodeLabelParams = new LinearLayout.LayoutParams(passcodeLabelWidth, passcodeLabelHeight);
        // With a zero-based width and weight 1, the label takes all the width the checkbox leaves
        // free, which pushes the checkbox to the row's far end.
        passcodeLabelParams.weight = 1.0F;
        passcodeLabel.setLayoutParams(passcodeLabelParams);
        passcodeLabel.setTextSize(16.0F);
        passcodeLabel.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.passcode_lock));
        p.a(passcodeLabel, ui.c().getColorScheme().getPrimaryTextColor());
        internals.a(passcodeRow, passcodeLabel);
        PasscodeSettingsFragment passcodeCheckBoxOwner = ui.c();
        l<Context, CheckBox> passcodeCheckBoxFactory = org.jetbrains.anko.b.l_2.b();
        CheckBox passcodeCheckBox = passcodeCheckBoxFactory.b(internals.a(internals.a(passcodeRow), 0));
        LinearLayout.LayoutParams passcodeCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        passcodeCheckBox.setLayoutParams(passcodeCheckBoxParams);
        // A non-clickable checkbox does not consume the tap, so a tap anywhere in the row goes to
        // the row; the box only shows the state set on it.
        passcodeCheckBox.setClickable(false);
        internals.a(passcodeRow, passcodeCheckBox);
        // The checkbox is passed to the fragment before its row joins the column; the row itself
        // is passed after it has been added.
        passcodeCheckBoxOwner.setChbPasscode(passcodeCheckBox);
        internals.a(content, passcodeRow);
        passcodeRowOwner.setLlPasscode(passcodeRow);

        // Change passcode row
        PasscodeSettingsFragment changePasscodeOwner = ui.c();
        l<Context, TextView> changePasscodeFactory = org.jetbrains.anko.b.l_2.j();
        TextView changePasscodeView = changePasscodeFactory.b(internals.a(internals.a(content), 0));
        int changePasscodeWidth = o.a();
        int changePasscodeHeight = q.a(changePasscodeView.getContext(), 56);
        LinearLayout.LayoutParams changePasscodeParams = new LinearLayout.LayoutParams(changePasscodeWidth, changePasscodeHeight);
        p.d(changePasscodeView, q.a(changePasscodeView.getContext(), 16));
        p.f(changePasscodeView, q.a(changePasscodeView.getContext(), 16));
        changePasscodeView.setLayoutParams(changePasscodeParams);
        // This row is a single TextView with no trailing widget, so its gravity centres the text
        // directly instead of aligning children.
        changePasscodeView.setGravity(16);
        ViewUtilsKt.setRippleEffect((View) changePasscodeView);
        changePasscodeView.setTextSize(16.0F);
        changePasscodeView.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.change_passcode));
        p.a(changePasscodeView, ui.c().getColorScheme().getPrimaryTextColor());
        internals.a(content, changePasscodeView);
        changePasscodeOwner.setTvChangePasscode(changePasscodeView);

        // Auto-lock row
        PasscodeSettingsFragment autoLockRowOwner = ui.c();
        l<Context, b0> autoLockRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 autoLockRow = autoLockRowFactory.b(internals.a(internals.a(content), 0));
        int autoLockRowWidth = o.a();
        int autoLockRowHeight = q.a(autoLockRow.getContext(), 56);
        LinearLayout.LayoutParams autoLockRowParams = new LinearLayout.LayoutParams(autoLockRowWidth, autoLockRowHeight);
        p.d(autoLockRow, q.a(autoLockRow.getContext(), 16));
        p.f(autoLockRow, q.a(autoLockRow.getContext(), 16));
        autoLockRow.setLayoutParams(autoLockRowParams);
        autoLockRow.setGravity(16);
        ViewUtilsKt.setRippleEffect(autoLockRow);
        l<Context, TextView> autoLockLabelFactory = org.jetbrains.anko.b.l_2.j();
        TextView autoLockLabel = autoLockLabelFactory.b(internals.a(internals.a(autoLockRow), 0));
        int autoLockLabelWidth = q.a(autoLockLabel.getContext(), 0);
        int autoLockLabelHeight = o.b();
        LinearLayout.LayoutParams autoLockLabelParams = new LinearLayout.LayoutParams(autoLockLabelWidth, autoLockLabelHeight);
        autoLockLabelParams.weight = 1.0F;
        autoLockLabel.setLayoutParams(autoLockLabelParams);
        autoLockLabel.setTextSize(16.0F);
        autoLockLabel.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.auto_lock));
        p.a(autoLockLabel, ui.c().getColorScheme().getPrimaryTextColor());
        internals.a(autoLockRow, autoLockLabel);
        PasscodeSettingsFragment autoLockValueOwner = ui.c();
        l<Context, TextView> autoLockValueFactory = org.jetbrains.anko.b.l_2.j();
        TextView autoLockValueView = autoLockValueFactory.b(internals.a(internals.a(autoLockRow), 0));
        // The value wraps its content and sits after the weighted label. No text is set here, so
        // it starts empty until text is assigned through the reference passed on below.
        autoLockValueView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        autoLockValueView.setTextSize(16.0F);
        // The accent colour sets the current value apart from the primary-coloured labels.
        p.a(autoLockValueView, ui.c().getColorScheme().getAccentColor());
        internals.a(autoLockRow, autoLockValueView);
        autoLockValueOwner.setTvAutoBlock(autoLockValueView);
        internals.a(content, autoLockRow);
        autoLockRowOwner.setLlAutoBlock(autoLockRow);

        // Fingerprint row, hidden until enabled by the fragment
        PasscodeSettingsFragment fingerprintRowOwner = ui.c();
        l<Context, b0> fingerprintRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 fingerprintRow = fingerprintRowFactory.b(internals.a(internals.a(content), 0));
        int fingerprintRowWidth = o.a();
        int fingerprintRowHeight = q.a(fingerprintRow.getContext(), 56);
        LinearLayout.LayoutParams fingerprintRowParams = new LinearLayout.LayoutParams(fingerprintRowWidth, fingerprintRowHeight);
        p.d(fingerprintRow, q.a(fingerprintRow.getContext(), 16));
        p.f(fingerprintRow, q.a(fingerprintRow.getContext(), 16));
        fingerprintRow.setLayoutParams(fingerprintRowParams);
        // Visibility 8 is View.GONE, so the row takes no space and the note sits directly under
        // the auto-lock row while it stays hidden.
        fingerprintRow.setVisibility(8);
        fingerprintRow.setGravity(16);
        ViewUtilsKt.setRippleEffect(fingerprintRow);
        l<Context, TextView> fingerprintLabelFactory = org.jetbrains.anko.b.l_2.j();
        TextView fingerprintLabel = fingerprintLabelFactory.b(internals.a(internals.a(fingerprintRow), 0));
        int fingerprintLabelWidth = q.a(fingerprintLabel.getContext(), 0);
        int fingerprintLabelHeight = o.b();
        LinearLayout.LayoutParams fingerprintLabelParams = new LinearLayout.LayoutParams(fingerprintLabelWidth, fingerprintLabelHeight);
        fingerprintLabelParams.weight = 1.0F;
        fingerprintLabel.setLayoutParams(fingerprintLabelParams);
        fingerprintLabel.setTextSize(16.0F);
        fingerprintLabel.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.unlock_via_fingerprint));
        p.a(fingerprintLabel, ui.c().getColorScheme().getPrimaryTextColor());
        internals.a(fingerprintRow, fingerprintLabel);
        PasscodeSettingsFragment fingerprintCheckBoxOwner = ui.c();
        l<Context, CheckBox> fingerprintCheckBoxFactory = org.jetbrains.anko.b.l_2.b();
        CheckBox fingerprintCheckBox = fingerprintCheckBoxFactory.b(internals.a(internals.a(fingerprintRow), 0));
        fingerprintCheckBox.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        // Like the passcode checkbox, it is made non-clickable so a tap goes to the fingerprint
        // row.
        fingerprintCheckBox.setClickable(false);
        internals.a(fingerprintRow, fingerprintCheckBox);
        fingerprintCheckBoxOwner.setChbFingerprint(fingerprintCheckBox);
        internals.a(content, fingerprintRow);
        fingerprintRowOwner.setLlFingerprint(fingerprintRow);

        // Explanatory note
        l<Context, TextView> noteFactory = org.jetbrains.anko.b.l_2.j();
        TextView noteView = noteFactory.b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(o.a(), o.b());
        int notePadding = q.a(noteView.getContext(), 16);
        // Equal padding on all four sides; the height wraps the text, so a longer translation
        // makes the note taller.
        noteView.setPadding(notePadding, notePadding, notePadding, notePadding);
        noteView.setLayoutParams(noteParams);
        noteView.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.passcode_note));
        p.a(noteView, ui.c().getColorScheme().getSecondaryTextColor());
        // The note is the one content-column child not passed to a setter; its text is fixed once
        // here.
        internals.a(content, noteView);

        // The column is attached only after all five children are in it, so it joins the root
        // fully built.
        internals.a(root, content);
        // Attaching to ui is the last step; the root is then returned as the screen's view.
        internals.a(ui, root);
        return root;
    }
}
