/*
 * Builds the main tabbed screen's view tree in code and passes each view the screen needs to the
 * MainTabsFragment from ui.c() through its setters, so the fragment can attach behaviour later. A
 * drawer root gets two children in order: a FrameLayout holding all main content, then a
 * start-edge navigation panel wrapping a RecyclerView. Inside the content frame, views are placed
 * by fixed sizes and top margins: a 56-high top row (menu button, title bar, search button), a
 * 48-high tab strip, a progress line and a shadow near the 104 mark, and the page area (hidden
 * player bar plus ViewPager), with a floating action button and an empty-state text on top.
 * Colours come from the fragment's colour scheme, and the method returns the fragment's
 * getLayoutRoot() once the drawer has been passed to internals.a(ui, ...).
 */
package org.pelsarix.messenger.ui.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.progress.ProgressIndicatorView;

/**
 * Has no fields, so createView keeps no state between calls and builds a fresh tree each time.
 */
public final class MainActivityLayout {

    /**
     * Expects the arrays from getTabIcons() to have at least five slots and those from
     * getTabBadges() at least three, since fixed indices up to 4 and 2 are written; shorter arrays
     * throw ArrayIndexOutOfBoundsException partway through, after some fragment setters have
     * already run.
     */
    public View createView(i_2<MainTabsFragment> ui) {
        MainTabsFragment fragment = ui.c();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        // Root drawer
        Function1<Context, org.jetbrains.anko.o0.a.b> drawerFactory = org.jetbrains.anko.o0.a.a.d_4.a();
        // Every view in this method is built the same way: a factory or constructor receives
        // internals.a(internals.a(parent), 0), and each child is set up before internals.a(parent,
        // child) is called. The second argument is 0 everywhere except for the player title.
        View drawerView = drawerFactory.invoke(internals.a(internals.a(ui), 0));
        // Typed as a plain ViewGroup here, but the object is cast to DrawerLayout at the end, so
        // this factory must produce a DrawerLayout.
        ViewGroup drawer = (org.jetbrains.anko.o0.a.b) drawerView;
        drawer.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.a()));
        p.a(drawer, ui.c().getColorScheme().getBackgroundColor());
        // A clickable view consumes touch events, so taps on empty areas are not handled by views
        // beneath the drawer.
        drawer.setClickable(true);
        drawer.setFitsSystemWindows(true);

        // Main content
        Function1<Context, v> contentFactory = org.jetbrains.anko.c_2.f_4.a();
        View contentView = contentFactory.invoke(internals.a(internals.a(drawer), 0));
        FrameLayout content = (v) contentView;
        // These DrawerLayout params set no gravity. DrawerLayout treats such a child as the main
        // content, not as a sliding drawer.
        content.setLayoutParams(new DrawerLayout.LayoutParams(o.a(), o.a()));
        p.a(content, ui.c().getColorScheme().getBackgroundColor());
        content.setClickable(true);

        // Menu button
        androidx.appcompat.widget.AppCompatImageView menuButton = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(content), 0), null);
        // A 56 by 56 square matching the top row height. With no gravity set it sits at the
        // frame's top-start corner.
        menuButton.setLayoutParams(new FrameLayout.LayoutParams(q.a(menuButton.getContext(), 56), q.a(menuButton.getContext(), 56)));
        int padding = q.a(menuButton.getContext(), 16);
        menuButton.setPadding(padding, padding, padding, padding);
        ViewUtilsKt.setRippleBorderless(menuButton);
        r.a(menuButton, R.drawable.ic_hamburger);
        // setIconColor gets ui.b() and a colour-scheme value, the same pair that
        // ContextCompat.getColor resolves for the FAB below. So the scheme getters return colour
        // resource ids, not ready colour ints.
        ViewUtilsKt.setIconColor(menuButton, ui.b(), ui.c().getColorScheme().getAccentColor());
        internals.a(content, menuButton);
        // These setter calls are the only link between the built views and the fragment. A view
        // created here without a setter call cannot be reached by the fragment afterwards.
        fragment.setMenuButton(menuButton);

        // Title bar
        Function1<Context, b0> titleBarFactory = org.jetbrains.anko.c_2.f_4.b();
        View titleBarView = titleBarFactory.invoke(internals.a(internals.a(content), 0));
        b0 titleBar = (b0) titleBarView;
        FrameLayout.LayoutParams titleBarParams = new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56));
        // Start and end margins of 56 equal the widths of the menu and search buttons, so the
        // title bar spans only the gap between them. Example: a frame 360 wide leaves 360 − 56 −
        // 56 = 248 for the bar.
        titleBarParams.setMarginStart(q.a(titleBar.getContext(), 56));
        titleBarParams.setMarginEnd(q.a(titleBar.getContext(), 56));
        titleBar.setLayoutParams(titleBarParams);
        // 17 is Gravity.CENTER, so the lock icon and title are centred as a group inside the bar.
        titleBar.setGravity(17);
        p.c(titleBar, q.a(titleBar.getContext(), 16));

        androidx.appcompat.widget.AppCompatImageView lockIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(titleBar), 0), null);
        LinearLayout.LayoutParams lockParams = new LinearLayout.LayoutParams(o.b(), q.a(lockIcon.getContext(), 18));
        // 16 is Gravity.CENTER_VERTICAL. It centres the fixed 18-high icon within the 56-high bar.
        lockParams.gravity = 16;
        lockIcon.setLayoutParams(lockParams);
        r.a(lockIcon, R.drawable.ic_lock_open_black_24dp);
        ViewUtilsKt.setIconColor(lockIcon, ui.b(), ui.c().getColorScheme().getTextColor());
        internals.a(titleBar, lockIcon);
        fragment.setLockIcon(lockIcon);

        Function1<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
        View titleView = titleFactory.invoke(internals.a(internals.a(titleBar), 0));
        TextView title = (TextView) titleView;
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(o.b(), o.a());
        p.f(title, q.a(title.getContext(), 20));
        title.setLayoutParams(titleParams);
        // Keeps a long title on one line with an ellipsis, so it cannot grow past the bar's
        // margins into the buttons.
        ViewUtilsKt.setSingleLineEllipsis(title);
        ViewUtilsKt.setTextStyle(title, title.getContext(), android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Title);
        title.setGravity(17);
        p.a(title, ui.c().getColorScheme().getTextColor());
        internals.a(titleBar, titleView);
        fragment.setTitleView(title);
        // The title bar is passed to the content frame only after both its children are attached.
        internals.a(content, titleBarView);

        // Search button
        androidx.appcompat.widget.AppCompatImageView searchButton = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(content), 0), null);
        FrameLayout.LayoutParams searchParams = new FrameLayout.LayoutParams(q.a(searchButton.getContext(), 56), q.a(searchButton.getContext(), 56));
        // 8388613 is Gravity.END, placing the search button opposite the menu button and mirroring
        // in right-to-left layouts.
        searchParams.gravity = 8388613;
        searchButton.setLayoutParams(searchParams);
        int padding2 = q.a(searchButton.getContext(), 16);
        searchButton.setPadding(padding2, padding2, padding2, padding2);
        ViewUtilsKt.setRippleBorderless(searchButton);
        r.a(searchButton, R.drawable.ic_search);
        ViewUtilsKt.setIconColor(searchButton, ui.b(), ui.c().getColorScheme().getAccentColor());
        internals.a(content, searchButton);
        fragment.setSearchButton(searchButton);

        // Tabs
        Function1<Context, b0> tabsFactory = org.jetbrains.anko.c_2.f_4.b();
        View tabsView = tabsFactory.invoke(internals.a(internals.a(content), 0));
        b0 tabs = (b0) tabsView;
        FrameLayout.LayoutParams tabsParams = new FrameLayout.LayoutParams(o.a(), q.a(tabs.getContext(), 48));
        // A top margin of 56 puts the strip directly under the top row. Its height of 48 makes it
        // end at 56 + 48 = 104, the offset the progress line, page area and shadow are placed
        // against.
        tabsParams.topMargin = q.a(tabs.getContext(), 56);
        // A weight sum of 5 matches the five children, each with width 0 and weight 1, so each tab
        // gets one fifth of the width. Adding or removing a tab requires changing this sum.
        tabs.setWeightSum(5.0F);
        tabs.setLayoutParams(tabsParams);

        // Tab icons fill indices 0 to 4 in strip order: friends, chats, groups, channels, more.
        // Badges fill 0 to 2 for chats, groups and channels, so a badge index is its tab's icon
        // index minus one.
        androidx.appcompat.widget.AppCompatImageView[] friendsIcons = ui.c().getTabIcons();
        androidx.appcompat.widget.AppCompatImageView friendsTab = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(tabs), 0), null);
        // The friends and more tabs are placed straight in the strip. The middle three are each
        // wrapped in a FrameLayout so a badge can sit centred on top of the icon.
        LinearLayout.LayoutParams friendsParams = new LinearLayout.LayoutParams(0, o.a());
        friendsParams.weight = 1.0F;
        friendsTab.setLayoutParams(friendsParams);
        p.h(friendsTab, q.a(friendsTab.getContext(), 12));
        r.a(friendsTab, R.drawable.ic_tab_friends);
        ViewUtilsKt.setRippleEffect(friendsTab);
        internals.a(tabs, friendsTab);
        friendsIcons[0] = friendsTab;

        Function1<Context, v> chatsFactory = org.jetbrains.anko.c_2.f_4.a();
        View chatsView = chatsFactory.invoke(internals.a(internals.a(tabs), 0));
        FrameLayout chats = (v) chatsView;
        LinearLayout.LayoutParams chatsParams = new LinearLayout.LayoutParams(0, o.a());
        chatsParams.weight = 1.0F;
        chats.setLayoutParams(chatsParams);
        androidx.appcompat.widget.AppCompatImageView[] chatsIcons = ui.c().getTabIcons();
        androidx.appcompat.widget.AppCompatImageView chatsTab = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(chats), 0), null);
        FrameLayout.LayoutParams chatsTabParams = new FrameLayout.LayoutParams(o.a(), o.a());
        chatsTabParams.gravity = 17;
        chatsTab.setLayoutParams(chatsTabParams);
        p.h(chatsTab, q.a(chatsTab.getContext(), 12));
        r.a(chatsTab, R.drawable.ic_tab_chats);
        ViewUtilsKt.setRippleEffect(chatsTab);
        internals.a(chats, chatsTab);
        chatsIcons[1] = chatsTab;
        androidx.appcompat.widget.AppCompatImageView[] chatsBadges = ui.c().getTabBadges();
        androidx.appcompat.widget.AppCompatImageView chatsBadge = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(chats), 0), null);
        // The chats badge frame is 30 square, while the groups and channels badges use 28.
        FrameLayout.LayoutParams chatsBadgeParams = new FrameLayout.LayoutParams(q.a(chatsBadge.getContext(), 30), q.a(chatsBadge.getContext(), 30));
        chatsBadgeParams.gravity = 17;
        // 8 is View.GONE. The badge takes no space and draws nothing until the fragment changes
        // its visibility.
        chatsBadge.setVisibility(8);
        chatsBadge.setLayoutParams(chatsBadgeParams);
        p.b(chatsBadge, q.a(chatsBadge.getContext(), 24));
        p.d(chatsBadge, q.a(chatsBadge.getContext(), 24));
        r.a(chatsBadge, R.drawable.circle);
        internals.a(chats, chatsBadge);
        // The chats badge goes to badge slot 0, while its icon went to icon slot 1.
        chatsBadges[0] = chatsBadge;
        // The wrapper frame is passed to the strip only after its icon and badge, so its position
        // in the strip follows the order of these blocks.
        internals.a(tabs, chatsView);

        Function1<Context, v> groupsFactory = org.jetbrains.anko.c_2.f_4.a();
        View groupsView = groupsFactory.invoke(internals.a(internals.a(tabs), 0));
        FrameLayout groups = (v) groupsView;
        LinearLayout.LayoutParams groupsParams = new LinearLayout.LayoutParams(0, o.a());
        groupsParams.weight = 1.0F;
        groups.setLayoutParams(groupsParams);
        androidx.appcompat.widget.AppCompatImageView[] groupsIcons = ui.c().getTabIcons();
        androidx.appcompat.widget.AppCompatImageView groupsTab = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(groups), 0), null);
        FrameLayout.LayoutParams groupsTabParams = new FrameLayout.LayoutParams(o.a(), o.a());
        groupsTabParams.gravity = 17;
        groupsTab.setLayoutParams(groupsTabParams);
        p.h(groupsTab, q.a(groupsTab.getContext(), 12));
        r.a(groupsTab, R.drawable.ic_tab_group);
        ViewUtilsKt.setRippleEffect(groupsTab);
        internals.a(groups, groupsTab);
        groupsIcons[2] = groupsTab;
        androidx.appcompat.widget.AppCompatImageView[] groupsBadges = ui.c().getTabBadges();
        androidx.appcompat.widget.AppCompatImageView groupsBadge = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(groups), 0), null);
        FrameLayout.LayoutParams groupsBadgeParams = new FrameLayout.LayoutParams(q.a(groupsBadge.getContext(), 28), q.a(groupsBadge.getContext(), 28));
        groupsBadgeParams.gravity = 17;
        groupsBadge.setVisibility(8);
        groupsBadge.setLayoutParams(groupsBadgeParams);
        p.b(groupsBadge, q.a(groupsBadge.getContext(), 22));
        p.d(groupsBadge, q.a(groupsBadge.getContext(), 22));
        r.a(groupsBadge, R.drawable.circle);
        internals.a(groups, groupsBadge);
        // Badge slot 1 pairs with the groups icon in icon slot 2.
        groupsBadges[1] = groupsBadge;
        internals.a(tabs, groupsView);

        Function1<Context, v> channelsFactory = org.jetbrains.anko.c_2.f_4.a();
        View channelsView = channelsFactory.invoke(internals.a(internals.a(tabs), 0));
        FrameLayout channels = (v) channelsView;
        LinearLayout.LayoutParams channelsParams = new LinearLayout.LayoutParams(0, o.a());
        channelsParams.weight = 1.0F;
        channels.setLayoutParams(channelsParams);
        androidx.appcompat.widget.AppCompatImageView[] channelsIcons = ui.c().getTabIcons();
        androidx.appcompat.widget.AppCompatImageView channelsTab = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(channels), 0), null);
        FrameLayout.LayoutParams channelsTabParams = new FrameLayout.LayoutParams(o.a(), o.a());
        channelsTabParams.gravity = 17;
        channelsTab.setLayoutParams(channelsTabParams);
        p.h(channelsTab, q.a(channelsTab.getContext(), 12));
        r.a(channelsTab, R.drawable.ic_tab_channels);
        ViewUtilsKt.setRippleEffect(channelsTab);
        internals.a(channels, channelsTab);
        channelsIcons[3] = channelsTab;
        androidx.appcompat.widget.AppCompatImageView[] channelsBadges = ui.c().getTabBadges();
        androidx.appcompat.widget.AppCompatImageView channelsBadge = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(channels), 0), null);
        FrameLayout.LayoutParams channelsBadgeParams = new FrameLayout.LayoutParams(q.a(channelsBadge.getContext(), 28), q.a(channelsBadge.getContext(), 28));
        channelsBadgeParams.gravity = 17;
        channelsBadge.setVisibility(8);
        channelsBadge.setLayoutParams(channelsBadgeParams);
        p.b(channelsBadge, q.a(channelsBadge.getContext(), 22));
        p.d(channelsBadge, q.a(channelsBadge.getContext(), 22));
        r.a(channelsBadge, R.drawable.circle);
        internals.a(channels, channelsBadge);
        // Badge slot 2 pairs with the channels icon in icon slot 3.
        channelsBadges[2] = channelsBadge;
        internals.a(tabs, channelsView);

        androidx.appcompat.widget.AppCompatImageView[] moreIcons = ui.c().getTabIcons();
        androidx.appcompat.widget.AppCompatImageView moreTab = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(tabs), 0), null);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(0, o.a());
        moreParams.weight = 1.0F;
        moreTab.setLayoutParams(moreParams);
        p.h(moreTab, q.a(moreTab.getContext(), 12));
        r.a(moreTab, R.drawable.ic_tab_more);
        ViewUtilsKt.setRippleEffect(moreTab);
        internals.a(tabs, moreTab);
        // Index 4 is the highest icon slot written, which sets the minimum length of
        // getTabIcons().
        moreIcons[4] = moreTab;
        internals.a(content, tabsView);

        // Progress line below the tabs
        ProgressIndicatorView progress = new ProgressIndicatorView(internals.a(internals.a(content), 0));
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(o.a(), q.a(progress.getContext(), 2));
        // A top margin of 102 with height 2 makes the line span 102 to 104, overlapping the last
        // two units of the tab strip, which ends at 104.
        progressParams.topMargin = q.a(progress.getContext(), 102);
        progress.setLayoutParams(progressParams);
        // The accent colour is applied to the indicator that getIndicator() returns, not to the
        // ProgressIndicatorView itself.
        ViewUtilsKt.setIconColor(progress.getIndicator(), ui.b(), ui.c().getColorScheme().getAccentColor());
        internals.a(content, progress);
        fragment.setProgressView(progress);

        // Page area: player bar above the view pager
        Function1<Context, b0> pagesFactory = org.jetbrains.anko.a.c_4.b();
        View pagesView = pagesFactory.invoke(internals.a(internals.a(content), 0));
        b0 pages = (b0) pagesView;
        FrameLayout.LayoutParams pagesParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // Starts at 104, right where the tab strip ends, and fills the rest of the frame.
        pagesParams.topMargin = q.a(pages.getContext(), 104);
        pages.setLayoutParams(pagesParams);
        // Gets the surface colour, while the root and content frame get the background colour.
        p.a(pages, ui.c().getColorScheme().getSurfaceColor());

        Function1<Context, b0> playerBarFactory = org.jetbrains.anko.c_2.f_4.b();
        View playerBarView = playerBarFactory.invoke(internals.a(internals.a(pages), 0));
        b0 playerBar = (b0) playerBarView;
        LinearLayout.LayoutParams playerBarParams = new LinearLayout.LayoutParams(o.a(), q.a(playerBar.getContext(), 36));
        // GONE, so the ViewPager gets the whole page area until the fragment shows the bar through
        // the reference passed to it.
        playerBar.setVisibility(8);
        playerBar.setLayoutParams(playerBarParams);
        // The bar is given the accent colour, while its buttons and title below take the
        // background colour, so they stand out against the bar.
        p.a(playerBar, ui.c().getColorScheme().getAccentColor());

        androidx.appcompat.widget.AppCompatImageView playButton = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(playerBar), 0), null);
        // Each bar button is 36 wide, equal to the bar height, with padding of 6 on every side.
        playButton.setLayoutParams(new LinearLayout.LayoutParams(q.a(playButton.getContext(), 36), o.a()));
        r.a(playButton, R.drawable.ic_play);
        int padding3 = q.a(playButton.getContext(), 6);
        playButton.setPadding(padding3, padding3, padding3, padding3);
        ViewUtilsKt.setIconColor(playButton, ui.b(), ui.c().getColorScheme().getBackgroundColor());
        internals.a(playerBar, playButton);
        fragment.setPlayButton(playButton);

        Function1<Context, TextView> playerTitleFactory = org.jetbrains.anko.b.l_2.j();
        // The only context here built with a non-zero second argument, R.style.NavMenuText.
        View playerTitleView = playerTitleFactory.invoke(internals.a(internals.a(playerBar), R.style.NavMenuText));
        TextView playerTitle = (TextView) playerTitleView;
        LinearLayout.LayoutParams playerTitleParams = new LinearLayout.LayoutParams(0, o.a());
        // Width 0 with weight 1 makes the title take all space left between the play and close
        // buttons.
        playerTitleParams.weight = 1.0F;
        playerTitle.setLayoutParams(playerTitleParams);
        playerTitle.setGravity(16);
        playerTitle.setText("");
        p.a(playerTitle, ui.c().getColorScheme().getBackgroundColor());
        playerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        r.b(playerTitle, true);
        // A repeat limit of -1 makes the marquee repeat indefinitely instead of stopping after a
        // fixed count.
        playerTitle.setMarqueeRepeatLimit(-1);
        // Selected so the marquee starts scrolling
        playerTitle.setSelected(true);
        internals.a(playerBar, playerTitleView);
        fragment.setPlayerTitleView(playerTitle);

        androidx.appcompat.widget.AppCompatImageView closeButton = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(playerBar), 0), null);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(q.a(closeButton.getContext(), 36), o.a()));
        r.a(closeButton, R.drawable.ic_clear);
        int padding4 = q.a(closeButton.getContext(), 6);
        closeButton.setPadding(padding4, padding4, padding4, padding4);
        ViewUtilsKt.setIconColor(closeButton, ui.b(), ui.c().getColorScheme().getBackgroundColor());
        internals.a(playerBar, closeButton);
        fragment.setPlayerCloseButton(closeButton);
        internals.a(pages, playerBarView);
        // The cast requires the bar factory to produce a LinearLayout. The same type is used for
        // the title bar and tab strip, whose children get LinearLayout params.
        fragment.setPlayerBar((LinearLayout) playerBarView);

        Function1<Context, org.jetbrains.anko.o0.a.f_2> pagerFactory = org.jetbrains.anko.o0.a.a.d_4.c();
        View pagerView = pagerFactory.invoke(internals.a(internals.a(pages), 0));
        ((org.jetbrains.anko.o0.a.f_2) pagerView).setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        internals.a(pages, pagerView);
        // The fragment gets the pager as a ViewPager, so the factory's type must extend it.
        fragment.setViewPager((ViewPager) pagerView);
        internals.a(content, pagesView);

        // Shadow under the tabs
        Function1<Context, View> shadowFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = shadowFactory.invoke(internals.a(internals.a(content), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        // Uses the same 104 offset and 2 height as the top of the page area, so the shadow
        // overlaps the first two units of the pages. It is passed to the frame after the pages.
        shadowParams.topMargin = q.a(shadow.getContext(), 104);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(content, shadow);

        // Floating action button
        Function1<Context, FloatingActionButton> fabFactory = org.jetbrains.anko.l0.a.c_4.a();
        View fabView = fabFactory.invoke(internals.a(internals.a(content), 0));
        FloatingActionButton fab = (FloatingActionButton) fabView;
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(q.a(fab.getContext(), 56), q.a(fab.getContext(), 56));
        // 8388693 is Gravity.BOTTOM | Gravity.END, placing the button in the bottom-end corner.
        fabParams.gravity = 8388693;
        o.b(fabParams, q.a(fab.getContext(), 16));
        fab.setLayoutParams(fabParams);
        // The accent resource id is resolved with ContextCompat.getColor, and
        // ColorStateList.valueOf wraps that one colour for every state.
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ui.b(), ui.c().getColorScheme().getAccentColor())));
        // The ripple uses the pressed accent colour, which differs from the resting tint.
        fab.setRippleColor(ContextCompat.getColor(ui.b(), ui.c().getColorScheme().getAccentPressedColor()));
        ViewUtilsKt.setIconColor(fab, ui.b(), ui.c().getColorScheme().getSurfaceColor());
        internals.a(content, fabView);
        fragment.setFab(fab);

        // Empty state text
        Function1<Context, TextView> emptyFactory = org.jetbrains.anko.b.l_2.j();
        View emptyView = emptyFactory.invoke(internals.a(internals.a(content), 0));
        TextView emptyText = (TextView) emptyView;
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(o.b(), o.b());
        // Wraps its text and is centred in the content frame, over the pager area.
        emptyParams.gravity = 17;
        p.c(emptyText, q.a(emptyText.getContext(), 24));
        emptyText.setLayoutParams(emptyParams);
        emptyText.setGravity(17);
        // The localized string is read once, when the view is built.
        emptyText.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.no_friends_found_plz_import_contacts));
        // 4 is View.INVISIBLE. Unlike the badges and player bar, which are GONE, the text stays in
        // layout while hidden.
        emptyText.setVisibility(4);
        p.a(emptyText, ui.c().getColorScheme().getTextColor());
        internals.a(content, emptyView);
        fragment.setEmptyView(emptyText);
        // The content frame is passed to the drawer before the navigation panel. DrawerLayout
        // expects the main content as its first child.
        internals.a(drawer, contentView);

        // Drawer panel with its list
        Function1<Context, NavigationView> navigationFactory = org.jetbrains.anko.l0.a.c_4.b();
        View navigationView = navigationFactory.invoke(internals.a(internals.a(drawer), 0));
        FrameLayout navigation = (NavigationView) navigationView;
        DrawerLayout.LayoutParams navigationParams = new DrawerLayout.LayoutParams(o.b(), o.a());
        // 8388611 is Gravity.START. DrawerLayout recognises a child as a drawer by this layout
        // gravity, so the panel slides in from the start edge.
        navigationParams.gravity = 8388611;
        navigation.setLayoutParams(navigationParams);
        navigation.setFitsSystemWindows(true);

        Function1<Context, org.jetbrains.anko.n0.a.b> listFactory = org.jetbrains.anko.n0.a.a.b.a();
        View listView = listFactory.invoke(internals.a(internals.a(navigation), 0));
        org.jetbrains.anko.n0.a.b list = (org.jetbrains.anko.n0.a.b) listView;
        list.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // LinearLayoutManager defaults to a vertical list.
        list.setLayoutManager(new LinearLayoutManager(ui.b()));
        // Passing null removes RecyclerView's item animations, so list changes appear without
        // animation.
        list.setItemAnimator(null);
        p.a(list, ui.c().getColorScheme().getBackgroundColor());
        internals.a(navigation, listView);
        fragment.setDrawerList((androidx.recyclerview.widget.RecyclerView) listView);
        internals.a(drawer, navigationView);

        // Passed to internals.a(ui, ...) only after both drawer children are attached and the
        // fragment has received all its views.
        internals.a(ui, drawerView);
        fragment.setDrawerLayout((DrawerLayout) drawerView);
        // Returns the fragment's layout root rather than the local drawerView.
        return ui.c().getLayoutRoot();
    }
}
