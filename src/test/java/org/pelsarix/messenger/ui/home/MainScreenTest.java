/*
 * Drives MainActivity's main tabs against a server started by StandInApp, with three accounts and
 * a message each from Bob and Carol to me seeded in setUp. launch starts NetworkService, binds its
 * first session to my account when asked, builds the activity and returns the MainTabsFragment in
 * fragment_container; close tears both down so a test can launch again, as the restart and hint
 * tests do. Helpers read an adapter's titles or a row's texts, long-press a row for its action
 * dialog, tap views by text and open the drawer. The tests check order and unread counts, pushed
 * messages, row actions on the server, lists kept over a restart, a one-time hint, the friends tab
 * and the drawer.
 */
package org.pelsarix.messenger.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.model.Conversation;
import app.chat.model.Profile;
import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.addfriend2.InviteFragment;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.contacts.ConversationAdapter;
import org.pelsarix.messenger.ui.main.home.autostart.AutostartDialog;
import org.pelsarix.messenger.ui.profile.ProfileFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Dialogs;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** The main screen after sign-in: the chat lists in their tabs, pushed messages, row actions, a restart. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private StandInServer server;
    private Dialogs dialogs;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    /**
     * Account ids on the server; me is also stored as the app's user id.
     */
    private int me, bob, carol;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        dialogs = server.getDialogs();
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        app = RuntimeEnvironment.getApplication();
        // Empty tables, so only what this test's server holds shows in the lists.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // Each message opens a one-to-one chat with one unread; Carol's is sent last, so her chat
        // is the newest.
        dialogs.send(bob, Peer.createAccount(me), "hi from Bob");
        dialogs.send(carol, Peer.createAccount(me), "from Carol");
    }

    @After
    public void tearDown() throws Exception {
        // The app goes first, then the server it talks to.
        close();
        server.stop();
    }

    /**
     * Nulling both lets close run from a test and again from tearDown without destroying twice.
     */
    private void close() {
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        activity = null;
        service = null;
    }

    /** Starts the app as Android does (push service, then MainActivity); signIn binds the service's key to my account. */
    private MainTabsFragment launch(boolean signIn) throws Exception {
        // Runs the service's onStartCommand with no flags and start id 1.
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        // launch(false) is used while the server is stopped, where no session could be waited for;
        // the app then runs on its local data.
        if (signIn) {
            StandInApp.until("timed out", 20000, () -> !server.getSessions().isEmpty());
            server.getAccounts().bind(server.getSessions().get(0), me);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-thread work the setup posted, so the fragment is in place when read.
        shadowOf(Looper.getMainLooper()).idle();
        return (MainTabsFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static List<String> titles(ConversationAdapter list) {
        List<String> titles = new ArrayList<>();
        for (Conversation c : list.getItems()) titles.add(c.getTitle());
        return titles;
    }

    /** The texts a tab's row shows, top to bottom and left to right (title, time, sender, message, unread). */
    private static List<String> row(MainTabsFragment f, int tab, String title) {
        return StandInApp.row(findList(f.viewPager, f.chatLists.get(tab)), title);
    }

    /**
     * Depth-first search for the RecyclerView bound to this adapter, since the pager holds one
     * list per tab; null if none is found.
     */
    private static RecyclerView findList(View view, RecyclerView.Adapter<?> adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Long-presses the chat row with this title and taps the action with this text. */
    private void action(MainTabsFragment f, String title, String action) {
        // Only tab 0 is searched, so these actions apply to one-to-one chats.
        RecyclerView list = findList(f.viewPager, f.chatLists.get(0));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Of several matching rows the last wins; the titles used here are unique.
            if (StandInApp.texts(list.getChildAt(i)).contains(title)) row = list.getChildAt(i);
        }
        assertNotNull("row " + title, row);
        row.performLongClick();
        // The long press shows its actions as an AlertDialog list.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Picks the item whose text equals the action and clicks it by index.
            if (action.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No item matched, so the action is missing from the menu.
        throw new AssertionError("no action " + action);
    }

    @Test
    public void theServersChatsAreListedInTheirTabsNewestFirstWithUnreadCounts() throws Exception {
        // Befriending Bob puts him among the contacts checked at the end.
        dialogs.befriend(me, bob);
        // Bob's message goes to the group, so his one-to-one chat keeps only setUp's message.
        long team = dialogs.createChat("Team", false, me, bob);
        dialogs.send(bob, Peer.createChat(team), "team news");
        long news = dialogs.createChat("News", true, me, carol);
        dialogs.send(carol, Peer.createChat(news), "channel post");
        MainTabsFragment f = launch(true);

        // Two one-to-one chats, one group and one channel.
        StandInApp.until("timed out", 20000, () -> f.chatLists.get(0).getItemCount() == 2 && f.chatLists.get(1).getItemCount() == 1
                && f.chatLists.get(2).getItemCount() == 1);
        // Carol's chat is newest because setUp sent her message after Bob's.
        assertEquals(Arrays.asList("Carol Clark", "Bob Brown"), titles(f.chatLists.get(0)));
        List<String> carolRow = row(f, 0, "Carol Clark");
        // The row's last text is the unread count: one message from Carol.
        assertTrue(carolRow.toString(), carolRow.contains("from Carol") && carolRow.get(carolRow.size() - 1).equals("1"));
        assertTrue(row(f, 1, "Team").toString(), row(f, 1, "Team").contains("team news"));
        assertTrue(row(f, 2, "News").toString(), row(f, 2, "News").contains("channel post"));
        // Each of the three tabs holds unread messages, so each tab's badge shows.
        for (int badge = 0; badge < 3; badge++) assertEquals(View.VISIBLE, f.getTabBadges()[badge].getVisibility());
        StandInApp.until("timed out", 20000, () -> f.getContactsAdapter().getProfiles().toList().stream().anyMatch(p -> p.getId() == bob));
    }

    @Test
    public void aMessageFromAnotherAccountComesToTheTopWithItsUnreadCount() throws Exception {
        MainTabsFragment f = launch(true);
        StandInApp.until("timed out", 20000, () -> f.chatLists.get(0).getItemCount() == 2);

        // A second unread message from Bob, pushed while the app runs.
        dialogs.send(bob, Peer.createAccount(me), "news from Bob");
        StandInApp.until("timed out", 20000, () -> row(f, 0, "Bob Brown").contains("news from Bob"));
        // Bob's chat now holds the newest message, so it moves above Carol's.
        assertEquals(Arrays.asList("Bob Brown", "Carol Clark"), titles(f.chatLists.get(0)));
        // Bob's unread count: setUp's message plus this one makes 2.
        assertEquals("2", row(f, 0, "Bob Brown").get(row(f, 0, "Bob Brown").size() - 1));

        // Tapping the top row, now Bob's, opens his chat.
        findList(f.viewPager, f.chatLists.get(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChatFragment);
    }

    @Test
    public void rowActionsReachTheServerAndShowInTheList() throws Exception {
        MainTabsFragment f = launch(true);
        StandInApp.until("timed out", 20000, () -> f.chatLists.get(0).getItemCount() == 2);
        Peer toBob = Peer.createAccount(bob);

        action(f, "Bob Brown", "Mute");
        // Mute sets the server's notify setting to -1; Bob is item 1 because Carol's chat is
        // first.
        StandInApp.until("timed out", 20000, () -> dialogs.notifySetting(me, toBob) == -1 && !f.chatLists.get(0).getItems().get(1).isNotifyEnabled());
        action(f, "Bob Brown", "Unmute");
        // Unmute sets it back to 1.
        StandInApp.until("timed out", 20000, () -> dialogs.notifySetting(me, toBob) == 1 && f.chatLists.get(0).getItems().get(1).isNotifyEnabled());

        action(f, "Bob Brown", "Clear history");
        // The server's history empties and the row shows a placeholder text instead of the last
        // message.
        StandInApp.until("timed out", 20000, () -> dialogs.historySize(me, toBob) == 0 && row(f, 0, "Bob Brown").contains("History was cleared"));

        action(f, "Carol Clark", "Block");
        StandInApp.until("timed out", 20000, () -> dialogs.isBlocked(me, carol));
        assertEquals("User has been blocked", ShadowToast.getTextOfLatestToast());
        // The block is also saved on Carol's profile in the local database.
        StandInApp.until("timed out", 20000, () -> DatabaseKt.getProfile(ExtensionsKt.database(app), carol).isBlocked());
        action(f, "Carol Clark", "Unblock");
        StandInApp.until("timed out", 20000, () -> !dialogs.isBlocked(me, carol));

        action(f, "Bob Brown", "Delete");
        // Delete removes the chat on the server and from the list.
        StandInApp.until("timed out", 20000, () -> !dialogs.hasDialog(me, toBob));
        assertEquals(Arrays.asList("Carol Clark"), titles(f.chatLists.get(0)));
    }

    @Test
    public void theListsSurviveARestartWithoutTheServerAndFillAgainWhenItComesBack() throws Exception {
        // The first launch fills the local database from the server.
        MainTabsFragment first = launch(true);
        StandInApp.until("timed out", 20000, () -> first.chatLists.get(0).getItemCount() == 2);
        close();
        // The app and then the server stop, so the second launch has only local data.
        server.stop();

        MainTabsFragment f = launch(false);
        // Both chats come from the local database alone.
        StandInApp.until("timed out", 20000, () -> f.chatLists.get(0).getItemCount() == 2);
        assertTrue(row(f, 0, "Carol Clark").contains("from Carol"));
        // Into the newest chat, whose last message the list holds: the server's answer has that chat with its new one.
        dialogs.send(carol, Peer.createAccount(me), "while you were away");
        // Started after the send, so the new message can reach the app only through the sync that
        // follows.
        server.start();
        StandInApp.until("timed out", 20000, () -> row(f, 0, "Carol Clark").contains("while you were away"));
        // The order stays the same, because Carol's chat was already the newest.
        assertEquals(Arrays.asList("Carol Clark", "Bob Brown"), titles(f.chatLists.get(0)));
    }

    @Test
    public void theAutostartHintShowsOnceOnAMakerItKnows() throws Exception {
        // A manufacturer the hint knows, so the first launch shows it.
        ShadowBuild.setManufacturer("Xiaomi");
        launch(true);
        // The hint is the latest dialog after launch.
        AutostartDialog hint = (AutostartDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        // Dismissed with back before the app closes.
        hint.onBackPressed();
        close();
        launch(true);
        // Still one dialog shown after the second launch: the hint was not shown again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** The ids of the friends tab's rows. */
    private static List<Long> friends(MainTabsFragment f) {
        List<Long> ids = new ArrayList<>();
        for (Profile p : f.getContactsAdapter().getProfiles().toList()) ids.add(p.getId());
        return ids;
    }

    /** Taps the view showing this text in the window, or the nearest clickable view holding it. */
    private void tap(String text) {
        View view = StandInApp.find(activity.get().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFriendsRowOpensTheProfileAndAFriendDeletedThereHasLeftTheTab() throws Exception {
        dialogs.befriend(me, bob);
        dialogs.befriend(me, carol);
        MainTabsFragment f = launch(true);
        // The friends list holds long ids, so the int ids are cast.
        StandInApp.until("timed out", 20000, () -> friends(f).containsAll(Arrays.asList((long) bob, (long) carol)));
        // Shows page 0 at once, without the scroll animation.
        f.viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Bob takes another name and writes: his row takes it when the main screen shows again.
        server.getAccounts().setStrings(bob, "Robert", "Brown", null);
        dialogs.send(bob, Peer.createAccount(me), "now Robert");
        // Bob's chat takes the new name while this list is on screen.
        StandInApp.until("Bob's chat renamed", 20000, () -> titles(f.chatLists.get(0)).contains("Robert Brown"));
        tap("Carol Clark");
        // The tap opened Carol's profile in place of the main tabs.
        assertTrue(activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment);
        ProfileFragment carols = (ProfileFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        StandInApp.until("timed out", 20000, () -> StandInApp.texts(carols.getView()).contains("Carol Clark"));

        // The title bar's menu offers Delete; the confirm dialog's positive button deletes her.
        carols.getTitleBar().getIvMenu().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap("Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The main tabs show again and are read anew from fragment_container.
        MainTabsFragment main = (MainTabsFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        StandInApp.until("timed out", 20000, () -> friends(main).contains((long) bob) && !friends(main).contains((long) carol));
        StandInApp.until("Bob's new name", 20000, () -> names(main).contains("Robert Brown"));
        // Only Bob is left among the people, under his new name.
        assertEquals(Arrays.asList("Robert Brown"), names(main));
    }

    /** The names of the friends tab's rows of people. */
    private static List<String> names(MainTabsFragment f) {
        List<String> names = new ArrayList<>();
        // Only ids above zero count as people here.
        for (Profile p : f.getContactsAdapter().getProfiles().toList()) if (p.getId() > 0) names.add(p.getFullName());
        return names;
    }

    /** Taps the drawer's entry with this title (the drawer opened by its button first). */
    private Object drawer(MainTabsFragment f, String entry) {
        f.menuButton.performClick();
        // Runs 500 ms of frames so the drawer has opened before its entry is tapped.
        StandInApp.drawFrames(activity.get().getWindow().getDecorView(), 500);
        StandInApp.tapDrawerEntry(f, entry);
        // Whatever the entry left in fragment_container, for the caller to check.
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theDrawersNewFriendsOpensAddFriendAndShareToSharesTheInvite() throws Exception {
        MainTabsFragment f = launch(true);
        // New friends replaces the main tabs with the invite screen.
        assertTrue(drawer(f, "New friends") instanceof InviteFragment);
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back returns to the main tabs, read anew from fragment_container.
        MainTabsFragment main = (MainTabsFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Share to leaves the main tabs in place and starts another activity instead.
        assertTrue(drawer(main, "Share to") instanceof MainTabsFragment);
        // The started intent is a send whose text is the app's link string.
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(app.getString(R.string.app_link), shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
