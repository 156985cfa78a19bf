/*
 * Drives the push path end to end. setUp signs in an account, lets NetworkService connect and
 * register, then closes the activity and the service and waits until the server holds no session.
 * Each test then has the server send something for that account. runPush starts the service named
 * by the next recorded Firebase intent, and the test checks what that service shows or starts.
 */
package org.pelsarix.messenger.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.image.ExtensionsKt;
import app.image.Preferences;
import com.google.firebase.messaging.FirebaseMessagingService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.network.service.PagerFirebaseMessagingService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.media.Peer;

/** With the app closed (MainActivity gone, its service stopped), what the server has for this account comes by push. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private StandInServer server;
    private int me, bob;

    /** The app runs once signed in (its service registers the push token) and is closed. */
    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        app = RuntimeEnvironment.getApplication();
        // Empties the local database, so chats from an earlier test can't satisfy the wait for
        // Bob's chat.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        server.getDialogs().send(bob, Peer.createAccount(me), "hi");
        ServiceController<NetworkService> service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // Binds the session the service opened to the account me, so the server treats it as
        // signed in.
        server.getAccounts().bind(server.getSessions().get(0), me);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat", 20000, () -> StandInApp.texts(activity.get().getWindow().getDecorView()).contains("Bob Brown"));
        // Closing both and then waiting for zero sessions leaves no open connection, so the later
        // sends have to arrive by push.
        activity.pause().stop().destroy();
        service.destroy();
        StandInApp.until("closed", 20000, () -> server.getSessions().isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs the service that a push started, as the device does; false when no push came. */
    private boolean runPush() {
        Intent push;
        // Skips other started-service intents, such as the start of NetworkService, until it
        // reaches one with Firebase's messaging action or the end of the recorded list.
        do push = shadowOf(app).getNextStartedService(); while (push != null && !FirebaseMessagingService.ACTION.equals(push.getAction()));
        if (push == null) return false;
        // Checks that the manifest routes that action to PagerFirebaseMessagingService instead of
        // assuming it does.
        assertEquals(PagerFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(push, 0).serviceInfo.name);
        Robolectric.buildService(PagerFirebaseMessagingService.class, push).create().startCommand(0, 1);
        return true;
    }

    @Test
    public void aMessageShowsANotificationWithTheSendersNameAndText() {
        // Sent while the app is closed, so it arrives through runPush.
        server.getDialogs().send(bob, Peer.createAccount(me), "are you there?");
        assertTrue(runPush());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Bob Brown", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("are you there?", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void aFreshCallStartsMainActivityWithTheCallAndAStaleOneNothing() {
        PhoneCall call = new PhoneCall();
        call.id3 = 7;
        call.accessKey = 9;
        call.ownerId = me;
        call.memberId = bob;
        // Ten seconds old: this pushed call is expected to start nothing.
        call.date = System.currentTimeMillis() - 10000;
        // && runs runPush only when the server reports that it sent the push.
        assertTrue(server.getPushes().call(me, call) && runPush());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same call dated now must open MainActivity, with the call's details as extras.
        call.date = System.currentTimeMillis();
        assertTrue(server.getPushes().call(me, call) && runPush());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isCalling", false));
        // bob widens to long here, so this compares as assertEquals(long, long).
        assertEquals(bob, started.getLongExtra("id", 0));
        assertEquals(9, started.getLongExtra("accessKey", 0));
        assertEquals(7, started.getLongExtra("callId", 0));
    }
}
