/*
 * Builds, in code, the view tree for one row of a chat list. The row is 72dp tall and holds a 56dp
 * avatar beside a vertical column. The column's top line holds a verified badge, title, seen tick
 * and time, its lower line holds sender, colon, message preview and an unread badge, and a divider
 * closes it at the bottom. createView makes each child from a context derived from its parent,
 * sets its id, size and theme colors, and adds it to its parent in display order. The finished row
 * is then attached to the Anko context. Fixed ids, exposed through static getters and the Ids
 * holder, let code holding the row find each child.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko.C$$Anko$Factories$Sdk27View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk27ViewGroup;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.Sdk27PropertiesKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;

/**
 * Keeps no instance state, so each call to createView builds a new, independent row tree.
 */
public final class ChatItemLayout {
    /**
     * Single holder whose getters return the same id values as the static getters of this class.
     */
    public static final Ids ids = new Ids();
    /**
     * Every child that gets an id in one row gets a different value from this set. Nothing in this
     * class reassigns these fields, so the getters always return these values.
     */
    private static int avatarId = 1;
    private static int titleId = 3;
    private static int verifiedIconId = 4;
    private static int seenIconId = 5;
    private static int timeId = 6;
    private static int senderId = 7;
    private static int messageId = 8;
    private static int unreadId = 9;
    private static int colonId = 10;

    public static final int getAvatarId() {
        return avatarId;
    }

    public static final int getSeenIconId() {
        return seenIconId;
    }

    public static final int getVerifiedIconId() {
        return verifiedIconId;
    }

    public static final int getColonId() {
        return colonId;
    }

    public static final int getMessageId() {
        return messageId;
    }

    public static final int getTimeId() {
        return timeId;
    }

    public static final int getUnreadId() {
        return unreadId;
    }

    public static final int getSenderId() {
        return senderId;
    }

    public static final int getTitleId() {
        return titleId;
    }

    /**
     * Builds the tree bottom-up. Each container gets its children before it is added to its own
     * parent, and the outer row is attached to ui last and returned. Children appear in the order
     * they are added, so reordering addView calls reorders the row on screen. Text views that show
     * data start empty.
     */
    public View createView(AnkoContext<? extends ViewGroup> ui) {
        Function1<Context, _LinearLayout> rowFactory = C$$Anko$Factories$Sdk27ViewGroup.INSTANCE.getLINEAR_LAYOUT();
        // Theme 0 tells Anko not to wrap the context. Every child below takes its context from its
        // direct parent the same way.
        _LinearLayout row = rowFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        ViewUtilsKt.setRippleEffect(row);
        int rowWidth = CustomLayoutPropertiesKt.getMatchParent();
        // The row has a fixed height of 72dp, which dip converts with the display density. For
        // example, 72dp is 144px at density 2.0.
        int rowHeight = DimensionsKt.dip(row.getContext(), 72);
        row.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));

        Context avatarContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(row), 0);
        AvatarView avatar = new AvatarView(avatarContext, null);
        avatar.setId(avatarId);
        int avatarWidth = DimensionsKt.dip(avatar.getContext(), 56);
        int avatarHeight = DimensionsKt.dip(avatar.getContext(), 56);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
        // An 8dp margin on all four sides makes the avatar fill the row height exactly: 8 + 56 + 8
        // = 72dp.
        CustomLayoutPropertiesKt.setMargin(avatarParams, DimensionsKt.dip(avatar.getContext(), 8));
        avatar.setLayoutParams(avatarParams);
        AnkoInternals.INSTANCE.addView(row, avatar);

        Function1<Context, _LinearLayout> columnFactory = C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT_FACTORY();
        _LinearLayout column = columnFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(row), 0));
        int columnWidth = CustomLayoutPropertiesKt.getMatchParent();
        int columnHeight = CustomLayoutPropertiesKt.getMatchParent();
        // Match-parent width takes what is left after the avatar and its margins, because the
        // avatar was added first. The height fills the 72dp row.
        column.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnHeight));

        Function1<Context, _LinearLayout> titleRowFactory = C$$Anko$Factories$Sdk27ViewGroup.INSTANCE.getLINEAR_LAYOUT();
        _LinearLayout titleRow = titleRowFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0));
        int titleRowWidth = CustomLayoutPropertiesKt.getMatchParent();
        int titleRowHeight = DimensionsKt.dip(titleRow.getContext(), 36);
        // The top line is 36dp, half the row. The message line below takes the remaining height.
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(titleRowWidth, titleRowHeight));
        // 80 is Gravity.BOTTOM, so the icons, title and time sit on this line's bottom edge, above
        // 4dp of bottom padding.
        titleRow.setGravity(80);
        CustomViewPropertiesKt.setRightPadding(titleRow, DimensionsKt.dip(titleRow.getContext(), 16));
        CustomViewPropertiesKt.setBottomPadding(titleRow, DimensionsKt.dip(titleRow.getContext(), 4));

        Context verifiedIconContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(titleRow), 0);
        AppCompatImageView verifiedIcon = new AppCompatImageView(verifiedIconContext, null);
        verifiedIcon.setId(verifiedIconId);
        Sdk27PropertiesKt.setImageResource(verifiedIcon, R.drawable.ic_official);
        ViewUtilsKt.setTextColorIcon(verifiedIcon, ui.getCtx(), ViewUtilsKt.getTheme(ui.getCtx()).getTextColorAccent());
        int verifiedIconWidth = DimensionsKt.dip(verifiedIcon.getContext(), 16);
        int verifiedIconHeight = DimensionsKt.dip(verifiedIcon.getContext(), 16);
        LinearLayout.LayoutParams verifiedIconParams = new LinearLayout.LayoutParams(verifiedIconWidth, verifiedIconHeight);
        // The 2dp bottom margin lifts the 16dp badge slightly above the bottom edge that the line
        // aligns its children to.
        verifiedIconParams.bottomMargin = DimensionsKt.dip(verifiedIcon.getContext(), 2);
        verifiedIcon.setLayoutParams(verifiedIconParams);
        CustomViewPropertiesKt.setRightPadding(verifiedIcon, DimensionsKt.dip(verifiedIcon.getContext(), 4));
        AnkoInternals.INSTANCE.addView(titleRow, verifiedIcon);

        Function1<Context, TextView> titleFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        // Only the title passes a style, NavMenuText, to the context wrapper. The other children
        // pass 0.
        TextView title = titleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(titleRow), R.style.NavMenuText));
        title.setId(titleId);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // Weight 1 gives the title all spare width in the line, which pushes the seen icon and
        // time to the right end. Single-line ellipsis stops long titles from wrapping inside the
        // 36dp line.
        titleParams.weight = 1.0F;
        title.setLayoutParams(titleParams);
        CustomViewPropertiesKt.setRightPadding(title, DimensionsKt.dip(title.getContext(), 4));
        ViewUtilsKt.setSingleLineEllipsis(title);
        title.setTextSize(16.0F);
        CustomViewPropertiesKt.setTextColorResource(title, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorPrimary());
        // 2 is View.TEXT_ALIGNMENT_TEXT_START, so the text starts on its leading side for both
        // left-to-right and right-to-left scripts.
        title.setTextAlignment(2);
        AnkoInternals.INSTANCE.addView(titleRow, title);

        Context seenIconContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(titleRow), 0);
        AppCompatImageView seenIcon = new AppCompatImageView(seenIconContext, null);
        seenIcon.setId(seenIconId);
        Sdk27PropertiesKt.setImageResource(seenIcon, R.drawable.ic_message_seen);
        ViewUtilsKt.setTextColorIcon(seenIcon, ui.getCtx(), ViewUtilsKt.getTheme(ui.getCtx()).getTextColorAccent());
        int seenIconWidth = DimensionsKt.dip(seenIcon.getContext(), 12);
        int seenIconHeight = DimensionsKt.dip(seenIcon.getContext(), 12);
        LinearLayout.LayoutParams seenIconParams = new LinearLayout.LayoutParams(seenIconWidth, seenIconHeight);
        // A 4dp margin on every side makes the 12dp seen icon take 20dp across.
        CustomLayoutPropertiesKt.setMargin(seenIconParams, DimensionsKt.dip(seenIcon.getContext(), 4));
        seenIcon.setLayoutParams(seenIconParams);
        AnkoInternals.INSTANCE.addView(titleRow, seenIcon);

        Function1<Context, TextView> timeFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        TextView time = timeFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(titleRow), 0));
        time.setId(timeId);
        time.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
        time.setTextSize(12.0F);
        CustomViewPropertiesKt.setTextColorResource(time, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorSecondary());
        ViewUtilsKt.setSingleLineEllipsis(time);
        time.setText("");
        AnkoInternals.INSTANCE.addView(titleRow, time);
        // The top line is added to the column only after its four children, so it becomes the
        // column's first child.
        AnkoInternals.INSTANCE.addView(column, titleRow);

        Function1<Context, _LinearLayout> messageRowFactory = C$$Anko$Factories$Sdk27ViewGroup.INSTANCE.getLINEAR_LAYOUT();
        _LinearLayout messageRow = messageRowFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0));
        // Height 0 with weight 1 gives this line the column height not used by the 36dp top line
        // and the 1px divider: about 36dp minus one pixel.
        LinearLayout.LayoutParams messageRowParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), 0);
        messageRowParams.weight = 1.0F;
        messageRow.setLayoutParams(messageRowParams);
        CustomViewPropertiesKt.setTopPadding(messageRow, DimensionsKt.dip(messageRow.getContext(), 4));

        Function1<Context, TextView> senderFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        TextView sender = senderFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(messageRow), 0));
        sender.setId(senderId);
        sender.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
        CustomViewPropertiesKt.setLeftPadding(sender, DimensionsKt.dip(sender.getContext(), 4));
        // The sender name is capped at 128dp and ellipsized, so a long name cannot crowd out the
        // message preview.
        sender.setMaxWidth(DimensionsKt.dip(sender.getContext(), 128));
        ViewUtilsKt.setSingleLineEllipsis(sender);
        sender.setTextSize(14.0F);
        CustomViewPropertiesKt.setTextColorResource(sender, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorPrimary());
        sender.setText("");
        AnkoInternals.INSTANCE.addView(messageRow, sender);

        Function1<Context, TextView> colonFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        TextView colon = colonFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(messageRow), 0));
        colon.setId(colonId);
        colon.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
        // The colon is capped at 16dp. Its text is fixed to ":", unlike the other texts, which
        // start empty.
        colon.setMaxWidth(DimensionsKt.dip(colon.getContext(), 16));
        colon.setTextSize(14.0F);
        CustomViewPropertiesKt.setRightPadding(colon, DimensionsKt.dip(colon.getContext(), 4));
        CustomViewPropertiesKt.setTextColorResource(colon, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorPrimary());
        colon.setText(":");
        AnkoInternals.INSTANCE.addView(messageRow, colon);

        Function1<Context, TextView> messageFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        TextView message = messageFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(messageRow), 0));
        message.setId(messageId);
        // Width 0 with weight 1 makes the preview fill exactly the space between the colon and the
        // unread badge. Whatever does not fit is ellipsized to one line.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.getWrapContent());
        messageParams.weight = 1.0F;
        message.setLayoutParams(messageParams);
        CustomViewPropertiesKt.setRightPadding(message, DimensionsKt.dip(message.getContext(), 16));
        ViewUtilsKt.setSingleLineEllipsis(message);
        message.setTextSize(14.0F);
        CustomViewPropertiesKt.setTextColorResource(message, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorSecondary());
        message.setText("");
        AnkoInternals.INSTANCE.addView(messageRow, message);

        // Unread counter badge, hidden by default.
        Function1<Context, TextView> unreadFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        TextView unread = unreadFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(messageRow), 0));
        unread.setId(unreadId);
        LinearLayout.LayoutParams unreadParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // This 16dp right margin matches the title line's 16dp right padding, so the badge's right
        // edge lines up with the time above it.
        unreadParams.rightMargin = DimensionsKt.dip(unread.getContext(), 16);
        unread.setLayoutParams(unreadParams);
        ViewUtilsKt.setMaxLength(unread, 3);
        unread.setTextSize(12.0F);
        CustomViewPropertiesKt.setTextColorResource(unread, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorInverse());
        CustomViewPropertiesKt.setRightPadding(unread, DimensionsKt.dip(unread.getContext(), 4));
        CustomViewPropertiesKt.setLeftPadding(unread, DimensionsKt.dip(unread.getContext(), 4));
        unread.setText("");
        // The background drawable forms the badge behind the count, with 4dp of padding on each
        // side of the text.
        Sdk27PropertiesKt.setBackgroundResource(unread, R.drawable.bg_new_message);
        // 8 is View.GONE, so the badge takes no space and the weighted preview reaches the line's
        // right edge until the badge is made visible.
        unread.setVisibility(8);
        AnkoInternals.INSTANCE.addView(messageRow, unread);
        AnkoInternals.INSTANCE.addView(column, messageRow);

        Function1<Context, View> dividerFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getVIEW();
        View divider = dividerFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0));
        // The height is 1 raw pixel rather than dip, so the line stays one pixel thick at any
        // density. Added last, it sits at the bottom of the column and does not run under the
        // avatar.
        divider.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), 1));
        CustomViewPropertiesKt.setBackgroundColorResource(divider, ViewUtilsKt.getTheme(ui.getCtx()).getColorDivider());
        AnkoInternals.INSTANCE.addView(column, divider);
        AnkoInternals.INSTANCE.addView(row, column);
        // The row is both attached to ui and returned to the caller.
        AnkoInternals.INSTANCE.addView(ui, row);
        return row;
    }

    /**
     * Instance view of the same ids. The private constructor limits it to the single ids object
     * created by the outer class.
     */
    public static final class Ids {
        private Ids() {
        }

        public final int getAvatarId() {
            return ChatItemLayout.getAvatarId();
        }

        public final int getSeenIconId() {
            return ChatItemLayout.getSeenIconId();
        }

        public final int getVerifiedIconId() {
            return ChatItemLayout.getVerifiedIconId();
        }

        public final int getColonId() {
            return ChatItemLayout.getColonId();
        }

        public final int getMessageId() {
            return ChatItemLayout.getMessageId();
        }

        public final int getTimeId() {
            return ChatItemLayout.getTimeId();
        }

        public final int getUnreadId() {
            return ChatItemLayout.getUnreadId();
        }

        public final int getSenderId() {
            return ChatItemLayout.getSenderId();
        }

        public final int getTitleId() {
            return ChatItemLayout.getTitleId();
        }
    }
}
