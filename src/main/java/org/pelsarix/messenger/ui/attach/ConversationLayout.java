/*
 * Builds the whole chat screen in code and returns its root view, handing most interactive views
 * to the object returned by ui.c() through a setter for each one. The root holds, in order, a
 * background image, a content column (music strip, spam report strip, message list and message
 * bar), the title bar, and four overlay bars (message search, selection, join, search in this
 * chat) that all start hidden. Each view is created from its parent's context, configured, then
 * attached, and containers are attached to their own parent after their children. Colors are read
 * from ui.c().getColorTheme(), so that theme must be available before createView runs.
 */
package org.pelsarix.messenger.ui.attach;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.image.ViewUtilsKt;

import com.wang.avi.AVLoadingIndicatorView;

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
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.base.component.dropcap.DropCapTextView;

public final class ConversationLayout {
  /**
   * The single argument supplies two things: the screen object read through ui.c(), and a Context
   * read through ui.b(), which is how ContextCompat.getColor and the LinearLayoutManager
   * constructor use it. Blocks are built in drawing order, so moving a block changes which views
   * cover which. Removing a view here also changes what the matching setter on ui.c() receives.
   */
  public View createView(i_2<ChatFragment> ui) {
    org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

    v root = org.jetbrains.anko.c_2.f_4.a().b(internals.a(internals.a(ui), 0));
    int matchWidth = o.a();
    int matchHeight = o.a();
    root.setLayoutParams(new FrameLayout.LayoutParams(matchWidth, matchHeight));
    p.a(root, ui.c().getColorTheme().getChatBackgroundColor());
    // A clickable view consumes touches that reach it, so a tap that no child handles stops at the
    // root instead of passing on to whatever lies behind this screen.
    root.setClickable(true);

    // chat background image
    e0 backgroundScroll = org.jetbrains.anko.c_2.f_4.e().b(internals.a(internals.a(root), 0));
    backgroundScroll.setLayoutParams(new FrameLayout.LayoutParams(o.b(), o.b()));
    backgroundScroll.setEnabled(false);

    androidx.appcompat.widget.AppCompatImageView backgroundImage =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(backgroundScroll), 0), null);
    backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(o.b(), o.b()));
    // CENTER_CROP scales the image evenly until it fills both dimensions, then cuts off what
    // overflows; a 1000x500 image in a 400x800 view is scaled by max(400/1000, 800/500) = 1.6 to
    // 1600x800, and 600 is cropped from each side.
    backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // 2 = hardware layer
    backgroundImage.setLayerType(2, null);
    internals.a(backgroundScroll, backgroundImage);
    // No drawable is set on the image in this method, so whatever the chat background shows has to
    // be put into this view through the reference handed to ui.c() here.
    ui.c().setBackgroundImage(backgroundImage);

    // Attached before the content column, so as an earlier child of the root it is drawn
    // underneath all the views that follow.
    internals.a(root, backgroundScroll);

    // content column below the title bar
    b0 content = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(root), 0));
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
    // The top margin is computed by the same call, with the same 56, that later sets the title
    // bar's height, so the content column begins exactly where the title bar ends and the two do
    // not overlap.
    contentParams.topMargin = q.a(content.getContext(), 56);
    content.setLayoutParams(contentParams);

    // music player
    b0 musicPlayerLayout = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(content), 0));
    musicPlayerLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    // Visibility 8 is GONE, so the strip takes no space in the column; when it is shown, the
    // message list below it loses that much height.
    musicPlayerLayout.setVisibility(8);

    b0 musicPlayerRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(musicPlayerLayout), 0));
    int musicPlayerRowWidth = o.a();
    int musicPlayerRowHeight = q.a(musicPlayerRow.getContext(), 36);
    musicPlayerRow.setLayoutParams(new LinearLayout.LayoutParams(musicPlayerRowWidth, musicPlayerRowHeight));
    // The row is filled with the accent color, which is why the buttons and the track name in it
    // are tinted with the panel color rather than the icon or text color.
    p.a(musicPlayerRow, ui.c().getColorTheme().getAccentColor());

    androidx.appcompat.widget.AppCompatImageView musicPlayButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(musicPlayerRow), 0), null);
    int musicPlayWidth = q.a(musicPlayButton.getContext(), 36);
    int musicPlayHeight = o.a();
    musicPlayButton.setLayoutParams(new LinearLayout.LayoutParams(musicPlayWidth, musicPlayHeight));
    r.a(musicPlayButton, R.drawable.ic_play);
    int musicPlayPadding = q.a(musicPlayButton.getContext(), 6);
    musicPlayButton.setPadding(musicPlayPadding, musicPlayPadding, musicPlayPadding, musicPlayPadding);
    ViewUtilsKt.setIconColor(musicPlayButton, ui.b(), ui.c().getColorTheme().getPanelColor());
    internals.a(musicPlayerRow, musicPlayButton);
    ui.c().setMusicPlayButton(musicPlayButton);

    TextView musicNameView =
        org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(musicPlayerRow), R.style.NavMenuText));
    // Width 0 with weight 1 gives the name all the width left after the two fixed 36-wide buttons;
    // on a 360-wide row that is 360 - 36 - 36 = 288.
    LinearLayout.LayoutParams musicNameParams = new LinearLayout.LayoutParams(0, o.a());
    musicNameParams.weight = 1.0f;
    musicNameView.setLayoutParams(musicNameParams);
    // Gravity 16 is CENTER_VERTICAL, which centers the single line of text within the row's
    // height.
    musicNameView.setGravity(16);
    // The name starts empty; the track text is supplied through the reference handed to ui.c()
    // below.
    musicNameView.setText("");
    p.a(musicNameView, ui.c().getColorTheme().getPanelColor());
    musicNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    r.b(musicNameView, true);
    // A repeat limit of -1 makes the marquee loop without end instead of stopping after a few
    // passes.
    musicNameView.setMarqueeRepeatLimit(-1);
    // A marquee scrolls only while its view is selected or focused, so selecting it here starts
    // the scrolling without the view needing focus.
    musicNameView.setSelected(true);
    internals.a(musicPlayerRow, musicNameView);
    ui.c().setMusicNameView(musicNameView);

    androidx.appcompat.widget.AppCompatImageView musicStopButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(musicPlayerRow), 0), null);
    int musicStopWidth = q.a(musicStopButton.getContext(), 36);
    int musicStopHeight = o.a();
    musicStopButton.setLayoutParams(new LinearLayout.LayoutParams(musicStopWidth, musicStopHeight));
    r.a(musicStopButton, R.drawable.ic_clear);
    int musicStopPadding = q.a(musicStopButton.getContext(), 6);
    musicStopButton.setPadding(musicStopPadding, musicStopPadding, musicStopPadding, musicStopPadding);
    ViewUtilsKt.setIconColor(musicStopButton, ui.b(), ui.c().getColorTheme().getPanelColor());
    internals.a(musicPlayerRow, musicStopButton);
    ui.c().setMusicStopButton(musicStopButton);

    internals.a(musicPlayerLayout, musicPlayerRow);
    internals.a(content, musicPlayerLayout);
    ui.c().setMusicPlayerLayout(musicPlayerLayout);

    // spam report
    b0 spamReportLayout = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(content), 0));
    spamReportLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    // Hidden as GONE like the music strip, so it takes no space in the column until it is shown.
    spamReportLayout.setVisibility(8);

    View spamDivider = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(spamReportLayout), 0));
    // The height 1 goes straight into the layout params, so the divider is one physical pixel tall
    // at any screen density.
    spamDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
    p.a(spamDivider, ui.c().getColorTheme().getDividerColor());
    internals.a(spamReportLayout, spamDivider);

    b0 spamRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(spamReportLayout), 0));
    int spamRowWidth = o.a();
    int spamRowHeight = q.a(spamRow.getContext(), 48);
    spamRow.setLayoutParams(new LinearLayout.LayoutParams(spamRowWidth, spamRowHeight));
    p.a(spamRow, ui.c().getColorTheme().getPanelColor());

    TextView addFriendView =
        org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(spamRow), R.style.NavMenuText));
    LinearLayout.LayoutParams addFriendParams = new LinearLayout.LayoutParams(0, o.a());
    // Both text cells use width 0 and weight 1, so they split what is left after the 48-wide hide
    // button evenly; a 360-wide row gives each (360 - 48) / 2 = 156.
    addFriendParams.weight = 1.0f;
    addFriendView.setLayoutParams(addFriendParams);
    ViewUtilsKt.setRippleEffect((View) addFriendView);
    // Gravity 17 is CENTER, placing the label in the middle of its half of the row on both axes.
    addFriendView.setGravity(17);
    p.c(addFriendView, q.a(addFriendView.getContext(), 16));
    addFriendView.setText(ViewUtilsKt.getString2(ui.c(), R.string.add_friend));
    p.a(addFriendView, ui.c().getColorTheme().getAccentColor());
    r.b(addFriendView, true);
    // All-caps changes only how the text is displayed; the string resource itself keeps its own
    // casing.
    addFriendView.setAllCaps(true);
    internals.a(spamRow, addFriendView);
    ui.c().setAddFriendView(addFriendView);

    TextView spamView =
        org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(spamRow), R.style.NavMenuText));
    LinearLayout.LayoutParams spamParams = new LinearLayout.LayoutParams(0, o.a());
    spamParams.weight = 1.0f;
    spamView.setLayoutParams(spamParams);
    ViewUtilsKt.setRippleEffect((View) spamView);
    spamView.setGravity(17);
    p.f(spamView, q.a(spamView.getContext(), 16));
    spamView.setText(ViewUtilsKt.getString2(ui.c(), R.string.spam));
    p.a(spamView, ui.c().getColorTheme().getTextColor());
    r.b(spamView, true);
    spamView.setAllCaps(true);
    internals.a(spamRow, spamView);
    ui.c().setSpamView(spamView);

    androidx.appcompat.widget.AppCompatImageView hideSpamButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(spamRow), 0), null);
    int hideSpamWidth = q.a(hideSpamButton.getContext(), 48);
    // Width, height and padding all come from the same call, so the icon gets 48 - 16 - 16 = 16 of
    // the 48 square on each axis.
    int hideSpamHeight = q.a(hideSpamButton.getContext(), 48);
    hideSpamButton.setLayoutParams(new LinearLayout.LayoutParams(hideSpamWidth, hideSpamHeight));
    r.a(hideSpamButton, R.drawable.ic_clear);
    int hideSpamPadding = q.a(hideSpamButton.getContext(), 16);
    hideSpamButton.setPadding(hideSpamPadding, hideSpamPadding, hideSpamPadding, hideSpamPadding);
    // This icon sits on the panel-colored spam row, so it uses the theme's icon color instead of
    // the panel color used on the accent-colored music row.
    ViewUtilsKt.setIconColor(hideSpamButton, ui.b(), ui.c().getColorTheme().getIconColor());
    internals.a(spamRow, hideSpamButton);
    ui.c().setHideSpamButton(hideSpamButton);

    internals.a(spamReportLayout, spamRow);
    internals.a(content, spamReportLayout);
    ui.c().setSpamReportLayout(spamReportLayout);

    // message list
    v messageListFrame = org.jetbrains.anko.c_2.f_4.a().b(internals.a(internals.a(content), 0));
    LinearLayout.LayoutParams messageListFrameParams = new LinearLayout.LayoutParams(o.a(), 0);
    // Height 0 with weight 1 lets the list frame take all the column height left over after the
    // music strip, the spam strip and the message bar; while those strips are GONE they contribute
    // nothing, so the list grows.
    messageListFrameParams.weight = 1.0f;
    messageListFrame.setLayoutParams(messageListFrameParams);

    org.jetbrains.anko.n0.a.b messageList =
        org.jetbrains.anko.n0.a.a.b.a().b(internals.a(internals.a(messageListFrame), 0));
    messageList.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
    // The layout manager is built with ui.b() as its Context.
    LinearLayoutManager layoutManager = new LinearLayoutManager(ui.b());
    // Reverse layout puts item 0, the newest message, at the bottom, so a short conversation sits
    // just above the input bar instead of at the top.
    layoutManager.setReverseLayout(true);
    messageList.setLayoutManager(layoutManager);
    p.b(messageList, q.a(messageList.getContext(), 16));
    // With clipping to padding turned off, items scroll through the list's padding instead of
    // being cut at its inner edge.
    messageList.setClipToPadding(false);
    // A null item animator means inserted, removed and changed items appear at their new state
    // immediately, without the default fade or move animations.
    messageList.setItemAnimator(null);
    internals.a(messageListFrame, messageList);
    // No adapter is set in this method; the list is handed to ui.c() through showMessage, and
    // whatever fills it works through that reference.
    ui.c().showMessage(messageList);

    // The top shadow has no gravity, so it sits at the top edge of the frame, and being added
    // after the list it is drawn over the list's first visible pixels.
    View topShadow = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(messageListFrame), 0));
    int topShadowWidth = o.a();
    int topShadowHeight = q.a(topShadow.getContext(), 2);
    topShadow.setLayoutParams(new FrameLayout.LayoutParams(topShadowWidth, topShadowHeight));
    r.b(topShadow, R.drawable.pre_lollipop_elevation);
    internals.a(messageListFrame, topShadow);

    View bottomShadow = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(messageListFrame), 0));
    int bottomShadowWidth = o.a();
    int bottomShadowHeight = q.a(bottomShadow.getContext(), 2);
    FrameLayout.LayoutParams bottomShadowParams = new FrameLayout.LayoutParams(bottomShadowWidth, bottomShadowHeight);
    // Gravity 80 is BOTTOM, which places this strip along the lower edge of the frame, just above
    // the message bar.
    bottomShadowParams.gravity = 80;
    bottomShadow.setLayoutParams(bottomShadowParams);
    r.b(bottomShadow, R.drawable.pre_lollipop_elevation_up);
    internals.a(messageListFrame, bottomShadow);

    // Added last to the list frame, so when shown it is drawn over the list and both shadows, 4
    // below the frame's top; it starts GONE.
    DropCapTextView dropCapView = new DropCapTextView(internals.a(internals.a(messageListFrame), 0), null);
    FrameLayout.LayoutParams dropCapParams = new FrameLayout.LayoutParams(o.a(), o.b());
    dropCapParams.topMargin = q.a(dropCapView.getContext(), 4);
    dropCapView.setLayoutParams(dropCapParams);
    p.a(dropCapView, R.color.colorPrimary);
    dropCapView.setVisibility(8);
    internals.a(messageListFrame, dropCapView);
    ui.c().setDropCapView(dropCapView);

    // The list frame is attached after its list, shadows and drop cap view are all in place.
    internals.a(content, messageListFrame);

    // message bar: forward/reply preview and input panel
    b0 messageBar = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(content), 0));
    messageBar.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

    b0 forwardReplyParent = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(messageBar), 0));
    int forwardReplyWidth = o.a();
    int forwardReplyHeight = q.a(forwardReplyParent.getContext(), 56);
    forwardReplyParent.setLayoutParams(new LinearLayout.LayoutParams(forwardReplyWidth, forwardReplyHeight));
    p.a(forwardReplyParent, ui.c().getColorTheme().getPanelColor());
    // The preview row starts GONE; showing it adds its 56 height above the input panel and takes
    // that height away from the message list.
    forwardReplyParent.setVisibility(8);

    androidx.appcompat.widget.AppCompatImageView forwardReplyIcon =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(forwardReplyParent), 0), null);
    int forwardIconWidth = q.a(forwardReplyIcon.getContext(), 56);
    int forwardIconHeight = q.a(forwardReplyIcon.getContext(), 56);
    forwardReplyIcon.setLayoutParams(new LinearLayout.LayoutParams(forwardIconWidth, forwardIconHeight));
    r.a(forwardReplyIcon, R.drawable.ic_forward);
    int forwardIconPadding = q.a(forwardReplyIcon.getContext(), 16);
    // Padding 16 on a 56 square leaves 56 - 16 - 16 = 24 for the icon on each axis; the same
    // proportions recur on the other 56-wide buttons below.
    forwardReplyIcon.setPadding(forwardIconPadding, forwardIconPadding, forwardIconPadding, forwardIconPadding);
    ViewUtilsKt.setIconColor(forwardReplyIcon, ui.b(), ui.c().getColorTheme().getAccentColor());
    ViewUtilsKt.setRippleEffect(forwardReplyIcon);
    internals.a(forwardReplyParent, forwardReplyIcon);
    ui.c().setForwardReplyIcon(forwardReplyIcon);

    androidx.appcompat.widget.AppCompatImageView replyPhotoView =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(forwardReplyParent), 0), null);
    int replyPhotoWidth = q.a(replyPhotoView.getContext(), 56);
    int replyPhotoHeight = q.a(replyPhotoView.getContext(), 56);
    replyPhotoView.setLayoutParams(new LinearLayout.LayoutParams(replyPhotoWidth, replyPhotoHeight));
    int replyPhotoPadding = q.a(replyPhotoView.getContext(), 4);
    replyPhotoView.setPadding(replyPhotoPadding, replyPhotoPadding, replyPhotoPadding, replyPhotoPadding);
    ViewUtilsKt.setIconColor(replyPhotoView, ui.b(), ui.c().getColorTheme().getAccentColor());
    ViewUtilsKt.setRippleEffect(replyPhotoView);
    // The reply photo starts GONE and has no drawable set here, so it takes no width in the row
    // until it is shown.
    replyPhotoView.setVisibility(8);
    internals.a(forwardReplyParent, replyPhotoView);
    ui.c().setReplyPhotoView(replyPhotoView);

    b0 forwardReplyTexts = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(forwardReplyParent), 0));
    LinearLayout.LayoutParams forwardReplyTextsParams = new LinearLayout.LayoutParams(0, o.a());
    // Width 0 with weight 1 gives the text column the row width left after the fixed images: on a
    // 360-wide row that is 360 - 56 - 56 = 248 while the photo is GONE, and 360 - 56 - 56 - 56 =
    // 192 while it is visible.
    forwardReplyTextsParams.weight = 1.0f;
    forwardReplyTexts.setLayoutParams(forwardReplyTextsParams);
    // Vertical centering keeps the two text lines in the middle of the 56-tall row whatever their
    // combined height.
    forwardReplyTexts.setGravity(16);

    TextView forwardReplyTitle =
        org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(forwardReplyTexts), R.style.NavMenuText));
    forwardReplyTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    ViewUtilsKt.setSingleLineEllipsis(forwardReplyTitle);
    ViewUtilsKt.setMaxLength(forwardReplyTitle, 30);
    // TextView.setTextSize with a float alone is measured in scaled pixels, so this 14 follows the
    // user's font-size setting.
    forwardReplyTitle.setTextSize(14.0f);
    p.a(forwardReplyTitle, ui.c().getColorTheme().getAccentColor());
    internals.a(forwardReplyTexts, forwardReplyTitle);
    ui.c().setForwardReplyTitle(forwardReplyTitle);

    TextView forwardReplyInfo = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(forwardReplyTexts), 0));
    forwardReplyInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    ViewUtilsKt.setSingleLineEllipsis(forwardReplyInfo);
    forwardReplyInfo.setTextSize(14.0f);
    p.a(forwardReplyInfo, ui.c().getColorTheme().getTextColor());
    internals.a(forwardReplyTexts, forwardReplyInfo);
    ui.c().setForwardReplyInfo(forwardReplyInfo);

    internals.a(forwardReplyParent, forwardReplyTexts);

    androidx.appcompat.widget.AppCompatImageView forwardReplyCancel =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(forwardReplyParent), 0), null);
    int forwardCancelWidth = q.a(forwardReplyCancel.getContext(), 56);
    int forwardCancelHeight = q.a(forwardReplyCancel.getContext(), 56);
    forwardReplyCancel.setLayoutParams(new LinearLayout.LayoutParams(forwardCancelWidth, forwardCancelHeight));
    r.a(forwardReplyCancel, R.drawable.ic_clear);
    int forwardCancelPadding = q.a(forwardReplyCancel.getContext(), 16);
    forwardReplyCancel.setPadding(forwardCancelPadding, forwardCancelPadding, forwardCancelPadding, forwardCancelPadding);
    ViewUtilsKt.setIconColor(forwardReplyCancel, ui.b(), ui.c().getColorTheme().getIconColor());
    ViewUtilsKt.setRippleEffect(forwardReplyCancel);
    internals.a(forwardReplyParent, forwardReplyCancel);
    ui.c().setForwardReplyCancel(forwardReplyCancel);

    internals.a(messageBar, forwardReplyParent);
    ui.c().setForwardReplyParent(forwardReplyParent);

    View inputDivider = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(messageBar), 0));
    inputDivider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
    // This divider also uses a literal 1 pixel height, but takes the theme's separator color, not
    // the divider color used above the spam row.
    p.a(inputDivider, ui.c().getColorTheme().getSeparatorColor());
    internals.a(messageBar, inputDivider);

    v messageInputPanel = org.jetbrains.anko.c_2.f_4.a().b(internals.a(internals.a(messageBar), 0));
    FrameLayout.LayoutParams messageInputPanelParams = new FrameLayout.LayoutParams(o.a(), o.b());
    // The minimum height keeps the panel at least as tall as the 56 attach and voice buttons even
    // when the input holds a single short line.
    messageInputPanel.setMinimumHeight(q.a(messageInputPanel.getContext(), 56));
    messageInputPanel.setLayoutParams(messageInputPanelParams);
    p.a(messageInputPanel, ui.c().getColorTheme().getPanelColor());

    androidx.appcompat.widget.AppCompatImageView attachButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(messageInputPanel), 0), null);
    int attachWidth = q.a(attachButton.getContext(), 56);
    int attachHeight = q.a(attachButton.getContext(), 56);
    FrameLayout.LayoutParams attachParams = new FrameLayout.LayoutParams(attachWidth, attachHeight);
    // Gravity 16 keeps the attach button centered vertically, so when the input grows to several
    // lines the button stays in the middle of the taller panel.
    attachParams.gravity = 16;
    attachButton.setLayoutParams(attachParams);
    r.a(attachButton, R.drawable.ic_attach_file);
    int attachPadding = q.a(attachButton.getContext(), 16);
    attachButton.setPadding(attachPadding, attachPadding, attachPadding, attachPadding);
    ViewUtilsKt.setIconColor(attachButton, ui.b(), ui.c().getColorTheme().getIconColor());
    ViewUtilsKt.setRippleEffect(attachButton);
    internals.a(messageInputPanel, attachButton);
    ui.c().setAttachButton(attachButton);

    v messageInputFrame = org.jetbrains.anko.c_2.f_4.a().b(internals.a(internals.a(messageInputPanel), 0));
    FrameLayout.LayoutParams messageInputFrameParams = new FrameLayout.LayoutParams(o.a(), o.a());
    o.a(messageInputFrameParams, q.a(messageInputFrame.getContext(), 56));
    o.c(messageInputFrameParams, q.a(messageInputFrame.getContext(), 8));
    messageInputFrame.setLayoutParams(messageInputFrameParams);
    // The frame carrying the message_edit_text drawable is attached before the input, so it is
    // drawn behind the text field as its visible background.
    r.b(messageInputFrame, R.drawable.message_edit_text);
    internals.a(messageInputPanel, messageInputFrame);

    com.vanniktech.emoji.EmojiEditText messageInput =
        new com.vanniktech.emoji.EmojiEditText(internals.a(internals.a(messageInputPanel), 0), null);
    FrameLayout.LayoutParams messageInputParams = new FrameLayout.LayoutParams(o.a(), o.b());
    messageInputParams.rightMargin = q.a(messageInput.getContext(), 96);
    // The margins keep the text clear of the buttons: 68 on the left is the 56 attach button plus
    // 12, and 96 on the right is the 56 voice button plus the 40 emoji button.
    messageInputParams.leftMargin = q.a(messageInput.getContext(), 68);
    messageInputParams.gravity = 16;
    messageInput.setLayoutParams(messageInputParams);
    ViewUtilsKt.setMaxLength(messageInput, 1000);
    messageInput.setHint(ViewUtilsKt.getString2(ui.c(), R.string.say_something));
    // text, capitalized sentences, multi-line
    messageInput.setInputType(147457);
    // The input type above is 131072 (multi-line) + 16384 (capitalize sentences) + 1 (text class)
    // = 147457; with at most four lines the field grows to four lines, then scrolls its content.
    messageInput.setMaxLines(4);
    messageInput.setTextSize(15.0f);
    p.a(messageInput, ui.c().getColorTheme().getTextColor());
    r.a(messageInput, true);
    // Focus is requested while the view is still being built.
    messageInput.requestFocus();
    // The hint color goes through ContextCompat.getColor, so getHintColor yields a color resource
    // id, resolved here against the Context from ui.b().
    r.a(messageInput, ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getHintColor()));
    // View.setBackgroundTintList exists from API 21 on, so the guard keeps older devices from
    // calling a method they do not have.
    if (Build.VERSION.SDK_INT >= 21) {
      // A transparent tint hides the field's default underline background, leaving the frame
      // drawable behind it as the only visible background.
      messageInput.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ui.b(), R.color.transparent)));
    }
    internals.a(messageInputPanel, messageInput);
    ui.c().setMessageInput(messageInput);

    androidx.appcompat.widget.AppCompatImageView emojiButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(messageInputPanel), 0), null);
    int emojiWidth = q.a(emojiButton.getContext(), 40);
    int emojiHeight = q.a(emojiButton.getContext(), 40);
    FrameLayout.LayoutParams emojiParams = new FrameLayout.LayoutParams(emojiWidth, emojiHeight);
    // end | center_vertical
    emojiParams.gravity = 8388629;
    // With end gravity and a right margin of 56, the 40-wide emoji button spans from 56 to 96 away
    // from the right edge, directly left of the voice button and exactly where the input's 96
    // right margin stops the text.
    emojiParams.rightMargin = q.a(emojiButton.getContext(), 56);
    emojiButton.setLayoutParams(emojiParams);
    r.a(emojiButton, R.drawable.ic_emoji);
    int emojiPadding = q.a(emojiButton.getContext(), 8);
    emojiButton.setPadding(emojiPadding, emojiPadding, emojiPadding, emojiPadding);
    ViewUtilsKt.setIconColor(emojiButton, ui.b(), ui.c().getColorTheme().getIconColor());
    internals.a(messageInputPanel, emojiButton);
    ui.c().setEmojiButton(emojiButton);

    androidx.appcompat.widget.AppCompatImageView voiceButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(messageInputPanel), 0), null);
    int voiceWidth = q.a(voiceButton.getContext(), 56);
    int voiceHeight = q.a(voiceButton.getContext(), 56);
    FrameLayout.LayoutParams voiceParams = new FrameLayout.LayoutParams(voiceWidth, voiceHeight);
    // The value 8388629 is 8388608 (relative direction flag) + 5 (right) + 16 (center vertical),
    // so with no margin the voice button sits at the end edge of the panel, centered vertically.
    voiceParams.gravity = 8388629;
    voiceButton.setLayoutParams(voiceParams);
    r.a(voiceButton, R.drawable.ic_voice);
    int voicePadding = q.a(voiceButton.getContext(), 16);
    voiceButton.setPadding(voicePadding, voicePadding, voicePadding, voicePadding);
    ViewUtilsKt.setIconColor(voiceButton, ui.b(), ui.c().getColorTheme().getIconColor());
    ViewUtilsKt.setRippleEffect(voiceButton);
    internals.a(messageInputPanel, voiceButton);
    ui.c().setVoiceButton(voiceButton);

    internals.a(messageBar, messageInputPanel);
    internals.a(content, messageBar);
    ui.c().setMessageBar(messageBar);

    // The content column is attached to the root before the title bar and the overlay bars, which
    // are later children and so are drawn above it.
    internals.a(root, content);

    // title bar
    BaseFragment baseFragment = ui.c();
    TitleBarView titleBar = new TitleBarView(internals.a(internals.a(root), 0));
    int titleBarWidth = o.a();
    int titleBarHeight = q.a(titleBar.getContext(), 56);
    titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));

    AvatarView avatarView = new AvatarView(internals.a(internals.a(titleBar), 0), null);
    int avatarWidth = q.a(avatarView.getContext(), 56);
    int avatarHeight = q.a(avatarView.getContext(), 56);
    FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(avatarWidth, avatarHeight);
    // The avatar's left margin of 56 leaves the first 56 of the title bar free of views from this
    // method.
    avatarParams.leftMargin = q.a(avatarView.getContext(), 56);
    avatarView.setLayoutParams(avatarParams);
    p.h(avatarView, q.a(avatarView.getContext(), 6));
    avatarView.getTextView().setTextSize(16.0f);
    internals.a(titleBar, avatarView);
    ui.c().setCircleProgressView(avatarView);

    b0 titleRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(titleBar), 0));
    int titleRowWidth = o.a();
    int titleRowHeight = q.a(titleRow.getContext(), 56);
    FrameLayout.LayoutParams titleRowParams = new FrameLayout.LayoutParams(titleRowWidth, titleRowHeight);
    // The title row starts at 112 = 56 free + 56 avatar, right after the avatar, and its right
    // margin keeps the last 56 of the bar free.
    titleRowParams.leftMargin = q.a(titleRow.getContext(), 112);
    titleRowParams.rightMargin = q.a(titleRow.getContext(), 56);
    titleRow.setLayoutParams(titleRowParams);

    b0 titleColumn = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(titleRow), 0));
    // Width 0 with weight 1 gives the title column the row width left after the call button; while
    // that button is GONE the column gets the whole row.
    LinearLayout.LayoutParams titleColumnParams = new LinearLayout.LayoutParams(0, q.a(titleColumn.getContext(), 56));
    titleColumnParams.weight = 1.0f;
    titleColumn.setLayoutParams(titleColumnParams);
    p.d(titleColumn, q.a(titleColumn.getContext(), 4));
    // Gravity 16 centers the title and subtitle lines vertically in the 56-tall column.
    titleColumn.setGravity(16);

    TextView chatTitle =
        org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(titleColumn), R.style.NavMenuText));
    chatTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    ViewUtilsKt.setSingleLineEllipsis(chatTitle);
    ViewUtilsKt.setMaxLength(chatTitle, 30);
    chatTitle.setTextSize(16.0f);
    p.a(chatTitle, ui.c().getColorTheme().getTextColor());
    chatTitle.setText("");
    internals.a(titleColumn, chatTitle);
    ui.c().setChatTitle(chatTitle);

    b0 subtitleRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(titleColumn), 0));
    int subtitleRowWidth = o.a();
    int subtitleRowHeight = o.b();
    subtitleRow.setLayoutParams(new LinearLayout.LayoutParams(subtitleRowWidth, subtitleRowHeight));

    AVLoadingIndicatorView typingIndicator = new AVLoadingIndicatorView(
        internals.a(internals.a(subtitleRow), R.style.AVLoadingIndicatorView_Small), null);
    int typingWidth = q.a(typingIndicator.getContext(), 24);
    int typingHeight = q.a(typingIndicator.getContext(), 16);
    // Plain ViewGroup.LayoutParams give the indicator a fixed 24 by 16 size with no weight or
    // margins inside its row.
    typingIndicator.setLayoutParams(new ViewGroup.LayoutParams(typingWidth, typingHeight));
    // The accent color is resolved to an actual color through ContextCompat.getColor before it
    // reaches the indicator, just as the hint color is for the message input.
    typingIndicator.setIndicatorColor(ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor()));
    // The animation style is picked by its name as a string, not by a class reference.
    typingIndicator.setIndicator("BallPulseIndicator");
    internals.a(subtitleRow, typingIndicator);
    ui.c().setTypingIndicator(typingIndicator);

    TextView chatSubtitle = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(subtitleRow), 0));
    chatSubtitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    ViewUtilsKt.setSingleLineEllipsis(chatSubtitle);
    ViewUtilsKt.setMaxLength(chatSubtitle, 30);
    // At 12 scaled pixels the subtitle is smaller than the 16 used for the chat title above it.
    chatSubtitle.setTextSize(12.0f);
    p.a(chatSubtitle, ui.c().getColorTheme().getHintColor());
    internals.a(subtitleRow, chatSubtitle);
    ui.c().setChatSubtitle(chatSubtitle);

    internals.a(titleColumn, subtitleRow);
    internals.a(titleRow, titleColumn);

    androidx.appcompat.widget.AppCompatImageView callButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(titleRow), 0), null);
    int callWidth = q.a(callButton.getContext(), 56);
    int callHeight = q.a(callButton.getContext(), 56);
    callButton.setLayoutParams(new LinearLayout.LayoutParams(callWidth, callHeight));
    int callPadding = q.a(callButton.getContext(), 16);
    callButton.setPadding(callPadding, callPadding, callPadding, callPadding);
    r.a(callButton, R.drawable.ic_call);
    ViewUtilsKt.setIconColor(callButton, ui.b(), ui.c().getColorTheme().getAccentColor());
    // The call button gets a borderless ripple, while most other icon buttons in this layout use
    // setRippleEffect.
    ViewUtilsKt.setRippleBorderless(callButton);
    // Hidden as GONE, so until it is shown the title column gets its 56 of width.
    callButton.setVisibility(8);
    internals.a(titleRow, callButton);
    ui.c().setCallButton(callButton);

    internals.a(titleBar, titleRow);
    internals.a(root, titleBar);
    // setTitleBar is called after the title bar has been filled and attached to the root, so it
    // always receives the complete bar.
    baseFragment.setTitleBar(titleBar);

    // message search bar
    b0 searchBar = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(root), 0));
    int searchBarWidth = o.a();
    int searchBarHeight = q.a(searchBar.getContext(), 56);
    // The search bar has the title bar's 56 height and no gravity, so it sits at the top; being
    // added later, it covers the title bar when it is shown.
    searchBar.setLayoutParams(new FrameLayout.LayoutParams(searchBarWidth, searchBarHeight));
    p.a(searchBar, ui.c().getColorTheme().getPanelColor());
    searchBar.setVisibility(8);
    // Clickable while visible, so taps on the bar are consumed and do not reach the title bar
    // beneath it.
    searchBar.setClickable(true);

    b0 searchRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(searchBar), 0));
    searchRow.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.a()));
    p.a(searchRow, ui.c().getColorTheme().getPanelColor());

    androidx.appcompat.widget.AppCompatImageView searchBackButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(searchRow), 0), null);
    int searchBackWidth = q.a(searchBackButton.getContext(), 56);
    int searchBackHeight = o.a();
    searchBackButton.setLayoutParams(new LinearLayout.LayoutParams(searchBackWidth, searchBackHeight));
    ViewUtilsKt.setIconColor(searchBackButton, ui.b(), ui.c().getColorTheme().getAccentColor());
    int searchBackPadding = q.a(searchBackButton.getContext(), 16);
    searchBackButton.setPadding(searchBackPadding, searchBackPadding, searchBackPadding, searchBackPadding);
    r.a(searchBackButton, R.drawable.ic_back);
    internals.a(searchRow, searchBackButton);
    ui.c().setSearchBackButton(searchBackButton);

    EditText searchInput = org.jetbrains.anko.b.l_2.c().b(internals.a(internals.a(searchRow), 0));
    LinearLayout.LayoutParams searchInputParams = new LinearLayout.LayoutParams(0, o.a());
    // Width 0 with weight 1 gives the search field whatever width is left between the 56-wide back
    // and clear buttons, minus its 8 left margin.
    searchInputParams.weight = 1.0f;
    searchInputParams.leftMargin = q.a(searchInput.getContext(), 8);
    searchInput.setLayoutParams(searchInputParams);
    searchInput.setHint(ViewUtilsKt.getString2(ui.c(), R.string.search_messages));
    r.b(searchInput, 1);
    searchInput.setMaxLines(1);
    r.b(searchInput, true);
    p.a(searchInput, ui.c().getColorTheme().getTextColor());
    internals.a(searchRow, searchInput);
    ui.c().setSearchInput(searchInput);

    androidx.appcompat.widget.AppCompatImageView searchClearButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(searchRow), 0), null);
    int searchClearWidth = q.a(searchClearButton.getContext(), 56);
    int searchClearHeight = o.a();
    searchClearButton.setLayoutParams(new LinearLayout.LayoutParams(searchClearWidth, searchClearHeight));
    ViewUtilsKt.setIconColor(searchClearButton, ui.b(), ui.c().getColorTheme().getAccentColor());
    int searchClearPadding = q.a(searchClearButton.getContext(), 16);
    searchClearButton.setPadding(searchClearPadding, searchClearPadding, searchClearPadding, searchClearPadding);
    r.a(searchClearButton, R.drawable.ic_clear);
    internals.a(searchRow, searchClearButton);
    ui.c().setSearchClearButton(searchClearButton);

    internals.a(searchBar, searchRow);
    internals.a(root, searchBar);
    ui.c().setSearchBar(searchBar);

    // selection bar
    b0 selectBar = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(root), 0));
    int selectBarWidth = o.a();
    int selectBarHeight = q.a(selectBar.getContext(), 56);
    // Same top position and height as the search bar; added after it, so if both are visible the
    // selection bar is the one on top.
    selectBar.setLayoutParams(new FrameLayout.LayoutParams(selectBarWidth, selectBarHeight));
    p.a(selectBar, ui.c().getColorTheme().getPanelColor());
    selectBar.setVisibility(8);
    selectBar.setClickable(true);

    b0 selectRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(selectBar), 0));
    selectRow.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.a()));
    p.a(selectRow, ui.c().getColorTheme().getPanelColor());

    androidx.appcompat.widget.AppCompatImageView selectClearButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(selectRow), 0), null);
    int selectClearWidth = q.a(selectClearButton.getContext(), 56);
    int selectClearHeight = o.a();
    selectClearButton.setLayoutParams(new LinearLayout.LayoutParams(selectClearWidth, selectClearHeight));
    ViewUtilsKt.setIconColor(selectClearButton, ui.b(), ui.c().getColorTheme().getAccentColor());
    int selectClearPadding = q.a(selectClearButton.getContext(), 16);
    selectClearButton.setPadding(selectClearPadding, selectClearPadding, selectClearPadding, selectClearPadding);
    r.a(selectClearButton, R.drawable.ic_clear);
    internals.a(selectRow, selectClearButton);
    ui.c().setSelectClearButton(selectClearButton);

    TextView selectCountView =
        org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(selectRow), R.style.NavMenuText));
    LinearLayout.LayoutParams selectCountParams = new LinearLayout.LayoutParams(0, o.a());
    // The count text takes the width left after four 56-wide buttons (clear, copy, delete,
    // forward): on a 360-wide row that is 360 - 224 = 136.
    selectCountParams.weight = 1.0f;
    selectCountView.setLayoutParams(selectCountParams);
    selectCountView.setGravity(16);
    ViewUtilsKt.setSingleLineEllipsis(selectCountView);
    ViewUtilsKt.setMaxLength(selectCountView, 30);
    // At 18 scaled pixels the count is larger than the other labels in these bars.
    selectCountView.setTextSize(18.0f);
    p.a(selectCountView, ui.c().getColorTheme().getTextColor());
    internals.a(selectRow, selectCountView);
    ui.c().setSelectCountView(selectCountView);

    androidx.appcompat.widget.AppCompatImageView selectCopyButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(selectRow), 0), null);
    int selectCopyWidth = q.a(selectCopyButton.getContext(), 56);
    int selectCopyHeight = o.a();
    selectCopyButton.setLayoutParams(new LinearLayout.LayoutParams(selectCopyWidth, selectCopyHeight));
    ViewUtilsKt.setIconColor(selectCopyButton, ui.b(), ui.c().getColorTheme().getAccentColor());
    int selectCopyPadding = q.a(selectCopyButton.getContext(), 16);
    selectCopyButton.setPadding(selectCopyPadding, selectCopyPadding, selectCopyPadding, selectCopyPadding);
    r.a(selectCopyButton, R.drawable.ic_copy);
    internals.a(selectRow, selectCopyButton);
    ui.c().setSelectCopyButton(selectCopyButton);

    androidx.appcompat.widget.AppCompatImageView selectDeleteButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(selectRow), 0), null);
    int selectDeleteWidth = q.a(selectDeleteButton.getContext(), 56);
    int selectDeleteHeight = o.a();
    selectDeleteButton.setLayoutParams(new LinearLayout.LayoutParams(selectDeleteWidth, selectDeleteHeight));
    ViewUtilsKt.setIconColor(selectDeleteButton, ui.b(), ui.c().getColorTheme().getAccentColor());
    int selectDeletePadding = q.a(selectDeleteButton.getContext(), 16);
    selectDeleteButton.setPadding(selectDeletePadding, selectDeletePadding, selectDeletePadding, selectDeletePadding);
    r.a(selectDeleteButton, R.drawable.ic_delete);
    internals.a(selectRow, selectDeleteButton);
    ui.c().setSelectDeleteButton(selectDeleteButton);

    androidx.appcompat.widget.AppCompatImageView selectForwardButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(selectRow), 0), null);
    int selectForwardWidth = q.a(selectForwardButton.getContext(), 56);
    int selectForwardHeight = o.a();
    selectForwardButton.setLayoutParams(new LinearLayout.LayoutParams(selectForwardWidth, selectForwardHeight));
    ViewUtilsKt.setIconColor(selectForwardButton, ui.b(), ui.c().getColorTheme().getAccentColor());
    int selectForwardPadding = q.a(selectForwardButton.getContext(), 16);
    selectForwardButton.setPadding(selectForwardPadding, selectForwardPadding, selectForwardPadding, selectForwardPadding);
    r.a(selectForwardButton, R.drawable.ic_forward);
    internals.a(selectRow, selectForwardButton);
    ui.c().setSelectForwardButton(selectForwardButton);

    internals.a(selectBar, selectRow);
    internals.a(root, selectBar);
    ui.c().setSelectBar(selectBar);

    // join channel bar
    b0 joinBar = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(root), 0));
    FrameLayout.LayoutParams joinBarParams = new FrameLayout.LayoutParams(o.a(), o.b());
    // Gravity 80 anchors the join bar to the bottom of the root, over the area where the message
    // bar ends; added after the content column, it covers that area when shown.
    joinBarParams.gravity = 80;
    joinBar.setLayoutParams(joinBarParams);
    // Clickable and starting GONE, so once shown the whole bar takes the tap rather than the
    // message bar under it.
    joinBar.setClickable(true);
    joinBar.setVisibility(8);
    ViewUtilsKt.setRippleEffect(joinBar);

    b0 joinRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(joinBar), 0));
    int joinRowWidth = o.a();
    int joinRowHeight = q.a(joinRow.getContext(), 56);
    joinRow.setLayoutParams(new LinearLayout.LayoutParams(joinRowWidth, joinRowHeight));
    p.a(joinRow, ui.c().getColorTheme().getPanelColor());

    androidx.appcompat.widget.AppCompatImageView joinChannelIcon =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(joinRow), 0), null);
    int joinIconWidth = q.a(joinChannelIcon.getContext(), 56);
    int joinIconHeight = q.a(joinChannelIcon.getContext(), 56);
    joinChannelIcon.setLayoutParams(new LinearLayout.LayoutParams(joinIconWidth, joinIconHeight));
    r.a(joinChannelIcon, R.drawable.ic_channel);
    int joinIconPadding = q.a(joinChannelIcon.getContext(), 16);
    joinChannelIcon.setPadding(joinIconPadding, joinIconPadding, joinIconPadding, joinIconPadding);
    ViewUtilsKt.setIconColor(joinChannelIcon, ui.b(), ui.c().getColorTheme().getAccentColor());
    internals.a(joinRow, joinChannelIcon);
    ui.c().setJoinChannelIcon(joinChannelIcon);

    TextView joinView = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(joinRow), R.style.NavMenuText));
    joinView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
    p.d(joinView, q.a(joinView.getContext(), 16));
    p.f(joinView, q.a(joinView.getContext(), 72));
    p.a(joinView, ui.c().getColorTheme().getAccentColor());
    // Gravity 17 centers the label inside its row on both axes.
    joinView.setGravity(17);
    joinView.setText(ViewUtilsKt.getString2(ui.c(), R.string.join));
    joinView.setAllCaps(true);
    ViewUtilsKt.setSingleLineEllipsis(joinView);
    internals.a(joinRow, joinView);
    ui.c().setJoinView(joinView);

    internals.a(joinBar, joinRow);
    internals.a(root, joinBar);
    ui.c().setJoinBar(joinBar);

    // search in this chat bar
    b0 searchInChatBar = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(root), 0));
    int searchInChatBarWidth = o.a();
    int searchInChatBarHeight = q.a(searchInChatBar.getContext(), 58);
    FrameLayout.LayoutParams searchInChatBarParams =
        new FrameLayout.LayoutParams(searchInChatBarWidth, searchInChatBarHeight);
    // Bottom-anchored like the join bar and added after it, so if both are visible this bar is
    // drawn on top.
    searchInChatBarParams.gravity = 80;
    searchInChatBar.setLayoutParams(searchInChatBarParams);
    searchInChatBar.setVisibility(8);
    searchInChatBar.setClickable(true);

    b0 searchInChatRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(searchInChatBar), 0));
    FrameLayout.LayoutParams searchInChatRowParams = new FrameLayout.LayoutParams(o.a(), o.b());
    // The minimum height keeps the row at least 56 tall, matching the two 56-square arrow buttons
    // inside it.
    searchInChatRow.setMinimumHeight(q.a(searchInChatRow.getContext(), 56));
    searchInChatRow.setLayoutParams(searchInChatRowParams);
    p.a(searchInChatRow, ui.c().getColorTheme().getPanelColor());

    TextView searchInChatView = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(searchInChatRow), 0));
    LinearLayout.LayoutParams searchInChatViewParams = new LinearLayout.LayoutParams(0, o.a());
    // Width 0 with weight 1 gives the label the row width left after the two 56-wide arrow
    // buttons: 360 - 112 = 248 on a 360-wide row.
    searchInChatViewParams.weight = 1.0f;
    searchInChatView.setLayoutParams(searchInChatViewParams);
    p.d(searchInChatView, q.a(searchInChatView.getContext(), 16));
    p.a(searchInChatView, ui.c().getColorTheme().getTextColor());
    searchInChatView.setGravity(16);
    searchInChatView.setText(ViewUtilsKt.getString2(ui.c(), R.string.search_in_this_chat));
    internals.a(searchInChatRow, searchInChatView);
    ui.c().setSearchInChatView(searchInChatView);

    androidx.appcompat.widget.AppCompatImageView searchUpButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(searchInChatRow), 0), null);
    int searchUpWidth = q.a(searchUpButton.getContext(), 56);
    int searchUpHeight = q.a(searchUpButton.getContext(), 56);
    searchUpButton.setLayoutParams(new LinearLayout.LayoutParams(searchUpWidth, searchUpHeight));
    r.a(searchUpButton, R.drawable.ic_arrow_up);
    int searchUpPadding = q.a(searchUpButton.getContext(), 16);
    searchUpButton.setPadding(searchUpPadding, searchUpPadding, searchUpPadding, searchUpPadding);
    ViewUtilsKt.setIconColor(searchUpButton, ui.b(), ui.c().getColorTheme().getIconColor());
    ViewUtilsKt.setRippleEffect(searchUpButton);
    internals.a(searchInChatRow, searchUpButton);
    ui.c().setSearchUpButton(searchUpButton);

    androidx.appcompat.widget.AppCompatImageView searchDownButton =
        new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(searchInChatRow), 0), null);
    int searchDownWidth = q.a(searchDownButton.getContext(), 56);
    int searchDownHeight = q.a(searchDownButton.getContext(), 56);
    searchDownButton.setLayoutParams(new LinearLayout.LayoutParams(searchDownWidth, searchDownHeight));
    r.a(searchDownButton, R.drawable.ic_arrow_down);
    int searchDownPadding = q.a(searchDownButton.getContext(), 16);
    searchDownButton.setPadding(searchDownPadding, searchDownPadding, searchDownPadding, searchDownPadding);
    ViewUtilsKt.setIconColor(searchDownButton, ui.b(), ui.c().getColorTheme().getIconColor());
    ViewUtilsKt.setRippleEffect(searchDownButton);
    internals.a(searchInChatRow, searchDownButton);
    ui.c().setSearchDownButton(searchDownButton);

    internals.a(searchInChatBar, searchInChatRow);
    internals.a(root, searchInChatBar);
    ui.c().setSearchInChatBar(searchInChatBar);

    internals.a(ui, root);
    // The root is returned only after all of its children are attached and each view has been
    // handed to ui.c().
    return root;
  }
}
