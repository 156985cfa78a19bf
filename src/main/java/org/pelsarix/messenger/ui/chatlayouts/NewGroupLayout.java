/*
 * Builds the new group row: a root of height q.a(context, 56) holding a square icon drawn from
 * ic_new_group and a single-line label. The icon is tinted with the theme's icon color. The
 * label's text is loaded from R.string.new_group inside createView itself, and it is drawn in the
 * primary text color at size 16. The icon and label get ids from static fields. Ids and its
 * Companion alias forward to the static getters.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class NewGroupLayout {

    public static final Ids ids = new Ids();
    /** The same ids under the name the adapters use. */
    public static final Ids Companion = ids;
    /**
     * These fields are separate from AttachButtonLayout's even though their values match, so
     * changing one class's ids leaves the other's unchanged.
     */
    private static int buttonId = 1;
    private static int labelId = 2;

    public static final int getButtonId() {
        return buttonId;
    }

    public static final int getLabelId() {
        return labelId;
    }

    public View createView(i_2<? extends ViewGroup> ui) {
        l<Context, b0> factory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = factory.b(internals.a(internals.a(ui), 0));
        b0 root = (b0) rootView;
        int width = o.a();
        Context context = root.getContext();
        // The row height is derived from 56, the same value the icon uses for both sides, so the
        // icon spans the full height of the row.
        int height = q.a(context, 56);
        root.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ViewUtilsKt.setRippleEffect(root);
        org.jetbrains.anko.m0.a internals1 = org.jetbrains.anko.m0.a.a;
        Context ctx = internals1.a(internals1.a(root), 0);
        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(ctx, null);
        icon.setId(getButtonId());
        Context context1 = icon.getContext();
        int width1 = q.a(context1, 56);
        Context context2 = icon.getContext();
        int height1 = q.a(context2, 56);
        icon.setLayoutParams(new LinearLayout.LayoutParams(width1, height1));
        Context context3 = icon.getContext();
        int padding = q.a(context3, 16);
        // Equal padding of q.a(context, 16) on all four sides insets the drawable inside the 56
        // square.
        icon.setPadding(padding, padding, padding, padding);
        r.a(icon, R.drawable.ic_new_group);
        ViewUtilsKt.setIconColor(icon, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());
        org.jetbrains.anko.m0.a.a.a(root, icon);
        l<Context, TextView> factory1 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        View labelView = factory1.b(internals2.a(internals2.a(root), 0));
        TextView label = (TextView) labelView;
        label.setId(getLabelId());
        label.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        // 16 is Gravity.CENTER_VERTICAL, which keeps the label text level with the middle of the
        // icon.
        label.setGravity(16);
        Context context4 = label.getContext();
        p.c(label, q.a(context4, 16));
        ViewUtilsKt.setSingleLineEllipsis(label);
        label.setTextSize(16.0F);
        p.a(label, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        Context context5 = label.getContext();
        // The string is loaded through ViewUtilsKt.getString with the label's own context, so the
        // caller does not need to set any text on this row.
        label.setText(ViewUtilsKt.getString(context5, R.string.new_group));
        org.jetbrains.anko.m0.a.a.a(root, labelView);
        // The root is handed to ui only after the icon and label have been added.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);

        return (LinearLayout) rootView;
    }

    public static final class Ids {

        public final int getButtonId() {
            return NewGroupLayout.getButtonId();
        }

        public final int getLabelId() {
            return NewGroupLayout.getLabelId();
        }

        private Ids() {

        }
    }
}
