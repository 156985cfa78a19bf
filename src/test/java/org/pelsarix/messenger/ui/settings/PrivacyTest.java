/*
 * Checks the privacy and security screens against the server. The tests cover privacy levels saved
 * on the server and read back, another account's last-seen level shaping what this app shows, a
 * group invite refused by a privacy level, the blocked list, and the list of sessions. A second
 * client, otherDevice, connects straight to the server as either account and sends requests, so
 * some changes reach the app only from outside it. start and stop create and destroy only the
 * activity and the service. The server and its state stay in place, which lets a test restart the
 * app.
 */
package org.pelsarix.messenger.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.chat.model.Profile;
import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.blocked.PrivacySettingsFragment;
import org.pelsarix.messenger.ui.blocked.view.BlockedUsersFragment;
import org.pelsarix.messenger.ui.channel.invite.ContactSelectFragment;
import org.pelsarix.messenger.ui.group.create.GroupCreateFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeScreen;
import org.pelsarix.messenger.ui.session.details.SessionsFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.Session;
import server.StandInServer;
import uz.pager.network.client.MessageRegistry;
import uz.pager.network.client.PagerClient;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.accounts.BlockAccountRequest;
import uz.pager.network.core.api.account.PrivacySetting;
import uz.pager.network.core.api.account.UpdateOnlineRequest;
import uz.pager.network.core.api.account.UpdatePrivacySettingRequest;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.media.Peer;

/** Privacy and security: the privacy levels on the server, blocked users, the sessions of the account's devices. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    /**
     * Null until connectOtherDevice runs; start and tearDown both depend on that.
     */
    private PagerClient otherDevice;
    /**
     * The other device's session, which start leaves unbound to the signed-in account so it keeps
     * the account it was given.
     */
    private Session otherSession;
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        server.getDialogs().send(bob, Peer.createAccount(me), "hi from Bob");
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        start();
    }

    private void start() {
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        // With the other device connected, one session is already its own, so the wait needs one
        // more than that. Otherwise a restart would pass the wait before the app had reconnected.
        StandInApp.until("connected", 20000, () -> server.getSessions().size() > (otherDevice == null ? 0 : 1));
        // Every session except the other device's is bound, rather than only the first one. This
        // signs in the app's new session whatever order the server lists the sessions in.
        for (Session session : server.getSessions()) if (session != otherSession) server.getAccounts().bind(session, me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Connected: the main screen has the chats from the server.
        StandInApp.until("the chats", 20000, () -> ((MainTabsFragment) screen()).chatLists.get(0).getItemCount() == 1);
    }

    private void stop() {
        // Only the app side is destroyed. The server keeps its accounts, settings and sessions, so
        // a following start acts as a restart.
        activity.pause().stop().destroy();
        service.destroy();
    }

    @After
    public void tearDown() throws Exception {
        // The other client is closed first, before the app and the server it talks to.
        if (otherDevice != null) otherDevice.close();
        stop();
        server.stop();
    }

    /** Another device, signed in to this account (mine: my second device). */
    private void connectOtherDevice(int account) throws Exception {
        // The session count before connecting lets the wait below spot the new session.
        int before = server.getSessions().size();
        CountDownLatch ready = new CountDownLatch(1);
        otherDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(otherDevice);
        // Only state 1 releases the latch, because connect alone does not wait for it.
        otherDevice.addStateListener((old, state) -> { if (state == 1) ready.countDown(); });
        otherDevice.connect();
        // The test fails if the client does not reach state 1 within 20 seconds.
        assertTrue(ready.await(20, TimeUnit.SECONDS));
        StandInApp.until("the other session", 20000, () -> server.getSessions().size() > before);
        // The app's sessions are already bound, so the unbound one is the new client's. If several
        // were unbound, the last one listed would win.
        for (Session session : server.getSessions()) if (server.getAccounts().accountOf(session) == 0) otherSession = session;
        server.getAccounts().bind(otherSession, account);
    }

    private StreamObject fromOtherDevice(StreamObject request) throws Exception {
        CompletableFuture<StreamObject> answer = new CompletableFuture<>();
        // The reply callback completes the future. get then throws a timeout if no reply arrives
        // within 20 seconds, which fails the test.
        otherDevice.send(request, (client, reply) -> answer.complete(reply));
        return answer.get(20, TimeUnit.SECONDS);
    }

    private Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Fragment open(Fragment fragment) {
        activity.get().navigateTo(fragment, true);
        return screen();
    }

    /** Taps the view showing this text, drawn on top (a sheet over its screen), or the list row holding it. */
    private void tap(String text) {
        // Flushes the looper first so the view tree searched is the settled one.
        screen();
        View view = StandInApp.find(activity.get().findViewById(R.id.fragment_container), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        screen();
    }

    private boolean levelsAre(PrivacySetting lastSeen, PrivacySetting groups, PrivacySetting calls) {
        // Each request is built with a null level only to read its setting id. The server's stored
        // code for this account is then compared with the code of the expected level.
        return server.getSettings().privacy(me, UpdatePrivacySettingRequest.forLastSeen(null).id).getCode() == lastSeen.getCode()
                && server.getSettings().privacy(me, UpdatePrivacySettingRequest.forGroups(null).id).getCode() == groups.getCode()
                && server.getSettings().privacy(me, UpdatePrivacySettingRequest.forCalls(null).id).getCode() == calls.getCode();
    }

    @Test
    public void lastSeenGroupsAndCallsAreSavedToTheServerAndReadBackAfterARestart() {
        PrivacySettingsFragment privacy = (PrivacySettingsFragment) open(new PrivacySettingsFragment());
        // "Everybody" shows once the levels have come from the server. Clicks made before that
        // would race the load.
        StandInApp.until("the levels", 20000, () -> privacy.tvLastSeen.getText().toString().equals("Everybody"));
        privacy.llLastSeen.performClick();
        // Each row opens a choice of levels, and tap finds the option there.
        tap("Nobody");
        privacy.llGroups.performClick();
        tap("My contacts");
        privacy.llCalls.performClick();
        tap("Nobody");
        // All three levels must reach the server. The label check that follows shows the screen
        // kept its own choice too.
        StandInApp.until("saved", 20000, () -> levelsAre(PrivacySetting.none(), PrivacySetting.contacts(), PrivacySetting.none()));
        assertEquals("Nobody", privacy.tvLastSeen.getText().toString());

        // The app restarts without emptying the database, and the new screen must show the saved
        // levels.
        stop();
        start();
        PrivacySettingsFragment again = (PrivacySettingsFragment) open(new PrivacySettingsFragment());
        StandInApp.until("read back", 20000, () -> again.tvLastSeen.getText().toString().equals("Nobody"));
        assertEquals("My contacts", again.tvGroups.getText().toString());
        assertEquals("Nobody", again.tvCalls.getText().toString());
    }

    @Test
    public void bobsLastSeenAtNobodyShowsHereAsRecentlyAndAtEverybodyAsHisStateAgain() throws Exception {
        // The other device acts as the second account: it goes online and hides its last-seen time
        // from everybody.
        connectOtherDevice(bob);
        fromOtherDevice(UpdateOnlineRequest.ofOnline());
        fromOtherDevice(UpdatePrivacySettingRequest.forLastSeen(PrivacySetting.none()));
        // Tapping the chat row on the main screen opens the chat with that account.
        tap("Bob Brown");
        ChatFragment chat = (ChatFragment) screen();
        // A hidden last-seen time shows as a vague label instead of the account's online state.
        StandInApp.until("recently", 20000, () -> chat.chatSubtitle.getText().toString().equals("Last seen recently"));
        // Opening the level to everybody must change the subtitle without any action in this app,
        // so the update has to be pushed from the server.
        fromOtherDevice(UpdatePrivacySettingRequest.forLastSeen(PrivacySetting.everyone()));
        StandInApp.until("online", 20000, () -> chat.chatSubtitle.getText().toString().equals("Online"));
    }

    @Test
    public void aGroupMadeWithBobPickedWhileHisGroupsLevelLeavesMeOutIsMadeWithoutHim() {
        // These are set on the server directly: the two accounts become friends, and the second
        // account's groups level is set to nobody.
        server.getDialogs().befriend(me, bob);
        server.getSettings().setPrivacy(bob, UpdatePrivacySettingRequest.forGroups(null).id, PrivacySetting.none().getCode());
        stop();
        // The database is emptied between stop and start so contacts load again from the server,
        // bringing the second account back with the contact type checked below.
        ExtensionsKt.database(app).resetTables();
        start();
        StandInApp.until("Bob among my friends", 20000, () -> Profile.contactType.equals(DatabaseKt.getProfile(ExtensionsKt.database(app), bob).getType()));
        ContactSelectFragment pick = (ContactSelectFragment) open(ContactSelectFragment.Factory.newInstance(true));
        tap("Bob Brown");
        pick.doneButton.performClick();
        GroupCreateFragment create = (GroupCreateFragment) screen();
        create.groupNameInput.setText("Team");
        create.doneButton.performClick();
        StandInApp.until("the new group", 20000, () -> screen() instanceof ChatFragment);
        // The new chat's id is read from the arguments of the chat screen opened for it.
        Peer team = Peer.createChat(((ChatFragment) screen()).requireArguments().getLong("id"));
        assertTrue(server.getDialogs().hasDialog(me, team));
        // The group was still created, with only this account in it.
        assertFalse("not in Bob's groups", server.getDialogs().hasDialog(bob, team));
    }

    @Test
    public void blockedUsersAreListedAndUnblocked() throws Exception {
        // The profile must be in the local database before the block, because the wait after the
        // block reads its blocked flag.
        StandInApp.until("Bob's profile", 20000, () -> DatabaseKt.getProfile(ExtensionsKt.database(app), bob) != null);
        connectOtherDevice(me);
        // The block is sent from the other device, so the change reaches this app only through the
        // server.
        fromOtherDevice(BlockAccountRequest.block(bob));
        StandInApp.until("Bob blocked here", 20000, () -> DatabaseKt.getProfile(ExtensionsKt.database(app), bob).isBlocked());

        BlockedUsersFragment blocked = (BlockedUsersFragment) open(new BlockedUsersFragment());
        StandInApp.until("the list", 20000, () -> blocked.recyclerView.getChildCount() == 1);
        // The list shows the last name before the first.
        assertTrue(StandInApp.texts(blocked.recyclerView).contains("Brown Bob"));
        tap("Brown Bob");
        // Unblocking asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the server's block and the list row must be gone.
        StandInApp.until("unblocked", 20000, () -> !server.getDialogs().isBlocked(me, bob) && blocked.recyclerView.getChildCount() == 0);
    }

    @Test
    public void sessionsListBothDevicesAndTerminatingTheOtherSignsItOut() throws Exception {
        connectOtherDevice(me);
        open(new PrivacySettingsFragment());
        // The passcode row is tapped only to check that it opens its own screen. Back then returns
        // to the privacy screen for the next tap.
        tap("Passcode lock");
        assertTrue(screen() instanceof PasscodeScreen);
        activity.get().onBackPressed();
        tap("Active sessions");
        SessionsFragment sessions = (SessionsFragment) screen();
        // The current session, then the others under "Terminate all other sessions".
        StandInApp.until("both sessions", 20000, () -> sessions.recyclerView.getChildCount() == 4);
        assertEquals("Current session", StandInApp.texts(sessions.recyclerView.getChildAt(0)).get(0));
        // The fourth row is the other device's session, and clicking it asks to terminate that
        // session.
        sessions.recyclerView.getChildAt(3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Terminating the session unbinds it on the server, leaving it with account 0.
        StandInApp.until("the other signed out", 20000, () -> server.getAccounts().accountOf(otherSession) == 0);
        StandInApp.until("one session left", 20000, () -> sessions.recyclerView.getChildCount() == 2);
        // The other client stays connected but is no longer signed in, so any request, here a
        // block, is refused as unauthorized.
        assertEquals(RpcError.UNAUTHORIZED, ((RpcError) fromOtherDevice(BlockAccountRequest.block(bob))).type);
    }
}
