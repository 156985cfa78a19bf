/*
 * Builds one list row as a view tree and returns its root. The root holds an AvatarView and a
 * column. The column has three parts: a top line with a small image, a title text, a hidden image
 * and a time text; a second line with a name text, a ":" text, a message text and a hidden badge
 * text; and a one-pixel-high divider. Every child is constructed from its parent's context,
 * configured, then passed back with that parent before the next sibling is built. That order sets
 * the left-to-right and top-to-bottom placement. Text views start empty, and the two hidden views
 * start as GONE.
 */
package org.pelsarix.messenger.ui.chat.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class ConversationRowUi {

    // Ids assigned to the row's child views
    private static int avatarId = 1;
    /**
     * These ids are static and non-final, so every row built by any instance reuses the same
     * values. An id therefore picks out a child only when it is searched for within one row.
     */
    private static int titleId = 3;
    private static int verifiedIconId = 4;
    private static int seenIconId = 5;
    private static int timeId = 6;
    private static int senderNameId = 7;
    private static int messageTextId = 8;
    private static int unreadBadgeId = 9;
    private static int colonId = 10;

    public View createView(i_2<? extends ViewGroup> ui) {

        // A null ui throws here, before any view is created.
        Intrinsics.checkParameterIsNotNull(ui, "ui");

        b0 root = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(ui), 0));
        // The ripple is applied to the root right after it is made, so it covers the whole row
        // area.
        ViewUtilsKt.setRippleEffect(root);
        b0 row = root;

        int rowWidth = o.a();
        Context context = row.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The row height is fixed from 72 rather than wrapping its content. This gives every row
        // built here the same height whatever text is set later.
        int rowHeight = q.a(context, 72);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rowWidth, rowHeight);
        row.setLayoutParams(layoutParams);

        AvatarView avatarView = new AvatarView(a.a.a(a.a.a(row), 0), null);
        avatarView.setId(avatarId);

        Context context2 = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        int avatarWidth = q.a(context2, 56);
        Context context3 = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        int avatarHeight = q.a(context3, 56);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
        Context context4 = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        o.b(layoutParams2, q.a(context4, 8));
        avatarView.setLayoutParams(layoutParams2);
        a.a.a(row, avatarView);

        b0 column = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(row), 0));

        int columnWidth = o.a();
        int columnHeight = o.a();

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(columnWidth, columnHeight);
        column.setLayoutParams(layoutParams3);

        b0 row2 = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(column), 0));

        int row2Width = o.a();
        Context context5 = row2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context5, "context");
        int row2Height = q.a(context5, 36);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(row2Width, row2Height);
        row2.setLayoutParams(layoutParams4);
        // 80 is Gravity.BOTTOM. The icon, title and time sit on the bottom edge of this 36-high
        // line, close to the message line below it.
        row2.setGravity(80);

        Context context6 = row2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        p.f(row2, q.a(context6, 16));
        Context context7 = row2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
        p.b(row2, q.a(context7, 4));

        androidx.appcompat.widget.AppCompatImageView verifiedIcon = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(row2), 0), null);
        verifiedIcon.setId(verifiedIconId);
        r.a(verifiedIcon, R.drawable.ic_official);

        // The icon is tinted with the theme's icon color, so the drawable's own color does not
        // show.
        ViewUtilsKt.setIconColor(verifiedIcon, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());

        Context context9 = verifiedIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context9, "context");
        int verifiedWidth = q.a(context9, 16);
        Context context10 = verifiedIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context10, "context");
        int verifiedHeight = q.a(context10, 16);

        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(verifiedWidth, verifiedHeight);
        Context context11 = verifiedIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context11, "context");
        // The 2 bottom margin lifts the 16-square icon slightly above the bottom edge that gravity
        // 80 aligns it to.
        layoutParams5.bottomMargin = q.a(context11, 2);
        verifiedIcon.setLayoutParams(layoutParams5);

        Context context12 = verifiedIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context12, "context");
        p.f(verifiedIcon, q.a(context12, 4));

        a.a.a(row2, verifiedIcon);

        TextView titleView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(row2), R.style.NavMenuText));
        titleView.setId(titleId);

        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(o.b(), o.b());
        // Weight 1 gives the title all extra width left in this line after the icon, seen icon and
        // time are measured. This pushes the seen icon and the time to the line's far end.
        layoutParams7.weight = 1.0f;

        titleView.setLayoutParams(layoutParams7);
        Context context13 = titleView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context13, "context");
        p.f(titleView, q.a(context13, 4));

        ViewUtilsKt.setSingleLineEllipsis(titleView);
        // 25 is passed to setMaxLength, on top of the single-line ellipsis set just above.
        ViewUtilsKt.setMaxLength(titleView, 25);

        titleView.setTextSize(16f);

        p.a(titleView, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());

        // The title starts empty, so a fresh row shows no text until some caller sets it.
        titleView.setText("");

        a.a.a(row2, titleView);

        androidx.appcompat.widget.AppCompatImageView seenIcon = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(row2), 0), null);
        seenIcon.setId(seenIconId);
        r.a(seenIcon, R.drawable.ic_message_seen);

        ViewUtilsKt.setIconColor(seenIcon, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());

        Context context17 = seenIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context17, "context");
        int seenWidth = q.a(context17, 12);
        Context context18 = seenIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context18, "context");
        int seenHeight = q.a(context18, 12);

        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(seenWidth, seenHeight);
        Context context19 = seenIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context19, "context");
        o.b(layoutParams8, q.a(context19, 4));
        seenIcon.setLayoutParams(layoutParams8);
        // 8 is View.GONE, so this icon takes no space in the line, and the time moves left into
        // its slot until the visibility changes.
        seenIcon.setVisibility(8);

        a.a.a(row2, seenIcon);

        TextView timeView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(row2), 0));
        timeView.setId(timeId);
        timeView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        timeView.setTextSize(12f);

        p.a(timeView, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());

        ViewUtilsKt.setSingleLineEllipsis(timeView);

        timeView.setText("");

        a.a.a(row2, timeView);

        a.a.a(column, row2);

        b0 column2 = org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(column), 0));

        // Height 0 with weight 1 makes this second line fill whatever height the column has left
        // after the 36-high top line and the 1-pixel divider.
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(o.a(), 0);
        layoutParams11.weight = 1.0f;
        column2.setLayoutParams(layoutParams11);

        Context context20 = column2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context20, "context");
        p.g(column2, q.a(context20, 4));

        TextView senderNameView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(column2), 0));
        senderNameView.setId(senderNameId);
        senderNameView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));

        Context context21 = senderNameView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context21, "context");
        p.d(senderNameView, q.a(context21, 4));

        Context context22 = senderNameView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context22, "context");
        // The name's width is capped by the value derived from 128. A long name ellipsizes there
        // instead of crowding out the message text.
        senderNameView.setMaxWidth(q.a(context22, 128));

        ViewUtilsKt.setSingleLineEllipsis(senderNameView);

        senderNameView.setTextSize(14f);

        p.a(senderNameView, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());

        senderNameView.setText("");

        a.a.a(column2, senderNameView);

        TextView colonView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(column2), 0));
        colonView.setId(colonId);
        colonView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));

        Context context23 = colonView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context23, "context");
        colonView.setMaxWidth(q.a(context23, 16));
        colonView.setTextSize(14f);

        Context context24 = colonView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context24, "context");
        p.f(colonView, q.a(context24, 4));

        p.a(colonView, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());

        // This is the only child given fixed text. It separates the name from the message.
        colonView.setText(":");

        a.a.a(column2, colonView);

        TextView messageTextView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(column2), 0));
        messageTextView.setId(messageTextId);

        // Width 0 with weight 1 gives the message all the width between the colon and the badge.
        // When the badge is GONE, the message also takes the badge's space, and long text is cut
        // with an ellipsis.
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(0, o.b());
        layoutParams13.weight = 1.0f;

        messageTextView.setLayoutParams(layoutParams13);

        Context context25 = messageTextView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context25, "context");
        p.f(messageTextView, q.a(context25, 16));

        ViewUtilsKt.setSingleLineEllipsis(messageTextView);

        messageTextView.setTextSize(14f);

        p.a(messageTextView, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());

        messageTextView.setText("");

        a.a.a(column2, messageTextView);

        TextView unreadBadgeView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(column2), 0));
        unreadBadgeView.setId(unreadBadgeId);

        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(o.b(), o.b());
        Context context26 = unreadBadgeView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context26, "context");
        layoutParams14.rightMargin = q.a(context26, 16);

        unreadBadgeView.setLayoutParams(layoutParams14);

        // 3 is passed to setMaxLength to keep the badge short.
        ViewUtilsKt.setMaxLength(unreadBadgeView, 3);

        unreadBadgeView.setTextSize(12f);

        p.a(unreadBadgeView, ViewUtilsKt.getAppTheme(ui.b()).getBadgeTextColor());

        Context context27 = unreadBadgeView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context27, "context");
        p.f(unreadBadgeView, q.a(context27, 4));

        Context context28 = unreadBadgeView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context28, "context");
        p.d(unreadBadgeView, q.a(context28, 4));

        unreadBadgeView.setText("");

        // The badge's background drawable is set after its padding and text, and it is shown
        // behind that padded text.
        r.b((View) unreadBadgeView, R.drawable.bg_new_message);

        // The badge starts GONE, like the seen icon, so it takes no space until it is made
        // visible.
        unreadBadgeView.setVisibility(8);

        a.a.a(column2, unreadBadgeView);

        a.a.a(column, column2);

        View divider = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(column), 0));
        // LayoutParams sizes are in pixels, so height 1 is a one-pixel line spanning the column
        // below both text lines.
        divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));

        p.a(divider, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());

        a.a.a(column, divider);

        a.a.a(row, column);

        // The root is passed with ui only after the whole subtree is built, and the same root is
        // then returned.
        a.a.a(ui, root);

        return root;
    }

}
