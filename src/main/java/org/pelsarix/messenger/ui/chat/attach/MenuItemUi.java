/*
 * Builds the view for one menu row in code: a clickable container with a borderless ripple,
 * holding an icon image and a small text title. The icon and title get the fixed ids iconId and
 * titleId, and MenuAdapter's holder uses those ids to find them again, so the ids tie the two
 * classes together. The icon colour and the title's text style are read from the app theme of the
 * context passed to createView.
 */
package org.pelsarix.messenger.ui.chat.attach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class MenuItemUi {
    public static final Companion Companion = new Companion(null);

    // View ids of the icon and the title inside one menu item
    private static int iconId = 1;
    private static int titleId = 2;

    public static final int getIconId() {
        return iconId;
    }

    public static final int getTitleId() {
        return titleId;
    }

    public View createView(AnkoContext<? extends ViewGroup> ui) {
        Function1<Context, b0> layoutFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        Context layoutContext = internals.a(internals.a(ui), 0);
        View view = layoutFactory.invoke(layoutContext);
        b0 layout = (b0) view;
        layout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(layout.getContext(), 88)));
        // 17 is Gravity.CENTER, which centres the icon and title inside the row.
        layout.setGravity(17);
        ViewUtilsKt.setRippleBorderless(layout);
        // The container itself is clickable, and MenuAdapter's holder sets its click listener on
        // this root view, so a tap anywhere on the row counts.
        layout.setClickable(true);
        org.jetbrains.anko.m0.a iconInternals = org.jetbrains.anko.m0.a.a;
        Context iconContext = iconInternals.a(iconInternals.a(layout), 0);
        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(iconContext, null);
        // This must match the id ItemHolder looks up. Every row reuses the same value, and
        // ItemHolder searches only inside its own row.
        icon.setId(iconId);
        Context context = icon.getContext();
        Context context2 = icon.getContext();
        icon.setLayoutParams(new LinearLayout.LayoutParams(q.a(context, 56), q.a(context2, 56)));
        ViewUtilsKt.setIconColor(icon, ui.getCtx(), ViewUtilsKt.getAppTheme(ui.getCtx()).getTextSize());
        Context context3 = icon.getContext();
        int padding = q.a(context3, 16);
        // Equal padding on all four sides shrinks the drawn image to the box size q.a(context, 56)
        // less twice q.a(context3, 16).
        icon.setPadding(padding, padding, padding, padding);
        org.jetbrains.anko.m0.a.a.a(layout, icon);
        Function1<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a textInternals = org.jetbrains.anko.m0.a.a;
        Context textContext = textInternals.a(textInternals.a(layout), 0);
        View titleView = textFactory.invoke(textContext);
        TextView textView = (TextView) titleView;
        textView.setId(titleId);
        Context context4 = textView.getContext();
        p.g(textView, q.a(context4, 4));
        textView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        textView.setTextSize(12.0f);
        p.a(textView, ViewUtilsKt.getAppTheme(ui.getCtx()).getTypeGroup());
        org.jetbrains.anko.m0.a.a.a(layout, titleView);
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (LinearLayout) view;
    }

    public static final class Companion {
        public final int getIconId() {
            return MenuItemUi.getIconId();
        }

        public final int getTitleId() {
            return MenuItemUi.getTitleId();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
