/*
 * Checks that photos picked in the gallery through the attach menu's Photo item, each given its
 * own caption, reach Bob as photo messages, by driving MainActivity and NetworkService under
 * Robolectric against a StandInServer. photo writes small PNG files into the device's media store
 * before the app starts. openGallery opens the gallery from Bob's chat, caption opens one photo's
 * caption screen, and confirm presses the gallery's button; these must run in that order within a
 * single chat. The test first confirms an empty pick and then a captioned one, and reads Bob's
 * history back from the server.
 */
package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.pelsarix.messenger.ui.StandInApp.find;
import static org.pelsarix.messenger.ui.StandInApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.caption.image.CaptionImageItemUI;
import org.pelsarix.messenger.ui.caption.input.CaptionFragment;
import org.pelsarix.messenger.ui.caption.view.GalleryFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import uz.pager.network.core.media.Message2;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** The attach menu's Photo item: photos picked in the gallery, each with its caption, reach the peer as photo messages. */
@RunWith(RobolectricTestRunner.class)
public class AttachPhotosTest {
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
        // Clears the app's tables so that rows stored by an earlier test cannot show in this one.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // The activity and service can still be null when the test fails before building them.
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private boolean screenHas(String text) {
        return texts(activity.get().getWindow().getDecorView()).contains(text);
    }

    /** Taps the view (or the clickable row that holds it). */
    private void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // The loop above stops at the first clickable view or at the root; idling the main looper
        // runs what the click posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small PNG photo saved to the device's pictures, as a camera app saves one. */
    private void photo(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The store chooses the file's path; the DATA column read back gives it, and the PNG is
        // written there so the gallery lists a row whose file exists.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = app.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 3 bitmap compressed as PNG gives real image bytes for the file rather than an
            // empty one.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** From the chat with Bob, opens the gallery through the attach menu's Photo item once it shows both photos. */
    private GalleryFragment openGallery() {
        StandInApp.until("the chat screen", 20000, () -> current() instanceof ChatFragment);
        tap(((ChatFragment) current()).attachButton);
        StandInApp.until("the attach menu", 20000, () -> screenHas("Photo"));
        tap(find(activity.get().getWindow().getDecorView(), "Photo"));
        // Two laid-out children means both photos are shown, so positions 0 and 1 exist for
        // caption.
        StandInApp.until("the gallery", 20000, () -> current() instanceof GalleryFragment
                && ((GalleryFragment) current()).recyclerView.getChildCount() == 2);
        return (GalleryFragment) current();
    }

    /** Taps the gallery's photo at this position, types its caption in the caption screen and confirms it. */
    private void caption(GalleryFragment gallery, int position, String caption) {
        // Taps the item's main view, found by CaptionImageItemUI's id, inside the child at this
        // position.
        tap(gallery.recyclerView.getChildAt(position).findViewById(CaptionImageItemUI.Companion.getMainViewId()));
        StandInApp.until("the caption screen", 20000, () -> current() instanceof CaptionFragment);
        CaptionFragment editor = (CaptionFragment) current();
        editor.getEtCaption().setText(caption);
        tap(editor.ivDone);
        // The identity check requires that the same gallery instance, with the earlier pick, comes
        // back after each caption.
        StandInApp.until("back in the gallery", 20000, () -> current() == gallery);
    }

    /** Confirms the gallery's pick; the chat gets it once the gallery has closed. */
    private void confirm(GalleryFragment gallery) {
        tap(gallery.fab);
        // Advancing the clock by one second also runs work that the gallery posted with a delay,
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void twoCaptionedPhotosFromTheGalleryReachBobAsPhotoMessages() throws Exception {
        photo("sea.png");
        photo("cat.png");
        server.getDialogs().send(bob, Peer.createAccount(me), "hello");
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat in the list", 20000, () -> screenHas("Bob Brown"));
        tap(find(activity.get().getWindow().getDecorView(), "Bob Brown"));

        // Nothing picked: nothing is sent.
        confirm(openGallery());

        // openGallery first waits for the chat, so opening the gallery again also shows that the
        // empty confirm returned to the chat.
        GalleryFragment gallery = openGallery();
        caption(gallery, 0, "The sea");
        caption(gallery, 1, "My cat");
        confirm(gallery);

        // "hello" plus two photos make 3. The wait accepts at least 3 and the assertion then
        // demands exactly 3, which also proves that the empty confirm sent nothing.
        StandInApp.until("Bob has both photos", 20000, () -> server.getDialogs().historySize(bob, Peer.createAccount(me)) >= 3);
        List<Message2> history = server.getDialogs().history(bob, Peer.createAccount(me));
        assertEquals(3, history.size());
        Map<String, MessageAttachment> sent = new HashMap<>();
        // Keyed by text, so "hello" goes in with its own attachment but is never looked up; the
        // captions differ, so the two photos cannot overwrite each other.
        for (Message2 message : history) sent.put(message.text, message.attachment);
        for (String text : Arrays.asList("The sea", "My cat")) {
            MessageAttachment photo = sent.get(text);
            assertNotNull(text, photo);
            // The id is compared with that of an attachment built by createPhoto, so the check
            // relies on that id not depending on the arguments passed.
            assertEquals(MessageAttachment.createPhoto("", "", 0, null, 1).id, photo.id);
            assertNotNull(server.getMedia().get(photo.location));
            // Each photo must also have its upload stored on the server and a non-empty blur.
            assertTrue(text, photo.blur.length > 0);
        }
    }
}
