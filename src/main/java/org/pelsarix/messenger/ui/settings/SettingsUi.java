/*
 * Constructs the whole settings screen in code and returns its root frame. A single method stacks
 * three children inside one frame: a title bar, a thin shadow strip and a scroll area. The shadow
 * and the scroll area are pushed down by top margins built from the same argument as the title bar
 * height. Eight option rows, each an icon beside a one-line title, are appended to one content
 * layout in a fixed order, with one-pixel dividers between them and a taller spacer before the
 * last two. Colors come from the theme colors of the object returned by ui.c(), and the title bar
 * and every row are handed back to that object through setters, which is how it reaches these
 * views after creation.
 */
package org.pelsarix.messenger.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.e0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class SettingsUi {
    // Builds the settings screen: a title bar with a shadow below it and a scrolling list of option rows.
    public View createView(i_2<SettingsFragment> ui) {
        // checkParameterIsNotNull throws at once when ui is null, before any view is created, so a
        // null never reaches the many ui.c() and ui.b() calls below.
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        // Most views here come from a Function1<Context, ...> factory invoked with
        // internals.a(internals.a(parent), 0), where parent is the view the new child will later
        // be added to; the root uses ui itself in that position.
        Function1<Context, v> rootFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        v root = rootFactory.invoke(internals.a(internals.a(ui), 0));
        // The root takes FrameLayout.LayoutParams with o.a() for both width and height, the same
        // value later used for the width of nearly every child.
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // The background color is read from the theme colors of ui.c() once, at build time, so a
        // later theme change does not recolor this tree unless the view is rebuilt.
        p.a(root, ui.c().getThemeColors().getBackgroundColor());
        // A clickable view consumes touch events that land on it, so taps on empty areas of this
        // screen stop here instead of reaching views beneath it in the same container.
        root.setClickable(true);
        // The same ui.c() result is stored here as a BaseFragment, to receive the title bar, and
        // at each row below as a SettingsFragment, to receive that row.
        BaseFragment titleBarOwner = ui.c();
        // The title bar is built directly with its constructor rather than through a factory, but
        // its context still comes from the root in the same way as the other children.
        TitleBarView titleBar = new TitleBarView(internals.a(internals.a(root), 0));
        int titleBarWidth = o.a();
        Context titleBarContext = titleBar.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) titleBarContext, "context");
        // The title bar height is q.a(context, 56); the shadow's top margin and the scroll area's
        // top margin are built from the same argument 56, so changing the title bar height means
        // changing both margins as well, or the two will overlap or leave a gap.
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, q.a(titleBarContext, 56)));
        // The title bar is attached to the root before it is handed to its owner, so the owner
        // receives a view that already has a parent.
        org.jetbrains.anko.m0.a.a.a(root, titleBar);
        // setTitleBar is the only way the owning fragment gets this title bar; nothing else in
        // this method keeps a reference to it after returning.
        titleBarOwner.setTitleBar(titleBar);
        // Shadow under the title bar
        Function1<Context, View> shadowFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = shadowFactory.invoke(internals.a(internals.a(root), 0));
        int shadowWidth = o.a();
        Context shadowContext = shadow.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) shadowContext, "context");
        // The strip is full width from o.a() but only q.a(context, 2) tall, a thin band directly
        // below the title bar.
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, q.a(shadowContext, 2));
        Context shadowMarginContext = shadow.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) shadowMarginContext, "context");
        // Every FrameLayout child starts at the top of the frame, so without this margin the
        // shadow would sit over the title bar instead of under it.
        shadowParams.topMargin = q.a(shadowMarginContext, 56);
        shadow.setLayoutParams(shadowParams);
        // The pre_lollipop_elevation drawable is applied to the strip through r.b; the strip has
        // no other content.
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        // The shadow becomes the root's second child, after the title bar; the scroll area is
        // added after it only at the end of the method.
        org.jetbrains.anko.m0.a.a.a(root, shadow);
        Function1<Context, e0> scrollFactory = org.jetbrains.anko.c_2.f_4.e();
        // The factory result is cast to e0 here and cast again to ScrollView just before
        // returning, so the object must be both.
        e0 scroll = (e0) scrollFactory.invoke(internals.a(internals.a(root), 0));
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(o.a(), o.a());
        Context scrollContext = scroll.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) scrollContext, "context");
        // Same argument 56 as the title bar height, so the scrolling list begins where the title
        // bar ends rather than underneath it.
        scrollParams.topMargin = q.a(scrollContext, 56);
        scroll.setLayoutParams(scrollParams);
        Function1<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        // A ScrollView accepts only one direct child, so every row, divider and spacer is added to
        // this single content layout, and the content is added to the scroll area once, near the
        // end.
        b0 content = (b0) contentFactory.invoke(internals.a(internals.a(scroll), 0));
        // Width uses o.a() and height uses o.b(); that same pair sizes every row, text column and
        // title built below.
        content.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // The owner is fetched before the row is built, but it receives the row only at the end of
        // this block, after the icon and title are in place and the row is inside the content
        // layout.
        SettingsFragment notificationsOwner = ui.c();
        Function1<Context, b0> notificationsRowFactory = org.jetbrains.anko.c_2.f_4.b();
        // Rows come from the c_2.f_4.b() factory, while the content layout and the text columns
        // come from a.c_4.b(); both results are b0 and are later cast to LinearLayout, so children
        // appear in the order they are added.
        b0 notificationsRow = (b0) notificationsRowFactory.invoke(internals.a(internals.a(content), 0));
        // The ripple is set on the row itself, not on the icon or title, so the whole row area
        // gives the touch feedback.
        ViewUtilsKt.setRippleEffect(notificationsRow);
        notificationsRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // The icon is created directly as an AppCompatImageView with a null AttributeSet, so no
        // XML attributes apply and every size, padding and color is set in code below.
        androidx.appcompat.widget.AppCompatImageView notificationsIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(notificationsRow), 0), null);
        Context notificationsIconContext = notificationsIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationsIconContext, "context");
        // Width and height both come from q.a with argument 56, giving a square icon box; each q.a
        // call reads the context afresh and null-checks it, and checkExpressionValueIsNotNull
        // throws if getContext() returns null.
        int notificationsIconWidth = q.a(notificationsIconContext, 56);
        Context notificationsIconHeightContext = notificationsIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationsIconHeightContext, "context");
        notificationsIcon.setLayoutParams(new LinearLayout.LayoutParams(notificationsIconWidth, q.a(notificationsIconHeightContext, 56)));
        Context notificationsIconPaddingContext = notificationsIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationsIconPaddingContext, "context");
        // One padding value from q.a(context, 16) is applied to all four sides, so the drawable is
        // drawn inside the square box, inset by the same amount on every side.
        int notificationsIconPadding = q.a(notificationsIconPaddingContext, 16);
        notificationsIcon.setPadding(notificationsIconPadding, notificationsIconPadding, notificationsIconPadding, notificationsIconPadding);
        // The ic_notifications drawable is bound through r.a; each row differs from the others in
        // this drawable, its title string and its setter.
        r.a(notificationsIcon, R.drawable.ic_notifications);
        // setIconColor receives ui.b() together with the theme's icon color, read fresh from
        // ui.c() for each icon.
        ViewUtilsKt.setIconColor(notificationsIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        // The icon is added to the row before the text column, so it comes first in the row.
        org.jetbrains.anko.m0.a.a.a(notificationsRow, notificationsIcon);
        Function1<Context, b0> notificationsColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 notificationsColumn = (b0) notificationsColumnFactory.invoke(internals.a(internals.a(notificationsRow), 0));
        notificationsColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context notificationsColumnContext = notificationsColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationsColumnContext, "context");
        int notificationsColumnPadding = q.a(notificationsColumnContext, 16);
        // The column padding uses the same argument 16 as the icon padding, so the title text and
        // the drawable are set in from the row's top edge by the same amount.
        notificationsColumn.setPadding(notificationsColumnPadding, notificationsColumnPadding, notificationsColumnPadding, notificationsColumnPadding);
        Function1<Context, TextView> notificationsTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView notificationsTitle = (TextView) notificationsTitleFactory.invoke(internals.a(internals.a(notificationsColumn), 0));
        notificationsTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(notificationsTitle);
        // TextView.setTextSize(float) takes the value in scaled pixels, so the 16 here follows the
        // user's font scale, unlike the raw one-pixel divider height below.
        notificationsTitle.setTextSize(16.0f);
        p.a(notificationsTitle, ui.c().getThemeColors().getTextColor());
        // The label is resolved through getString2 with ui.c() and R.string.notifications once, at
        // build time.
        notificationsTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.notifications));
        // The tree is assembled bottom-up: title into column, column into row, and then the row
        // into the content layout.
        org.jetbrains.anko.m0.a.a.a(notificationsColumn, notificationsTitle);
        org.jetbrains.anko.m0.a.a.a(notificationsRow, notificationsColumn);
        LinearLayout notificationsColumnLayout = (LinearLayout) notificationsColumn;
        org.jetbrains.anko.m0.a.a.a(content, notificationsRow);
        // The fragment gets the row as a LinearLayout through setLlNotifications; that setter is
        // its only handle on this row.
        notificationsOwner.setLlNotifications((LinearLayout) notificationsRow);
        Function1<Context, View> downloadDividerFactory = org.jetbrains.anko.b.l_2.k();
        View downloadDivider = downloadDividerFactory.invoke(internals.a(internals.a(content), 0));
        // The height is the literal 1, not a q.a result, and LayoutParams sizes are in pixels, so
        // each divider stays exactly one pixel tall at any screen density.
        downloadDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        // Dividers use the theme's divider color, which is separate from the spacer color used
        // before the privacy row.
        p.a(downloadDivider, ui.c().getThemeColors().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, downloadDivider);
        // The download row repeats the notifications row step for step; only the drawable
        // ic_download, the string automatic_media_download and the setter setLlAutoMediaDownload
        // differ, so a layout change to one row must be made to all eight.
        SettingsFragment downloadOwner = ui.c();
        Function1<Context, b0> downloadRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 downloadRow = (b0) downloadRowFactory.invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.setRippleEffect(downloadRow);
        downloadRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        androidx.appcompat.widget.AppCompatImageView downloadIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(downloadRow), 0), null);
        Context downloadIconContext = downloadIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) downloadIconContext, "context");
        int downloadIconWidth = q.a(downloadIconContext, 56);
        Context downloadIconHeightContext = downloadIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) downloadIconHeightContext, "context");
        downloadIcon.setLayoutParams(new LinearLayout.LayoutParams(downloadIconWidth, q.a(downloadIconHeightContext, 56)));
        Context downloadIconPaddingContext = downloadIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) downloadIconPaddingContext, "context");
        int downloadIconPadding = q.a(downloadIconPaddingContext, 16);
        downloadIcon.setPadding(downloadIconPadding, downloadIconPadding, downloadIconPadding, downloadIconPadding);
        // This row's icon is ic_download.
        r.a(downloadIcon, R.drawable.ic_download);
        ViewUtilsKt.setIconColor(downloadIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(downloadRow, downloadIcon);
        Function1<Context, b0> downloadColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 downloadColumn = (b0) downloadColumnFactory.invoke(internals.a(internals.a(downloadRow), 0));
        downloadColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context downloadColumnContext = downloadColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) downloadColumnContext, "context");
        int downloadColumnPadding = q.a(downloadColumnContext, 16);
        downloadColumn.setPadding(downloadColumnPadding, downloadColumnPadding, downloadColumnPadding, downloadColumnPadding);
        Function1<Context, TextView> downloadTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView downloadTitle = (TextView) downloadTitleFactory.invoke(internals.a(internals.a(downloadColumn), 0));
        downloadTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(downloadTitle);
        downloadTitle.setTextSize(16.0f);
        p.a(downloadTitle, ui.c().getThemeColors().getTextColor());
        downloadTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.automatic_media_download));
        org.jetbrains.anko.m0.a.a.a(downloadColumn, downloadTitle);
        org.jetbrains.anko.m0.a.a.a(downloadRow, downloadColumn);
        LinearLayout downloadColumnLayout = (LinearLayout) downloadColumn;
        org.jetbrains.anko.m0.a.a.a(content, downloadRow);
        // setLlAutoMediaDownload receives the finished row, already inside the content layout.
        downloadOwner.setLlAutoMediaDownload((LinearLayout) downloadRow);
        // Another one-pixel divider follows, keeping the pattern of one divider between each pair
        // of neighbouring rows up to the themes row.
        Function1<Context, View> textSizeDividerFactory = org.jetbrains.anko.b.l_2.k();
        View textSizeDivider = textSizeDividerFactory.invoke(internals.a(internals.a(content), 0));
        textSizeDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(textSizeDivider, ui.c().getThemeColors().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, textSizeDivider);
        // The message text size row is the third row, with the same structure, sizes and padding
        // as the rows above.
        SettingsFragment textSizeOwner = ui.c();
        Function1<Context, b0> textSizeRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 textSizeRow = (b0) textSizeRowFactory.invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.setRippleEffect(textSizeRow);
        textSizeRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        androidx.appcompat.widget.AppCompatImageView textSizeIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(textSizeRow), 0), null);
        Context textSizeIconContext = textSizeIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) textSizeIconContext, "context");
        int textSizeIconWidth = q.a(textSizeIconContext, 56);
        Context textSizeIconHeightContext = textSizeIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) textSizeIconHeightContext, "context");
        textSizeIcon.setLayoutParams(new LinearLayout.LayoutParams(textSizeIconWidth, q.a(textSizeIconHeightContext, 56)));
        Context textSizeIconPaddingContext = textSizeIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) textSizeIconPaddingContext, "context");
        int textSizeIconPadding = q.a(textSizeIconPaddingContext, 16);
        textSizeIcon.setPadding(textSizeIconPadding, textSizeIconPadding, textSizeIconPadding, textSizeIconPadding);
        // This row's icon is ic_message_text_size.
        r.a(textSizeIcon, R.drawable.ic_message_text_size);
        ViewUtilsKt.setIconColor(textSizeIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(textSizeRow, textSizeIcon);
        Function1<Context, b0> textSizeColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 textSizeColumn = (b0) textSizeColumnFactory.invoke(internals.a(internals.a(textSizeRow), 0));
        textSizeColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context textSizeColumnContext = textSizeColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) textSizeColumnContext, "context");
        int textSizeColumnPadding = q.a(textSizeColumnContext, 16);
        textSizeColumn.setPadding(textSizeColumnPadding, textSizeColumnPadding, textSizeColumnPadding, textSizeColumnPadding);
        Function1<Context, TextView> textSizeTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView textSizeTitle = (TextView) textSizeTitleFactory.invoke(internals.a(internals.a(textSizeColumn), 0));
        textSizeTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(textSizeTitle);
        textSizeTitle.setTextSize(16.0f);
        p.a(textSizeTitle, ui.c().getThemeColors().getTextColor());
        // The row's title is resolved from R.string.message_text_size.
        textSizeTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.message_text_size));
        org.jetbrains.anko.m0.a.a.a(textSizeColumn, textSizeTitle);
        org.jetbrains.anko.m0.a.a.a(textSizeRow, textSizeColumn);
        LinearLayout textSizeColumnLayout = (LinearLayout) textSizeColumn;
        org.jetbrains.anko.m0.a.a.a(content, textSizeRow);
        // setLlMessageTextSize hands this row to the fragment.
        textSizeOwner.setLlMessageTextSize((LinearLayout) textSizeRow);
        Function1<Context, View> chatBackgroundDividerFactory = org.jetbrains.anko.b.l_2.k();
        View chatBackgroundDivider = chatBackgroundDividerFactory.invoke(internals.a(internals.a(content), 0));
        chatBackgroundDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(chatBackgroundDivider, ui.c().getThemeColors().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, chatBackgroundDivider);
        // The chat background row is the fourth row, again built like the others.
        SettingsFragment chatBackgroundOwner = ui.c();
        Function1<Context, b0> chatBackgroundRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 chatBackgroundRow = (b0) chatBackgroundRowFactory.invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.setRippleEffect(chatBackgroundRow);
        chatBackgroundRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        androidx.appcompat.widget.AppCompatImageView chatBackgroundIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(chatBackgroundRow), 0), null);
        Context chatBackgroundIconContext = chatBackgroundIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) chatBackgroundIconContext, "context");
        int chatBackgroundIconWidth = q.a(chatBackgroundIconContext, 56);
        Context chatBackgroundIconHeightContext = chatBackgroundIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) chatBackgroundIconHeightContext, "context");
        chatBackgroundIcon.setLayoutParams(new LinearLayout.LayoutParams(chatBackgroundIconWidth, q.a(chatBackgroundIconHeightContext, 56)));
        Context chatBackgroundIconPaddingContext = chatBackgroundIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) chatBackgroundIconPaddingContext, "context");
        int chatBackgroundIconPadding = q.a(chatBackgroundIconPaddingContext, 16);
        chatBackgroundIcon.setPadding(chatBackgroundIconPadding, chatBackgroundIconPadding, chatBackgroundIconPadding, chatBackgroundIconPadding);
        // This row's icon is ic_crop_original_black_24dp.
        r.a(chatBackgroundIcon, R.drawable.ic_crop_original_black_24dp);
        ViewUtilsKt.setIconColor(chatBackgroundIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(chatBackgroundRow, chatBackgroundIcon);
        Function1<Context, b0> chatBackgroundColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 chatBackgroundColumn = (b0) chatBackgroundColumnFactory.invoke(internals.a(internals.a(chatBackgroundRow), 0));
        chatBackgroundColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context chatBackgroundColumnContext = chatBackgroundColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) chatBackgroundColumnContext, "context");
        int chatBackgroundColumnPadding = q.a(chatBackgroundColumnContext, 16);
        chatBackgroundColumn.setPadding(chatBackgroundColumnPadding, chatBackgroundColumnPadding, chatBackgroundColumnPadding, chatBackgroundColumnPadding);
        Function1<Context, TextView> chatBackgroundTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView chatBackgroundTitle = (TextView) chatBackgroundTitleFactory.invoke(internals.a(internals.a(chatBackgroundColumn), 0));
        chatBackgroundTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(chatBackgroundTitle);
        chatBackgroundTitle.setTextSize(16.0f);
        p.a(chatBackgroundTitle, ui.c().getThemeColors().getTextColor());
        // The row's title is resolved from R.string.chat_background.
        chatBackgroundTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.chat_background));
        org.jetbrains.anko.m0.a.a.a(chatBackgroundColumn, chatBackgroundTitle);
        org.jetbrains.anko.m0.a.a.a(chatBackgroundRow, chatBackgroundColumn);
        LinearLayout chatBackgroundColumnLayout = (LinearLayout) chatBackgroundColumn;
        org.jetbrains.anko.m0.a.a.a(content, chatBackgroundRow);
        // setLlChatBackground hands this row to the fragment.
        chatBackgroundOwner.setLlChatBackground((LinearLayout) chatBackgroundRow);
        Function1<Context, View> languageDividerFactory = org.jetbrains.anko.b.l_2.k();
        View languageDivider = languageDividerFactory.invoke(internals.a(internals.a(content), 0));
        languageDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(languageDivider, ui.c().getThemeColors().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, languageDivider);
        // The language row is the fifth row.
        SettingsFragment languageOwner = ui.c();
        Function1<Context, b0> languageRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 languageRow = (b0) languageRowFactory.invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.setRippleEffect(languageRow);
        languageRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        androidx.appcompat.widget.AppCompatImageView languageIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(languageRow), 0), null);
        Context languageIconContext = languageIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) languageIconContext, "context");
        int languageIconWidth = q.a(languageIconContext, 56);
        Context languageIconHeightContext = languageIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) languageIconHeightContext, "context");
        languageIcon.setLayoutParams(new LinearLayout.LayoutParams(languageIconWidth, q.a(languageIconHeightContext, 56)));
        Context languageIconPaddingContext = languageIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) languageIconPaddingContext, "context");
        int languageIconPadding = q.a(languageIconPaddingContext, 16);
        languageIcon.setPadding(languageIconPadding, languageIconPadding, languageIconPadding, languageIconPadding);
        // This row's icon is ic_language.
        r.a(languageIcon, R.drawable.ic_language);
        ViewUtilsKt.setIconColor(languageIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(languageRow, languageIcon);
        Function1<Context, b0> languageColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 languageColumn = (b0) languageColumnFactory.invoke(internals.a(internals.a(languageRow), 0));
        languageColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context languageColumnContext = languageColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) languageColumnContext, "context");
        int languageColumnPadding = q.a(languageColumnContext, 16);
        languageColumn.setPadding(languageColumnPadding, languageColumnPadding, languageColumnPadding, languageColumnPadding);
        Function1<Context, TextView> languageTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView languageTitle = (TextView) languageTitleFactory.invoke(internals.a(internals.a(languageColumn), 0));
        languageTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(languageTitle);
        languageTitle.setTextSize(16.0f);
        p.a(languageTitle, ui.c().getThemeColors().getTextColor());
        // The row's title is resolved from R.string.language.
        languageTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.language));
        org.jetbrains.anko.m0.a.a.a(languageColumn, languageTitle);
        org.jetbrains.anko.m0.a.a.a(languageRow, languageColumn);
        LinearLayout languageColumnLayout = (LinearLayout) languageColumn;
        org.jetbrains.anko.m0.a.a.a(content, languageRow);
        // setLlLanguage hands this row to the fragment.
        languageOwner.setLlLanguage((LinearLayout) languageRow);
        Function1<Context, View> themesDividerFactory = org.jetbrains.anko.b.l_2.k();
        View themesDivider = themesDividerFactory.invoke(internals.a(internals.a(content), 0));
        themesDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(themesDivider, ui.c().getThemeColors().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, themesDivider);
        // The themes row is the sixth row and the last one before the spacer.
        SettingsFragment themesOwner = ui.c();
        Function1<Context, b0> themesRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 themesRow = (b0) themesRowFactory.invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.setRippleEffect(themesRow);
        themesRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        androidx.appcompat.widget.AppCompatImageView themesIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(themesRow), 0), null);
        Context themesIconContext = themesIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) themesIconContext, "context");
        int themesIconWidth = q.a(themesIconContext, 56);
        Context themesIconHeightContext = themesIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) themesIconHeightContext, "context");
        themesIcon.setLayoutParams(new LinearLayout.LayoutParams(themesIconWidth, q.a(themesIconHeightContext, 56)));
        Context themesIconPaddingContext = themesIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) themesIconPaddingContext, "context");
        int themesIconPadding = q.a(themesIconPaddingContext, 16);
        themesIcon.setPadding(themesIconPadding, themesIconPadding, themesIconPadding, themesIconPadding);
        // This row's icon is ic_chat_background.
        r.a(themesIcon, R.drawable.ic_chat_background);
        ViewUtilsKt.setIconColor(themesIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(themesRow, themesIcon);
        Function1<Context, b0> themesColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 themesColumn = (b0) themesColumnFactory.invoke(internals.a(internals.a(themesRow), 0));
        themesColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context themesColumnContext = themesColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) themesColumnContext, "context");
        int themesColumnPadding = q.a(themesColumnContext, 16);
        themesColumn.setPadding(themesColumnPadding, themesColumnPadding, themesColumnPadding, themesColumnPadding);
        Function1<Context, TextView> themesTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView themesTitle = (TextView) themesTitleFactory.invoke(internals.a(internals.a(themesColumn), 0));
        themesTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(themesTitle);
        themesTitle.setTextSize(16.0f);
        p.a(themesTitle, ui.c().getThemeColors().getTextColor());
        // The row's title is resolved from R.string.themes.
        themesTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.themes));
        org.jetbrains.anko.m0.a.a.a(themesColumn, themesTitle);
        org.jetbrains.anko.m0.a.a.a(themesRow, themesColumn);
        LinearLayout themesColumnLayout = (LinearLayout) themesColumn;
        org.jetbrains.anko.m0.a.a.a(content, themesRow);
        // setLlThemes hands this row to the fragment.
        themesOwner.setLlThemes((LinearLayout) themesRow);
        // Wider gap before the privacy and logout rows
        Function1<Context, View> spacerFactory = org.jetbrains.anko.b.l_2.k();
        View spacer = spacerFactory.invoke(internals.a(internals.a(content), 0));
        int spacerWidth = o.a();
        Context spacerContext = spacer.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) spacerContext, "context");
        // Unlike the one-pixel dividers, the spacer height goes through q.a with argument 16; it
        // takes the divider's place, so no divider sits between the themes row and the privacy
        // row.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, q.a(spacerContext, 16)));
        // The spacer uses the section spacer color rather than the divider color.
        p.a(spacer, ui.c().getThemeColors().getSectionSpacerColor());
        org.jetbrains.anko.m0.a.a.a(content, spacer);
        // The privacy row is the seventh row and the first one after the spacer.
        SettingsFragment privacyOwner = ui.c();
        Function1<Context, b0> privacyRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 privacyRow = (b0) privacyRowFactory.invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.setRippleEffect(privacyRow);
        privacyRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        androidx.appcompat.widget.AppCompatImageView privacyIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(privacyRow), 0), null);
        Context privacyIconContext = privacyIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) privacyIconContext, "context");
        int privacyIconWidth = q.a(privacyIconContext, 56);
        Context privacyIconHeightContext = privacyIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) privacyIconHeightContext, "context");
        privacyIcon.setLayoutParams(new LinearLayout.LayoutParams(privacyIconWidth, q.a(privacyIconHeightContext, 56)));
        Context privacyIconPaddingContext = privacyIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) privacyIconPaddingContext, "context");
        int privacyIconPadding = q.a(privacyIconPaddingContext, 16);
        privacyIcon.setPadding(privacyIconPadding, privacyIconPadding, privacyIconPadding, privacyIconPadding);
        // This row's icon is ic_security.
        r.a(privacyIcon, R.drawable.ic_security);
        ViewUtilsKt.setIconColor(privacyIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(privacyRow, privacyIcon);
        Function1<Context, b0> privacyColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 privacyColumn = (b0) privacyColumnFactory.invoke(internals.a(internals.a(privacyRow), 0));
        privacyColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context privacyColumnContext = privacyColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) privacyColumnContext, "context");
        int privacyColumnPadding = q.a(privacyColumnContext, 16);
        privacyColumn.setPadding(privacyColumnPadding, privacyColumnPadding, privacyColumnPadding, privacyColumnPadding);
        Function1<Context, TextView> privacyTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView privacyTitle = (TextView) privacyTitleFactory.invoke(internals.a(internals.a(privacyColumn), 0));
        privacyTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(privacyTitle);
        privacyTitle.setTextSize(16.0f);
        p.a(privacyTitle, ui.c().getThemeColors().getTextColor());
        // The row's title is resolved from R.string.privacy_and_security.
        privacyTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.privacy_and_security));
        org.jetbrains.anko.m0.a.a.a(privacyColumn, privacyTitle);
        org.jetbrains.anko.m0.a.a.a(privacyRow, privacyColumn);
        LinearLayout privacyColumnLayout = (LinearLayout) privacyColumn;
        org.jetbrains.anko.m0.a.a.a(content, privacyRow);
        // setLlPrivacySecurity hands this row to the fragment.
        privacyOwner.setLlPrivacySecurity((LinearLayout) privacyRow);
        Function1<Context, View> logoutDividerFactory = org.jetbrains.anko.b.l_2.k();
        // A normal one-pixel divider separates the privacy row from the logout row.
        View logoutDivider = logoutDividerFactory.invoke(internals.a(internals.a(content), 0));
        logoutDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(logoutDivider, ui.c().getThemeColors().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, logoutDivider);
        // The logout row is the eighth and last row.
        SettingsFragment logoutOwner = ui.c();
        Function1<Context, b0> logoutRowFactory = org.jetbrains.anko.c_2.f_4.b();
        b0 logoutRow = (b0) logoutRowFactory.invoke(internals.a(internals.a(content), 0));
        ViewUtilsKt.setRippleEffect(logoutRow);
        logoutRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        androidx.appcompat.widget.AppCompatImageView logoutIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(logoutRow), 0), null);
        Context logoutIconContext = logoutIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) logoutIconContext, "context");
        int logoutIconWidth = q.a(logoutIconContext, 56);
        Context logoutIconHeightContext = logoutIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) logoutIconHeightContext, "context");
        logoutIcon.setLayoutParams(new LinearLayout.LayoutParams(logoutIconWidth, q.a(logoutIconHeightContext, 56)));
        Context logoutIconPaddingContext = logoutIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) logoutIconPaddingContext, "context");
        int logoutIconPadding = q.a(logoutIconPaddingContext, 16);
        logoutIcon.setPadding(logoutIconPadding, logoutIconPadding, logoutIconPadding, logoutIconPadding);
        // This row's icon is ic_logout.
        r.a(logoutIcon, R.drawable.ic_logout);
        ViewUtilsKt.setIconColor(logoutIcon, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(logoutRow, logoutIcon);
        Function1<Context, b0> logoutColumnFactory = org.jetbrains.anko.a.c_4.b();
        b0 logoutColumn = (b0) logoutColumnFactory.invoke(internals.a(internals.a(logoutRow), 0));
        logoutColumn.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        Context logoutColumnContext = logoutColumn.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) logoutColumnContext, "context");
        int logoutColumnPadding = q.a(logoutColumnContext, 16);
        logoutColumn.setPadding(logoutColumnPadding, logoutColumnPadding, logoutColumnPadding, logoutColumnPadding);
        Function1<Context, TextView> logoutTitleFactory = org.jetbrains.anko.b.l_2.j();
        TextView logoutTitle = (TextView) logoutTitleFactory.invoke(internals.a(internals.a(logoutColumn), 0));
        logoutTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(logoutTitle);
        logoutTitle.setTextSize(16.0f);
        p.a(logoutTitle, ui.c().getThemeColors().getTextColor());
        // The row's title is resolved from R.string.logout.
        logoutTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.logout));
        org.jetbrains.anko.m0.a.a.a(logoutColumn, logoutTitle);
        org.jetbrains.anko.m0.a.a.a(logoutRow, logoutColumn);
        LinearLayout logoutColumnLayout = (LinearLayout) logoutColumn;
        org.jetbrains.anko.m0.a.a.a(content, logoutRow);
        // setLlLogout hands this row to the fragment, the last of the eight row setters.
        logoutOwner.setLlLogout((LinearLayout) logoutRow);
        // The content layout is attached to the scroll area only after all its rows exist; it is
        // the scroll area's only child.
        org.jetbrains.anko.m0.a.a.a(scroll, content);
        LinearLayout contentLayout = (LinearLayout) content;
        // The scroll area is the third and last child of the root, after the title bar and the
        // shadow.
        org.jetbrains.anko.m0.a.a.a(root, scroll);
        ScrollView scrollView = (ScrollView) scroll;
        // The finished root is passed to the same a(...) call used for attaching children, with ui
        // rather than a view in the parent position.
        org.jetbrains.anko.m0.a.a.a(ui, root);
        // The method returns View, but the root is cast to FrameLayout first, so the object
        // produced by the root factory must be a FrameLayout or this line throws
        // ClassCastException.
        return (FrameLayout) root;
    }
}
