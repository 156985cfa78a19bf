/*
 * Builds one navigation menu row in code with Anko: a horizontal row of height 64 holding a 40 by
 * 40 CircleProgressView on the left and a vertical column on the right. The column stacks a title
 * and a subtitle that share its height equally, followed by a one-pixel divider. All text and
 * divider colors come from ViewUtilsKt.getAppTheme(ui.b()). The icon, title and subtitle get the
 * fixed IDs 1, 2 and 3, so code holding the returned row can find them with those IDs. Each child
 * is attached to its parent before that parent is attached, and the row is attached to ui last.
 */
package org.pelsarix.messenger.ui.music.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.p;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;

public final class NavMenuItemUi {
    /**
     * IDs for the row's children, reused for every row this class builds. They are only unique
     * within one row, and lookups must use these same values. They are static but not final, so
     * assigning them changes the IDs of every row built afterwards.
     */
    private static int ICON_ID = 1;
    private static int TITLE_ID = 2;
    private static int SUBTITLE_ID = 3;

    /**
     * Every child gets its context from its parent through AnkoInternals. The returned value is
     * the row cast back to LinearLayout, which holds because it came from a _LinearLayout factory.
     */
    public View createView(AnkoContext<? extends ViewGroup> ui) {
        // Row: icon on the left, title/subtitle column on the right
        Function1<Context, _LinearLayout> linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
        View view = linearLayoutFactory.invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        _LinearLayout rootLayout = (_LinearLayout) view;
        ViewUtilsKt.setRippleEffect(rootLayout);
        int rootWidth = CustomLayoutPropertiesKt.a();
        Context context = rootLayout.getContext();
        int rootHeight = DimensionsKt.a(context, 64);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(rootWidth, rootHeight));

        Context iconContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(rootLayout), 0);
        // The icon is constructed directly rather than through a factory. It is added to the row
        // first, so it sits left of the text column.
        CircleProgressView iconView = new CircleProgressView(iconContext, null);
        iconView.setId(ICON_ID);
        Context iconWidthContext = iconView.getContext();
        int iconWidth = DimensionsKt.a(iconWidthContext, 40);
        Context iconHeightContext = iconView.getContext();
        int iconHeight = DimensionsKt.a(iconHeightContext, 40);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        Context iconMarginContext = iconView.getContext();
        CustomLayoutPropertiesKt.b(iconParams, DimensionsKt.a(iconMarginContext, 12));
        iconView.setLayoutParams(iconParams);
        AnkoInternals.INSTANCE.addView(rootLayout, iconView);

        Function1<Context, _LinearLayout> verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
        View textColumnView = verticalLayoutFactory.invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootLayout), 0));
        _LinearLayout textColumn = (_LinearLayout) textColumnView;
        int columnWidth = CustomLayoutPropertiesKt.a();
        int columnHeight = CustomLayoutPropertiesKt.a();
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnHeight));

        Function1<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
        // Only the title's context is wrapped with the NavMenuText style. The subtitle and divider
        // pass 0 and use the column's context unchanged.
        View titleView = titleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(textColumn), R.style.NavMenuText));
        TextView title = (TextView) titleView;
        title.setId(TITLE_ID);
        // Zero height plus weight 1 on both the title and the subtitle splits the column's
        // leftover height between them equally. For example, a column 65 pixels tall minus the
        // 1-pixel divider leaves 64, giving 32 each. Bottom gravity then presses the title against
        // the lower edge of its half, next to the subtitle.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.a(), 0);
        titleParams.weight = 1.0F;
        title.setLayoutParams(titleParams);
        // 80 = Gravity.BOTTOM
        title.setGravity(80);
        Context titleContext = title.getContext();
        p.f(title, DimensionsKt.a(titleContext, 16));
        ViewUtilsKt.setSingleLineEllipsis(title);
        // setTextSize(float) is in scaled pixels, so the title at 16 and the subtitle at 14 follow
        // the user's font scale.
        title.setTextSize(16.0F);
        p.a(title, ViewUtilsKt.getAppTheme(ui.b()).getTextPrimaryColor());
        AnkoInternals.INSTANCE.addView(textColumn, titleView);

        Function1<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
        View subtitleView = subtitleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(textColumn), 0));
        TextView subtitle = (TextView) subtitleView;
        subtitle.setId(SUBTITLE_ID);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.a(), 0);
        subtitleParams.weight = 1.0F;
        subtitle.setLayoutParams(subtitleParams);
        Context subtitleContext = subtitle.getContext();
        p.f(subtitle, DimensionsKt.a(subtitleContext, 16));
        ViewUtilsKt.setSingleLineEllipsis(subtitle);
        subtitle.setTextSize(14.0F);
        p.a(subtitle, ViewUtilsKt.getAppTheme(ui.b()).getTextSecondaryColor());
        AnkoInternals.INSTANCE.addView(textColumn, subtitleView);

        Function1<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
        View divider = dividerFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(textColumn), 0));
        // A height of 1 is one physical pixel on every screen density. Because it is added after
        // the two weighted texts, the divider ends up at the bottom of the column.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.a(), 1);
        dividerParams.gravity = 80;
        divider.setLayoutParams(dividerParams);
        p.a(divider, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        AnkoInternals.INSTANCE.addView(textColumn, divider);

        // The column joins the row only after its three children are in place, and the row joins
        // ui last.
        AnkoInternals.INSTANCE.addView(rootLayout, textColumnView);
        AnkoInternals.INSTANCE.addView(ui, view);
        return (LinearLayout) view;
    }

    /**
     * Has no members and only a private constructor, so it cannot be instantiated from outside.
     */
    public static final class Companion {
        private Companion() {}
    }
}
