/*
 * Builds, in code, the whole view tree of the channel creation screen and returns its root. The
 * root frame holds a top bar with a hidden done button and a shadow, and below it a scroll view
 * with the avatar and name row, a description field, public and private option rows, and a channel
 * link section. Each view that later code must read or toggle is passed to a setter on ui.c(),
 * such as setDoneButton, setTitleInput, setPublicRadio or setLinkInput, as soon as it is
 * configured. Each view is passed with its parent to internals.a once set up. Containers follow
 * only after all their children, ending with root and ui.
 */
package org.pelsarix.messenger.ui.channel.edit;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.o0.a.d_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.BackgroundView;

/**
 * Has no fields, so each call of createView builds a new tree and shares nothing with earlier
 * ones.
 */
public final class ChannelCreateLayout {
    /**
     * Creates each view with a context taken from its parent, sizes and styles it, then hands it
     * to its parent. The colour theme, strings and view setters are all reached through ui.c(), so
     * that object must be ready before this runs. Its setters are called while the tree is still
     * being built, before root reaches ui.
     */
    public View createView(i_2<ChannelEditFragment> ui) {
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        v root = org.jetbrains.anko.c_2.f_4.a().invoke(internals.a(internals.a(ui), 0));
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(root, ui.c().getColorTheme().getBackgroundColor());
        // A clickable root takes taps on its empty areas itself, so they don't pass through to
        // views stacked beneath this screen.
        root.setClickable(true);

        BackgroundView backgroundView = new BackgroundView(internals.a(internals.a(root), 0));
        // The height given here, 56, is reused below as the top margin of the shadow and of the
        // scroll view, so all three line up at the bottom edge of this bar.
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(backgroundView.getContext(), 56)));
        internals.a(root, backgroundView);
        // The background view is handed over right after it is added, so ui.c() holds it before
        // the rest of the bar exists.
        ui.c().setBackgroundView(backgroundView);

        // Done button in the top right corner, hidden until the form can be submitted
        androidx.appcompat.widget.AppCompatImageView doneButton = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(root), 0), null);
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(
                q.a(doneButton.getContext(), 56), q.a(doneButton.getContext(), 56));
        // A frame stacks its children, so RIGHT gravity places the 56 by 56 button over the right
        // end of the background bar rather than beside it.
        doneParams.gravity = Gravity.RIGHT;
        doneButton.setLayoutParams(doneParams);
        int donePadding = q.a(doneButton.getContext(), 16);
        doneButton.setPadding(donePadding, donePadding, donePadding, donePadding);
        r.a(doneButton, R.drawable.ic_done);
        // The tint is the theme's accent colour, applied against the context from ui.b().
        ViewUtilsKt.setTint(doneButton, ui.b(), ui.c().getColorTheme().getAccentColor());
        // GONE also frees the button's space. Only ui.c(), which receives the reference on the
        // next lines, can bring it back.
        doneButton.setVisibility(View.GONE);
        internals.a(root, doneButton);
        ui.c().setDoneButton(doneButton);

        // Shadow below the top bar
        View shadow = org.jetbrains.anko.b.l_2.k().invoke(internals.a(internals.a(root), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        // The margin of 56 matches the bar's height, so the thin strip, 2 high, starts exactly
        // where the bar ends.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(root, shadow);

        d_2 scrollView = org.jetbrains.anko.o0.a.a.d_4.b().invoke(internals.a(internals.a(root), 0));
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The same margin keeps the scrolling content from sliding under the bar. The shadow is
        // added before the scroll view, so the scroll view is stacked above it.
        scrollParams.topMargin = q.a(scrollView.getContext(), 56);
        scrollView.setLayoutParams(scrollParams);

        b0 content = org.jetbrains.anko.a.c_4.b().invoke(internals.a(internals.a(scrollView), 0));
        content.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

        // Avatar and channel name
        b0 headerRow = org.jetbrains.anko.c_2.f_4.b().invoke(internals.a(internals.a(content), 0));
        headerRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        int headerPadding = q.a(headerRow.getContext(), 16);
        headerRow.setPadding(headerPadding, headerPadding, headerPadding, headerPadding);
        // Centring vertically lines up the avatar, 56 by 56, with the title input, which is also
        // 56 high.
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        AvatarView avatarView = new AvatarView(internals.a(internals.a(headerRow), 0), null);
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(
                q.a(avatarView.getContext(), 56), q.a(avatarView.getContext(), 56)));
        internals.a(headerRow, avatarView);
        ui.c().setAvatarView(avatarView);

        EditText titleInput = org.jetbrains.anko.b.l_2.c().invoke(internals.a(internals.a(headerRow), 0));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(o.a(), q.a(titleInput.getContext(), 56));
        // The left margin is the only gap between the avatar and the name field, since the row's
        // padding applies only at its outer edges.
        titleParams.leftMargin = q.a(titleInput.getContext(), 16);
        titleInput.setLayoutParams(titleParams);
        // The title is capped at 100 characters and kept to one line by the next two calls.
        ViewUtilsKt.setMaxLength(titleInput, 100);
        titleInput.setSingleLine();
        titleInput.setMaxLines(1);
        titleInput.setTextSize(18.0F);
        titleInput.setHint(ViewUtilsKt.getString(ui.c(), R.string.new_channel));
        // The secondary colour is resolved with ContextCompat.getColor against ui.b() before being
        // passed on. The primary colour on the next line is passed exactly as the theme returns
        // it.
        r.a(titleInput, ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getSecondaryTextColor()));
        p.a(titleInput, ui.c().getColorTheme().getPrimaryTextColor());
        internals.a(headerRow, titleInput);
        ui.c().setTitleInput(titleInput);
        internals.a(content, headerRow);

        EditText descriptionInput = org.jetbrains.anko.b.l_2.c().invoke(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(o.a(), o.b());
        descriptionParams.leftMargin = q.a(descriptionInput.getContext(), 16);
        descriptionParams.rightMargin = q.a(descriptionInput.getContext(), 16);
        descriptionParams.bottomMargin = q.a(descriptionInput.getContext(), 16);
        descriptionInput.setLayoutParams(descriptionParams);
        // The description allows up to 500 characters and, unlike the title, isn't single-line, so
        // it wraps to at most 4 visible lines.
        ViewUtilsKt.setMaxLength(descriptionInput, 500);
        descriptionInput.setMaxLines(4);
        descriptionInput.setTextSize(15.0F);
        descriptionInput.setHint(ViewUtilsKt.getString(ui.c(), R.string.description_optional));
        r.a(descriptionInput, ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getSecondaryTextColor()));
        p.a(descriptionInput, ui.c().getColorTheme().getPrimaryTextColor());
        internals.a(content, descriptionInput);
        ui.c().setDescriptionInput(descriptionInput);

        // The divider is a band 16 high, filled with the theme's divider colour, that separates
        // the text fields from the option rows.
        View firstDivider = org.jetbrains.anko.b.l_2.k().invoke(internals.a(internals.a(content), 0));
        firstDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(firstDivider.getContext(), 16)));
        p.a(firstDivider, ui.c().getColorTheme().getDividerColor());
        internals.a(content, firstDivider);

        // Public channel option
        b0 publicRow = org.jetbrains.anko.c_2.f_4.b().invoke(internals.a(internals.a(content), 0));
        // The row itself is styled and sized, and it is this row that ui.c() receives as the
        // public container.
        ViewUtilsKt.applyViewStyle(publicRow);
        publicRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        int publicPadding = q.a(publicRow.getContext(), 16);
        publicRow.setPadding(publicPadding, publicPadding, publicPadding, publicPadding);

        RadioButton publicRadio = org.jetbrains.anko.b.l_2.f().invoke(internals.a(internals.a(publicRow), 0));
        publicRadio.setLayoutParams(new LinearLayout.LayoutParams(q.a(publicRadio.getContext(), 56), o.b()));
        // setButtonTintList exists only from API 21. Older devices keep the radio's default tint.
        if (Build.VERSION.SDK_INT >= 21) {
            publicRadio.setButtonTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        // A radio that isn't clickable doesn't take the touch, so taps reach the row registered
        // through setPublicContainer. Its checked state is left to whoever holds the
        // setPublicRadio reference.
        publicRadio.setClickable(false);
        internals.a(publicRow, publicRadio);
        ui.c().setPublicRadio(publicRadio);

        // A vertical column holds the title above the explanation, beside the radio, which is 56
        // wide.
        b0 publicTexts = org.jetbrains.anko.a.c_4.b().invoke(internals.a(internals.a(publicRow), 0));
        publicTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

        TextView publicTitle = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(publicTexts), 0));
        publicTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.applyViewStyle(publicTitle);
        publicTitle.setTextSize(16.0F);
        p.a(publicTitle, ui.c().getColorTheme().getPrimaryTextColor());
        publicTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.public_channel));
        internals.a(publicTexts, publicTitle);

        TextView publicInfo = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(publicTexts), 0));
        publicInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        publicInfo.setTextSize(14.0F);
        p.a(publicInfo, ui.c().getColorTheme().getSecondaryTextColor());
        publicInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.public_channel_info));
        internals.a(publicTexts, publicInfo);

        internals.a(publicRow, publicTexts);
        internals.a(content, publicRow);
        ui.c().setPublicContainer(publicRow);

        // Private channel option
        b0 privateRow = org.jetbrains.anko.c_2.f_4.b().invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.applyViewStyle(privateRow);
        privateRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        int privatePadding = q.a(privateRow.getContext(), 16);
        privateRow.setPadding(privatePadding, privatePadding, privatePadding, privatePadding);

        RadioButton privateRadio = org.jetbrains.anko.b.l_2.f().invoke(internals.a(internals.a(privateRow), 0));
        privateRadio.setLayoutParams(new LinearLayout.LayoutParams(q.a(privateRadio.getContext(), 56), o.b()));
        if (Build.VERSION.SDK_INT >= 21) {
            privateRadio.setButtonTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        privateRadio.setClickable(false);
        internals.a(privateRow, privateRadio);
        ui.c().setPrivateRadio(privateRadio);

        b0 privateTexts = org.jetbrains.anko.a.c_4.b().invoke(internals.a(internals.a(privateRow), 0));
        privateTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

        TextView privateTitle = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(privateTexts), 0));
        privateTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.applyViewStyle(privateTitle);
        privateTitle.setTextSize(16.0F);
        p.a(privateTitle, ui.c().getColorTheme().getPrimaryTextColor());
        privateTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.private_channel));
        internals.a(privateTexts, privateTitle);

        TextView privateInfo = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(privateTexts), 0));
        privateInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        privateInfo.setTextSize(14.0F);
        p.a(privateInfo, ui.c().getColorTheme().getSecondaryTextColor());
        privateInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.private_channel_info));
        internals.a(privateTexts, privateInfo);

        internals.a(privateRow, privateTexts);
        internals.a(content, privateRow);
        ui.c().setPrivateContainer(privateRow);

        View secondDivider = org.jetbrains.anko.b.l_2.k().invoke(internals.a(internals.a(content), 0));
        secondDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(secondDivider.getContext(), 16)));
        p.a(secondDivider, ui.c().getColorTheme().getDividerColor());
        internals.a(content, secondDivider);

        // Channel link section
        TextView linkHeader = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(content), R.style.NavMenuText));
        linkHeader.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.applyViewStyle(linkHeader);
        linkHeader.setTextSize(14.0F);
        p.a(linkHeader, ui.c().getColorTheme().getAccentColor());
        linkHeader.setText(ViewUtilsKt.getString(ui.c(), R.string.channel_link));
        p.g(linkHeader, q.a(linkHeader.getContext(), 16));
        p.d(linkHeader, q.a(linkHeader.getContext(), 16));
        p.f(linkHeader, q.a(linkHeader.getContext(), 16));
        internals.a(content, linkHeader);

        // A vertical container stacks the status line, the prefix and input row, and the info
        // text, in that order.
        b0 linkContainer = org.jetbrains.anko.a.c_4.b().invoke(internals.a(internals.a(content), 0));
        linkContainer.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        p.c(linkContainer, q.a(linkContainer.getContext(), 16));
        p.b(linkContainer, q.a(linkContainer.getContext(), 16));
        ViewUtilsKt.applyViewStyle(linkContainer);

        TextView linkStatus = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(linkContainer), 0));
        linkStatus.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        linkStatus.setTextSize(14.0F);
        p.a(linkStatus, R.color.contact);
        // The status line starts GONE and takes no space until ui.c() shows it through the
        // reference from setLinkStatusView.
        linkStatus.setVisibility(View.GONE);
        internals.a(linkContainer, linkStatus);
        ui.c().setLinkStatusView(linkStatus);

        b0 linkRow = org.jetbrains.anko.c_2.f_4.b().invoke(internals.a(internals.a(linkContainer), 0));
        linkRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

        TextView linkPrefix = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(linkRow), 0));
        linkPrefix.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        ViewUtilsKt.applyViewStyle(linkPrefix);
        linkPrefix.setTextSize(15.0F);
        p.a(linkPrefix, ui.c().getColorTheme().getPrimaryTextColor());
        // The prefix is a fixed literal rather than a resource string. The input beside it holds
        // only what follows the prefix.
        linkPrefix.setText("chat.example/");
        internals.a(linkRow, linkPrefix);
        // The prefix view is also handed over, so ui.c() can change or read it separately from the
        // editable part.
        ui.c().setLinkPrefixView(linkPrefix);

        EditText linkInput = org.jetbrains.anko.b.l_2.c().invoke(internals.a(internals.a(linkRow), 0));
        linkInput.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        linkInput.setMaxLines(1);
        r.b(linkInput, true);
        linkInput.setTextSize(15.0F);
        // The editable part of the link is capped at 30 characters and kept to one visible line.
        ViewUtilsKt.setMaxLength(linkInput, 30);
        linkInput.setHint(ViewUtilsKt.getString(ui.c(), R.string.channel_link));
        r.a(linkInput, ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getSecondaryTextColor()));
        p.a(linkInput, ui.c().getColorTheme().getPrimaryTextColor());
        internals.a(linkRow, linkInput);
        ui.c().setLinkInput(linkInput);

        internals.a(linkContainer, linkRow);

        TextView linkInfo = org.jetbrains.anko.b.l_2.j().invoke(internals.a(internals.a(linkContainer), 0));
        linkInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        linkInfo.setTextSize(14.0F);
        p.a(linkInfo, ui.c().getColorTheme().getSecondaryTextColor());
        linkInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.channel_link_info));
        internals.a(linkContainer, linkInfo);

        // The closing calls run from the innermost container outwards: content into the scroll
        // view, the scroll view into root, then root into ui.
        internals.a(content, linkContainer);
        internals.a(scrollView, content);
        internals.a(root, scrollView);
        internals.a(ui, root);
        // The caller receives the root view, while ui.c() already holds every view it was given
        // during the build.
        return root;
    }
}
