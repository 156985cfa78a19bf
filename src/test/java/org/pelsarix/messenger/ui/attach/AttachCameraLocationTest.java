/*
 * Drives the real MainActivity and NetworkService under Robolectric against a StandInServer, to
 * check that the attach menu's Camera and Location items deliver a message to Bob. setUp creates
 * both accounts, clears the local database, marks the app as signed in as me and grants the camera
 * and fine-location permissions. openChatAndPick starts the service, binds its session to me,
 * opens Bob's chat and taps one menu item. Each test then works its own screen and reads the
 * result back from the server through bobsNewMessage.
 */
package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import app.chat.model.Message2;
import app.db.parsers.EntityMappers;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.camera.view.CameraFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** The attach menu's Camera and Location items: a taken photo and the device's position reach the peer. */
@RunWith(RobolectricTestRunner.class)
public class AttachCameraLocationTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        app = RuntimeEnvironment.getApplication();
        // Clears the app's tables so that a chat or message stored by an earlier test cannot show
        // up in this one.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // The activity and service are built only inside a test, so either can still be null when
        // a test fails early; pause, stop and destroy follow the lifecycle's order.
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Starts the app signed in as me, opens the chat with Bob and picks the attach menu's item. */
    private void openChatAndPick(String item) {
        // Bob's "hello" gives the chat list a row for Bob and starts the history count at 1, which
        // bobsNewMessage relies on.
        server.getDialogs().send(bob, Peer.createAccount(me), "hello");
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // The binding needs the session that the wait above saw; get(0) assumes the service opened
        // exactly one.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat in the list", 20000, () -> screen().contains("Bob Brown"));
        tap("Bob Brown");
        StandInApp.until("the chat screen", 20000, () -> current() instanceof ChatFragment);
        ((ChatFragment) current()).attachButton.performClick();
        StandInApp.until("the attach menu", 20000, () -> screen().contains(item));
        tap(item);
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private List<String> screen() {
        return StandInApp.texts(activity.get().getWindow().getDecorView());
    }

    /** Taps the view showing this text (or the nearest one holding it that takes a tap). */
    private void tap(String text) {
        View view = StandInApp.find(activity.get().getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until Bob has the message sent after "hello"; the message as Bob gets it. */
    private uz.pager.network.core.media.Message2 bobsNewMessage() {
        // A size of 2 means "hello" plus exactly one message from me; one extra message would stop
        // this from ever holding, and the wait would time out.
        StandInApp.until("Bob has it", 20000, () -> server.getDialogs().historySize(bob, Peer.createAccount(me)) == 2);
        return server.getDialogs().lastMessage(bob, Peer.createAccount(me));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSentAsAPhotoMessage() throws Exception {
        openChatAndPick("Camera");
        StandInApp.until("the camera", 20000, () -> current() instanceof CameraFragment);
        CameraFragment camera = (CameraFragment) current();
        // The first click takes the photo; once the preview shows it, the second click sends it.
        camera.fab.performClick();
        StandInApp.until("the taken photo", 20000, () -> camera.getIvPreview().getDrawable() != null);
        camera.fab.performClick();

        uz.pager.network.core.media.Message2 sent = bobsNewMessage();
        assertEquals(Message2.MessageType.getTypePhoto(), EntityMappers.type(sent));
        // The upload is looked up by the attachment's location; its length must match the size in
        // the message, and its first two bytes must hold the two values checked below.
        byte[] uploaded = server.getMedia().get(sent.attachment.location);
        assertEquals(sent.attachment.size, uploaded.length);
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
    }

    @Test
    public void theDevicesPositionIsSentAsALocationMessage() throws Exception {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(40.712776);
        position.setLongitude(-74.005974);
        // The position is simulated before the chat opens, so the location screen can read it as
        // soon as it appears.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
        openChatAndPick("Location");
        StandInApp.until("the map's my-location button", 20000, () -> screen().contains("My location"));
        tap("My location");
        StandInApp.until("the picked point", 20000, () -> screen().contains("40.712776, -74.005974"));
        tap("Share location");

        StandInApp.until("back in the chat", 20000, () -> current() instanceof ChatFragment);
        ChatFragment chat = (ChatFragment) current();
        // Both the sender's chat row and the message Bob gets must carry the picked coordinates; a
        // tolerance of 1e-9 leaves room only for rounding in the transfer.
        StandInApp.until("the location row", 20000, () -> StandInApp.row(chat.recyclerView, "Location").contains("40.712776, -74.005974"));
        MessageAttachment sent = bobsNewMessage().attachment;
        assertEquals(40.712776, sent.lat, 1e-9);
        assertEquals(-74.005974, sent.lon, 1e-9);
    }
}
