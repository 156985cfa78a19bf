/*
 * Builds the action bar's view tree in code and exposes the integer ids given to its children, so
 * code holding the built tree can reach them. createView makes a root frame with the theme
 * background and a ripple, then adds three children: a square navigation image, a content
 * container between the two buttons, and a square menu image with END gravity. The content
 * container holds an inner container with a hidden check icon and a one-line title, then a
 * subtitle, then a thin progress bar that starts invisible. The ids are static ints shared by
 * every instance and are read through static getters or the companion object.
 */
package org.pelsarix.messenger.ui.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.Unit;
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
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;

/**
 * Holds no per-instance state, so each call to createView constructs a new set of views with new
 * objects and the same shared ids.
 */
public final class ActionBarLayout {
    /**
     * Built through the marker constructor with null, which only forwards to the private
     * no-argument constructor.
     */
    public static final ActionBarCompanion companion = new ActionBarCompanion(null);
    // View ids of the action bar's children.
    private static int navId = 1;
    private static int titleId = 2;
    private static int subtitleId = 3;
    private static int progressId = 4;
    private static int menuId = 5;
    private static int checkId = 6;

    /**
     * Each getter forwards to the matching static getter on the outer class, so both access paths
     * return the same current value.
     */
    public static final class ActionBarCompanion {
        private ActionBarCompanion() {
        }

        public final int getMenuId() {
            return ActionBarLayout.getMenuId();
        }

        public final int getNavId() {
            return ActionBarLayout.getNavId();
        }

        public final int getCheckId() {
            return ActionBarLayout.getCheckId();
        }

        public final int getProgressId() {
            return ActionBarLayout.getProgressId();
        }

        public final int getSubtitleId() {
            return ActionBarLayout.getSubtitleId();
        }

        public final int getTitleId() {
            return ActionBarLayout.getTitleId();
        }

        public ActionBarCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final int getMenuId() {
        return menuId;
    }

    public static final int getNavId() {
        return navId;
    }

    public static final int getCheckId() {
        return checkId;
    }

    public static final int getProgressId() {
        return progressId;
    }

    public static final int getSubtitleId() {
        return subtitleId;
    }

    public static final int getTitleId() {
        return titleId;
    }

    /**
     * Throws at once if ui is null, before any view is created. The returned FrameLayout is the
     * same object as root, the last thing handed to the helper together with ui.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        Function1<Context, v> frameFactory = c_2.f_4.a();
        org.jetbrains.anko.m0.a ankoHelper = org.jetbrains.anko.m0.a.a;
        // Every child below gets its Context the same way: its parent is passed through the
        // helper's a methods with 0, and the result goes to a factory or constructor.
        View root = frameFactory.invoke(ankoHelper.a(ankoHelper.a(ui), 0));
        v frame = (v) root;
        int frameWidth = o.a();
        int frameHeight = o.b();
        frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight));
        // Both the colour here and the colours used below come from the theme looked up with
        // ui.b(), so the whole bar follows one theme.
        r.b(frame, ViewUtilsKt.getAppTheme(ui.b()).getBackgroundColor());
        ViewUtilsKt.setRippleEffect(frame);
        org.jetbrains.anko.m0.a ankoHelper2 = org.jetbrains.anko.m0.a.a;
        Context navContext = ankoHelper2.a(ankoHelper2.a(frame), 0);
        androidx.appcompat.widget.AppCompatImageView navButton = new androidx.appcompat.widget.AppCompatImageView(navContext, null);
        
        navButton.setId(navId);
        Context navSizeContext = navButton.getContext();
        // Kotlin's check throws if getContext() returned null, rather than passing null on to the
        // size helper.
        Intrinsics.checkExpressionValueIsNotNull(navSizeContext, "context");
        int navWidth = q.a(navSizeContext, 56);
        Context navSizeContext2 = navButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull(navSizeContext2, "context");
        // Width and height both come from q.a with 56, so the button is square. Padding of 12 on
        // every side leaves 56 - 24 = 32 units for the image.
        int navHeight = q.a(navSizeContext2, 56);
        LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(navWidth, navHeight);
        Context navPaddingContext = navButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull(navPaddingContext, "context");
        int navPadding = q.a(navPaddingContext, 12);
        navButton.setPadding(navPadding, navPadding, navPadding, navPadding);
        Unit navUnit = Unit.INSTANCE;
        navButton.setLayoutParams(navParams);
        org.jetbrains.anko.m0.a.a.a(frame, navButton);

        Function1<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a contentHelper = org.jetbrains.anko.m0.a.a;
        View contentView = contentFactory.invoke(contentHelper.a(contentHelper.a(frame), 0));
        b0 content = (b0) contentView;
        int contentWidth = o.a();
        Context contentContext = content.getContext();
        Intrinsics.checkExpressionValueIsNotNull(contentContext, "context");
        int contentHeight = q.a(contentContext, 56);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        Context contentLeftContext = content.getContext();
        Intrinsics.checkExpressionValueIsNotNull(contentLeftContext, "context");
        // Left and right margins of 56 match the 56-wide navigation and menu buttons, so the
        // content fills only the space between them and does not sit under either button.
        contentParams.leftMargin = q.a(contentLeftContext, 56);
        Context contentRightContext = content.getContext();
        Intrinsics.checkExpressionValueIsNotNull(contentRightContext, "context");
        contentParams.rightMargin = q.a(contentRightContext, 56);
        Unit contentUnit = Unit.INSTANCE;
        content.setLayoutParams(contentParams);
        // 16 is Gravity.CENTER_VERTICAL, which centres the children vertically inside the 56-high
        // content.
        content.setGravity(16);
        Function1<Context, b0> layoutFactory = c_2.f_4.b();
        org.jetbrains.anko.m0.a layoutHelper = org.jetbrains.anko.m0.a.a;
        View layoutView = layoutFactory.invoke(layoutHelper.a(layoutHelper.a(content), 0));
        // The inner container groups the check icon and the title. Its own gravity of 16 centres
        // them vertically as well.
        LinearLayout textContainer = (b0) layoutView;
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        textContainer.setGravity(16);
        org.jetbrains.anko.m0.a iconHelper = org.jetbrains.anko.m0.a.a;
        Context iconContext = iconHelper.a(iconHelper.a(textContainer), 0);
        androidx.appcompat.widget.AppCompatImageView checkIcon = new androidx.appcompat.widget.AppCompatImageView(iconContext, null);
        checkIcon.setId(checkId);
        Context checkContext = checkIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(checkContext, "context");
        int checkSize = q.b(checkContext, 14);
        Context checkContext2 = checkIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(checkContext2, "context");
        // Sized with q.b instead of the q.a used elsewhere in this method. Both sides use the same
        // value, so the icon is square, and a 4-unit right margin separates it from the title.
        int checkSize2 = q.b(checkContext2, 14);
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(checkSize, checkSize2);
        Context checkMarginContext = checkIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(checkMarginContext, "context");
        checkParams.rightMargin = q.a(checkMarginContext, 4);
        Unit checkUnit = Unit.INSTANCE;
        checkIcon.setLayoutParams(checkParams);
        r.a(checkIcon, R.drawable.ic_check_circle);
        ViewUtilsKt.setIconColor(checkIcon, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());
        // GONE (8) means the icon takes no space, so the title begins at the container's edge
        // until a caller finds the icon by checkId and shows it.
        checkIcon.setVisibility(8);
        org.jetbrains.anko.m0.a.a.a(textContainer, checkIcon);
        Function1<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a titleHelper = org.jetbrains.anko.m0.a.a;
        View titleRaw;
        // titleLayout and titleRaw point to the same view. One is cast to configure it and the
        // other is passed to the helper.
        View titleLayout = titleRaw = titleFactory.invoke(titleHelper.a(titleHelper.a(textContainer), 0));
        TextView titleText = (TextView) titleRaw;
        titleText.setId(titleId);
        titleText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        p.a(titleText, ViewUtilsKt.getAppTheme(ui.b()).getTextPrimaryColor());
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // One line with an END ellipsis keeps a long title from growing the 56-high content. The
        // subtitle below uses the same rule at the smaller size 12.
        titleText.setTextSize(14.0f);
        org.jetbrains.anko.m0.a.a.a(textContainer, titleLayout);
        org.jetbrains.anko.m0.a.a.a(content, layoutView);
        LinearLayout layoutAsLinear = (LinearLayout) layoutView;
        Function1<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a subtitleHelper = org.jetbrains.anko.m0.a.a;
        View subtitleRaw;
        View subtitleLayout = subtitleRaw =
                subtitleFactory.invoke(subtitleHelper.a(subtitleHelper.a(content), 0));
        TextView subtitleText = (TextView) subtitleRaw;
        subtitleText.setId(subtitleId);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(o.b(), o.b());
        Context subtitleContext = subtitleText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(subtitleContext, "context");
        // Adds a 2-unit top margin above the subtitle.
        subtitleParams.topMargin = q.a(subtitleContext, 2);
        Unit subtitleUnit = Unit.INSTANCE;
        subtitleText.setLayoutParams(subtitleParams);
        p.a(subtitleText, ViewUtilsKt.getAppTheme(ui.b()).getTextSecondaryColor());
        subtitleText.setTextSize(12.0f);
        subtitleText.setMaxLines(1);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        org.jetbrains.anko.m0.a.a.a(content, subtitleLayout);
        Function1<Context, ProgressBar> progressFactory = org.jetbrains.anko.a.c_4.a();
        org.jetbrains.anko.m0.a progressHelper = org.jetbrains.anko.m0.a.a;
        View progressRaw;
        View progressLayout = progressRaw = progressFactory.invoke(progressHelper.a(progressHelper.a(content), 0));
        ProgressBar progressBar = (ProgressBar) progressRaw;
        progressBar.setId(progressId);
        int progressWidth = o.a();
        Context progressContext = progressBar.getContext();
        Intrinsics.checkExpressionValueIsNotNull(progressContext, "context");
        int progressHeight = q.a(progressContext, 2);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, progressHeight));
        // INVISIBLE (4) keeps the 2-unit-high bar's space in the layout, so showing it later
        // through progressId does not shift the title or subtitle.
        progressBar.setVisibility(4);
        org.jetbrains.anko.m0.a.a.a(content, progressLayout);
        org.jetbrains.anko.m0.a.a.a(frame, contentView);
        LinearLayout contentLinear = (LinearLayout) contentView;
        org.jetbrains.anko.m0.a menuHelper = org.jetbrains.anko.m0.a.a;
        Context menuContext = menuHelper.a(menuHelper.a(frame), 0);
        androidx.appcompat.widget.AppCompatImageView menuButton = new androidx.appcompat.widget.AppCompatImageView(menuContext, null);
        menuButton.setId(menuId);
        Context menuContext2 = menuButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull(menuContext2, "context");
        int menuWidth = q.a(menuContext2, 56);
        Context menuContext3 = menuButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull(menuContext3, "context");
        int menuHeight = q.a(menuContext3, 56);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(menuWidth, menuHeight);
        Context menuPaddingContext = menuButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull(menuPaddingContext, "context");
        // The menu button is 56 square like the navigation button but has 16 padding, which leaves
        // 56 - 32 = 24 units for its image.
        int menuPadding = q.a(menuPaddingContext, 16);
        menuButton.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
        // 8388613 is Gravity.END, which puts the menu button at the frame's end edge. The
        // navigation button has no gravity set.
        menuParams.gravity = 8388613;
        Unit menuUnit = Unit.INSTANCE;
        menuButton.setLayoutParams(menuParams);
        r.a(menuButton, R.drawable.ic_menu);
        // Tinted with the theme's menu icon colour, which is kept separate from the general icon
        // colour used on the check icon.
        ViewUtilsKt.setIconColor(menuButton, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getMenuIconColor());
        org.jetbrains.anko.m0.a.a.a(frame, menuButton);
        org.jetbrains.anko.m0.a.a.a(ui, root);
        return (FrameLayout) root;
    }
}
