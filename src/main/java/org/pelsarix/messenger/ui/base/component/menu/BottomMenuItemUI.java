/*
 * Builds one bottom menu row in code: a layout with a ripple effect that holds a square icon view
 * and a vertically centered text view, both colored from the app theme. The icon and text views
 * get the ids held in ivId and tvId. BottomMenuAdapter's ViewHolder later looks these up through
 * IDS, so the row and the holder must agree on those values.
 */
package org.pelsarix.messenger.ui.base.component.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class BottomMenuItemUI {

    public static final Ids IDS = new Ids(null);
    /**
     * Both ids must differ so that findViewById in a row can tell the two views apart. The holder
     * reads them through IDS, so changing one here changes what it finds.
     */
    private static int ivId = 32;
    private static int tvId = 980;

    public static final int getIvId() {
        return ivId;
    }

    public static final int getTvId() {
        return tvId;
    }

    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, b0> layoutFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = layoutFactory.b(internals.a(internals.a(ui), 0));
        b0 itemLayout = (b0) view;
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setRippleEffect(itemLayout);
        // The icon view is created directly rather than through a factory, and it gets a square
        // size: the same value, 56, is used for width and height.
        androidx.appcompat.widget.AppCompatImageView inflatorInstance = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(itemLayout), 0), null);
        LinearLayout.LayoutParams ruleAdder = new LinearLayout.LayoutParams(q.a(inflatorInstance.getContext(), 56), q.a(inflatorInstance.getContext(), 56));
        p.g(inflatorInstance, q.a(inflatorInstance.getContext(), 16));
        p.d(inflatorInstance, q.a(inflatorInstance.getContext(), 16));
        p.b(inflatorInstance, q.a(inflatorInstance.getContext(), 16));
        inflatorInstance.setLayoutParams(ruleAdder);
        ViewUtilsKt.setIconColor(inflatorInstance, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());
        inflatorInstance.setId(getIvId());
        org.jetbrains.anko.m0.a.a.a(itemLayout, inflatorInstance);
        l<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        View inflatorInstance2 = textFactory.b(internals.a(internals.a(itemLayout), 0));
        TextView textView = (TextView) inflatorInstance2;
        LinearLayout.LayoutParams ruleAdder2 = new LinearLayout.LayoutParams(o.a(), q.a(textView.getContext(), 56));
        // Gravity 16 is Gravity.CENTER_VERTICAL, used both for the view's place in the row and for
        // its text inside it.
        ruleAdder2.gravity = 16;
        p.d(textView, q.a(textView.getContext(), 16));
        textView.setLayoutParams(ruleAdder2);
        textView.setGravity(16);
        p.a(textView, ViewUtilsKt.getAppTheme(ui.b()).getTextColor());
        // setTextSize with a bare float uses scaled pixels, so the label follows the user's font
        // size setting.
        textView.setTextSize(16.0F);
        textView.setId(getTvId());
        org.jetbrains.anko.m0.a.a.a(itemLayout, inflatorInstance2);
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (LinearLayout) view;
    }

    public static final class Ids {

        public final int getIvId() {
            return BottomMenuItemUI.getIvId();
        }

        public final int getTvId() {
            return BottomMenuItemUI.getTvId();
        }

        private Ids() {
        }

        public Ids(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
