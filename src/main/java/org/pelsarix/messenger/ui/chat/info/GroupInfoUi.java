/*
 * Builds the view tree for a group's info screen in code and hands the parts that need later
 * updates to a ChatInfoFragment. createView starts from a CoordinatorLayout root. The root holds
 * an app bar with a collapsing header (avatar, title and subtitle, pinned toolbar and title bar),
 * a nested scroll view with a column of info rows and a horizontal media list, and a floating
 * share button anchored to the app bar. Each view gets its context from its parent, is configured,
 * is attached, and is then passed to a setter on the fragment. The app bar is registered on the
 * fragment before the share button reads its id from it.
 */
package org.pelsarix.messenger.ui.chat.info;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.k0.a.j_2;
import org.jetbrains.anko.l0.e_2;
import org.jetbrains.anko.l0.f_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.o0.a.d_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.chatinfo.ChatInfoFragment;

/**
 * createView reads no instance fields, so the only state shared between calls is the pair of
 * static ids below.
 */
public final class GroupInfoUi {
    /**
     * Fixed ids for the app bar and the title bar. The share button's anchor is found through the
     * app bar's getId(), so the app bar must keep this id for the anchor to resolve. The fields
     * are static and not final, so any change to them affects every later call.
     */
    private static int appBarLayoutId = 7662;
    private static int titleBarId = 7663;

    /**
     * Builds the whole screen on each call and returns its root as a CoordinatorLayout. Children
     * are configured and attached before their parent is attached to its own parent. The fragment
     * obtained from ui is given references to the avatar, title bar, title and subtitle, app bar,
     * each info row, the media list and the share button.
     */
    public View createView(i_2<ChatInfoFragment> ui) {
        // A null ui fails fast here with an exception naming "ui", before any view is created.
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        // Scratch variable reused throughout. Each view's context is re-read with getContext() and
        // checked non-null before sizes are computed from it, and a null throws with the message
        // "context".
        Context context;

        // Root coordinator layout
        l<Context, f_2> coordinatorFactory = org.jetbrains.anko.l0.b.d_4.c();
        // The factory returns a plain View. The cast below assumes it is the f_2 type the factory
        // is declared for, and the return statement casts the same object to CoordinatorLayout, so
        // the root must be both.
        View coordinatorView = coordinatorFactory.b(internals.a(internals.a(ui), 0));
        f_2 coordinatorLayout = (f_2) coordinatorView;
        int coordinatorWidth = o.a();
        int coordinatorHeight = o.a();
        coordinatorLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(coordinatorWidth, coordinatorHeight));
        p.a(coordinatorLayout, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches that reach it, so taps on empty parts of this screen
        // are not passed to views underneath it in the same container.
        coordinatorLayout.setClickable(true);

        // App bar
        ChatInfoFragment chatInfoFragment = ui.c();
        l<Context, org.jetbrains.anko.l0.c_2> appBarFactory = org.jetbrains.anko.l0.b.d_4.a();
        View appBarView = appBarFactory.b(internals.a(internals.a(coordinatorLayout), 0));
        org.jetbrains.anko.l0.c_2 appBarLayout = (org.jetbrains.anko.l0.c_2) appBarView;
        // This id is what the share button's anchor refers to later through
        // getAppBarLayout().getId().
        appBarLayout.setId(appBarLayoutId);
        int appBarWidth = o.a();
        context = appBarLayout.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The app bar's height is derived from the raw value 256 through the app bar's own
        // context. The header margins and pinned bars below are derived the same way, so they are
        // measured against it.
        int appBarHeight = q.a(context, 256);
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(appBarWidth, appBarHeight));
        ViewUtilsKt.setAppbarElevation(appBarLayout, ui.b());
        p.a(appBarLayout, ui.c().getAppTheme().getPrimaryColor());

        // Collapsing toolbar
        l<Context, e_2> collapsingFactory = org.jetbrains.anko.l0.b.d_4.b();
        View collapsingView = collapsingFactory.b(internals.a(internals.a(appBarLayout), 0));
        e_2 collapsingToolbar = (e_2) collapsingView;
        // The theme getters yield color resource ids. They are turned into a color value with
        // ContextCompat.getColor here because setContentScrimColor takes an actual color, not a
        // resource id.
        collapsingToolbar.setContentScrimColor(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getPrimaryColor()));
        AppBarLayout.LayoutParams collapsingParams = new AppBarLayout.LayoutParams(o.a(), o.a());
        // Flags 3 are SCROLL_FLAG_SCROLL | SCROLL_FLAG_EXIT_UNTIL_COLLAPSED. The bar scrolls with
        // the content but stops at its collapsed height instead of leaving the screen.
        collapsingParams.setScrollFlags(3);
        collapsingToolbar.setLayoutParams(collapsingParams);
        // Being clickable, the collapsing area consumes touches on the header instead of letting
        // them fall through to the root.
        collapsingToolbar.setClickable(true);

        // Header with the avatar
        l<Context, d0> headerFactory = org.jetbrains.anko.c_2.f_4.d();
        View headerView = headerFactory.b(internals.a(internals.a(collapsingToolbar), 0));
        d0 header = (d0) headerView;
        CollapsingToolbarLayout.LayoutParams headerParams = new CollapsingToolbarLayout.LayoutParams(o.a(), o.a());
        // With COLLAPSE_MODE_OFF the header moves with the collapsing layout, neither pinned nor
        // shifted at a different rate. The top and bottom margins below use the same raw 56 as the
        // pinned bars, leaving 256 - 56 - 56 = 144 between them in raw values. That is more than
        // the 112 given to the avatar.
        headerParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF);
        context = header.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        headerParams.topMargin = q.a(context, 56);
        context = header.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        headerParams.bottomMargin = q.a(context, 56);
        header.setLayoutParams(headerParams);
        ChatInfoFragment avatarOwner = ui.c();
        Context avatarContext = internals.a(internals.a(header), 0);
        AvatarView avatarView = new AvatarView(avatarContext, null);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this text size follows the user's font scale.
        avatarView.getTextView().setTextSize(2, 25.0F);
        p.a((View) avatarView.getTextView(), R.color.transparent);
        context = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int avatarWidth = q.a(context, 112);
        context = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int avatarHeight = q.a(context, 112);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarWidth, avatarHeight);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the 112 by 112 avatar within
        // the header.
        avatarParams.addRule(13);
        avatarView.setLayoutParams(avatarParams);
        // The avatar is attached before being registered, and the header is attached to the
        // collapsing toolbar only after it has its child.
        internals.a(header, avatarView);
        avatarOwner.setAvatarView(avatarView);
        internals.a(collapsingToolbar, headerView);

        // Toolbar
        l<Context, j_2> toolbarFactory = org.jetbrains.anko.k0.a.a.b_3.a();
        // Unlike the other children, this one passes R.style.ActionBar instead of 0 where its
        // context is derived from the collapsing toolbar.
        View toolbarView = toolbarFactory.b(internals.a(internals.a(collapsingToolbar), R.style.ActionBar));
        j_2 toolbar = (j_2) toolbarView;
        int toolbarWidth = o.a();
        context = toolbar.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int toolbarHeight = q.a(context, 56);
        CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(toolbarWidth, toolbarHeight);
        // COLLAPSE_MODE_PIN keeps the toolbar fixed at the top while the rest of the header
        // collapses beneath it. The title bar and title block below are pinned the same way, each
        // with the raw height 56.
        toolbarParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        toolbar.setLayoutParams(toolbarParams);
        // The pinned toolbar consumes its own taps rather than passing them to the header beneath.
        toolbar.setClickable(true);
        internals.a(collapsingToolbar, toolbarView);

        // Title bar
        BaseFragment baseFragment = ui.c();
        Context titleBarContext = internals.a(internals.a(collapsingToolbar), 0);
        // Built directly rather than through a factory, with a transparent background so the app
        // bar color shows through.
        TitleBarView titleBarView = new TitleBarView(titleBarContext);
        titleBarView.setId(titleBarId);
        p.a(titleBarView, R.color.transparent);
        int titleBarWidth = o.a();
        context = titleBarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int titleBarHeight = q.a(context, 56);
        CollapsingToolbarLayout.LayoutParams titleBarParams = new CollapsingToolbarLayout.LayoutParams(titleBarWidth, titleBarHeight);
        titleBarParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        titleBarView.setLayoutParams(titleBarParams);
        internals.a(collapsingToolbar, titleBarView);
        // Registered through the BaseFragment type, the same fragment object the other setters are
        // called on.
        baseFragment.setTitleBar(titleBarView);

        // Title and subtitle block
        l<Context, b0> titleBlockFactory = org.jetbrains.anko.a.c_4.b();
        View titleBlockView = titleBlockFactory.b(internals.a(internals.a(collapsingToolbar), 0));
        b0 titleBlock = (b0) titleBlockView;
        // Gravity 17 is Gravity.CENTER, centering the title and subtitle inside the block.
        titleBlock.setGravity(17);
        int titleBlockWidth = o.a();
        context = titleBlock.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int titleBlockHeight = q.a(context, 56);
        CollapsingToolbarLayout.LayoutParams titleBlockParams = new CollapsingToolbarLayout.LayoutParams(titleBlockWidth, titleBlockHeight);
        titleBlockParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        // Gravity 80 is Gravity.BOTTOM. Inside the collapsing toolbar this places the title block
        // at the bottom edge of the bar.
        titleBlockParams.gravity = 80;
        context = titleBlock.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        o.a(titleBlockParams, q.a(context, 56));
        titleBlock.setLayoutParams(titleBlockParams);

        ChatInfoFragment titleOwner = ui.c();
        l<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
        View titleView = titleFactory.b(internals.a(internals.a(titleBlock), 0));
        TextView title = (TextView) titleView;
        title.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // Input is capped at 25 characters through the shared helper. The subtitle uses the same
        // cap.
        ViewUtilsKt.setMaxLength(title, 25);
        // Style 1 is Typeface.BOLD, applied on top of the view's current typeface so the family is
        // kept.
        title.setTypeface(title.getTypeface(), 1);
        p.a(title, ui.c().getAppTheme().getPrimaryTextColor());
        title.setGravity(17);
        r.b(title, true);
        title.setTextSize(18.0F);
        // Long titles stay on one line and end in an ellipsis. The subtitle does not get this
        // call.
        ViewUtilsKt.setSingleLineEllipsis(title);
        internals.a(titleBlock, titleView);
        titleOwner.setTitleView(title);

        ChatInfoFragment subtitleOwner = ui.c();
        l<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
        View subtitleView = subtitleFactory.b(internals.a(internals.a(titleBlock), 0));
        TextView subtitle = (TextView) subtitleView;
        subtitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setMaxLength(subtitle, 25);
        p.a(subtitle, ui.c().getAppTheme().getSecondaryTextColor());
        // Gravity 1 is Gravity.CENTER_HORIZONTAL. The title uses full centering (17) instead.
        subtitle.setGravity(1);
        r.b(subtitle, true);
        subtitle.setTextSize(14.0F);
        internals.a(titleBlock, subtitleView);
        subtitleOwner.setSubtitleView(subtitle);
        // Attached only after both text views are in it. Title is added first, so it sits above
        // the subtitle.
        internals.a(collapsingToolbar, titleBlockView);

        // Shadow under the app bar before Lollipop
        if (Build.VERSION.SDK_INT < 21) {
            l<Context, View> shadowFactory = org.jetbrains.anko.b.l_2.k();
            View shadow = shadowFactory.b(internals.a(internals.a(collapsingToolbar), 0));
            int shadowWidth = o.a();
            context = shadow.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            int shadowHeight = q.a(context, 2);
            CollapsingToolbarLayout.LayoutParams shadowParams = new CollapsingToolbarLayout.LayoutParams(shadowWidth, shadowHeight);
            shadowParams.gravity = 80;
            shadow.setLayoutParams(shadowParams);
            r.b(shadow, R.drawable.pre_lollipop_elevation);
            internals.a(collapsingToolbar, shadow);
        }
        // Inner-to-outer order: the collapsing toolbar goes into the app bar, the app bar into the
        // root, and only then is the app bar handed to the fragment.
        internals.a(appBarLayout, collapsingView);
        internals.a(coordinatorLayout, appBarView);
        // The cast assumes the c_2 view is an AppBarLayout. The share button later reads the app
        // bar back through the fragment, so this call must stay before that point.
        chatInfoFragment.setAppBarLayout((AppBarLayout) appBarView);

        // Scrolling content
        l<Context, d_2> scrollFactory = org.jetbrains.anko.o0.a.a.d_4.b();
        View scrollView = scrollFactory.b(internals.a(internals.a(coordinatorLayout), 0));
        d_2 nestedScrollView = (d_2) scrollView;
        CoordinatorLayout.LayoutParams scrollParams = new CoordinatorLayout.LayoutParams(o.a(), o.a());
        // AppBarLayout.ScrollingViewBehavior lays the scroll view out below the app bar and lets
        // its scrolling drive the collapse. Without it, the content would sit under the app bar
        // and the header would not collapse.
        scrollParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        context = nestedScrollView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.g(nestedScrollView, q.a(context, 28));
        nestedScrollView.setLayoutParams(scrollParams);

        // Single column that holds every row below, in the order they are attached.
        l<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        View contentView = contentFactory.b(internals.a(internals.a(nestedScrollView), 0));
        b0 content = (b0) contentView;
        int contentWidth = o.a();
        int contentHeight = o.b();
        content.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));

        // Official channel row
        ChatInfoFragment officialOwner = ui.c();
        l<Context, b0> officialRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View officialRowView = officialRowFactory.b(internals.a(internals.a(content), 0));
        b0 officialRow = (b0) officialRowView;
        officialRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setRippleEffect(officialRow);
        Context officialIconContext = internals.a(internals.a(officialRow), 0);
        androidx.appcompat.widget.AppCompatImageView officialIcon = new androidx.appcompat.widget.AppCompatImageView(officialIconContext, null);
        context = officialIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int officialIconWidth = q.a(context, 56);
        context = officialIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int officialIconHeight = q.a(context, 56);
        LinearLayout.LayoutParams officialIconParams = new LinearLayout.LayoutParams(officialIconWidth, officialIconHeight);
        context = officialIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // This icon gets padding from 18 instead of the 16 used by the other rows' icons, and it
        // is tinted with the accent color rather than the icon color.
        int officialIconPadding = q.a(context, 18);
        officialIcon.setPadding(officialIconPadding, officialIconPadding, officialIconPadding, officialIconPadding);
        officialIcon.setLayoutParams(officialIconParams);
        r.a(officialIcon, R.drawable.ic_official);
        ViewUtilsKt.setIconColor(officialIcon, ui.b(), ui.c().getAppTheme().getAccentColor());
        internals.a(officialRow, officialIcon);

        l<Context, b0> officialTextsFactory = org.jetbrains.anko.a.c_4.b();
        View officialTextsView = officialTextsFactory.b(internals.a(internals.a(officialRow), 0));
        b0 officialTexts = (b0) officialTextsView;
        officialTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        context = officialTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.d(officialTexts, q.a(context, 16));
        context = officialTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.g(officialTexts, q.a(context, 16));

        l<Context, TextView> officialLabelFactory = org.jetbrains.anko.b.l_2.j();
        View officialLabelView = officialLabelFactory.b(internals.a(internals.a(officialTexts), 0));
        TextView officialLabel = (TextView) officialLabelView;
        // Height 0 with weight 1 lets the parent LinearLayout give the label whatever space is
        // left along its orientation after the divider.
        LinearLayout.LayoutParams officialLabelParams = new LinearLayout.LayoutParams(o.a(), 0);
        officialLabelParams.weight = 1.0F;
        context = officialLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(officialLabel, q.a(context, 16));
        officialLabel.setLayoutParams(officialLabelParams);
        p.a(officialLabel, ui.c().getAppTheme().getPrimaryTextColor());
        officialLabel.setTextSize(16.0F);
        // Text comes from a string resource looked up through the fragment.
        officialLabel.setText(ViewUtilsKt.getString2(ui.c(), R.string.official_channel));
        r.b(officialLabel, true);
        internals.a(officialTexts, officialLabelView);

        l<Context, View> officialDividerFactory = org.jetbrains.anko.b.l_2.k();
        View officialDivider = officialDividerFactory.b(internals.a(internals.a(officialTexts), 0));
        // Raw height 1 is a single pixel, not scaled by density.
        officialDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(officialDivider, ui.c().getAppTheme().getDividerColor());
        internals.a(officialTexts, officialDivider);
        internals.a(officialRow, officialTextsView);
        internals.a(content, officialRowView);
        // The row itself is handed over, not just its text, so the fragment receives the whole
        // row.
        officialOwner.setOfficialLayout((LinearLayout) officialRowView);

        // Link row
        ChatInfoFragment linkOwner = ui.c();
        l<Context, b0> linkRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View linkRowView = linkRowFactory.b(internals.a(internals.a(content), 0));
        b0 linkRow = (b0) linkRowView;
        linkRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setRippleEffect(linkRow);
        Context linkIconContext = internals.a(internals.a(linkRow), 0);
        androidx.appcompat.widget.AppCompatImageView linkIcon = new androidx.appcompat.widget.AppCompatImageView(linkIconContext, null);
        context = linkIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int linkIconWidth = q.a(context, 56);
        context = linkIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int linkIconHeight = q.a(context, 56);
        LinearLayout.LayoutParams linkIconParams = new LinearLayout.LayoutParams(linkIconWidth, linkIconHeight);
        context = linkIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The remaining 56-square row icons use padding from 16.
        int linkIconPadding = q.a(context, 16);
        linkIcon.setPadding(linkIconPadding, linkIconPadding, linkIconPadding, linkIconPadding);
        linkIcon.setLayoutParams(linkIconParams);
        r.a(linkIcon, R.drawable.ic_info);
        ViewUtilsKt.setIconColor(linkIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        internals.a(linkRow, linkIcon);

        l<Context, b0> linkTextsFactory = org.jetbrains.anko.a.c_4.b();
        View linkTextsView = linkTextsFactory.b(internals.a(internals.a(linkRow), 0));
        b0 linkTexts = (b0) linkTextsView;
        linkTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        context = linkTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.d(linkTexts, q.a(context, 16));
        context = linkTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.g(linkTexts, q.a(context, 16));

        // The value text is added before its label, so in this column the value appears above the
        // caption. The description, access and members rows follow the same order.
        ChatInfoFragment linkTextOwner = ui.c();
        l<Context, TextView> linkTextFactory = org.jetbrains.anko.b.l_2.j();
        View linkTextView = linkTextFactory.b(internals.a(internals.a(linkTexts), 0));
        TextView linkText = (TextView) linkTextView;
        ViewGroup.LayoutParams linkTextParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = linkText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(linkText, q.a(context, 16));
        linkText.setLayoutParams(linkTextParams);
        p.a(linkText, ui.c().getAppTheme().getPrimaryTextColor());
        linkText.setTextSize(16.0F);
        // The value starts as the not_set string until the fragment replaces it.
        linkText.setText(ViewUtilsKt.getString2(ui.c(), R.string.not_set));
        r.b(linkText, true);
        internals.a(linkTexts, linkTextView);
        linkTextOwner.setLinkView(linkText);

        ChatInfoFragment linkLabelOwner = ui.c();
        l<Context, TextView> linkLabelFactory = org.jetbrains.anko.b.l_2.j();
        View linkLabelView = linkLabelFactory.b(internals.a(internals.a(linkTexts), 0));
        TextView linkLabel = (TextView) linkLabelView;
        ViewGroup.LayoutParams linkLabelParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = linkLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(linkLabel, q.a(context, 16));
        linkLabel.setLayoutParams(linkLabelParams);
        p.a(linkLabel, ui.c().getAppTheme().getSecondaryTextColor());
        linkLabel.setTextSize(12.0F);
        linkLabel.setText(ViewUtilsKt.getString2(ui.c(), R.string.channel_link));
        // Only the caption is forced to one line with an ellipsis. The value above it can wrap.
        ViewUtilsKt.setSingleLineEllipsis(linkLabel);
        internals.a(linkTexts, linkLabelView);
        linkLabelOwner.setLinkLabelView(linkLabel);

        l<Context, View> linkDividerFactory = org.jetbrains.anko.b.l_2.k();
        View linkDivider = linkDividerFactory.b(internals.a(internals.a(linkTexts), 0));
        LinearLayout.LayoutParams linkDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        context = linkDivider.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // A top margin separates the divider from the texts above it, unlike the official row's
        // divider, which has none.
        linkDividerParams.topMargin = q.a(context, 16);
        linkDivider.setLayoutParams(linkDividerParams);
        p.a(linkDivider, ui.c().getAppTheme().getDividerColor());
        internals.a(linkTexts, linkDivider);
        internals.a(linkRow, linkTextsView);
        internals.a(content, linkRowView);
        // Registered last, after the row is attached to the content column.
        linkOwner.setLinkLayout((LinearLayout) linkRowView);

        // Description row
        ChatInfoFragment descriptionOwner = ui.c();
        l<Context, b0> descriptionRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View descriptionRowView = descriptionRowFactory.b(internals.a(internals.a(content), 0));
        b0 descriptionRow = (b0) descriptionRowView;
        descriptionRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setRippleEffect(descriptionRow);
        Context descriptionIconContext = internals.a(internals.a(descriptionRow), 0);
        androidx.appcompat.widget.AppCompatImageView descriptionIcon = new androidx.appcompat.widget.AppCompatImageView(descriptionIconContext, null);
        context = descriptionIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int descriptionIconWidth = q.a(context, 56);
        context = descriptionIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int descriptionIconHeight = q.a(context, 56);
        LinearLayout.LayoutParams descriptionIconParams = new LinearLayout.LayoutParams(descriptionIconWidth, descriptionIconHeight);
        context = descriptionIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int descriptionIconPadding = q.a(context, 16);
        descriptionIcon.setPadding(descriptionIconPadding, descriptionIconPadding, descriptionIconPadding, descriptionIconPadding);
        descriptionIcon.setLayoutParams(descriptionIconParams);
        // Unlike the other row icons, this one is given no drawable or tint here.
        internals.a(descriptionRow, descriptionIcon);

        l<Context, b0> descriptionTextsFactory = org.jetbrains.anko.a.c_4.b();
        View descriptionTextsView = descriptionTextsFactory.b(internals.a(internals.a(descriptionRow), 0));
        b0 descriptionTexts = (b0) descriptionTextsView;
        descriptionTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        context = descriptionTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.d(descriptionTexts, q.a(context, 16));
        context = descriptionTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.g(descriptionTexts, q.a(context, 16));

        ChatInfoFragment descriptionTextOwner = ui.c();
        l<Context, TextView> descriptionTextFactory = org.jetbrains.anko.b.l_2.j();
        View descriptionTextView = descriptionTextFactory.b(internals.a(internals.a(descriptionTexts), 0));
        TextView descriptionText = (TextView) descriptionTextView;
        ViewGroup.LayoutParams descriptionTextParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = descriptionText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(descriptionText, q.a(context, 16));
        descriptionText.setLayoutParams(descriptionTextParams);
        // Mask 1 is Linkify.WEB_URLS. It is set before setText because the mask is applied when
        // text is set, so text set earlier would not be scanned.
        descriptionText.setAutoLinkMask(1);
        // URLs are detected and styled, but the text view does not make them clickable itself.
        descriptionText.setLinksClickable(false);
        p.a(descriptionText, ui.c().getAppTheme().getPrimaryTextColor());
        descriptionText.setTextSize(16.0F);
        descriptionText.setText(ViewUtilsKt.getString2(ui.c(), R.string.not_set));
        internals.a(descriptionTexts, descriptionTextView);
        descriptionTextOwner.setDescriptionView(descriptionText);

        l<Context, TextView> descriptionLabelFactory = org.jetbrains.anko.b.l_2.j();
        View descriptionLabelView = descriptionLabelFactory.b(internals.a(internals.a(descriptionTexts), 0));
        TextView descriptionLabel = (TextView) descriptionLabelView;
        ViewGroup.LayoutParams descriptionLabelParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = descriptionLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(descriptionLabel, q.a(context, 16));
        descriptionLabel.setLayoutParams(descriptionLabelParams);
        p.a(descriptionLabel, ui.c().getAppTheme().getSecondaryTextColor());
        descriptionLabel.setTextSize(12.0F);
        descriptionLabel.setText(ViewUtilsKt.getString2(ui.c(), R.string.description));
        internals.a(descriptionTexts, descriptionLabelView);

        l<Context, View> descriptionDividerFactory = org.jetbrains.anko.b.l_2.k();
        View descriptionDivider = descriptionDividerFactory.b(internals.a(internals.a(descriptionTexts), 0));
        LinearLayout.LayoutParams descriptionDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        context = descriptionDivider.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        descriptionDividerParams.topMargin = q.a(context, 16);
        descriptionDivider.setLayoutParams(descriptionDividerParams);
        p.a(descriptionDivider, ui.c().getAppTheme().getDividerColor());
        internals.a(descriptionTexts, descriptionDivider);
        internals.a(descriptionRow, descriptionTextsView);
        internals.a(content, descriptionRowView);
        // Row registration follows the same pattern as the link row.
        descriptionOwner.setDescriptionLayout((LinearLayout) descriptionRowView);

        // Group access row
        ChatInfoFragment accessOwner = ui.c();
        l<Context, b0> accessRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View accessRowView = accessRowFactory.b(internals.a(internals.a(content), 0));
        b0 accessRow = (b0) accessRowView;
        accessRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setRippleEffect(accessRow);
        Context accessIconContext = internals.a(internals.a(accessRow), 0);
        androidx.appcompat.widget.AppCompatImageView accessIcon = new androidx.appcompat.widget.AppCompatImageView(accessIconContext, null);
        context = accessIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int accessIconWidth = q.a(context, 56);
        context = accessIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int accessIconHeight = q.a(context, 56);
        LinearLayout.LayoutParams accessIconParams = new LinearLayout.LayoutParams(accessIconWidth, accessIconHeight);
        context = accessIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int accessIconPadding = q.a(context, 16);
        accessIcon.setPadding(accessIconPadding, accessIconPadding, accessIconPadding, accessIconPadding);
        accessIcon.setLayoutParams(accessIconParams);
        // Lock drawable tinted with the theme's icon color, like the rows that follow.
        r.a(accessIcon, R.drawable.ic_lock);
        ViewUtilsKt.setIconColor(accessIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        internals.a(accessRow, accessIcon);

        l<Context, b0> accessTextsFactory = org.jetbrains.anko.a.c_4.b();
        View accessTextsView = accessTextsFactory.b(internals.a(internals.a(accessRow), 0));
        b0 accessTexts = (b0) accessTextsView;
        accessTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        context = accessTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.d(accessTexts, q.a(context, 16));
        context = accessTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.g(accessTexts, q.a(context, 16));

        ChatInfoFragment accessTextOwner = ui.c();
        l<Context, TextView> accessTextFactory = org.jetbrains.anko.b.l_2.j();
        View accessTextView = accessTextFactory.b(internals.a(internals.a(accessTexts), 0));
        TextView accessText = (TextView) accessTextView;
        ViewGroup.LayoutParams accessTextParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = accessText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(accessText, q.a(context, 16));
        accessText.setLayoutParams(accessTextParams);
        p.a(accessText, ui.c().getAppTheme().getPrimaryTextColor());
        accessText.setTextSize(16.0F);
        // Unlike the link and description rows, the value starts with group_access_info rather
        // than not_set.
        accessText.setText(ViewUtilsKt.getString2(ui.c(), R.string.group_access_info));
        internals.a(accessTexts, accessTextView);
        accessTextOwner.setAccessView(accessText);

        l<Context, TextView> accessLabelFactory = org.jetbrains.anko.b.l_2.j();
        View accessLabelView = accessLabelFactory.b(internals.a(internals.a(accessTexts), 0));
        TextView accessLabel = (TextView) accessLabelView;
        ViewGroup.LayoutParams accessLabelParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = accessLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(accessLabel, q.a(context, 16));
        accessLabel.setLayoutParams(accessLabelParams);
        p.a(accessLabel, ui.c().getAppTheme().getSecondaryTextColor());
        accessLabel.setTextSize(12.0F);
        accessLabel.setText(ViewUtilsKt.getString2(ui.c(), R.string.group_access));
        internals.a(accessTexts, accessLabelView);

        l<Context, View> accessDividerFactory = org.jetbrains.anko.b.l_2.k();
        View accessDivider = accessDividerFactory.b(internals.a(internals.a(accessTexts), 0));
        LinearLayout.LayoutParams accessDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        context = accessDivider.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        accessDividerParams.topMargin = q.a(context, 16);
        accessDivider.setLayoutParams(accessDividerParams);
        p.a(accessDivider, ui.c().getAppTheme().getDividerColor());
        internals.a(accessTexts, accessDivider);
        internals.a(accessRow, accessTextsView);
        internals.a(content, accessRowView);
        accessOwner.setAccessLayout((LinearLayout) accessRowView);

        // Shared media row
        ChatInfoFragment mediaOwner = ui.c();
        l<Context, b0> mediaRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View mediaRowView = mediaRowFactory.b(internals.a(internals.a(content), 0));
        b0 mediaRow = (b0) mediaRowView;
        mediaRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setRippleEffect(mediaRow);
        Context mediaIconContext = internals.a(internals.a(mediaRow), 0);
        androidx.appcompat.widget.AppCompatImageView mediaIcon = new androidx.appcompat.widget.AppCompatImageView(mediaIconContext, null);
        // Here the drawable and tint are applied before sizing, while the earlier rows size first.
        // Both orders give the same result because nothing measures the icon in between.
        r.a(mediaIcon, R.drawable.ic_photo);
        ViewUtilsKt.setIconColor(mediaIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        context = mediaIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int mediaIconWidth = q.a(context, 56);
        context = mediaIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int mediaIconHeight = q.a(context, 56);
        LinearLayout.LayoutParams mediaIconParams = new LinearLayout.LayoutParams(mediaIconWidth, mediaIconHeight);
        context = mediaIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int mediaIconPadding = q.a(context, 16);
        mediaIcon.setPadding(mediaIconPadding, mediaIconPadding, mediaIconPadding, mediaIconPadding);
        mediaIcon.setLayoutParams(mediaIconParams);
        internals.a(mediaRow, mediaIcon);

        l<Context, b0> mediaTextsFactory = org.jetbrains.anko.a.c_4.b();
        View mediaTextsView = mediaTextsFactory.b(internals.a(internals.a(mediaRow), 0));
        b0 mediaTexts = (b0) mediaTextsView;
        mediaTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        context = mediaTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.d(mediaTexts, q.a(context, 16));
        context = mediaTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.g(mediaTexts, q.a(context, 16));

        l<Context, TextView> mediaLabelFactory = org.jetbrains.anko.b.l_2.j();
        View mediaLabelView = mediaLabelFactory.b(internals.a(internals.a(mediaTexts), 0));
        TextView mediaLabel = (TextView) mediaLabelView;
        ViewGroup.LayoutParams mediaLabelParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = mediaLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(mediaLabel, q.a(context, 16));
        mediaLabel.setLayoutParams(mediaLabelParams);
        p.a(mediaLabel, ui.c().getAppTheme().getPrimaryTextColor());
        mediaLabel.setTextSize(16.0F);
        // In this row the title comes first and the count text follows beneath it.
        mediaLabel.setText(ViewUtilsKt.getString2(ui.c(), R.string.shared_media));
        r.b(mediaLabel, true);
        internals.a(mediaTexts, mediaLabelView);

        ChatInfoFragment mediaCountOwner = ui.c();
        l<Context, TextView> mediaCountFactory = org.jetbrains.anko.b.l_2.j();
        View mediaCountView = mediaCountFactory.b(internals.a(internals.a(mediaTexts), 0));
        TextView mediaCount = (TextView) mediaCountView;
        ViewGroup.LayoutParams mediaCountParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = mediaCount.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(mediaCount, q.a(context, 16));
        mediaCount.setLayoutParams(mediaCountParams);
        p.a(mediaCount, ui.c().getAppTheme().getSecondaryTextColor());
        mediaCount.setTextSize(12.0F);
        mediaCount.setText("32 media messages");
        // Visibility 8 is View.GONE. The count takes no space in the column until it is made
        // visible.
        mediaCount.setVisibility(8);
        r.b(mediaCount, true);
        internals.a(mediaTexts, mediaCountView);
        // The fragment receives the hidden count view and can change its visibility and text.
        mediaCountOwner.setMediaCountView(mediaCount);

        l<Context, View> mediaDividerFactory = org.jetbrains.anko.b.l_2.k();
        View mediaDivider = mediaDividerFactory.b(internals.a(internals.a(mediaTexts), 0));
        LinearLayout.LayoutParams mediaDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        context = mediaDivider.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        mediaDividerParams.topMargin = q.a(context, 16);
        mediaDivider.setLayoutParams(mediaDividerParams);
        p.a(mediaDivider, ui.c().getAppTheme().getDividerColor());
        internals.a(mediaTexts, mediaDivider);
        internals.a(mediaRow, mediaTextsView);
        internals.a(content, mediaRowView);
        mediaOwner.setSharedMediaLayout((LinearLayout) mediaRowView);

        // Album row
        ChatInfoFragment albumOwner = ui.c();
        l<Context, b0> albumRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View albumRowView = albumRowFactory.b(internals.a(internals.a(content), 0));
        b0 albumRow = (b0) albumRowView;
        int albumRowWidth = o.a();
        context = albumRow.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The album row has a fixed raw height of 48 rather than wrapping its content, and it has
        // no divider.
        int albumRowHeight = q.a(context, 48);
        albumRow.setLayoutParams(new LinearLayout.LayoutParams(albumRowWidth, albumRowHeight));
        ViewUtilsKt.setRippleEffect(albumRow);
        Context albumIconContext = internals.a(internals.a(albumRow), 0);
        androidx.appcompat.widget.AppCompatImageView albumIcon = new androidx.appcompat.widget.AppCompatImageView(albumIconContext, null);
        r.a(albumIcon, R.drawable.ic_list);
        ViewUtilsKt.setIconColor(albumIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        context = albumIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int albumIconWidth = q.a(context, 56);
        context = albumIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int albumIconHeight = q.a(context, 48);
        LinearLayout.LayoutParams albumIconParams = new LinearLayout.LayoutParams(albumIconWidth, albumIconHeight);
        context = albumIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // A 56 by 48 icon with padding 12 fits the shorter row.
        int albumIconPadding = q.a(context, 12);
        albumIcon.setPadding(albumIconPadding, albumIconPadding, albumIconPadding, albumIconPadding);
        albumIcon.setLayoutParams(albumIconParams);
        internals.a(albumRow, albumIcon);

        l<Context, TextView> albumLabelFactory = org.jetbrains.anko.b.l_2.j();
        View albumLabelView = albumLabelFactory.b(internals.a(internals.a(albumRow), 0));
        TextView albumLabel = (TextView) albumLabelView;
        // The label fills the row, with its text vertically centered by the gravity below.
        ViewGroup.LayoutParams albumLabelParams = new ViewGroup.LayoutParams(o.a(), o.a());
        context = albumLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int albumLabelPaddingLeft = q.a(context, 16);
        context = albumLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        albumLabel.setPadding(albumLabelPaddingLeft, 0, q.a(context, 16), 0);
        albumLabel.setLayoutParams(albumLabelParams);
        // Gravity 16 is Gravity.CENTER_VERTICAL, keeping the text centered in the 48-high row.
        albumLabel.setGravity(16);
        p.a(albumLabel, ui.c().getAppTheme().getPrimaryTextColor());
        albumLabel.setTextSize(16.0F);
        r.b(albumLabel, true);
        albumLabel.setText(ViewUtilsKt.getString2(ui.c(), R.string.album));
        internals.a(albumRow, albumLabelView);
        internals.a(content, albumRowView);
        albumOwner.setAlbumLayout((LinearLayout) albumRowView);

        // Horizontal media list
        ChatInfoFragment recyclerOwner = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerView = recyclerFactory.b(internals.a(internals.a(content), 0));
        org.jetbrains.anko.n0.a.b mediaList = (org.jetbrains.anko.n0.a.b) recyclerView;
        int mediaListWidth = o.a();
        context = mediaList.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Fixed raw height of 100 for the list, with padding set on it below.
        int mediaListHeight = q.a(context, 100);
        LinearLayout.LayoutParams mediaListParams = new LinearLayout.LayoutParams(mediaListWidth, mediaListHeight);
        context = mediaList.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.d(mediaList, q.a(context, 72));
        context = mediaList.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.b(mediaList, q.a(context, 56));
        mediaList.setLayoutParams(mediaListParams);
        // clipToPadding(false) lets items scroll into the padded area instead of being cut off at
        // the padding edge.
        mediaList.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ui.b());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so items scroll sideways.
        linearLayoutManager.setOrientation(0);
        mediaList.setLayoutManager(linearLayoutManager);
        internals.a(content, recyclerView);
        // The cast assumes the b view is a RecyclerView.
        recyclerOwner.setMediaRecyclerView((androidx.recyclerview.widget.RecyclerView) recyclerView);

        // Members row
        ChatInfoFragment membersOwner = ui.c();
        l<Context, b0> membersRowFactory = org.jetbrains.anko.c_2.f_4.b();
        View membersRowView = membersRowFactory.b(internals.a(internals.a(content), 0));
        b0 membersRow = (b0) membersRowView;
        membersRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setRippleEffect(membersRow);
        Context membersIconContext = internals.a(internals.a(membersRow), 0);
        androidx.appcompat.widget.AppCompatImageView membersIcon = new androidx.appcompat.widget.AppCompatImageView(membersIconContext, null);
        r.a(membersIcon, R.drawable.ic_group);
        ViewUtilsKt.setIconColor(membersIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        context = membersIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int membersIconWidth = q.a(context, 56);
        context = membersIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int membersIconHeight = q.a(context, 56);
        LinearLayout.LayoutParams membersIconParams = new LinearLayout.LayoutParams(membersIconWidth, membersIconHeight);
        context = membersIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int membersIconPadding = q.a(context, 16);
        membersIcon.setPadding(membersIconPadding, membersIconPadding, membersIconPadding, membersIconPadding);
        membersIcon.setLayoutParams(membersIconParams);
        internals.a(membersRow, membersIcon);

        l<Context, b0> membersTextsFactory = org.jetbrains.anko.a.c_4.b();
        View membersTextsView = membersTextsFactory.b(internals.a(internals.a(membersRow), 0));
        b0 membersTexts = (b0) membersTextsView;
        membersTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        context = membersTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.d(membersTexts, q.a(context, 16));
        context = membersTexts.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.g(membersTexts, q.a(context, 16));

        ChatInfoFragment membersCountOwner = ui.c();
        l<Context, TextView> membersCountFactory = org.jetbrains.anko.b.l_2.j();
        View membersCountView = membersCountFactory.b(internals.a(internals.a(membersTexts), 0));
        TextView membersCount = (TextView) membersCountView;
        ViewGroup.LayoutParams membersCountParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = membersCount.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(membersCount, q.a(context, 16));
        membersCount.setLayoutParams(membersCountParams);
        p.a(membersCount, ui.c().getAppTheme().getPrimaryTextColor());
        // The count starts with fixed text until the fragment sets it.
        membersCount.setText("7 members");
        membersCount.setTextSize(16.0F);
        internals.a(membersTexts, membersCountView);
        membersCountOwner.setMembersCountView(membersCount);

        l<Context, TextView> membersLabelFactory = org.jetbrains.anko.b.l_2.j();
        View membersLabelView = membersLabelFactory.b(internals.a(internals.a(membersTexts), 0));
        TextView membersLabel = (TextView) membersLabelView;
        ViewGroup.LayoutParams membersLabelParams = new ViewGroup.LayoutParams(o.a(), o.b());
        context = membersLabel.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        p.f(membersLabel, q.a(context, 16));
        membersLabel.setLayoutParams(membersLabelParams);
        p.a(membersLabel, ui.c().getAppTheme().getSecondaryTextColor());
        membersLabel.setTextSize(12.0F);
        membersLabel.setText(ViewUtilsKt.getString2(ui.c(), R.string.Members));
        r.b(membersLabel, true);
        internals.a(membersTexts, membersLabelView);

        l<Context, View> membersDividerFactory = org.jetbrains.anko.b.l_2.k();
        View membersDivider = membersDividerFactory.b(internals.a(internals.a(membersTexts), 0));
        LinearLayout.LayoutParams membersDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        context = membersDivider.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        membersDividerParams.topMargin = q.a(context, 16);
        membersDivider.setLayoutParams(membersDividerParams);
        p.a(membersDivider, ui.c().getAppTheme().getDividerColor());
        internals.a(membersTexts, membersDivider);
        internals.a(membersRow, membersTextsView);
        internals.a(content, membersRowView);
        // Last row of the column.
        membersOwner.setMembersLayout((LinearLayout) membersRowView);

        // The content goes into the scroll view, and the scroll view goes into the root after the
        // app bar. The behavior set on it positions it below the bar.
        internals.a(nestedScrollView, contentView);
        internals.a(coordinatorLayout, scrollView);

        // Share button anchored to the app bar
        ChatInfoFragment shareOwner = ui.c();
        l<Context, FloatingActionButton> shareButtonFactory = org.jetbrains.anko.l0.a.c_4.a();
        View shareButtonView = shareButtonFactory.b(internals.a(internals.a(coordinatorLayout), 0));
        FloatingActionButton shareButton = (FloatingActionButton) shareButtonView;
        r.a(shareButton, R.drawable.ic_share);
        CoordinatorLayout.LayoutParams shareButtonParams = new CoordinatorLayout.LayoutParams(o.b(), o.b());
        context = shareButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        o.b(shareButtonParams, q.a(context, 16));
        // Reads the app bar through the fragment, which setAppBarLayout received earlier in this
        // method. The anchor uses that view's id, the static appBarLayoutId.
        shareButtonParams.setAnchorId(ui.c().getAppBarLayout().getId());
        // 8388693 is Gravity.BOTTOM | Gravity.END, which places the button at the bottom-end
        // corner of the app bar. END follows layout direction, so the button moves to the left in
        // right-to-left layouts.
        shareButtonParams.anchorGravity = 8388693;
        shareButton.setLayoutParams(shareButtonParams);
        // Like the scrim, the theme's color resource ids are resolved with ContextCompat.getColor,
        // because setBackgroundTintList and setRippleColor need actual colors.
        shareButton.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getAccentColor())));
        shareButton.setRippleColor(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getDividerColor()));
        // The icon is tinted with the background color so it contrasts with the accent-colored
        // button.
        ViewUtilsKt.setIconColor(shareButton, ui.b(), ui.c().getAppTheme().getBackgroundColor());
        internals.a(coordinatorLayout, shareButtonView);
        shareOwner.setShareButton(shareButton);

        // The root is passed to internals.a together with ui only after every child is attached,
        // and the same object is then returned.
        internals.a(ui, coordinatorView);
        return (CoordinatorLayout) coordinatorView;
    }

    /**
     * Companion has no members.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * This constructor only delegates to the private one, and the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Creates one Companion when the class is first initialized. The instance is not stored
        // anywhere.
        new Companion(null);
    }
}
