/*
 * Builds a small bar, 36 units high, that holds a one-line title followed by a right-arrow image,
 * both coloured from the app theme, and exposes the title's view id. createView creates the outer
 * container, gives it the theme background and a ripple, adds the title text and then the arrow
 * image, and returns the container cast to LinearLayout. The id is a static int read through the
 * static getter or the companion object. Only the title is given an id.
 */
package org.pelsarix.messenger.ui.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class ArrowTitleBar {

    /**
     * Built through the marker constructor with null, which forwards to the private constructor.
     * getTitleId on it returns the same static value as the outer getter.
     */
    public static final ArrowTitleBarCompanion companion = new ArrowTitleBarCompanion(null);
    // View id of the title text.
    private static int titleId = 1;

    public static final class ArrowTitleBarCompanion {
        private ArrowTitleBarCompanion() {
        }

        public final int getTitleId() {
            return ArrowTitleBar.getTitleId();
        }

        public ArrowTitleBarCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final int getTitleId() {
        return titleId;
    }

    /**
     * Throws at once if ui is null. Each call builds a new bar whose title always carries the
     * shared titleId.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        Function1<Context, b0> layoutFactory = c_2.f_4.b();
        org.jetbrains.anko.m0.a ankoHelper = org.jetbrains.anko.m0.a.a;
        View root = layoutFactory.invoke(ankoHelper.a(ankoHelper.a(ui), 0));
        b0 bar = (b0) root;
        int barWidth = o.b();
        Context context = bar.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The bar, the title and the arrow are each 36 units high, so both children take the full
        // height of the bar.
        int barHeight = q.a(context, 36);
        bar.setLayoutParams(new LinearLayout.LayoutParams(barWidth, barHeight));
        r.b(bar, ViewUtilsKt.getAppTheme(ui.b()).getBackgroundColor());
        ViewUtilsKt.setRippleEffect(bar);
        Function1<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a textHelper = org.jetbrains.anko.m0.a.a;
        View titleView;
        View titleLayout = titleView = textFactory.invoke(textHelper.a(textHelper.a(bar), 0));
        TextView titleText = (TextView) titleView;
        titleText.setId(titleId);
        int titleWidth = o.b();
        Context context1 = titleText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context1, "context");
        int titleHeight = q.a(context1, 36);
        titleText.setLayoutParams(new LinearLayout.LayoutParams(titleWidth, titleHeight));
        Context context2 = titleText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        // The device action-bar subtitle style is applied before the maximum width, gravity,
        // colour and line settings below.
        ViewUtilsKt.setTextStyle(titleText, context2, android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Subtitle);
        Context context3 = titleText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        // Caps the title at 132 units, so a long title is cut off with an ellipsis and the 24-wide
        // arrow after it stays in the bar.
        titleText.setMaxWidth(q.a(context3, 132));
        // 16 is Gravity.CENTER_VERTICAL, which centres the single line of text within the 36-unit
        // height.
        titleText.setGravity(16);
        Context context4 = titleText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        p.c(titleText, q.a(context4, 16));
        p.a(titleText, ViewUtilsKt.getAppTheme(ui.b()).getTextPrimaryColor());
        titleText.setMaxLines(1);
        r.b(titleText, 1);
        r.b(titleText, true);
        ViewUtilsKt.setSingleLineEllipsis(titleText);
        org.jetbrains.anko.m0.a.a.a(bar, titleLayout);

        org.jetbrains.anko.m0.a iconHelper = org.jetbrains.anko.m0.a.a;
        Context iconContext = iconHelper.a(iconHelper.a(bar), 0);
        // The arrow is created with no id, so callers can reach only the title through getTitleId.
        androidx.appcompat.widget.AppCompatImageView arrowIcon = new androidx.appcompat.widget.AppCompatImageView(iconContext, null);
        Context context5 = arrowIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context5, "context");
        int arrowWidth = q.a(context5, 24);
        Context context6 = arrowIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        // 24 units wide and as tall as the bar. The value 6 goes to p.h, and the image is tinted
        // with the theme's general icon colour.
        int arrowHeight = q.a(context6, 36);
        arrowIcon.setLayoutParams(new LinearLayout.LayoutParams(arrowWidth, arrowHeight));
        Context context7 = arrowIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
        p.h(arrowIcon, q.a(context7, 6));
        r.a(arrowIcon, R.drawable.ic_arrow_right);
        
        ViewUtilsKt.setIconColor(arrowIcon, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());
        org.jetbrains.anko.m0.a.a.a(bar, arrowIcon);
        
        // root is handed to the helper along with ui, then returned as the same object cast to
        // LinearLayout.
        org.jetbrains.anko.m0.a.a.a(ui, root);
        return (LinearLayout) root;
    }

}
