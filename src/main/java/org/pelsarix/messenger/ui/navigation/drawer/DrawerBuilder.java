/*
 * Builds a drawer-style screen entirely in code for the DrawerFragment that ui.c() returns. A
 * clickable root holds two children: a card-coloured content column and a footer. The content
 * column stacks a title bar, logo, app name, subtitle, info text and five icon-and-label link
 * rows, with six one-pixel dividers between and after them. All colours come from the fragment's
 * colour scheme, and all text comes through ViewUtilsKt.getString2. As the title bar, the subtitle
 * and each row are built, the instance is passed to a fragment method such as setTitleBar,
 * setSubtitleView or a bind*Row method, so the fragment receives its references from this build.
 */
package org.pelsarix.messenger.ui.navigation.drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import java.util.Calendar;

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

public final class DrawerBuilder {

    /**
     * Builds the screen: title bar, app logo and info, the link rows and a copyright footer.
     */
    @SuppressLint("SetTextI18n")
    public View createView(i_2<DrawerFragment> ui) {
        // Every view in this method is built with the same steps: take a factory, derive a context
        // from the intended parent (the second argument is always 0), build the view and cast it.
        // The cast only holds if the factory really produces that type. Otherwise it throws
        // ClassCastException at runtime.
        l<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a rootInternals = org.jetbrains.anko.m0.a.a;
        View rootView = frameFactory.b(rootInternals.a(rootInternals.a(ui), 0));
        v root = (v) rootView;
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(root, ui.c().getColorScheme().getBackgroundColor());
        // A clickable view consumes the touches it receives, so taps on empty parts of the screen
        // are not passed to views underneath.
        root.setClickable(true);

        l<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a contentInternals = org.jetbrains.anko.m0.a.a;
        View contentView = contentFactory.b(contentInternals.a(contentInternals.a(root), 0));
        b0 content = (b0) contentView;
        content.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        // The content column uses the card colour over the root's background colour. Where the two
        // differ, the footer area outside the column can be told apart.
        p.a(content, ui.c().getColorScheme().getCardColor());
        content.setClickable(true);

        BaseFragment fragment = ui.c();
        org.jetbrains.anko.m0.a titleInternals = org.jetbrains.anko.m0.a.a;
        Context titleContext = titleInternals.a(titleInternals.a(content), 0);
        TitleBarView titleBarView = new TitleBarView(titleContext);
        // The height is q.a applied to 56, the same value used for the logo and the update icon.
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        org.jetbrains.anko.m0.a.a.a(content, titleBarView);
        // The hand-off comes after the title bar is passed with content to m0.a.a.a. The fragment
        // therefore holds the same instance that sits in the column.
        fragment.setTitleBar(titleBarView);

        l<Context, ImageView> imageFactory = org.jetbrains.anko.b.l_2.d();
        org.jetbrains.anko.m0.a logoInternals = org.jetbrains.anko.m0.a.a;
        View logoView = imageFactory.b(logoInternals.a(logoInternals.a(content), 0));
        ImageView imageView = (ImageView) logoView;
        Context context = imageView.getContext();
        int logoSize = q.a(context, 56);
        Context context2 = imageView.getContext();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(logoSize, q.a(context2, 56));
        Context context3 = imageView.getContext();
        o.b(layoutParams, q.a(context3, 16));
        // Layout gravity 1 (Gravity.CENTER_HORIZONTAL) centres the logo within the column's width.
        // The same value does this for the app name, subtitle and info text.
        layoutParams.gravity = 1;
        r.a(imageView, R.mipmap.ic_launcher);
        imageView.setLayoutParams(layoutParams);
        org.jetbrains.anko.m0.a.a.a(content, logoView);

        l<Context, TextView> appNameFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a appNameInternals = org.jetbrains.anko.m0.a.a;
        View appNameView = appNameFactory.b(appNameInternals.a(appNameInternals.a(content), 0));
        TextView textView = (TextView) appNameView;
        LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(o.b(), o.b());
        appNameParams.gravity = 1;
        textView.setLayoutParams(appNameParams);
        // setTextSize(float) takes scaled-pixel units, so 16 here and 12 for the subtitle and info
        // follow the user's font-size setting.
        textView.setTextSize(16.0f);
        textView.setText(ViewUtilsKt.getString2(ui.c(), R.string.app_name));
        p.a(textView, ui.c().getColorScheme().getTitleColor());
        org.jetbrains.anko.m0.a.a.a(content, appNameView);

        DrawerFragment subtitleOwner = ui.c();
        l<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a subtitleInternals = org.jetbrains.anko.m0.a.a;
        View subtitleView = subtitleFactory.b(subtitleInternals.a(subtitleInternals.a(content), 0));
        TextView subtitleText = (TextView) subtitleView;
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(o.b(), o.b());
        subtitleParams.gravity = 1;
        subtitleText.setLayoutParams(subtitleParams);
        // The subtitle gets no text in this method; only its colour and size are set before the
        // reference goes to the fragment.
        p.a(subtitleText, ui.c().getColorScheme().getTextColor());
        subtitleText.setTextSize(12.0f);
        org.jetbrains.anko.m0.a.a.a(content, subtitleView);
        subtitleOwner.setSubtitleView(subtitleText);

        l<Context, TextView> infoFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a infoInternals = org.jetbrains.anko.m0.a.a;
        View infoView = infoFactory.b(infoInternals.a(infoInternals.a(content), 0));
        TextView textView2 = (TextView) infoView;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(o.b(), o.b());
        layoutParams2.gravity = 1;
        Context context4 = textView2.getContext();
        int infoPadding = q.a(context4, 16);
        // Padding of q.a(context, 16) is applied on all four sides. The view uses
        // wrap-content-style params, so the padding adds to its measured size instead of squeezing
        // the text.
        textView2.setPadding(infoPadding, infoPadding, infoPadding, infoPadding);
        textView2.setLayoutParams(layoutParams2);
        // setGravity(1) centres each line of text inside the view, while layoutParams2.gravity
        // centres the view itself. Both are needed for multi-line info text to look centred.
        textView2.setGravity(1);
        textView2.setText(ViewUtilsKt.getString2(ui.c(), R.string.app_short_info));
        p.a(textView2, ui.c().getColorScheme().getSubtitleColor());
        textView2.setTextSize(12.0f);
        org.jetbrains.anko.m0.a.a.a(content, infoView);

        l<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a dividerInternals = org.jetbrains.anko.m0.a.a;
        View view = dividerFactory.b(dividerInternals.a(dividerInternals.a(content), 0));
        // The height 1 goes straight into LayoutParams, which counts in pixels, without passing
        // through q.a. Each divider is therefore exactly one pixel tall on every screen density;
        // the same holds for all six dividers.
        view.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(view, ui.c().getColorScheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, view);

        // Facebook row, hidden by default
        DrawerFragment facebookOwner = ui.c();
        l<Context, b0> facebookRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a facebookRowInternals = org.jetbrains.anko.m0.a.a;
        View facebookRowView = facebookRowFactory.b(facebookRowInternals.a(facebookRowInternals.a(content), 0));
        b0 facebookRow = (b0) facebookRowView;
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context5 = facebookRow.getContext();
        int facebookPadding = q.a(context5, 16);
        facebookRow.setPadding(facebookPadding, facebookPadding, facebookPadding, facebookPadding);
        // Visibility 8 is View.GONE, so the row takes no layout space, unlike INVISIBLE, which
        // would leave a blank gap.
        facebookRow.setVisibility(8);
        facebookRow.setLayoutParams(layoutParams3);
        org.jetbrains.anko.m0.a facebookIconInternals = org.jetbrains.anko.m0.a.a;
        Context context6 = facebookIconInternals.a(facebookIconInternals.a(facebookRow), 0);
        // Row icons are constructed directly with a null attribute set instead of through a
        // factory. Each is sized 24 by 24 via q.a and centred with gravity 17 (Gravity.CENTER).
        androidx.appcompat.widget.AppCompatImageView facebookIcon = new androidx.appcompat.widget.AppCompatImageView(context6, null);
        Context context8 = facebookIcon.getContext();
        int facebookIconWidth = q.a(context8, 24);
        Context context9 = facebookIcon.getContext();
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(facebookIconWidth, q.a(context9, 24));
        layoutParams4.gravity = 17;
        facebookIcon.setLayoutParams(layoutParams4);
        r.a(facebookIcon, R.drawable.facebook);
        org.jetbrains.anko.m0.a.a.a(facebookRow, facebookIcon);
        l<Context, TextView> facebookLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a facebookLabelInternals = org.jetbrains.anko.m0.a.a;
        View facebookLabelView = facebookLabelFactory.b(facebookLabelInternals.a(facebookLabelInternals.a(facebookRow), 0));
        TextView textView4 = (TextView) facebookLabelView;
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(o.b(), o.b());
        // Gravity 16 (Gravity.CENTER_VERTICAL) lines the label up with the middle of the icon. The
        // left margin of q.a(context10, 16) keeps it clear of the icon.
        layoutParams5.gravity = 16;
        Context context10 = textView4.getContext();
        layoutParams5.leftMargin = q.a(context10, 16);
        textView4.setLayoutParams(layoutParams5);
        textView4.setText(ViewUtilsKt.getString2(ui.c(), R.string.facebook));
        // This label takes the scheme's text colour. The YouTube, Play Store, email and update
        // labels take the subtitle colour instead.
        p.a(textView4, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(facebookRow, facebookLabelView);
        org.jetbrains.anko.m0.a.a.a(content, facebookRowView);
        // The cast to LinearLayout assumes the b0 row factory produces a LinearLayout subclass.
        // The same cast is repeated for the YouTube, Play Store, email and update rows.
        facebookOwner.bindFacebookRow((LinearLayout) facebookRowView);

        l<Context, View> dividerFactory2 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a dividerInternals2 = org.jetbrains.anko.m0.a.a;
        View view2 = dividerFactory2.b(dividerInternals2.a(dividerInternals2.a(content), 0));
        view2.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(view2, ui.c().getColorScheme().getDividerColor());
        // Only this divider starts GONE. It stays hidden together with the Facebook row, so no
        // stray line sits under an absent row.
        view2.setVisibility(8);
        org.jetbrains.anko.m0.a.a.a(content, view2);

        DrawerFragment youtubeOwner = ui.c();
        l<Context, b0> youtubeRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a youtubeRowInternals = org.jetbrains.anko.m0.a.a;
        View youtubeRowView = youtubeRowFactory.b(youtubeRowInternals.a(youtubeRowInternals.a(content), 0));
        b0 youtubeRow = (b0) youtubeRowView;
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context11 = youtubeRow.getContext();
        int youtubePadding = q.a(context11, 16);
        youtubeRow.setPadding(youtubePadding, youtubePadding, youtubePadding, youtubePadding);
        youtubeRow.setLayoutParams(layoutParams8);
        org.jetbrains.anko.m0.a youtubeIconInternals = org.jetbrains.anko.m0.a.a;
        Context context12 = youtubeIconInternals.a(youtubeIconInternals.a(youtubeRow), 0);
        androidx.appcompat.widget.AppCompatImageView youtubeIcon = new androidx.appcompat.widget.AppCompatImageView(context12, null);
        Context context14 = youtubeIcon.getContext();
        int youtubeIconWidth = q.a(context14, 24);
        Context context15 = youtubeIcon.getContext();
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(youtubeIconWidth, q.a(context15, 24));
        layoutParams6.gravity = 17;
        youtubeIcon.setLayoutParams(layoutParams6);
        r.a(youtubeIcon, R.drawable.youtube);
        org.jetbrains.anko.m0.a.a.a(youtubeRow, youtubeIcon);
        l<Context, TextView> youtubeLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a youtubeLabelInternals = org.jetbrains.anko.m0.a.a;
        View youtubeLabelView = youtubeLabelFactory.b(youtubeLabelInternals.a(youtubeLabelInternals.a(youtubeRow), 0));
        TextView textView6 = (TextView) youtubeLabelView;
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(o.b(), o.b());
        layoutParams7.gravity = 16;
        Context context16 = textView6.getContext();
        layoutParams7.leftMargin = q.a(context16, 16);
        textView6.setLayoutParams(layoutParams7);
        textView6.setText(ViewUtilsKt.getString2(ui.c(), R.string.youtube));
        // From here on, each link row repeats the Facebook row's layout: padding of q.a(context,
        // 16) on all sides, a 24-sized centred icon, and a vertically centred label with a left
        // margin of 16. Only the drawable, string and bind method change.
        p.a(textView6, ui.c().getColorScheme().getSubtitleColor());
        org.jetbrains.anko.m0.a.a.a(youtubeRow, youtubeLabelView);
        org.jetbrains.anko.m0.a.a.a(content, youtubeRowView);
        youtubeOwner.bindYoutubeRow((LinearLayout) youtubeRowView);

        l<Context, View> dividerFactory3 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a dividerInternals3 = org.jetbrains.anko.m0.a.a;
        View view3 = dividerFactory3.b(dividerInternals3.a(dividerInternals3.a(content), 0));
        view3.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(view3, ui.c().getColorScheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, view3);

        DrawerFragment playStoreOwner = ui.c();
        l<Context, b0> playStoreRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a playStoreRowInternals = org.jetbrains.anko.m0.a.a;
        View playStoreRowView = playStoreRowFactory.b(playStoreRowInternals.a(playStoreRowInternals.a(content), 0));
        b0 playStoreRow = (b0) playStoreRowView;
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context17 = playStoreRow.getContext();
        int playStorePadding = q.a(context17, 16);
        playStoreRow.setPadding(playStorePadding, playStorePadding, playStorePadding, playStorePadding);
        playStoreRow.setLayoutParams(layoutParams9);
        org.jetbrains.anko.m0.a playStoreIconInternals = org.jetbrains.anko.m0.a.a;
        Context context18 = playStoreIconInternals.a(playStoreIconInternals.a(playStoreRow), 0);
        androidx.appcompat.widget.AppCompatImageView playStoreIcon = new androidx.appcompat.widget.AppCompatImageView(context18, null);
        Context context20 = playStoreIcon.getContext();
        int playStoreIconWidth = q.a(context20, 24);
        Context context21 = playStoreIcon.getContext();
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(playStoreIconWidth, q.a(context21, 24));
        layoutParams10.gravity = 17;
        playStoreIcon.setLayoutParams(layoutParams10);
        r.a(playStoreIcon, R.drawable.playstore);
        org.jetbrains.anko.m0.a.a.a(playStoreRow, playStoreIcon);
        l<Context, TextView> playStoreLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a playStoreLabelInternals = org.jetbrains.anko.m0.a.a;
        View playStoreLabelView = playStoreLabelFactory.b(playStoreLabelInternals.a(playStoreLabelInternals.a(playStoreRow), 0));
        TextView textView7 = (TextView) playStoreLabelView;
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(o.b(), o.b());
        layoutParams11.gravity = 16;
        Context context22 = textView7.getContext();
        layoutParams11.leftMargin = q.a(context22, 16);
        textView7.setLayoutParams(layoutParams11);
        textView7.setText(ViewUtilsKt.getString2(ui.c(), R.string.play_store));
        p.a(textView7, ui.c().getColorScheme().getSubtitleColor());
        org.jetbrains.anko.m0.a.a.a(playStoreRow, playStoreLabelView);
        org.jetbrains.anko.m0.a.a.a(content, playStoreRowView);
        // The row reference reaches the fragment only after the row and its children have been
        // built and passed to m0.a.a.a.
        playStoreOwner.bindPlayStoreRow((LinearLayout) playStoreRowView);

        l<Context, View> dividerFactory4 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a dividerInternals4 = org.jetbrains.anko.m0.a.a;
        View view4 = dividerFactory4.b(dividerInternals4.a(dividerInternals4.a(content), 0));
        view4.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(view4, ui.c().getColorScheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, view4);

        DrawerFragment emailOwner = ui.c();
        l<Context, b0> emailRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a emailRowInternals = org.jetbrains.anko.m0.a.a;
        View emailRowView = emailRowFactory.b(emailRowInternals.a(emailRowInternals.a(content), 0));
        b0 emailRow = (b0) emailRowView;
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context23 = emailRow.getContext();
        int emailPadding = q.a(context23, 16);
        emailRow.setPadding(emailPadding, emailPadding, emailPadding, emailPadding);
        emailRow.setLayoutParams(layoutParams12);
        org.jetbrains.anko.m0.a emailIconInternals = org.jetbrains.anko.m0.a.a;
        Context context24 = emailIconInternals.a(emailIconInternals.a(emailRow), 0);
        androidx.appcompat.widget.AppCompatImageView emailIcon = new androidx.appcompat.widget.AppCompatImageView(context24, null);
        Context context26 = emailIcon.getContext();
        int emailIconWidth = q.a(context26, 24);
        Context context27 = emailIcon.getContext();
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(emailIconWidth, q.a(context27, 24));
        layoutParams13.gravity = 17;
        emailIcon.setLayoutParams(layoutParams13);
        r.a(emailIcon, R.drawable.ic_email_dark);
        org.jetbrains.anko.m0.a.a.a(emailRow, emailIcon);
        l<Context, TextView> emailLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a emailLabelInternals = org.jetbrains.anko.m0.a.a;
        View emailLabelView = emailLabelFactory.b(emailLabelInternals.a(emailLabelInternals.a(emailRow), 0));
        TextView textView8 = (TextView) emailLabelView;
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(o.b(), o.b());
        layoutParams14.gravity = 16;
        Context context28 = textView8.getContext();
        layoutParams14.leftMargin = q.a(context28, 16);
        textView8.setLayoutParams(layoutParams14);
        textView8.setText(ViewUtilsKt.getString2(ui.c(), R.string.email_us));
        p.a(textView8, ui.c().getColorScheme().getSubtitleColor());
        org.jetbrains.anko.m0.a.a.a(emailRow, emailLabelView);
        org.jetbrains.anko.m0.a.a.a(content, emailRowView);
        // The email row is handed over last among the four rows that share this layout. The update
        // row below is built differently.
        emailOwner.bindEmailRow((LinearLayout) emailRowView);

        l<Context, View> dividerFactory5 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a dividerInternals5 = org.jetbrains.anko.m0.a.a;
        View view5 = dividerFactory5.b(dividerInternals5.a(dividerInternals5.a(content), 0));
        view5.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(view5, ui.c().getColorScheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, view5);

        DrawerFragment updateOwner = ui.c();
        l<Context, b0> updateRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a updateRowInternals = org.jetbrains.anko.m0.a.a;
        View updateRowView = updateRowFactory.b(updateRowInternals.a(updateRowInternals.a(content), 0));
        b0 updateRow = (b0) updateRowView;
        // ViewUtilsKt.applyRowStyle replaces the explicit 16-on-all-sides padding that the other
        // rows set by hand.
        ViewUtilsKt.applyRowStyle(updateRow);
        updateRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        org.jetbrains.anko.m0.a updateIconInternals = org.jetbrains.anko.m0.a.a;
        Context context30 = updateIconInternals.a(updateIconInternals.a(updateRow), 0);
        androidx.appcompat.widget.AppCompatImageView updateIcon = new androidx.appcompat.widget.AppCompatImageView(context30, null);
        Context context32 = updateIcon.getContext();
        int updateIconWidth = q.a(context32, 56);
        Context context33 = updateIcon.getContext();
        // The update icon is 56 by 56 in q.a terms. Its padding of 16 on each side leaves 56 − 2 ×
        // 16 = 24 for the drawable, the size the other rows' icons get. The label below therefore
        // needs no left margin.
        updateIcon.setLayoutParams(new LinearLayout.LayoutParams(updateIconWidth, q.a(context33, 56)));
        Context context34 = updateIcon.getContext();
        int updateIconPadding = q.a(context34, 16);
        updateIcon.setPadding(updateIconPadding, updateIconPadding, updateIconPadding, updateIconPadding);
        r.a(updateIcon, R.drawable.ic_update);
        // The icon is tinted with the title colour, while the other row icons keep their
        // drawables' own colours.
        ViewUtilsKt.setIconColor(updateIcon, ui.b(), ui.c().getColorScheme().getTitleColor());
        org.jetbrains.anko.m0.a.a.a(updateRow, updateIcon);
        l<Context, TextView> updateLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a updateLabelInternals = org.jetbrains.anko.m0.a.a;
        View updateLabelView = updateLabelFactory.b(updateLabelInternals.a(updateLabelInternals.a(updateRow), 0));
        TextView textView9 = (TextView) updateLabelView;
        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(o.b(), o.b());
        layoutParams17.gravity = 16;
        textView9.setLayoutParams(layoutParams17);
        textView9.setText(ViewUtilsKt.getString2(ui.c(), R.string.update_pager));
        p.a(textView9, ui.c().getColorScheme().getSubtitleColor());
        org.jetbrains.anko.m0.a.a.a(updateRow, updateLabelView);
        org.jetbrains.anko.m0.a.a.a(content, updateRowView);
        updateOwner.bindUpdateRow((LinearLayout) updateRowView);

        l<Context, View> dividerFactory6 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a dividerInternals6 = org.jetbrains.anko.m0.a.a;
        View view6 = dividerFactory6.b(dividerInternals6.a(dividerInternals6.a(content), 0));
        view6.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        r.b(view6, ui.c().getColorScheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(content, view6);
        // Content is paired with root only after all of its children have been created. The footer
        // is paired with root after content, so the footer comes second among root's children.
        org.jetbrains.anko.m0.a.a.a(root, contentView);

        // Footer pinned to the bottom centre of the root frame
        l<Context, b0> footerFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a footerInternals = org.jetbrains.anko.m0.a.a;
        View footerView = footerFactory.b(footerInternals.a(footerInternals.a(root), 0));
        b0 footer = (b0) footerView;
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(o.b(), o.b());
        // 81 is Gravity.BOTTOM (80) combined with Gravity.CENTER_HORIZONTAL (1): 80 | 1 = 81.
        footerParams.gravity = 81;
        Context context35 = footer.getContext();
        // The bottom margin of q.a(context35, 10) lifts the footer off the bottom edge of the
        // root.
        footerParams.bottomMargin = q.a(context35, 10);
        footer.setLayoutParams(footerParams);
        l<Context, TextView> copyrightFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a copyrightInternals = org.jetbrains.anko.m0.a.a;
        View copyrightView = copyrightFactory.b(copyrightInternals.a(copyrightInternals.a(footer), 0));
        TextView textView10 = (TextView) copyrightView;
        LinearLayout.LayoutParams copyrightParams = new LinearLayout.LayoutParams(o.b(), o.b());
        copyrightParams.gravity = 1;
        textView10.setLayoutParams(copyrightParams);
        // text followed by the current year
        textView10.setText(ViewUtilsKt.getString2(ui.c(), R.string.ost) + Calendar.getInstance().get(1));
        p.a(textView10, ui.c().getColorScheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(footer, copyrightView);
        org.jetbrains.anko.m0.a.a.a(root, footerView);
        // The root is paired with ui last, after the whole tree is complete, and that same
        // rootView is what the method returns.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        return rootView;
    }
}
