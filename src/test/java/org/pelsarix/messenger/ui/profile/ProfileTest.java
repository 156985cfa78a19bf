/*
 * Exercises the profile screens through MainActivity under Robolectric against an in-process
 * StandInServer. setUp seeds me and Bob, gives me a username and a status, and writes the
 * signed-in state locally. It then starts NetworkService, binds its first session to me and waits
 * for the main screen. Each test drives the UI by tapping shown texts and uses StandInApp.until to
 * wait for the server or the screen to catch up. connectBob adds a second client bound to Bob for
 * tests that check what the server pushes to him, and tearDown closes that client only if one was
 * made.
 */
package org.pelsarix.messenger.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.pelsarix.messenger.ui.StandInApp.find;
import static org.pelsarix.messenger.ui.StandInApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.db.parsers.DatabaseKt;
import app.db.parsers.EntityMappers;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.profile.edit2.EditNameFragment;
import org.pelsarix.messenger.ui.status.edit.EditStatusFragment;
import org.pelsarix.messenger.ui.username.UsernameFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.Session;
import server.StandInServer;
import uz.pager.network.client.MessageRegistry;
import uz.pager.network.client.PagerClient;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.updates.Update;
import uz.pager.network.core.updates.UpdateSingle;

/** The profile screens against the in-process stand-in server: mine from the drawer, Bob's from his chat. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private PagerClient bobsDevice;
    /**
     * Appended by Bob's client handler while waits stream over it; copy-on-write so iteration
     * never fails on a concurrent add.
     */
    private final List<Update> bobsUpdates = new CopyOnWriteArrayList<>();
    /**
     * Account ids as issued by the server in setUp.
     */
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Ann", "Lee");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        server.getAccounts().setUsername(me, "ann");
        // The fourth argument is what my profile shows as status; openMyProfile waits for "At
        // work".
        server.getAccounts().setStrings(me, null, null, "At work");
        // Bob's message gives me a dialog with him, whose "Bob Brown" row the main-screen wait
        // looks for and the first test opens.
        server.getDialogs().send(bob, Peer.createAccount(me), "hi");
        app = RuntimeEnvironment.getApplication();
        // Local state as after sign-in, so MainActivity starts signed in as me.
        ExtensionsKt.database(app).resetTables();
        // As signing in leaves it: my id, and my account as the server sent it.
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        DatabaseKt.saveProfile(ExtensionsKt.database(app), EntityMappers.asProfile(server.getAccounts().account(me)), true);
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // Binding the service's session makes the server answer it as me.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("the main screen", 20000, () -> current() instanceof MainTabsFragment && screenHas("Bob Brown"));
    }

    @After
    public void tearDown() throws Exception {
        // Only connectBob creates the client, so tests that never call it leave it null.
        if (bobsDevice != null) bobsDevice.close();
        activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * List.contains matches whole strings, so a text such as "Anna Lee" must equal a shown text
     * exactly.
     */
    private boolean screenHas(String text) {
        return texts(activity.get().getWindow().getDecorView()).contains(text);
    }

    /** Taps the view showing this text, or the nearest clickable view holding it. */
    private void tap(String text) {
        View view = find(activity.get().getWindow().getDecorView(), text);
        // On failure the message lists every shown text, so a missing label is easy to spot.
        assertTrue("no view " + text + " in " + texts(activity.get().getWindow().getDecorView()), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike tap, clicks the given view itself without climbing to a clickable parent.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens my profile from the drawer's header, which shows my name. */
    private ProfileFragment openMyProfile() {
        click(((MainTabsFragment) current()).menuButton);
        StandInApp.drawFrames(activity.get().getWindow().getDecorView(), 500);
        tap("Ann Lee");
        // Waiting for "At work" as well makes sure my details have loaded, not just the fragment.
        StandInApp.until("my profile", 20000, () -> current() instanceof ProfileFragment && screenHas("At work"));
        return (ProfileFragment) current();
    }

    /** Bob's device: a client of the stand-in server signed in as Bob, keeping what is pushed to it. */
    private void connectBob() throws Exception {
        // Counts sessions first, so the wait sees Bob's new one however many were open; the
        // session left with account 0 is Bob's and is bound to him.
        int before = server.getSessions().size();
        bobsDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(bobsDevice);
        bobsDevice.addHandler(new UpdateSingle().id, UpdateSingle.class, (client, push) -> bobsUpdates.add(push.update));
        bobsDevice.connect();
        StandInApp.until("Bob's session", 20000, () -> server.getSessions().size() > before);
        for (Session session : server.getSessions()) {
            if (server.getAccounts().accountOf(session) == 0) server.getAccounts().bind(session, bob);
        }
    }

    /** Whether the profile's menu offers this action. */
    private static boolean offers(ProfileFragment profile, String action) {
        // Compares each item's text with equals, so the label must match exactly.
        for (int i = 0; i < profile.getMenu().getItemCount(); i++) {
            if (action.equals(profile.getMenu().getItem(i).getText())) return true;
        }
        return false;
    }

    @Test
    public void myProfileShowsMyDetailsAndBobsFromHisChatBlocksAndGoesBack() throws Exception {
        ProfileFragment mine = openMyProfile();
        List<String> shown = texts(mine.getView());
        assertTrue(shown.toString(), shown.contains("Ann Lee") && shown.contains("ann") && shown.contains("At work"));
        // Strips every non-digit, so any formatting of the shown number compares equal to the raw
        // digits.
        assertEquals("998900000001", mine.tvPhone.getText().toString().replaceAll("\\D", ""));
        // Tapping the phone shows a choice of actions: Copy puts the bare digits on the clipboard,
        // and Phone call starts a dial intent whose data is "tel:+" followed by those digits.
        tap(mine.tvPhone.getText().toString());
        tap("Copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("998900000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(mine.tvPhone.getText().toString());
        tap("Phone call");
        // Robolectric records the started activity instead of launching it; action and data are
        // joined so one assertion checks both.
        Intent dial = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+998900000001", dial.getAction() + " " + dial.getData());

        // Two backs and an idle return to the main screen, where Bob's chat row is tapped.
        activity.get().onBackPressed();
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap("Bob Brown");
        StandInApp.until("Bob's chat", 20000, () -> current() instanceof ChatFragment && screenHas("hi"));
        ChatFragment chat = (ChatFragment) current();
        // Clicking the chat's title bar opens the profile of the person in the chat.
        click(chat.getTitleBar());
        StandInApp.until("Bob's profile", 20000, () -> current() instanceof ProfileFragment && screenHas("Bob Brown"));
        ProfileFragment bobs = (ProfileFragment) current();
        assertEquals("998900000002", bobs.tvPhone.getText().toString().replaceAll("\\D", ""));

        click(bobs.getTitleBar().getIvMenu());
        tap("Block");
        // Each action is checked both on the server and in the menu, which then offers the
        // opposite action.
        StandInApp.until("Bob blocked", 20000, () -> server.getDialogs().isBlocked(me, bob) && offers(bobs, "Unblock"));
        click(bobs.getTitleBar().getIvMenu());
        tap("Unblock");
        StandInApp.until("Bob unblocked", 20000, () -> !server.getDialogs().isBlocked(me, bob) && offers(bobs, "Block"));
        click(bobs.getTitleBar().getIvMenu());
        tap("Report");
        StandInApp.until("Bob reported", 20000, () -> server.getDialogs().spamReports(me).contains(Peer.createAccount(bob)));

        // The profile's fab leads back to the chat with Bob.
        click(bobs.fab);
        StandInApp.until("back in Bob's chat", 20000, () -> current() instanceof ChatFragment);
    }

    @Test
    public void aBlankFirstNameIsRefusedAndTheNewNameAndStatusReachBob() throws Exception {
        // Bob is befriended and connected before my edits, so the waits below can look for updates
        // pushed to him.
        server.getDialogs().befriend(me, bob);
        connectBob();
        ProfileFragment mine = openMyProfile();
        click(mine.getTitleBar().getIvMenu());
        tap("Edit name");
        EditNameFragment edit = (EditNameFragment) current();
        // A whitespace-only first name hides the done icon; a real name shows it again.
        edit.firstNameEdit.setText("  ");
        assertEquals(View.GONE, edit.doneIcon.getVisibility());
        edit.firstNameEdit.setText("Anna");
        assertEquals(View.VISIBLE, edit.doneIcon.getVisibility());
        click(edit.doneIcon);
        // An update with this fixed id, for my account, carrying the new first name.
        StandInApp.until("Bob sees my new name", 20000, () -> bobsUpdates.stream()
                .anyMatch(u -> u.id == 512344810 && u.accountId == me && "Anna".equals(u.firstName)));
        StandInApp.until("my profile shows it", 20000, () -> screenHas("Anna Lee"));

        // Tapping my status shows the menu holding "Edit status".
        tap("At work");
        tap("Edit status");
        EditStatusFragment status = (EditStatusFragment) current();
        status.statusEdit.setText("On holiday");
        click(status.doneButton);
        // Waits for both the screen and the server's copy of the status.
        StandInApp.until("my new status", 20000, () -> screenHas("On holiday") && "On holiday".equals(server.getAccounts().account(me).status));
    }

    @Test
    public void aTakenUsernameIsRefusedAndAFreeOneIsSavedAndShown() throws Exception {
        // The test types "Bobby" while Bob holds "bobby", so it expects the check to ignore case.
        server.getAccounts().setUsername(bob, "bobby");
        openMyProfile();
        tap("ann");
        tap("Edit username");
        UsernameFragment edit = (UsernameFragment) current();
        edit.usernameEdit.setText("Bobby");
        // Looper time is fake; idling a second lets the delayed check after typing run before the
        // wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInApp.until("taken", 20000, () -> screenHas("This username is already taken"));
        // While the name is taken, the save icon is hidden.
        assertEquals(View.GONE, edit.getTitleBar().getIvMenu().getVisibility());

        edit.usernameEdit.setText("ann_lee");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInApp.until("free", 20000, () -> screenHas("Username is available"));
        // The menu icon saves; the test then waits for the profile to show the name and checks the
        // server's copy.
        click(edit.getTitleBar().getIvMenu());
        StandInApp.until("saved and shown", 20000, () -> current() instanceof ProfileFragment && screenHas("ann_lee"));
        assertEquals("ann_lee", server.getAccounts().account(me).username);
    }
}
