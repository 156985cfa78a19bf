/*
 * Builds one checkable profile row in code and returns its root LinearLayout. The root stacks the
 * row above a one-pixel divider. The row holds a fixed-size avatar, a name and phone column that
 * takes the spare width, and a check icon. Each child the adapter's ViewHolder needs gets a fixed
 * id from the static fields, which are read back through Companion, and every color comes from the
 * ThemeUtils theme at build time.
 */
package org.pelsarix.messenger.ui.addmember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.core.util.ThemeUtils;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class AddMemberUI {
    // ids of the row's child views, looked up by the adapter's view holder
    private static int circleProfileViewId = 1;
    /**
     * Companion exposes the ids as getters; they only need to differ from each other within one
     * row, since findViewById searches just that row's views.
     */
    public static final Companion Companion = new Companion();
    private static int ivSelectId = 4;
    private static int tvNameId = 2;
    private static int tvPhoneId = 3;

    public static final class Companion {
        private Companion() {
        }

        public final int getCircleProfileViewId() {
            return AddMemberUI.circleProfileViewId;
        }

        public final int getIvSelectId() {
            return AddMemberUI.ivSelectId;
        }

        public final int getTvPhoneId() {
            return AddMemberUI.tvPhoneId;
        }

        public final int getTvNameId() {
            return AddMemberUI.tvNameId;
        }
    }

    public View createView(i_2<? extends ViewGroup> ui) {
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        l<Context, b0> rootFactory = org.jetbrains.anko.a.c_4.b();
        View view = rootFactory.b(internals.a(internals.a(ui), 0));
        // b0 is a LinearLayout subtype, as its assignment to row shows, so every child below takes
        // LinearLayout.LayoutParams.
        b0 root = (b0) view;
        root.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        r.b(root, ThemeUtils.getTheme(ui.b()).getBackgroundColor());
        ThemeUtils.applyStyle(root);

        // horizontal row: avatar, name/phone column, selection icon
        l<Context, b0> rowFactory = c_2.f_4.b();
        View rowView = rowFactory.b(internals.a(internals.a(root), 0));
        LinearLayout row = (b0) rowView;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(o.a(), o.b());

        Context avatarContext = internals.a(internals.a(row), 0);
        AvatarView avatarView = new AvatarView(avatarContext, null);
        // Width and height both come from 64 through q.a, and the divider's left margin uses the
        // same 64, so change them together to keep the divider lined up with the text column.
        int avatarWidth = q.a(avatarView.getContext(), 64);
        int avatarHeight = q.a(avatarView.getContext(), 64);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
        // The padding lies inside the 64 box on all four sides, so it shrinks the drawn avatar
        // rather than making the row taller.
        int padding = q.a(avatarView.getContext(), 12);
        avatarView.setPadding(padding, padding, padding, padding);
        avatarView.setLayoutParams(avatarParams);
        avatarView.setId(circleProfileViewId);
        internals.a(row, avatarView);

        l<Context, b0> columnFactory = org.jetbrains.anko.a.c_4.b();
        View columnView = columnFactory.b(internals.a(internals.a(row), 0));
        b0 column = (b0) columnView;
        // A width of 0 with weight 1 lets LinearLayout give this column all the width left after
        // the avatar and the check icon are measured.
        int columnWidth = q.a(column.getContext(), 0);
        int columnHeight = o.b();
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(columnWidth, columnHeight);
        columnParams.weight = 1.0F;
        // 16 is Gravity.CENTER_VERTICAL, which centers the column, and later the check icon,
        // within the row's height.
        columnParams.gravity = 16;
        column.setLayoutParams(columnParams);

        l<Context, TextView> nameFactory = org.jetbrains.anko.b.l_2.j();
        View nameView = nameFactory.b(internals.a(internals.a(column), 0));
        TextView nameText = (TextView) nameView;
        nameText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        nameText.setId(tvNameId);
        nameText.setTextSize(16.0F);
        p.a(nameText, ThemeUtils.getTheme(ui.b()).getPrimaryTextColor());
        r.b(nameText, true);
        internals.a(column, nameView);

        l<Context, TextView> phoneFactory = org.jetbrains.anko.b.l_2.j();
        View phoneView = phoneFactory.b(internals.a(internals.a(column), 0));
        TextView phoneText = (TextView) phoneView;
        phoneText.setId(tvPhoneId);
        phoneText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        p.a(phoneText, ThemeUtils.getTheme(ui.b()).getSecondaryTextColor());
        r.b(phoneText, true);
        internals.a(column, phoneView);
        // The column joins the row only after both text lines, placing it between the avatar and
        // the check icon, which fixes their left-to-right order.
        internals.a(row, columnView);

        Context checkContext = internals.a(internals.a(row), 0);
        androidx.appcompat.widget.AppCompatImageView checkIcon = new androidx.appcompat.widget.AppCompatImageView(checkContext, null);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(o.b(), o.b());
        checkParams.gravity = 16;
        o.b(checkParams, q.a(checkIcon.getContext(), 12));
        checkIcon.setLayoutParams(checkParams);
        checkIcon.setId(ivSelectId);
        // The check-circle image tinted with the accent color is the only image this icon gets;
        // the adapter shows or hides it and never swaps the image.
        r.a(checkIcon, R.drawable.ic_check_circle);
        ThemeUtils.tint(checkIcon, ui.b(), ThemeUtils.getTheme(ui.b()).getAccentColor());
        internals.a(row, checkIcon);
        row.setLayoutParams(rowParams);
        internals.a(root, rowView);

        // divider line below the row, indented past the avatar
        l<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
        View divider = dividerFactory.b(internals.a(internals.a(root), 0));
        // Height 1 is in pixels, as LayoutParams sizes are, so the line stays one pixel thick on
        // any screen density.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        dividerParams.leftMargin = q.a(divider.getContext(), 64);
        r.b(divider, ThemeUtils.getTheme(ui.b()).getDividerColor());
        divider.setLayoutParams(dividerParams);
        internals.a(root, divider);
        internals.a(ui, view);
        // The returned view is the root built first, so the adapter's holder receives the whole
        // row together with its divider.
        return (LinearLayout) view;
    }
}
