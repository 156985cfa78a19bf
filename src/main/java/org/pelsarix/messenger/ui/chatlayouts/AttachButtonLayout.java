/*
 * Builds an attach button: a root LinearLayout holding a square icon and, below or beside it, a
 * centered label of at most two lines whose text is not set here. The icon uses the
 * circle_attach_file drawable and is tinted with the theme's attach icon color, while the label
 * uses the theme's primary text color. Both children get ids from static fields so callers can
 * find them after createView returns. Ids and its alias Companion reach those fields through the
 * same static getters.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class AttachButtonLayout {

    /**
     * Single shared Ids object. Its constructor is private, so this instance and the Companion
     * alias, which points to the same object, are the only way to reach the ids through an object.
     */
    public static final Ids ids = new Ids();
    /** The same ids under the name the adapters use. */
    public static final Ids Companion = ids;
    /**
     * Id given to the icon and read through getButtonId. createView reads it at call time, so a
     * new value only affects views built afterwards.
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
        l<Context, b0> factory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = factory.b(internals.a(internals.a(ui), 0));
        b0 root = (b0) rootView;
        root.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // 17 is Gravity.CENTER, so the icon and label are centered both ways inside the root.
        root.setGravity(17);
        ViewUtilsKt.setRippleEffect(root);
        Context context = root.getContext();
        p.h(root, q.a(context, 16));
        org.jetbrains.anko.m0.a internals1 = org.jetbrains.anko.m0.a.a;
        Context ctx = internals1.a(internals1.a(root), 0);
        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(ctx, null);
        // The id is read through the getter, so it always matches what Ids.getButtonId reports.
        icon.setId(getButtonId());
        Context context1 = icon.getContext();
        int width = q.a(context1, 56);
        Context context2 = icon.getContext();
        int height = q.a(context2, 56);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width, height);
        Context context3 = icon.getContext();
        lp1.bottomMargin = q.a(context3, 4);
        icon.setLayoutParams(lp1);
        Context context4 = icon.getContext();
        int padding = q.a(context4, 16);
        icon.setPadding(padding, padding, padding, padding);
        r.b(icon, R.drawable.circle_attach_file);
        // The tint uses the theme's attach icon color rather than the general icon color that
        // NewGroupLayout uses.
        ViewUtilsKt.setIconColor(icon, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getAttachIconColor());
        org.jetbrains.anko.m0.a.a.a(root, icon);
        l<Context, TextView> factory1 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        View labelView = factory1.b(internals2.a(internals2.a(root), R.style.NavMenuText));
        TextView label = (TextView) labelView;
        label.setId(getLabelId());
        label.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context context5 = label.getContext();
        p.c(label, q.a(context5, 8));
        label.setTextSize(10.0F);
        p.a(label, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        r.b(label, 2);
        // Together with the call above, this caps the label at two lines, and 17 (Gravity.CENTER)
        // below centers each line.
        label.setMaxLines(2);
        label.setGravity(17);
        org.jetbrains.anko.m0.a.a.a(root, labelView);
        // The root is handed to ui only after both children have been added, so it arrives
        // complete.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);

        return (LinearLayout) rootView;
    }

    public static final class Ids {

        public final int getButtonId() {
            return AttachButtonLayout.getButtonId();
        }

        public final int getLabelId() {
            return AttachButtonLayout.getLabelId();
        }

        private Ids() {

        }
    }
}
