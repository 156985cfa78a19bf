/*
 * Drives my app through Devices to check channel links end to end. The owner's channel settings
 * get an invite link and accept a public username only after the server reports it free. A public
 * channel found by search can be joined from its preview, and a channel link in a group's
 * description opens that preview. Each test seeds chats and posts through the server's Dialogs
 * before Devices.start, because the app and Bob's device read that state when they connect. Bob's
 * side is checked with raw requests sent through fromBob rather than with a second UI.
 */
package org.pelsarix.messenger.ui.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.group.edit.GroupEditFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.search.view.SearchFragment;
import org.pelsarix.messenger.ui.channel.edit.ChannelEditFragment;
import org.robolectric.RobolectricTestRunner;
import uz.pager.network.core.api.GetChatRequest;
import uz.pager.network.core.api.GetChatResponse;
import uz.pager.network.core.api.JoinChatRequest;
import uz.pager.network.core.api.account.GetByUsernameRequest;
import uz.pager.network.core.api.account.GetByUsernameResponse;
import uz.pager.network.core.media.Peer;

/** A channel's settings, from its info: its invite link, and a public username that must be free; another device joins by the link. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLinkTest {
    /**
     * Rebuilt before every test, so each test starts with newly created accounts and an emptied
     * app database.
     */
    private Devices d;

    @Before
    public void setUp() throws Exception {
        d = new Devices();
    }

    @After
    public void tearDown() throws Exception {
        d.stop();
    }

    /**
     * Sets the link field, then advances the main looper a second of virtual time, so that work
     * the text change posts with a delay of up to that long gets to run before the caller waits
     * for its result.
     */
    private void typeLink(ChannelEditFragment settings, String link) {
        settings.etChannelLink.setText(link);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theOwnerMakesAnInviteLinkAndAFreeUsernameAndBobJoinsByTheLinkAfterAPreview() throws Exception {
        // Carol holds this username before anything starts, so typing it later must be refused.
        d.server.getAccounts().setUsername(d.carol, "carolc");
        // Created before start with Me as its only member; the post gives the main screen a row
        // that openInfo can tap.
        long news = d.dialogs.createChat("News", true, d.me);
        d.dialogs.send(d.me, Peer.createChat(news), "first post");
        d.start();
        d.menu(d.openInfo("News"), "Settings");
        ChannelEditFragment settings = (ChannelEditFragment) d.current();
        // The invite link reaches the field only after the server answers, so the test waits for
        // the field to fill rather than reading it at once.
        StandInApp.until("an invite link", 20000, () -> settings.etChannelLink.getText().length() > 0);
        String invite = settings.etChannelLink.getText().toString();

        d.click(settings.llPublic);
        typeLink(settings, "carolc");
        StandInApp.until("the name refused", 20000, () -> d.screenHas("This username is already taken"));
        // While the name is taken the done button stays hidden, so an unavailable name can't be
        // saved.
        assertEquals(android.view.View.GONE, settings.ivDone.getVisibility());
        typeLink(settings, "mynews");
        StandInApp.until("the name free", 20000, () -> d.screenHas("Username is available"));
        d.click(settings.ivDone);
        // Saving is confirmed from Bob's side: a username lookup returns the channel's fullChat
        // only once the server has stored the name.
        StandInApp.until("the channel is public", 20000, () -> ((GetByUsernameResponse) d.fromBob(GetByUsernameRequest.ofUsername("mynews"))).fullChat != null);

        // A preview by the private link carries the title but leaves members null, because Bob has
        // not joined yet.
        GetChatResponse preview = (GetChatResponse) d.fromBob(GetChatRequest.createByPrivateLink(invite));
        assertEquals("News", preview.fullChat.chat.title);
        assertNull(preview.fullChat.members);
        // Joining by the same link adds the channel to Bob's dialogs on the server, which the
        // assertion below reads directly.
        d.fromBob(JoinChatRequest.byPrivateLink(invite));
        assertTrue(d.dialogs.hasDialog(d.bob, Peer.createChat(news)));
    }

    @Test
    public void aPublicChannelJoinedFromSearchShowsItsNotificationsAndStaysInTheChannelsTab() throws Exception {
        // Bob owns the channel and gives it a public name, so Me can find it by search without
        // being a member.
        long news = d.dialogs.createChat("News", true, d.bob);
        d.dialogs.setLink(news, "dailynews", null);
        d.dialogs.send(d.bob, Peer.createChat(news), "first post");
        d.start();
        d.click(((MainTabsFragment) d.current()).searchButton);
        SearchFragment search = (SearchFragment) d.current();
        search.etSearch.setText("News");
        // Advances 1.6 virtual seconds after typing, so a search that the field sets off after a
        // pause can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        StandInApp.until("the channel found", 20000, () -> StandInApp.find(search.list, "News") != null);
        View row = StandInApp.find(search.list, "News");
        while (!row.isClickable()) row = (View) row.getParent();
        d.click(row);
        StandInApp.until("the channel", 20000, () -> d.current() instanceof ChatFragment && d.screenHas("Join"));
        ChatFragment chat = (ChatFragment) d.current();
        // A non-member sees the join bar instead of the message bar.
        assertEquals(View.GONE, chat.messageBar.getVisibility());

        d.click(chat.joinBar);
        StandInApp.until("a subscriber's bar", 20000, () -> d.screenHas("Notification on") && !d.screenHas("Join"));
        assertTrue(d.dialogs.hasDialog(d.me, Peer.createChat(news)));
        // After joining, the message bar still stays hidden; a subscriber's bar shows the
        // notification toggle instead.
        assertEquals(View.GONE, chat.messageBar.getVisibility());
        d.back();
        d.click(search.ivBack);
        MainTabsFragment main = (MainTabsFragment) d.current();
        // The tab at index 2 of chatLists is the one checked, and the wait ends once News appears
        // among its items.
        StandInApp.until("the channels tab", 20000, () -> main.chatLists.get(2).getItems().stream().anyMatch(c -> "News".equals(c.getTitle())));
    }

    @Test
    public void aChannelLinkInAGroupsDescriptionOpensThatChannelsPreview() throws Exception {
        // News is public and owned by Bob; Team holds Me and Bob, so Me can edit its description.
        long news = d.dialogs.createChat("News", true, d.bob);
        d.dialogs.setLink(news, "dailynews", null);
        d.dialogs.send(d.bob, Peer.createChat(news), "first post");
        long team = d.dialogs.createChat("Team", false, d.me, d.bob);
        d.dialogs.send(d.bob, Peer.createChat(team), "hello");
        d.start();
        ChatInfoFragment info = d.openInfo("Team");
        d.menu(info, "Edit group info");
        GroupEditFragment edit = (GroupEditFragment) d.current();
        edit.etGroupDescription.setText("https://chat.example/dailynews");
        d.click(edit.ivDone);
        StandInApp.until("the description", 20000, () -> d.current() == info && d.screenHas("https://chat.example/dailynews"));

        // The tap is dispatched as raw down and up touch events 50 ms apart at the text's top-left
        // corner. This lets the text view's own touch handling decide what was touched.
        long now = SystemClock.uptimeMillis();
        info.tvDescription.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        info.tvDescription.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0));
        // Following the link lands on the channel's chat with a Join bar, which is its preview for
        // a non-member.
        StandInApp.until("the channel's preview", 20000, () -> d.current() instanceof ChatFragment && d.screenHas("News") && d.screenHas("Join"));
    }
}
