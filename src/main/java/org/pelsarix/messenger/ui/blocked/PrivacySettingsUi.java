/*
 * Builds the privacy settings screen as a view tree in code and returns its root, with no layout
 * XML. A title bar with a thin shadow sits at the top, and a scrolling column below it holds three
 * sections, each a header followed by clickable rows. Each row has a title, a smaller info line
 * and a divider after it; three rows also show a value that starts as the loading string. The
 * finished title bar, rows and value TextViews are handed to the object from ui.c() through its
 * setters, so that fragment can reach them after this method returns.
 */
package org.pelsarix.messenger.ui.blocked;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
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

/**
 * Holds no fields, so one instance can build the screen any number of times; each createView call
 * makes a fresh tree.
 */
public final class PrivacySettingsUi {
   /**
    * The views are created top-down but joined to their parents bottom-up: each child is passed to
    * internals.a with its parent once configured, and the content column, scroll view and root are
    * joined last. Only after the whole tree exists is root passed with ui, then returned.
    */
   public View createView(i_2<PrivacySettingsFragment> ui) {
      // Kotlin's null check, so a null ui fails at once with an exception naming the parameter
      // instead of failing later inside the layout code.
      Intrinsics.checkParameterIsNotNull(ui, "ui");
      org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
      l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
      // The root is built from a context derived from ui, and every child below takes its context
      // the same way from its own intended parent.
      v root = frameLayoutFactory.b(internals.a(internals.a(ui), 0));
      int rootWidth = o.a();
      int rootHeight = o.a();
      // Root has FrameLayout.LayoutParams, so the title bar, shadow and scroll view below all use
      // FrameLayout.LayoutParams with top margins rather than stacking in order.
      root.setLayoutParams(new FrameLayout.LayoutParams(rootWidth, rootHeight));
      p.a(root, ui.c().getColorTheme().getBackgroundColor());
      // A clickable root consumes touch events, so taps on empty parts of this screen are not
      // delivered to views drawn behind it.
      root.setClickable(true);

      // Held as a BaseFragment because only setTitleBar is called on it; the row hosts below are
      // held as PrivacySettingsFragment for their own setters.
      BaseFragment titleBarHost = ui.c();
      Context ctx = internals.a(internals.a(root), 0);
      TitleBarView titleBarView = new TitleBarView(ctx);
      int titleBarWidth = o.a();
      Context context = titleBarView.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // The 56 used here recurs as the top margin of both the shadow and the scroll view, so
      // changing the title bar height means changing all three.
      int titleBarHeight = q.a(context, 56);
      titleBarView.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
      internals.a(root, titleBarView);
      // The title bar is joined to root before it is handed over, so the fragment receives a view
      // already inside the tree.
      titleBarHost.setTitleBar(titleBarView);

      // Shadow under the title bar for devices without elevation support
      l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
      View elevationShadow = viewFactory.b(internals.a(internals.a(root), 0));
      int shadowWidth = o.a();
      context = elevationShadow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // The shadow's height comes from q.a with 2, while its width uses the same o.a() value as
      // the title bar.
      int shadowHeight = q.a(context, 2);
      FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
      context = elevationShadow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Same 56 as the title bar height, so the shadow's top edge lines up with the title bar's
      // bottom edge.
      shadowParams.topMargin = q.a(context, 56);
      elevationShadow.setLayoutParams(shadowParams);
      // The shadow gets the pre_lollipop_elevation drawable rather than a theme color, unlike the
      // dividers further down.
      r.b(elevationShadow, R.drawable.pre_lollipop_elevation);
      internals.a(root, elevationShadow);

      l<Context, e0> scrollViewFactory = org.jetbrains.anko.c_2.f_4.e();
      e0 scrollView = scrollViewFactory.b(internals.a(internals.a(root), 0));
      FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(o.a(), o.a());
      context = scrollView.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // The same 56 offset keeps the scrolling content from starting under the title bar; the
      // scroll view itself is joined to root only at the end of this method.
      scrollParams.topMargin = q.a(context, 56);
      scrollView.setLayoutParams(scrollParams);

      l<Context, b0> verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
      // The single column that every header, row and divider below is passed into; it stays
      // detached from the scroll view until all of them are built.
      LinearLayout content = verticalLayoutFactory.b(internals.a(internals.a(scrollView), 0));
      content.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));

      // Friends section
      l<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView friendsHeader = textViewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams friendsHeaderParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = friendsHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // The p.d and p.f calls with 16, together with the 16 top margin, make up the spacing
      // repeated on all three section headers, so headers stay aligned with each other.
      p.d(friendsHeader, q.a(context, 16));
      context = friendsHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      p.f(friendsHeader, q.a(context, 16));
      context = friendsHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      friendsHeaderParams.topMargin = q.a(context, 16);
      friendsHeader.setLayoutParams(friendsHeaderParams);
      friendsHeader.setTextSize(14.0F);
      friendsHeader.setText(ViewUtilsKt.getString(ui.c(), R.string.friends));
      // Header text takes the theme's accent color, the same color used for the value TextViews in
      // the privacy rows.
      p.a(friendsHeader, ui.c().getColorTheme().getAccentColor());
      internals.a(content, friendsHeader);

      // The host is taken before the row is built and used only after the row is joined to
      // content, so the row it receives is already in place.
      PrivacySettingsFragment autoAddFriendsHost = ui.c();
      l<Context, b0> linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
      b0 autoAddFriendsRow = linearLayoutFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams autoAddFriendsRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = autoAddFriendsRow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int autoAddFriendsPadding = q.a(context, 16);
      // One q.a(context, 16) result is reused for all four sides, giving the row equal padding;
      // every one of the six rows repeats this.
      autoAddFriendsRow.setPadding(autoAddFriendsPadding, autoAddFriendsPadding, autoAddFriendsPadding, autoAddFriendsPadding);
      autoAddFriendsRow.setLayoutParams(autoAddFriendsRowParams);
      // Each of the six rows gets this call, and no click listener is set anywhere in this method.
      ViewUtilsKt.setRippleEffect(autoAddFriendsRow);
      verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
      LinearLayout autoAddFriendsTexts = verticalLayoutFactory.b(internals.a(internals.a(autoAddFriendsRow), 0));
      // This texts column takes the o.a() width with no weight, because the row has no value
      // TextView beside it; the three privacy rows use a weighted column instead.
      autoAddFriendsTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView autoAddFriendsTitle = textViewFactory.b(internals.a(internals.a(autoAddFriendsTexts), 0));
      autoAddFriendsTitle.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
      autoAddFriendsTitle.setTextSize(16.0F);
      p.a(autoAddFriendsTitle, ui.c().getColorTheme().getPrimaryTextColor());
      // The title reads from R.string.friends, the same resource as the section header above it.
      autoAddFriendsTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.friends));
      internals.a(autoAddFriendsTexts, autoAddFriendsTitle);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView autoAddFriendsInfo = textViewFactory.b(internals.a(internals.a(autoAddFriendsTexts), 0));
      autoAddFriendsInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
      autoAddFriendsInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.auto_add_friend_info));
      p.a(autoAddFriendsInfo, ui.c().getColorTheme().getSecondaryTextColor());
      autoAddFriendsInfo.setTextSize(12.0F);
      internals.a(autoAddFriendsTexts, autoAddFriendsInfo);
      internals.a(autoAddFriendsRow, autoAddFriendsTexts);
      internals.a(content, autoAddFriendsRow);
      // The row reaches the fragment only through setLlAutoAddFriends; this method keeps no
      // reference to it.
      autoAddFriendsHost.setLlAutoAddFriends(autoAddFriendsRow);

      viewFactory = org.jetbrains.anko.b.l_2.k();
      View friendsDivider = viewFactory.b(internals.a(internals.a(content), 0));
      // The divider height 1 goes straight to the LayoutParams constructor, so it is one pixel on
      // every screen density, while the left margin goes through q.a with 16.
      LinearLayout.LayoutParams friendsDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
      context = friendsDivider.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      friendsDividerParams.leftMargin = q.a(context, 16);
      friendsDivider.setLayoutParams(friendsDividerParams);
      // The divider's look comes from the theme's divider color through r.b, so it follows the
      // active color theme.
      r.b(friendsDivider, ui.c().getColorTheme().getDividerColor());
      internals.a(content, friendsDivider);

      // Privacy section
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView privacyHeader = textViewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams privacyHeaderParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = privacyHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Unlike the friends header, the top margin is set before p.d and p.f; the order has no
      // effect because all three are applied before setLayoutParams below.
      privacyHeaderParams.topMargin = q.a(context, 16);
      context = privacyHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      p.d(privacyHeader, q.a(context, 16));
      context = privacyHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      p.f(privacyHeader, q.a(context, 16));
      privacyHeader.setLayoutParams(privacyHeaderParams);
      privacyHeader.setTextSize(14.0F);
      privacyHeader.setText(ViewUtilsKt.getString(ui.c(), R.string.privacy));
      p.a(privacyHeader, ui.c().getColorTheme().getAccentColor());
      internals.a(content, privacyHeader);

      // Held for setLlLastSeen, which runs only after the whole row, including its value text, has
      // been built and joined to content.
      PrivacySettingsFragment lastSeenHost = ui.c();
      linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
      b0 lastSeenRow = linearLayoutFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams lastSeenRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = lastSeenRow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int lastSeenPadding = q.a(context, 16);
      lastSeenRow.setPadding(lastSeenPadding, lastSeenPadding, lastSeenPadding, lastSeenPadding);
      lastSeenRow.setLayoutParams(lastSeenRowParams);
      ViewUtilsKt.setRippleEffect(lastSeenRow);
      verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
      b0 lastSeenTexts = verticalLayoutFactory.b(internals.a(internals.a(lastSeenRow), 0));
      context = lastSeenTexts.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Width comes from q.a with 0 and weight 1 is set below, so in the row's LinearLayout this
      // column takes whatever space the value TextView leaves.
      int lastSeenTextsWidth = q.a(context, 0);
      int lastSeenTextsHeight = o.b();
      LinearLayout.LayoutParams lastSeenTextsParams = new LinearLayout.LayoutParams(lastSeenTextsWidth, lastSeenTextsHeight);
      lastSeenTextsParams.weight = 1.0F;
      lastSeenTexts.setLayoutParams(lastSeenTextsParams);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView lastSeenTitle = textViewFactory.b(internals.a(internals.a(lastSeenTexts), 0));
      lastSeenTitle.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
      lastSeenTitle.setTextSize(16.0F);
      p.a(lastSeenTitle, ui.c().getColorTheme().getPrimaryTextColor());
      lastSeenTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.last_seen));
      internals.a(lastSeenTexts, lastSeenTitle);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView lastSeenInfo = textViewFactory.b(internals.a(internals.a(lastSeenTexts), 0));
      // The info line here uses o.b() for its width, whereas the groups and calls info lines use
      // o.a().
      LinearLayout.LayoutParams lastSeenInfoParams = new LinearLayout.LayoutParams(o.b(), o.b());
      lastSeenInfo.setLayoutParams(lastSeenInfoParams);
      lastSeenInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.privacy_last_seen_info));
      p.a(lastSeenInfo, ui.c().getColorTheme().getSecondaryTextColor());
      lastSeenInfo.setTextSize(12.0F);
      internals.a(lastSeenTexts, lastSeenInfo);
      internals.a(lastSeenRow, lastSeenTexts);
      PrivacySettingsFragment lastSeenValueHost = ui.c();
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      // The value TextView is joined to the row after the texts column, so it is the row's second
      // child and sits after the weighted column.
      TextView lastSeenValue = textViewFactory.b(internals.a(internals.a(lastSeenRow), 0));
      lastSeenValue.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
      lastSeenValue.setTextSize(16.0F);
      p.a(lastSeenValue, ui.c().getColorTheme().getAccentColor());
      // Shows the loading string until something updates it through the reference passed to
      // setTvLastSeen; this method never sets the real value.
      lastSeenValue.setText(ViewUtilsKt.getString(ui.c(), R.string.loading));
      internals.a(lastSeenRow, lastSeenValue);
      // The value TextView is handed over separately from its row, so the fragment can change its
      // text without searching the row's children.
      lastSeenValueHost.setTvLastSeen(lastSeenValue);
      internals.a(content, lastSeenRow);
      // The row is joined to content just before this call, so the fragment receives a row already
      // inside the tree.
      lastSeenHost.setLlLastSeen(lastSeenRow);

      viewFactory = org.jetbrains.anko.b.l_2.k();
      View lastSeenDivider = viewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams lastSeenDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
      context = lastSeenDivider.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Each of the six dividers repeats this 16 left margin, which insets the line from the left
      // edge while its right end keeps the o.a() width.
      lastSeenDividerParams.leftMargin = q.a(context, 16);
      lastSeenDivider.setLayoutParams(lastSeenDividerParams);
      r.b(lastSeenDivider, ui.c().getColorTheme().getDividerColor());
      internals.a(content, lastSeenDivider);

      // The groups row repeats the last seen row step by step with different strings and setters;
      // a layout change to one of the three privacy rows usually has to be made in all three.
      PrivacySettingsFragment groupsHost = ui.c();
      linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
      b0 groupsRow = linearLayoutFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams groupsRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = groupsRow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int groupsPadding = q.a(context, 16);
      groupsRow.setPadding(groupsPadding, groupsPadding, groupsPadding, groupsPadding);
      groupsRow.setLayoutParams(groupsRowParams);
      ViewUtilsKt.setRippleEffect(groupsRow);
      verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
      b0 groupsTexts = verticalLayoutFactory.b(internals.a(internals.a(groupsRow), 0));
      context = groupsTexts.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int groupsTextsWidth = q.a(context, 0);
      int groupsTextsHeight = o.b();
      LinearLayout.LayoutParams groupsTextsParams = new LinearLayout.LayoutParams(groupsTextsWidth, groupsTextsHeight);
      // Weight 1 on a column whose width comes from q.a with 0 lets it grow to fill the row beside
      // the value TextView.
      groupsTextsParams.weight = 1.0F;
      groupsTexts.setLayoutParams(groupsTextsParams);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView groupsTitle = textViewFactory.b(internals.a(internals.a(groupsTexts), 0));
      LinearLayout.LayoutParams groupsTitleParams = new LinearLayout.LayoutParams(o.b(), o.b());
      groupsTitle.setLayoutParams(groupsTitleParams);
      groupsTitle.setTextSize(16.0F);
      p.a(groupsTitle, ui.c().getColorTheme().getPrimaryTextColor());
      groupsTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.groups));
      internals.a(groupsTexts, groupsTitle);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView groupsInfo = textViewFactory.b(internals.a(internals.a(groupsTexts), 0));
      LinearLayout.LayoutParams groupsInfoParams = new LinearLayout.LayoutParams(o.a(), o.b());
      groupsInfo.setLayoutParams(groupsInfoParams);
      groupsInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.privacy_groups_info));
      p.a(groupsInfo, ui.c().getColorTheme().getSecondaryTextColor());
      groupsInfo.setTextSize(12.0F);
      internals.a(groupsTexts, groupsInfo);
      internals.a(groupsRow, groupsTexts);
      PrivacySettingsFragment groupsValueHost = ui.c();
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView groupsValue = textViewFactory.b(internals.a(internals.a(groupsRow), 0));
      groupsValue.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
      groupsValue.setTextSize(16.0F);
      p.a(groupsValue, ui.c().getColorTheme().getAccentColor());
      // Starts as the loading string, like the other two value TextViews; its real text is set
      // only by whatever holds the reference from setTvGroups.
      groupsValue.setText(ViewUtilsKt.getString(ui.c(), R.string.loading));
      internals.a(groupsRow, groupsValue);
      // setTvGroups runs before the row is joined to content and before setLlGroups, the same
      // order used in the last seen row.
      groupsValueHost.setTvGroups(groupsValue);
      internals.a(content, groupsRow);
      groupsHost.setLlGroups(groupsRow);

      viewFactory = org.jetbrains.anko.b.l_2.k();
      View groupsDivider = viewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams groupsDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
      context = groupsDivider.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      groupsDividerParams.leftMargin = q.a(context, 16);
      groupsDivider.setLayoutParams(groupsDividerParams);
      r.b(groupsDivider, ui.c().getColorTheme().getDividerColor());
      internals.a(content, groupsDivider);

      // The calls row is the third row built on the weighted texts column plus value TextView
      // pattern.
      PrivacySettingsFragment callsHost = ui.c();
      linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
      b0 callsRow = linearLayoutFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams callsRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = callsRow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int callsPadding = q.a(context, 16);
      callsRow.setPadding(callsPadding, callsPadding, callsPadding, callsPadding);
      callsRow.setLayoutParams(callsRowParams);
      ViewUtilsKt.setRippleEffect(callsRow);
      verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
      b0 callsTexts = verticalLayoutFactory.b(internals.a(internals.a(callsRow), 0));
      context = callsTexts.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int callsTextsWidth = q.a(context, 0);
      int callsTextsHeight = o.b();
      LinearLayout.LayoutParams callsTextsParams = new LinearLayout.LayoutParams(callsTextsWidth, callsTextsHeight);
      callsTextsParams.weight = 1.0F;
      callsTexts.setLayoutParams(callsTextsParams);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView callsTitle = textViewFactory.b(internals.a(internals.a(callsTexts), 0));
      LinearLayout.LayoutParams callsTitleParams = new LinearLayout.LayoutParams(o.b(), o.b());
      callsTitle.setLayoutParams(callsTitleParams);
      callsTitle.setTextSize(16.0F);
      p.a(callsTitle, ui.c().getColorTheme().getPrimaryTextColor());
      callsTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.calls));
      internals.a(callsTexts, callsTitle);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView callsInfo = textViewFactory.b(internals.a(internals.a(callsTexts), 0));
      LinearLayout.LayoutParams callsInfoParams = new LinearLayout.LayoutParams(o.a(), o.b());
      callsInfo.setLayoutParams(callsInfoParams);
      callsInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.privacy_calls_info));
      p.a(callsInfo, ui.c().getColorTheme().getSecondaryTextColor());
      callsInfo.setTextSize(12.0F);
      internals.a(callsTexts, callsInfo);
      internals.a(callsRow, callsTexts);
      PrivacySettingsFragment callsValueHost = ui.c();
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView callsValue = textViewFactory.b(internals.a(internals.a(callsRow), 0));
      callsValue.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
      callsValue.setTextSize(16.0F);
      p.a(callsValue, ui.c().getColorTheme().getAccentColor());
      // Starts as the loading string; only the reference passed to setTvCalls can replace it.
      callsValue.setText(ViewUtilsKt.getString(ui.c(), R.string.loading));
      internals.a(callsRow, callsValue);
      callsValueHost.setTvCalls(callsValue);
      internals.a(content, callsRow);
      // After this call the fragment holds both the calls row and its value TextView.
      callsHost.setLlCalls(callsRow);

      viewFactory = org.jetbrains.anko.b.l_2.k();
      View callsDivider = viewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams callsDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
      context = callsDivider.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      callsDividerParams.leftMargin = q.a(context, 16);
      callsDivider.setLayoutParams(callsDividerParams);
      r.b(callsDivider, ui.c().getColorTheme().getDividerColor());
      // This divider closes the privacy section; the security header follows with its own 16 top
      // margin.
      internals.a(content, callsDivider);

      // Security section
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      // The security header repeats the privacy header's spacing, text size and accent color, with
      // only the string changed.
      TextView securityHeader = textViewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams securityHeaderParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = securityHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      securityHeaderParams.topMargin = q.a(context, 16);
      context = securityHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      p.d(securityHeader, q.a(context, 16));
      context = securityHeader.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      p.f(securityHeader, q.a(context, 16));
      securityHeader.setLayoutParams(securityHeaderParams);
      securityHeader.setTextSize(14.0F);
      securityHeader.setText(ViewUtilsKt.getString(ui.c(), R.string.security));
      p.a(securityHeader, ui.c().getColorTheme().getAccentColor());
      internals.a(content, securityHeader);

      // The passcode row follows the friends row pattern: a full-width texts column and no value
      // TextView, so nothing here shows its current state.
      PrivacySettingsFragment passcodeHost = ui.c();
      linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
      b0 passcodeRow = linearLayoutFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams passcodeRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = passcodeRow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int passcodePadding = q.a(context, 16);
      passcodeRow.setPadding(passcodePadding, passcodePadding, passcodePadding, passcodePadding);
      passcodeRow.setLayoutParams(passcodeRowParams);
      ViewUtilsKt.setRippleEffect(passcodeRow);
      verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
      LinearLayout passcodeTexts = verticalLayoutFactory.b(internals.a(internals.a(passcodeRow), 0));
      // Full width with no weight is enough here because the texts column is the row's only child.
      passcodeTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView passcodeTitle = textViewFactory.b(internals.a(internals.a(passcodeTexts), 0));
      passcodeTitle.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
      passcodeTitle.setTextSize(16.0F);
      p.a(passcodeTitle, ui.c().getColorTheme().getPrimaryTextColor());
      passcodeTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.passcode_lock));
      internals.a(passcodeTexts, passcodeTitle);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView passcodeInfo = textViewFactory.b(internals.a(internals.a(passcodeTexts), 0));
      passcodeInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
      passcodeInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.privacy_passcode_lock_info));
      p.a(passcodeInfo, ui.c().getColorTheme().getSecondaryTextColor());
      passcodeInfo.setTextSize(12.0F);
      internals.a(passcodeTexts, passcodeInfo);
      internals.a(passcodeRow, passcodeTexts);
      internals.a(content, passcodeRow);
      // setLlPasscode is the only setter this row reaches; there is no TextView setter for it.
      passcodeHost.setLlPasscode(passcodeRow);

      viewFactory = org.jetbrains.anko.b.l_2.k();
      View passcodeDivider = viewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams passcodeDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
      context = passcodeDivider.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      passcodeDividerParams.leftMargin = q.a(context, 16);
      passcodeDivider.setLayoutParams(passcodeDividerParams);
      r.b(passcodeDivider, ui.c().getColorTheme().getDividerColor());
      internals.a(content, passcodeDivider);

      // The active sessions row is the last of the six rows and, like the passcode row, has only a
      // title and an info line.
      PrivacySettingsFragment activeSessionsHost = ui.c();
      linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
      b0 activeSessionsRow = linearLayoutFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams activeSessionsRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
      context = activeSessionsRow.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int activeSessionsPadding = q.a(context, 16);
      activeSessionsRow.setPadding(activeSessionsPadding, activeSessionsPadding, activeSessionsPadding, activeSessionsPadding);
      activeSessionsRow.setLayoutParams(activeSessionsRowParams);
      ViewUtilsKt.setRippleEffect(activeSessionsRow);
      verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
      LinearLayout activeSessionsTexts = verticalLayoutFactory.b(internals.a(internals.a(activeSessionsRow), 0));
      activeSessionsTexts.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView activeSessionsTitle = textViewFactory.b(internals.a(internals.a(activeSessionsTexts), 0));
      activeSessionsTitle.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
      activeSessionsTitle.setTextSize(16.0F);
      p.a(activeSessionsTitle, ui.c().getColorTheme().getPrimaryTextColor());
      activeSessionsTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.active_sessions));
      internals.a(activeSessionsTexts, activeSessionsTitle);
      textViewFactory = org.jetbrains.anko.b.l_2.j();
      TextView activeSessionsInfo = textViewFactory.b(internals.a(internals.a(activeSessionsTexts), 0));
      activeSessionsInfo.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
      activeSessionsInfo.setText(ViewUtilsKt.getString(ui.c(), R.string.privacy_sessions_info));
      p.a(activeSessionsInfo, ui.c().getColorTheme().getSecondaryTextColor());
      activeSessionsInfo.setTextSize(12.0F);
      internals.a(activeSessionsTexts, activeSessionsInfo);
      internals.a(activeSessionsRow, activeSessionsTexts);
      internals.a(content, activeSessionsRow);
      // After this call the fragment has received all six rows built in this method.
      activeSessionsHost.setLlActiveSessions(activeSessionsRow);

      viewFactory = org.jetbrains.anko.b.l_2.k();
      // Every row, including this last one, is followed by a divider, while section headers never
      // are.
      View activeSessionsDivider = viewFactory.b(internals.a(internals.a(content), 0));
      LinearLayout.LayoutParams activeSessionsDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
      context = activeSessionsDivider.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      activeSessionsDividerParams.leftMargin = q.a(context, 16);
      activeSessionsDivider.setLayoutParams(activeSessionsDividerParams);
      r.b(activeSessionsDivider, ui.c().getColorTheme().getDividerColor());
      internals.a(content, activeSessionsDivider);

      // Content is joined to the scroll view only after every row and divider is in it, then the
      // scroll view joins root as root's last child, after the title bar and shadow.
      internals.a(scrollView, content);
      internals.a(root, scrollView);
      // Root is passed with ui only once the whole tree is complete, so nothing below root is
      // joined afterwards.
      internals.a(ui, root);
      // The returned root is the same view that was just passed with ui; the caller receives the
      // finished screen.
      return root;
   }
}
