/*
 * Builds a full-width section header for a list: a vertical container holding a one-pixel divider,
 * a padded text view and a second divider. createView makes each child from the container's
 * context, colors it from the app theme and adds the children top to bottom. It then attaches the
 * container to the Anko context and returns it. The text view's fixed id, exposed through the
 * static getter and the HeaderIds holder, lets code holding the returned view find and fill the
 * header text.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko.C$$Anko$Factories$Sdk27View;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SectionHeaderLayout {
    public static final HeaderIds ids = new HeaderIds();
    /**
     * This is the only id this layout assigns. Nothing in this class reassigns the field, so the
     * getters always return this value.
     */
    private static int headerTextId = 2301;

    public static final int getHeaderTextId() {
        return headerTextId;
    }

    public View createView(AnkoContext<? extends ViewGroup> ui) {
        Function1<Context, _LinearLayout> rootFactory = C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT_FACTORY();
        _LinearLayout root = rootFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        int rootWidth = CustomLayoutPropertiesKt.getMatchParent();
        int rootHeight = CustomLayoutPropertiesKt.getWrapContent();
        root.setLayoutParams(new LinearLayout.LayoutParams(rootWidth, rootHeight));
        // 17 is Gravity.CENTER, applied to how the container places its children.
        root.setGravity(17);

        Function1<Context, View> topDividerFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getVIEW();
        View topDivider = topDividerFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
        // The height is 1 raw pixel rather than dip, so the divider stays one pixel thick at any
        // density. The bottom divider below does the same.
        topDivider.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), 1));
        CustomViewPropertiesKt.setBackgroundColorResource(topDivider, ViewUtilsKt.getTheme(ui.getCtx()).getColorDivider());
        AnkoInternals.INSTANCE.addView(root, topDivider);

        Function1<Context, TextView> headerTextFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        TextView headerText = headerTextFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
        headerText.setId(headerTextId);
        headerText.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
        CustomViewPropertiesKt.setVerticalPadding(headerText, DimensionsKt.dip(headerText.getContext(), 8));
        CustomViewPropertiesKt.setHorizontalPadding(headerText, DimensionsKt.dip(headerText.getContext(), 16));
        // The inverse primary text color serves as the band's background, with secondary text
        // color on top. Padding of 8dp vertically and 16dp horizontally frames the label.
        CustomViewPropertiesKt.setBackgroundColorResource((View) headerText, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorPrimaryInverse());
        CustomViewPropertiesKt.setTextColorResource(headerText, ViewUtilsKt.getTheme(ui.getCtx()).getTextColorSecondary());
        AnkoInternals.INSTANCE.addView(root, headerText);

        Function1<Context, View> bottomDividerFactory = C$$Anko$Factories$Sdk27View.INSTANCE.getVIEW();
        View bottomDivider = bottomDividerFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
        bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), 1));
        CustomViewPropertiesKt.setBackgroundColorResource(bottomDivider, ViewUtilsKt.getTheme(ui.getCtx()).getColorDivider());
        AnkoInternals.INSTANCE.addView(root, bottomDivider);
        AnkoInternals.INSTANCE.addView(ui, root);
        return root;
    }

    /**
     * Single-instance holder giving instance access to the header text id.
     */
    public static final class HeaderIds {
        private HeaderIds() {
        }

        public final int getHeaderTextId() {
            return SectionHeaderLayout.getHeaderTextId();
        }
    }
}
