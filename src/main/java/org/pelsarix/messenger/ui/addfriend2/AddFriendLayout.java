/*
 * Builds, in code, the view tree for a screen of four options, each an icon beside text, shown
 * under a title bar and a thin shadow strip. A frame root stacks three children: the title bar,
 * the shadow strip and a content container. The container receives the rows one after another,
 * each followed by a divider, so on screen they appear in the order they are added. Colours come
 * from the app theme of the fragment returned by ui.c(). The title bar and each row are handed to
 * that fragment through its setters, so it holds references to them once createView returns.
 */
package org.pelsarix.messenger.ui.addfriend2;

import android.content.Context;
import android.view.View;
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
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Holds no fields, so each createView call builds a fresh, independent tree.
 */
public final class AddFriendLayout {
  /**
   * Every child is created with a Context derived from its parent. Children end up in each
   * container in the order the add calls run, so moving a block of calls reorders the screen.
   */
  public View createView(i_2<InviteFragment> ui) {
    l<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
    org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
    // The root is produced by the frame factory, using a Context derived from ui through the two
    // nested internals calls. Every later child repeats this pattern with its own parent.
    View view = frameFactory.b(internals.a(internals.a(ui), 0));
    // The same object is cast to v here and cast again to FrameLayout on return, so both casts
    // must hold for whatever the factory yields.
    v frameLayout = (v) view;
    int frameWidth = o.a();
    int frameHeight = o.a();
    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight));
    // The root is painted with the theme's background colour, so the screen does not show through
    // to what lies behind it.
    p.a(frameLayout, ui.c().getAppTheme().getBackgroundColor());
    // A clickable view consumes the touch events that land on it, so taps on empty parts of this
    // screen are not passed to views underneath.
    frameLayout.setClickable(true);

    // Title bar
    BaseFragment fragment = ui.c();
    org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
    // The title bar's Context is derived from the frame root, not from ui.
    Context context = internals2.a(internals2.a(frameLayout), 0);
    TitleBarView titleBarView = new TitleBarView(context);
    int titleWidth = o.a();
    Context context2 = titleBarView.getContext();
    // The height uses q.a(context, 56), the same expression later used for the top margins of the
    // shadow and the content. If this height changes, those margins must change with it or the
    // layers will misalign.
    titleBarView.setLayoutParams(new FrameLayout.LayoutParams(titleWidth, q.a(context2, 56)));
    // The title bar is added first, so later frame children are drawn over it wherever they
    // overlap.
    org.jetbrains.anko.m0.a.a.a(frameLayout, titleBarView);
    // The bar is registered on the fragment only after it is attached to the root, so the fragment
    // receives a view that already has a parent.
    fragment.setTitleBar(titleBarView);

    // Shadow below the title bar
    l<Context, View> shadowFactory = org.jetbrains.anko.b.l_2.k();
    org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
    View shadowView = shadowFactory.b(internals3.a(internals3.a(frameLayout), 0));
    int shadowWidth = o.a();
    Context context3 = shadowView.getContext();
    // The strip's height takes 2 as its argument to q.a, giving a thin band across the full width.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(shadowWidth, q.a(context3, 2));
    Context context4 = shadowView.getContext();
    // The top margin repeats the title bar's height expression, so the strip begins exactly where
    // the bar ends.
    layoutParams.topMargin = q.a(context4, 56);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    shadowView.setLayoutParams(layoutParams);
    // The drawable pre_lollipop_elevation is applied to the strip through r.b.
    r.b(shadowView, R.drawable.pre_lollipop_elevation);
    // The strip is added before the content container, which shares its top margin. FrameLayout
    // draws later children on top, so the content paints over the strip where the two overlap.
    org.jetbrains.anko.m0.a.a.a(frameLayout, shadowView);

    // Content holding the option rows
    l<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
    org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
    View contentView = contentFactory.b(internals4.a(internals4.a(frameLayout), 0));
    b0 contentLayout = (b0) contentView;
    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(o.a(), o.a());
    Context context5 = contentLayout.getContext();
    // The content gets the same top margin as the shadow, so the rows start below the title bar
    // instead of being hidden behind it.
    layoutParams2.topMargin = q.a(context5, 56);
    kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
    contentLayout.setLayoutParams(layoutParams2);

    // Row: add friends automatically
    InviteFragment autoAddFragment = ui.c();
    l<Context, b0> autoAddRowFactory = org.jetbrains.anko.c_2.f_4.b();
    org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
    View autoAddRowView = autoAddRowFactory.b(internals5.a(internals5.a(contentLayout), 0));
    b0 autoAddRow = (b0) autoAddRowView;
    // setRippleEffect is applied to the whole row, not to the icon or the text alone.
    ViewUtilsKt.setRippleEffect(autoAddRow);
    int autoAddRowWidth = o.a();
    int autoAddRowHeight = o.b();
    // The row uses LinearLayout.LayoutParams, matching the container it is added to. Its width
    // comes from o.a() and its height from o.b().
    autoAddRow.setLayoutParams(new LinearLayout.LayoutParams(autoAddRowWidth, autoAddRowHeight));
    org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
    Context context6 = internals6.a(internals6.a(autoAddRow), 0);
    // The icon is built directly with the AppCompat constructor, not through a factory, with a
    // Context derived from the row.
    androidx.appcompat.widget.AppCompatImageView autoAddIcon = new androidx.appcompat.widget.AppCompatImageView(context6, null);
    Context context7 = autoAddIcon.getContext();
    int autoAddIconWidth = q.a(context7, 56);
    Context context8 = autoAddIcon.getContext();
    // Both sides use q.a(context, 56), so the icon occupies a square box at the start of the row.
    autoAddIcon.setLayoutParams(new LinearLayout.LayoutParams(autoAddIconWidth, q.a(context8, 56)));
    Context context9 = autoAddIcon.getContext();
    int autoAddIconPadding = q.a(context9, 16);
    // One padding value is used on all four sides, keeping the drawable centred in its square box.
    autoAddIcon.setPadding(autoAddIconPadding, autoAddIconPadding, autoAddIconPadding, autoAddIconPadding);
    r.a(autoAddIcon, R.drawable.ic_sync);
    // The icon is tinted with the theme's icon colour, so it follows theme changes like the text
    // does.
    ViewUtilsKt.setIconColor(autoAddIcon, ui.b(), ui.c().getAppTheme().getIconColor());
    org.jetbrains.anko.m0.a.a.a(autoAddRow, autoAddIcon);
    l<Context, b0> autoAddColumnFactory = org.jetbrains.anko.a.c_4.b();
    org.jetbrains.anko.m0.a internals7 = org.jetbrains.anko.m0.a.a;
    View autoAddColumnView = autoAddColumnFactory.b(internals7.a(internals7.a(autoAddRow), 0));
    b0 autoAddColumn = (b0) autoAddColumnView;
    int autoAddColumnWidth = o.a();
    int autoAddColumnHeight = o.b();
    autoAddColumn.setLayoutParams(new LinearLayout.LayoutParams(autoAddColumnWidth, autoAddColumnHeight));
    Context context10 = autoAddColumn.getContext();
    int autoAddColumnPadding = q.a(context10, 16);
    // The text column gets padding of 16 on every side, matching the icon's padding in the first
    // two rows.
    autoAddColumn.setPadding(autoAddColumnPadding, autoAddColumnPadding, autoAddColumnPadding, autoAddColumnPadding);
    l<Context, TextView> autoAddTitleFactory = org.jetbrains.anko.b.l_2.j();
    org.jetbrains.anko.m0.a internals8 = org.jetbrains.anko.m0.a.a;
    View autoAddTitleView = autoAddTitleFactory.b(internals8.a(internals8.a(autoAddColumn), 0));
    TextView autoAddTitle = (TextView) autoAddTitleView;
    autoAddTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    // Only the title goes through setSingleLineEllipsis; the info line below it does not.
    ViewUtilsKt.setSingleLineEllipsis(autoAddTitle);
    // TextView.setTextSize(float) takes scaled pixels, so the title is 16sp against 14sp for the
    // info line.
    autoAddTitle.setTextSize(16.0f);
    p.a(autoAddTitle, ui.c().getAppTheme().getPrimaryTextColor());
    // The label is looked up from a string resource through getString2 on the fragment.
    autoAddTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.auto_add_friends));
    org.jetbrains.anko.m0.a.a.a(autoAddColumn, autoAddTitleView);
    l<Context, TextView> autoAddInfoFactory = org.jetbrains.anko.b.l_2.j();
    org.jetbrains.anko.m0.a internals9 = org.jetbrains.anko.m0.a.a;
    View autoAddInfoView = autoAddInfoFactory.b(internals9.a(internals9.a(autoAddColumn), 0));
    TextView autoAddInfo = (TextView) autoAddInfoView;
    autoAddInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    autoAddInfo.setTextSize(14.0f);
    // The info line uses the secondary text colour, setting it apart from the title's primary
    // colour.
    p.a(autoAddInfo, ui.c().getAppTheme().getSecondaryTextColor());
    autoAddInfo.setText(ViewUtilsKt.getString2(ui.c(), R.string.auto_add_friend_info));
    org.jetbrains.anko.m0.a.a.a(autoAddColumn, autoAddInfoView);
    // The column is attached after the icon, so the text sits to the right of the icon in the row.
    org.jetbrains.anko.m0.a.a.a(autoAddRow, autoAddColumnView);
    org.jetbrains.anko.m0.a.a.a(contentLayout, autoAddRowView);
    // The row is cast to LinearLayout before it goes to the fragment; the cast throws
    // ClassCastException if the row factory yields another type.
    autoAddFragment.setAutoAddFriendsLayout((LinearLayout) autoAddRowView);
    l<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
    org.jetbrains.anko.m0.a internals10 = org.jetbrains.anko.m0.a.a;
    View divider = dividerFactory.b(internals10.a(internals10.a(contentLayout), 0));
    // LayoutParams sizes are in pixels, so each divider is one pixel tall at any screen density.
    divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
    // The theme's divider colour is applied to the divider through p.a.
    p.a(divider, ui.c().getAppTheme().getDividerColor());
    org.jetbrains.anko.m0.a.a.a(contentLayout, divider);

    // Row: add by phone number
    InviteFragment phoneFragment = ui.c();
    l<Context, b0> phoneRowFactory = org.jetbrains.anko.c_2.f_4.b();
    org.jetbrains.anko.m0.a internals11 = org.jetbrains.anko.m0.a.a;
    View phoneRowView = phoneRowFactory.b(internals11.a(internals11.a(contentLayout), 0));
    b0 phoneRow = (b0) phoneRowView;
    ViewUtilsKt.setRippleEffect(phoneRow);
    int phoneRowWidth = o.a();
    int phoneRowHeight = o.b();
    phoneRow.setLayoutParams(new LinearLayout.LayoutParams(phoneRowWidth, phoneRowHeight));
    org.jetbrains.anko.m0.a internals12 = org.jetbrains.anko.m0.a.a;
    Context context11 = internals12.a(internals12.a(phoneRow), 0);
    androidx.appcompat.widget.AppCompatImageView phoneIcon = new androidx.appcompat.widget.AppCompatImageView(context11, null);
    Context context12 = phoneIcon.getContext();
    int phoneIconWidth = q.a(context12, 56);
    Context context13 = phoneIcon.getContext();
    phoneIcon.setLayoutParams(new LinearLayout.LayoutParams(phoneIconWidth, q.a(context13, 56)));
    Context context14 = phoneIcon.getContext();
    int phoneIconPadding = q.a(context14, 16);
    phoneIcon.setPadding(phoneIconPadding, phoneIconPadding, phoneIconPadding, phoneIconPadding);
    // This row's icon is the ic_phone drawable.
    r.a(phoneIcon, R.drawable.ic_phone);
    ViewUtilsKt.setIconColor(phoneIcon, ui.b(), ui.c().getAppTheme().getIconColor());
    org.jetbrains.anko.m0.a.a.a(phoneRow, phoneIcon);
    l<Context, b0> phoneColumnFactory = org.jetbrains.anko.a.c_4.b();
    org.jetbrains.anko.m0.a internals13 = org.jetbrains.anko.m0.a.a;
    View phoneColumnView = phoneColumnFactory.b(internals13.a(internals13.a(phoneRow), 0));
    b0 phoneColumn = (b0) phoneColumnView;
    int phoneColumnWidth = o.a();
    int phoneColumnHeight = o.b();
    phoneColumn.setLayoutParams(new LinearLayout.LayoutParams(phoneColumnWidth, phoneColumnHeight));
    Context context15 = phoneColumn.getContext();
    int phoneColumnPadding = q.a(context15, 16);
    phoneColumn.setPadding(phoneColumnPadding, phoneColumnPadding, phoneColumnPadding, phoneColumnPadding);
    l<Context, TextView> phoneTitleFactory = org.jetbrains.anko.b.l_2.j();
    org.jetbrains.anko.m0.a internals14 = org.jetbrains.anko.m0.a.a;
    View phoneTitleView = phoneTitleFactory.b(internals14.a(internals14.a(phoneColumn), 0));
    TextView phoneTitle = (TextView) phoneTitleView;
    phoneTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    ViewUtilsKt.setSingleLineEllipsis(phoneTitle);
    phoneTitle.setTextSize(16.0f);
    p.a(phoneTitle, ui.c().getAppTheme().getPrimaryTextColor());
    phoneTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.phone_number));
    org.jetbrains.anko.m0.a.a.a(phoneColumn, phoneTitleView);
    l<Context, TextView> phoneInfoFactory = org.jetbrains.anko.b.l_2.j();
    org.jetbrains.anko.m0.a internals15 = org.jetbrains.anko.m0.a.a;
    View phoneInfoView = phoneInfoFactory.b(internals15.a(internals15.a(phoneColumn), 0));
    TextView phoneInfo = (TextView) phoneInfoView;
    phoneInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    phoneInfo.setTextSize(14.0f);
    p.a(phoneInfo, ui.c().getAppTheme().getSecondaryTextColor());
    // The info line text comes from the add_friend_phone_number resource.
    phoneInfo.setText(ViewUtilsKt.getString2(ui.c(), R.string.add_friend_phone_number));
    org.jetbrains.anko.m0.a.a.a(phoneColumn, phoneInfoView);
    org.jetbrains.anko.m0.a.a.a(phoneRow, phoneColumnView);
    org.jetbrains.anko.m0.a.a.a(contentLayout, phoneRowView);
    // The fragment is handed this row as the phone-number entry, the second row from the top.
    phoneFragment.setByPhoneNumberLayout((LinearLayout) phoneRowView);
    l<Context, View> dividerFactory2 = org.jetbrains.anko.b.l_2.k();
    org.jetbrains.anko.m0.a internals16 = org.jetbrains.anko.m0.a.a;
    View divider2 = dividerFactory2.b(internals16.a(internals16.a(contentLayout), 0));
    divider2.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
    p.a(divider2, ui.c().getAppTheme().getDividerColor());
    org.jetbrains.anko.m0.a.a.a(contentLayout, divider2);

    // Row: add by QR code
    InviteFragment qrCodeFragment = ui.c();
    l<Context, b0> qrCodeRowFactory = org.jetbrains.anko.c_2.f_4.b();
    org.jetbrains.anko.m0.a internals17 = org.jetbrains.anko.m0.a.a;
    View qrCodeRowView = qrCodeRowFactory.b(internals17.a(internals17.a(contentLayout), 0));
    b0 qrCodeRow = (b0) qrCodeRowView;
    ViewUtilsKt.setRippleEffect(qrCodeRow);
    int qrCodeRowWidth = o.a();
    int qrCodeRowHeight = o.b();
    qrCodeRow.setLayoutParams(new LinearLayout.LayoutParams(qrCodeRowWidth, qrCodeRowHeight));
    org.jetbrains.anko.m0.a internals18 = org.jetbrains.anko.m0.a.a;
    Context context16 = internals18.a(internals18.a(qrCodeRow), 0);
    androidx.appcompat.widget.AppCompatImageView qrCodeIcon = new androidx.appcompat.widget.AppCompatImageView(context16, null);
    Context context17 = qrCodeIcon.getContext();
    int qrCodeIconWidth = q.a(context17, 56);
    Context context18 = qrCodeIcon.getContext();
    qrCodeIcon.setLayoutParams(new LinearLayout.LayoutParams(qrCodeIconWidth, q.a(context18, 56)));
    Context context19 = qrCodeIcon.getContext();
    // Padding is computed with argument 18, unlike the first two rows, which use 16.
    int qrCodeIconPadding = q.a(context19, 18);
    qrCodeIcon.setPadding(qrCodeIconPadding, qrCodeIconPadding, qrCodeIconPadding, qrCodeIconPadding);
    r.a(qrCodeIcon, R.drawable.ic_qr_code);
    ViewUtilsKt.setIconColor(qrCodeIcon, ui.b(), ui.c().getAppTheme().getIconColor());
    org.jetbrains.anko.m0.a.a.a(qrCodeRow, qrCodeIcon);
    l<Context, b0> qrCodeColumnFactory = org.jetbrains.anko.a.c_4.b();
    org.jetbrains.anko.m0.a internals19 = org.jetbrains.anko.m0.a.a;
    View qrCodeColumnView = qrCodeColumnFactory.b(internals19.a(internals19.a(qrCodeRow), 0));
    b0 qrCodeColumn = (b0) qrCodeColumnView;
    int qrCodeColumnWidth = o.a();
    int qrCodeColumnHeight = o.b();
    qrCodeColumn.setLayoutParams(new LinearLayout.LayoutParams(qrCodeColumnWidth, qrCodeColumnHeight));
    Context context20 = qrCodeColumn.getContext();
    int qrCodeColumnPadding = q.a(context20, 16);
    qrCodeColumn.setPadding(qrCodeColumnPadding, qrCodeColumnPadding, qrCodeColumnPadding, qrCodeColumnPadding);
    l<Context, TextView> qrCodeTitleFactory = org.jetbrains.anko.b.l_2.j();
    org.jetbrains.anko.m0.a internals20 = org.jetbrains.anko.m0.a.a;
    View qrCodeTitleView = qrCodeTitleFactory.b(internals20.a(internals20.a(qrCodeColumn), 0));
    TextView qrCodeTitle = (TextView) qrCodeTitleView;
    qrCodeTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    ViewUtilsKt.setSingleLineEllipsis(qrCodeTitle);
    qrCodeTitle.setTextSize(16.0f);
    p.a(qrCodeTitle, ui.c().getAppTheme().getPrimaryTextColor());
    // The title text comes from the qr_code resource.
    qrCodeTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.qr_code));
    org.jetbrains.anko.m0.a.a.a(qrCodeColumn, qrCodeTitleView);
    l<Context, TextView> qrCodeInfoFactory = org.jetbrains.anko.b.l_2.j();
    org.jetbrains.anko.m0.a internals21 = org.jetbrains.anko.m0.a.a;
    View qrCodeInfoView = qrCodeInfoFactory.b(internals21.a(internals21.a(qrCodeColumn), 0));
    TextView qrCodeInfo = (TextView) qrCodeInfoView;
    qrCodeInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    qrCodeInfo.setTextSize(14.0f);
    p.a(qrCodeInfo, ui.c().getAppTheme().getSecondaryTextColor());
    qrCodeInfo.setText(ViewUtilsKt.getString2(ui.c(), R.string.qr_code_scan_info));
    org.jetbrains.anko.m0.a.a.a(qrCodeColumn, qrCodeInfoView);
    org.jetbrains.anko.m0.a.a.a(qrCodeRow, qrCodeColumnView);
    org.jetbrains.anko.m0.a.a.a(contentLayout, qrCodeRowView);
    // The fragment is handed this row as the QR code entry, the third row.
    qrCodeFragment.setByQRCodeLayout((LinearLayout) qrCodeRowView);
    l<Context, View> dividerFactory3 = org.jetbrains.anko.b.l_2.k();
    org.jetbrains.anko.m0.a internals22 = org.jetbrains.anko.m0.a.a;
    View divider3 = dividerFactory3.b(internals22.a(internals22.a(contentLayout), 0));
    divider3.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
    p.a(divider3, ui.c().getAppTheme().getDividerColor());
    org.jetbrains.anko.m0.a.a.a(contentLayout, divider3);

    // Row: share
    InviteFragment shareFragment = ui.c();
    l<Context, b0> shareRowFactory = org.jetbrains.anko.c_2.f_4.b();
    org.jetbrains.anko.m0.a internals23 = org.jetbrains.anko.m0.a.a;
    View shareRowView = shareRowFactory.b(internals23.a(internals23.a(contentLayout), 0));
    b0 shareRow = (b0) shareRowView;
    ViewUtilsKt.setRippleEffect(shareRow);
    int shareRowWidth = o.a();
    int shareRowHeight = o.b();
    shareRow.setLayoutParams(new LinearLayout.LayoutParams(shareRowWidth, shareRowHeight));
    org.jetbrains.anko.m0.a internals24 = org.jetbrains.anko.m0.a.a;
    Context context21 = internals24.a(internals24.a(shareRow), 0);
    androidx.appcompat.widget.AppCompatImageView shareIcon = new androidx.appcompat.widget.AppCompatImageView(context21, null);
    Context context22 = shareIcon.getContext();
    int shareIconWidth = q.a(context22, 56);
    Context context23 = shareIcon.getContext();
    shareIcon.setLayoutParams(new LinearLayout.LayoutParams(shareIconWidth, q.a(context23, 56)));
    Context context24 = shareIcon.getContext();
    // The share icon uses padding 18, the same as the QR code icon.
    int shareIconPadding = q.a(context24, 18);
    shareIcon.setPadding(shareIconPadding, shareIconPadding, shareIconPadding, shareIconPadding);
    r.a(shareIcon, R.drawable.ic_share);
    ViewUtilsKt.setIconColor(shareIcon, ui.b(), ui.c().getAppTheme().getIconColor());
    org.jetbrains.anko.m0.a.a.a(shareRow, shareIcon);
    l<Context, b0> shareColumnFactory = org.jetbrains.anko.a.c_4.b();
    org.jetbrains.anko.m0.a internals25 = org.jetbrains.anko.m0.a.a;
    View shareColumnView = shareColumnFactory.b(internals25.a(internals25.a(shareRow), 0));
    b0 shareColumn = (b0) shareColumnView;
    int shareColumnWidth = o.a();
    int shareColumnHeight = o.b();
    shareColumn.setLayoutParams(new LinearLayout.LayoutParams(shareColumnWidth, shareColumnHeight));
    Context context25 = shareColumn.getContext();
    int shareColumnPadding = q.a(context25, 16);
    shareColumn.setPadding(shareColumnPadding, shareColumnPadding, shareColumnPadding, shareColumnPadding);
    l<Context, TextView> shareTitleFactory = org.jetbrains.anko.b.l_2.j();
    org.jetbrains.anko.m0.a internals26 = org.jetbrains.anko.m0.a.a;
    View shareTitleView = shareTitleFactory.b(internals26.a(internals26.a(shareColumn), 0));
    TextView shareTitle = (TextView) shareTitleView;
    shareTitle.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
    ViewUtilsKt.setSingleLineEllipsis(shareTitle);
    shareTitle.setTextSize(16.0f);
    p.a(shareTitle, ui.c().getAppTheme().getPrimaryTextColor());
    // The title text comes from the share_to resource.
    shareTitle.setText(ViewUtilsKt.getString2(ui.c(), R.string.share_to));
    org.jetbrains.anko.m0.a.a.a(shareColumn, shareTitleView);
    org.jetbrains.anko.m0.a.a.a(shareRow, shareColumnView);
    org.jetbrains.anko.m0.a.a.a(contentLayout, shareRowView);
    // The fragment is handed this row as the share entry, the last row.
    shareFragment.setShareToLayout((LinearLayout) shareRowView);
    l<Context, View> dividerFactory4 = org.jetbrains.anko.b.l_2.k();
    org.jetbrains.anko.m0.a internals27 = org.jetbrains.anko.m0.a.a;
    View divider4 = dividerFactory4.b(internals27.a(internals27.a(contentLayout), 0));
    divider4.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
    p.a(divider4, ui.c().getAppTheme().getDividerColor());
    // A divider also follows the last row, so every row, including the share row, ends with a
    // line.
    org.jetbrains.anko.m0.a.a.a(contentLayout, divider4);

    // The content container joins the root last, after all four rows and dividers have been added
    // to it.
    org.jetbrains.anko.m0.a.a.a(frameLayout, contentView);
    // The finished root is passed, together with ui, to m0.a.a.a.
    org.jetbrains.anko.m0.a.a.a(ui, view);
    // The returned view is the same object built at the start, now cast to FrameLayout.
    return (FrameLayout) view;
  }
}
