/*
 * Builds the layout for a single session entry in code and returns its root view: an outer
 * container, passed to setRippleEffect, that holds a padded content area and then a divider one
 * pixel tall. The content area holds a weighted text column and then an icon image. The column
 * stacks a name title above three label-and-value rows for last active, IP and OS. Each view that
 * shows per-session data gets one of the static ids, which the getters and the Companion expose so
 * code that fills in a session can find those views with findViewById after createView has run.
 */
package org.pelsarix.messenger.ui.session.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b.l_2;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class SessionDetailsUi {
    public static final Companion Companion = new Companion(null);
    // View ids given to the row's children so they can be looked up later.
    private static int iconId = 1;
    private static int nameId = 2;
    private static int lastActiveId = 3;
    private static int ipId = 4;
    private static int osId = 5;

    /**
     * The static getters and the Companion forwarders read the same static fields, so both ways of
     * asking return the same id for a given view.
     */
    public static final int getIconId() {
        return iconId;
    }

    public static final int getNameId() {
        return nameId;
    }

    public static final int getIpId() {
        return ipId;
    }

    public static final int getLastActiveId() {
        return lastActiveId;
    }

    public static final int getOsId() {
        return osId;
    }

    /**
     * Each child is created from a context derived from its parent, configured, and then added to
     * that parent. A container is added to its own parent only after all its children, and the
     * finished root is attached to ui last, so ui receives a complete tree. Theme colors are
     * looked up through getAppTheme(ui.b()) separately for each text view and for the divider.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, b0> rootFactory = org.jetbrains.anko.a.c_4.b();
        a rootInternals = a.a;
        View rootView = rootFactory.b(rootInternals.a(rootInternals.a(ui), 0));
        b0 root = (b0) rootView;
        // The outer container, not the padded content, is handed to setRippleEffect, so whatever
        // that call sets applies to the whole entry, including the padding and the divider row.
        ViewUtilsKt.setRippleEffect(root);
        l<Context, b0> contentFactory = org.jetbrains.anko.c_2.f_4.b();
        a contentInternals = a.a;
        View contentView = contentFactory.b(contentInternals.a(contentInternals.a(root), 0));
        b0 content = (b0) contentView;
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(o.a(), o.b());
        Context contentContext = content.getContext();
        Intrinsics.checkExpressionValueIsNotNull(contentContext, "context");
        // One padding value, computed from 16 with the content's own context, is applied on all
        // four sides.
        int contentPadding = q.a(contentContext, 16);
        content.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        kotlin.Unit contentUnit = kotlin.Unit.INSTANCE;
        content.setLayoutParams(contentParams);
        l<Context, b0> columnFactory = org.jetbrains.anko.a.c_4.b();
        a columnInternals = a.a;
        View columnView = columnFactory.b(columnInternals.a(columnInternals.a(content), 0));
        b0 column = (b0) columnView;
        Context columnContext = column.getContext();
        Intrinsics.checkExpressionValueIsNotNull(columnContext, "context");
        int columnWidth = q.a(columnContext, 0);
        int columnHeight = o.b();
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(columnWidth, columnHeight);
        // The column is the only weighted child of the content area, since the icon gets no
        // weight. With weight 1.0 it therefore receives all of the content area's leftover space
        // instead of being held to its computed width.
        columnParams.weight = 1.0f;
        kotlin.Unit columnUnit = kotlin.Unit.INSTANCE;
        column.setLayoutParams(columnParams);
        l<Context, TextView> titleFactory = l_2.j();
        a titleInternals = a.a;
        View titleView;
        View titleRaw = titleView = titleFactory.b(titleInternals.a(titleInternals.a(column), 0));
        TextView title = (TextView) titleView;
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(o.b(), o.b());
        kotlin.Unit titleUnit = kotlin.Unit.INSTANCE;
        title.setLayoutParams(titleParams);
        // setTextSize(float) takes scaled pixels, so 16 follows the user's font scale. The title
        // gets the primary color and nameId but no text here, so it stays empty until filled
        // through that id.
        title.setTextSize(16.0f);
        p.a(title, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        title.setId(nameId);
        a.a.a(column, titleRaw);
        l<Context, b0> rowFactory = org.jetbrains.anko.c_2.f_4.b();
        a rowInternals = a.a;
        View rowView = rowFactory.b(rowInternals.a(rowInternals.a(column), 0));
        // Each info row holds a fixed localized label followed by a value view. Only the value
        // gets an id, because the label text is set right here and does not depend on the session.
        LinearLayout row = (b0) rowView;
        row.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        l<Context, TextView> lastActiveLabelFactory = l_2.j();
        a lastActiveLabelInternals = a.a;
        View lastActiveLabelRaw;
        View lastActiveLabelView = lastActiveLabelRaw = lastActiveLabelFactory.b(lastActiveLabelInternals.a(lastActiveLabelInternals.a(row), 0));
        TextView lastActiveLabel = (TextView) lastActiveLabelRaw;
        lastActiveLabel.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        lastActiveLabel.setTextSize(16.0f);
        Context lastActiveLabelContext = lastActiveLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(lastActiveLabelContext, "context");
        lastActiveLabel.setText(ViewUtilsKt.getLocalizedString(lastActiveLabelContext, R.string.last_active));
        // Labels use the secondary text color while the values use the primary one, which sets
        // each fixed caption apart from the session data beside it.
        p.a(lastActiveLabel, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
        a.a.a(row, lastActiveLabelView);
        l<Context, TextView> lastActiveValueFactory = l_2.j();
        a lastActiveValueInternals = a.a;
        View lastActiveValueRaw;
        View lastActiveValueView = lastActiveValueRaw = lastActiveValueFactory.b(lastActiveValueInternals.a(lastActiveValueInternals.a(row), 0));
        TextView lastActiveValue = (TextView) lastActiveValueRaw;
        LinearLayout.LayoutParams lastActiveValueParams = new LinearLayout.LayoutParams(o.b(), o.b());
        Context lastActiveValueContext = lastActiveValue.getContext();
        Intrinsics.checkExpressionValueIsNotNull(lastActiveValueContext, "context");
        // The left margin, computed from 8 with the value's context, keeps a gap after the label;
        // the IP and OS rows repeat the same margin.
        lastActiveValueParams.leftMargin = q.a(lastActiveValueContext, 8);
        kotlin.Unit lastActiveValueUnit = kotlin.Unit.INSTANCE;
        lastActiveValue.setLayoutParams(lastActiveValueParams);
        lastActiveValue.setTextSize(16.0f);
        p.a(lastActiveValue, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        lastActiveValue.setId(lastActiveId);
        a.a.a(row, lastActiveValueView);
        // The row joins the column only after both its children, and after the title, so the
        // column's order is title, last active, IP, OS.
        a.a.a(column, rowView);
        LinearLayout rowContent = (LinearLayout) rowView;
        l<Context, b0> ipRowFactory = org.jetbrains.anko.c_2.f_4.b();
        a ipRowInternals = a.a;
        // The IP row repeats the last-active pattern with the R.string.IP label and ipId on its
        // value.
        View ipRowView = ipRowFactory.b(ipRowInternals.a(ipRowInternals.a(column), 0));
        LinearLayout ipRow = (b0) ipRowView;
        ipRow.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        l<Context, TextView> ipLabelFactory = l_2.j();
        a ipLabelInternals = a.a;
        View ipLabelRaw;
        View ipLabelView = ipLabelRaw = ipLabelFactory.b(ipLabelInternals.a(ipLabelInternals.a(ipRow), 0));
        TextView ipLabel = (TextView) ipLabelRaw;
        ipLabel.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        ipLabel.setTextSize(16.0f);
        Context ipLabelContext = ipLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(ipLabelContext, "context");
        ipLabel.setText(ViewUtilsKt.getLocalizedString(ipLabelContext, R.string.IP));
        p.a(ipLabel, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
        a.a.a(ipRow, ipLabelView);
        l<Context, TextView> ipValueFactory = l_2.j();
        a ipValueInternals = a.a;
        View ipValueRaw;
        View ipValueView = ipValueRaw = ipValueFactory.b(ipValueInternals.a(ipValueInternals.a(ipRow), 0));
        TextView ipValue = (TextView) ipValueRaw;
        LinearLayout.LayoutParams ipValueParams = new LinearLayout.LayoutParams(o.b(), o.b());
        Context ipValueContext = ipValue.getContext();
        Intrinsics.checkExpressionValueIsNotNull(ipValueContext, "context");
        ipValueParams.leftMargin = q.a(ipValueContext, 8);
        kotlin.Unit ipValueUnit = kotlin.Unit.INSTANCE;
        ipValue.setLayoutParams(ipValueParams);
        ipValue.setTextSize(16.0f);
        p.a(ipValue, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        ipValue.setId(ipId);
        a.a.a(ipRow, ipValueView);
        a.a.a(column, ipRowView);
        LinearLayout ipRowContent = (LinearLayout) ipRowView;
        l<Context, b0> osRowFactory = org.jetbrains.anko.c_2.f_4.b();
        a osRowInternals = a.a;
        // The OS row repeats the same pattern with the R.string.os label and osId on its value,
        // and is added to the column last.
        View osRowView = osRowFactory.b(osRowInternals.a(osRowInternals.a(column), 0));
        LinearLayout osRow = (b0) osRowView;
        osRow.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        l<Context, TextView> osLabelFactory = l_2.j();
        a osLabelInternals = a.a;
        View osLabelRaw;
        View osLabelView = osLabelRaw = osLabelFactory.b(osLabelInternals.a(osLabelInternals.a(osRow), 0));
        TextView osLabel = (TextView) osLabelRaw;
        osLabel.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        osLabel.setTextSize(16.0f);
        Context osLabelContext = osLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(osLabelContext, "context");
        osLabel.setText(ViewUtilsKt.getLocalizedString(osLabelContext, R.string.os));
        p.a(osLabel, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
        a.a.a(osRow, osLabelView);
        l<Context, TextView> osValueFactory = l_2.j();
        a osValueInternals = a.a;
        View osValueRaw;
        View osValueView = osValueRaw = osValueFactory.b(osValueInternals.a(osValueInternals.a(osRow), 0));
        TextView osValue = (TextView) osValueRaw;
        LinearLayout.LayoutParams osValueParams = new LinearLayout.LayoutParams(o.b(), o.b());
        Context osValueContext = osValue.getContext();
        Intrinsics.checkExpressionValueIsNotNull(osValueContext, "context");
        osValueParams.leftMargin = q.a(osValueContext, 8);
        kotlin.Unit osValueUnit = kotlin.Unit.INSTANCE;
        osValue.setLayoutParams(osValueParams);
        osValue.setTextSize(16.0f);
        p.a(osValue, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        osValue.setId(osId);
        a.a.a(osRow, osValueView);
        a.a.a(column, osRowView);
        LinearLayout osRowContent = (LinearLayout) osRowView;
        // The column is added to the content area before the icon is even created, so the icon
        // becomes the content area's second child and follows the text column.
        a.a.a(content, columnView);
        LinearLayout columnLayout = (LinearLayout) columnView;
        a iconInternals = a.a;
        Context iconContext = iconInternals.a(iconInternals.a(content), 0);
        // The icon is constructed directly as an AppCompatImageView with a null attribute set,
        // rather than through a factory, using a context obtained the same way as for the other
        // views.
        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(iconContext, null);
        Context iconSizeContext = icon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(iconSizeContext, "context");
        int iconWidth = q.a(iconSizeContext, 56);
        Context iconSizeContext2 = icon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(iconSizeContext2, "context");
        int iconHeight = q.a(iconSizeContext2, 56);
        // Width and height are both computed from 56 with the icon's context, giving a square. The
        // icon carries iconId and gets no image here.
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
        icon.setId(iconId);
        a.a.a(content, icon);
        // Content is added to the root before the divider is built, so the divider comes after it
        // in the root's child order.
        a.a.a(root, contentView);
        LinearLayout rootContent = (LinearLayout) contentView;
        l<Context, View> dividerFactory = l_2.k();
        a dividerInternals = a.a;
        View divider = dividerFactory.b(dividerInternals.a(dividerInternals.a(root), 0));
        // A literal height of 1 in LayoutParams is one pixel, so the divider stays a hairline at
        // any screen density. It is paired with the theme's divider color on the next line.
        divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(divider, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        a.a.a(root, divider);
        a.a.a(ui, rootView);
        return (LinearLayout) rootView;
    }

    /**
     * The Companion forwards to the static getters so the ids can also be read through
     * SessionDetailsUi.Companion. Its marker constructor only delegates to the private one, and it
     * is the constructor the static Companion field uses.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getIconId() {
            return SessionDetailsUi.getIconId();
        }

        public final int getNameId() {
            return SessionDetailsUi.getNameId();
        }

        public final int getIpId() {
            return SessionDetailsUi.getIpId();
        }

        public final int getLastActiveId() {
            return SessionDetailsUi.getLastActiveId();
        }

        public final int getOsId() {
            return SessionDetailsUi.getOsId();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
