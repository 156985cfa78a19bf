/*
 * Builds the channel-creation screen in code and returns its root view, passing each interactive
 * widget to the CreateChannelFragment that ui.c() returns. The root is a vertical layout holding,
 * from top to bottom, a title bar with a hidden done icon, a row with an avatar and a channel-name
 * field, a thin shadow strip, and a row with an info icon and a description field. Each child is
 * created from a context derived from its parent, configured, attached to that parent, and then
 * handed to the fragment through a setter such as setIvDone or setEtChannelName. The root itself
 * is attached to ui only after its whole tree is built.
 */
package org.pelsarix.messenger.ui.channel.create;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class CreateChannelUi {

    /**
     * Kotlin's parameter check rejects a null ui before any view is created. The object returned
     * is the root layout built below, cast to LinearLayout.
     */
    public View createView(i_2<CreateChannelFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        // Root: vertical layout filling the screen
        l<Context, b0> factory = org.jetbrains.anko.a.c_4.b();
        View rootView = factory.b(internals.a(internals.a(ui), 0));
        b0 root = (b0) rootView;
        root.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        // The background colour is read from the app theme once, at build time.
        p.a(root, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes taps on empty areas, so they do not reach views lying beneath
        // this screen.
        root.setClickable(true);

        // Title bar with the hidden "done" button
        BaseFragment baseFragment = ui.c();
        TitleBarView titleBarView = new TitleBarView(internals.a(internals.a(root), 0));
        titleBarView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        CreateChannelFragment create = ui.c();
        androidx.appcompat.widget.AppCompatImageView doneButton = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(titleBarView), 0), null);
        FrameLayout.LayoutParams doneButtonParams = new FrameLayout.LayoutParams(q.a(doneButton.getContext(), 56), q.a(doneButton.getContext(), 56));
        // Gravity 5 is Gravity.RIGHT, which pins the icon to the right end of the title bar.
        doneButtonParams.gravity = 5;
        doneButton.setLayoutParams(doneButtonParams);
        int dip = q.a(doneButton.getContext(), 16);
        doneButton.setPadding(dip, dip, dip, dip);
        r.a(doneButton, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(doneButton, ui.b(), ui.c().getAppTheme().getIconColor());
        // Visibility 8 is View.GONE, so the done icon starts hidden and takes up no space. Nothing
        // in this method shows it again; the fragment only receives a reference to it.
        doneButton.setVisibility(8);
        internals.a(titleBarView, doneButton);
        create.setIvDone(doneButton);
        internals.a(root, titleBarView);
        // The title bar is passed to the fragment only after it and its done icon are attached to
        // the root.
        baseFragment.setTitleBar(titleBarView);

        // Avatar and channel name row
        l<Context, b0> factory2 = org.jetbrains.anko.c_2.f_4.b();
        View nameRowView = factory2.b(internals.a(internals.a(root), 0));
        b0 nameRow = (b0) nameRowView;
        nameRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(nameRow.getContext(), 72)));
        p.c(nameRow, q.a(nameRow.getContext(), 16));
        p.b(nameRow, q.a(nameRow.getContext(), 16));
        // Gravity 16 is CENTER_VERTICAL, which centres the avatar and the name field within the
        // fixed-height row.
        nameRow.setGravity(16);
        CreateChannelFragment fragment = ui.c();
        AvatarView avatarView = new AvatarView(internals.a(internals.a(nameRow), 0), null);
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(q.a(avatarView.getContext(), 56), q.a(avatarView.getContext(), 56)));
        internals.a(nameRow, avatarView);
        fragment.setCirclePV(avatarView);
        CreateChannelFragment fragment2 = ui.c();
        l<Context, EditText> factory3 = org.jetbrains.anko.b.l_2.c();
        View nameInputView = factory3.b(internals.a(internals.a(nameRow), 0));
        EditText nameInput = (EditText) nameInputView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(o.a(), q.a(nameInput.getContext(), 56));
        layoutParams.leftMargin = q.a(nameInput.getContext(), 16);
        nameInput.setLayoutParams(layoutParams);
        // The channel name is capped at 100 characters and kept to a single line. The text size of
        // 18 is in scaled pixels, the default unit for setTextSize(float).
        ViewUtilsKt.setMaxLength(nameInput, 100);
        nameInput.setSingleLine();
        nameInput.setMaxLines(1);
        nameInput.setTextSize(18f);
        nameInput.setHint(ViewUtilsKt.getLocalizedString(ui.c(), R.string.new_channel));
        // The theme supplies a colour resource id, which ContextCompat resolves against ui.b()
        // before it is applied to the field.
        r.a(nameInput, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getInputBackground()));
        p.a(nameInput, ui.c().getAppTheme().getTextColor());
        // The name field is the only view on this screen that asks for focus.
        nameInput.requestFocus();
        internals.a(nameRow, nameInputView);
        fragment2.setEtChannelName(nameInput);
        internals.a(root, nameRowView);

        // Shadow below the header
        l<Context, View> factory4 = org.jetbrains.anko.b.l_2.k();
        View shadow = factory4.b(internals.a(internals.a(root), 0));
        shadow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2)));
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(root, shadow);

        // Description row
        l<Context, b0> linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
        View descriptionRowView = linearLayoutFactory.b(internals.a(internals.a(root), 0));
        b0 descriptionRow = (b0) descriptionRowView;
        // Of the three rows, only the description row gets the ripple effect.
        ViewUtilsKt.setRippleEffect(descriptionRow);
        descriptionRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        p.g(descriptionRow, q.a(descriptionRow.getContext(), 16));
        androidx.appcompat.widget.AppCompatImageView infoIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(descriptionRow), 0), null);
        infoIcon.setLayoutParams(new LinearLayout.LayoutParams(q.a(infoIcon.getContext(), 56), q.a(infoIcon.getContext(), 56)));
        int iconPadding = q.a(infoIcon.getContext(), 16);
        infoIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.a(infoIcon, R.drawable.ic_info);
        ViewUtilsKt.setIconColor(infoIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        internals.a(descriptionRow, infoIcon);
        CreateChannelFragment fragment3 = ui.c();
        l<Context, EditText> factory5 = org.jetbrains.anko.b.l_2.c();
        View descriptionInputView = factory5.b(internals.a(internals.a(descriptionRow), 0));
        EditText descriptionInput = (EditText) descriptionInputView;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(o.a(), o.b());
        layoutParams2.leftMargin = q.a(descriptionInput.getContext(), 16);
        layoutParams2.rightMargin = q.a(descriptionInput.getContext(), 16);
        // Gravity 17 is CENTER, which centres the field within the description row.
        layoutParams2.gravity = 17;
        descriptionInput.setLayoutParams(layoutParams2);
        // Unlike the single-line name field, the description accepts up to 500 characters and
        // shows at most 4 lines. Its text size is a smaller 15.
        ViewUtilsKt.setMaxLength(descriptionInput, 500);
        descriptionInput.setMaxLines(4);
        descriptionInput.setTextSize(15f);
        descriptionInput.setHint(ViewUtilsKt.getLocalizedString(ui.c(), R.string.description_optional));
        r.a(descriptionInput, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getInputBackground()));
        p.a(descriptionInput, ui.c().getAppTheme().getTextColor());
        internals.a(descriptionRow, descriptionInputView);
        fragment3.setEtChannelDescription(descriptionInput);
        internals.a(root, descriptionRowView);

        // The root is attached to ui only after every child and fragment reference is in place.
        internals.a(ui, rootView);
        // The cast relies on the root created by the first factory being a LinearLayout.
        return (LinearLayout) rootView;
    }
}
