/*
 * Drives the profile-photo flow end to end under Robolectric. The test seeds accounts on an
 * in-process StandInServer, writes the signed-in state into preferences and the local database,
 * and starts NetworkService, whose session it binds to my account. It also connects a separate
 * PagerClient, bound to Bob, that records every UpdateSingle pushed to it. The helpers tap through
 * menus, the gallery picker and the crop screen, and run the upload service by hand. Assertions
 * read the server's account and media stores and Bob's recorded updates, and tearDown shuts these
 * down in turn: Bob's client, the activity, the service, then the server.
 */
package org.pelsarix.messenger.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.pelsarix.messenger.ui.StandInApp.find;
import static org.pelsarix.messenger.ui.StandInApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import app.db.parsers.DatabaseKt;
import app.db.parsers.EntityMappers;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.network.intent_service.SetProfilePhotoService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.album.photos.AlbumItemUI;
import org.pelsarix.messenger.ui.album.photos.PhotoAlbumFragment;
import org.pelsarix.messenger.ui.editphoto.view.PhotoCropFragment;
import org.pelsarix.messenger.ui.gallery.picker.GalleryPickerFragment;
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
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

/** My profile photos against the in-process stand-in server, with Bob's device (a client signed in as Bob) watching. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private PagerClient bobsDevice;
    /**
     * Filled by the handler on Bob's client while the test's waits stream over it; a copy-on-write
     * list lets them iterate without a ConcurrentModificationException. The last element is read
     * as the most recent push.
     */
    private final List<Update> bobsUpdates = new CopyOnWriteArrayList<>();
    /**
     * Set by the test before any helper that reads it, such as mainPhoto.
     */
    private int me;

    @After
    public void tearDown() throws Exception {
        bobsDevice.close();
        activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    /**
     * Waits use instanceof or identity on this to know which screen is up.
     */
    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Climbs from the given view to its first clickable ancestor, since a view found by its text
     * often sits inside a clickable row; if none is clickable, the topmost View is clicked. Idling
     * the main looper afterwards runs posted work, such as fragment transactions, before the test
     * checks anything.
     */
    private void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String text) {
        click(find(activity.get().getWindow().getDecorView(), text));
    }

    /** A small PNG saved to the device's pictures. */
    private void picture(String name, int color) throws Exception {
        // The row is inserted first and its DATA column read back to learn the file path the row
        // points at; the PNG is then written there, with any missing directories created.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = app.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            // The picture is 40 by 30 pixels, so the later check that the uploaded crop is 30 wide
            // shows the crop came out at the shorter side, not the full 40-pixel width.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** From my profile's menu: the gallery, the picture at this position, its crop, and the upload. */
    private void setProfilePhoto(ProfileFragment profile, int position) {
        click(profile.getTitleBar().getIvMenu());
        tap("Set profile photo");
        // Waits until the picker shows exactly the two pictures saved by picture(), so that
        // position 0 or 1 picks one of them.
        StandInApp.until("the gallery", 20000, () -> current() instanceof GalleryPickerFragment
                && ((GalleryPickerFragment) current()).recyclerView.getChildCount() == 2);
        GalleryPickerFragment gallery = (GalleryPickerFragment) current();
        // Clicks the item's first child rather than the row itself; selecting an item is what
        // shows the fab, which the next assertion checks.
        click(((ViewGroup) gallery.recyclerView.getChildAt(position)).getChildAt(0));
        assertTrue(gallery.fab.isShown());
        click(gallery.fab);
        click(((PhotoCropFragment) current()).ivDone);
        // Robolectric records startService calls rather than running them, so the loop drains the
        // recorded intents and runs SetProfilePhotoService itself; any other started service is
        // skipped.
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(SetProfilePhotoService.class.getName())) {
                // As Android lists it while it runs (Ion asks).
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = started.getComponent();
                // setServices replaces the whole list, so only this service is reported as
                // running.
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
                // Delivers the recorded intent with flags 0 and start id 1.
                Robolectric.buildService(SetProfilePhotoService.class, started).create().startCommand(0, 1);
            }
        }
        // Back returns to my profile; callers then wait for current() to be that same
        // ProfileFragment.
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads my main photo from the server's account; photo is dereferenced, so this is called only
     * after the wait for photo != null.
     */
    private long mainPhoto() {
        return server.getAccounts().account(me).photo.photoId;
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesMineAndBobsAnOlderOneMainAgainThenDeleted() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Ann", "Lee");
        int bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        server.getDialogs().befriend(me, bob);
        server.getDialogs().send(bob, Peer.createAccount(me), "hi");
        // Local state as after sign-in: tables wiped, my id and the logged-in flag in preferences,
        // and my profile saved from the server's account, so the app starts signed in as me.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        DatabaseKt.saveProfile(ExtensionsKt.database(app), EntityMappers.asProfile(server.getAccounts().account(me)), true);
        // Granted before the gallery picker lists the two pictures written next.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picture("sea.png", 0xFF2060C0);
        picture("sun.png", 0xFFF0C020);
        // The service opens a session with the server, and the test binds that session to my
        // account so the server answers it as me.
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        bobsDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(bobsDevice);
        bobsDevice.addHandler(new UpdateSingle().id, UpdateSingle.class, (client, push) -> bobsUpdates.add(push.update));
        bobsDevice.connect();
        StandInApp.until("Bob's session", 20000, () -> server.getSessions().size() == 2);
        // The only session still unbound (accountOf returns 0) is Bob's new one, since mine was
        // bound above.
        for (Session session : server.getSessions()) {
            if (server.getAccounts().accountOf(session) == 0) server.getAccounts().bind(session, bob);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // "Bob Brown" in the chat list shows the dialog opened by Bob's "hi" has synced.
        StandInApp.until("the main screen", 20000, () -> current() instanceof MainTabsFragment
                && texts(activity.get().getWindow().getDecorView()).contains("Bob Brown"));
        click(((MainTabsFragment) current()).menuButton);
        // Lets the drawer opened by the menu button lay out before its header, which shows my
        // name, is tapped.
        StandInApp.drawFrames(activity.get().getWindow().getDecorView(), 500);
        tap("Ann Lee");
        StandInApp.until("my profile", 20000, () -> current() instanceof ProfileFragment);
        ProfileFragment mine = (ProfileFragment) current();

        setProfilePhoto(mine, 0);
        StandInApp.until("my first photo", 20000, () -> server.getAccounts().account(me).photo != null);
        long first = mainPhoto();
        // Decodes the stored upload: a width of 30 rather than 40 shows the cropped image, not the
        // original, was sent.
        byte[] cropped = server.getMedia().get(server.getAccounts().account(me).photo.location);
        assertEquals(30, BitmapFactory.decodeByteArray(cropped, 0, cropped.length).getWidth());
        setProfilePhoto(mine, 1);
        // A new main photo, back on the same profile, with both photos in the adapter and the
        // newest first.
        StandInApp.until("my second photo on my profile", 20000, () -> mainPhoto() != first
                && current() == mine && mine.adapter.getItemCount() == 2 && mine.adapter.getPhotos().get(0).photoId == mainPhoto());
        // Bob's device must have received an update with this fixed id, for my account, carrying
        // the new main photo's id.
        StandInApp.until("Bob's device has it", 20000, () -> bobsUpdates.stream().anyMatch(u -> u.id == -1955483527
                && u.accountId == me && u.photo.photoId == mainPhoto()));
        // The latest update's thumbnail must resolve to media stored on the server.
        assertNotNull(server.getMedia().get(bobsUpdates.get(bobsUpdates.size() - 1).photo.thumbnail));

        click(mine.llAlbum);
        StandInApp.until("my album", 20000, () -> current() instanceof PhotoAlbumFragment && ((PhotoAlbumFragment) current()).rv.getChildCount() == 2);
        // Position 1 is the first, older photo, as the wait for mainPhoto() == first after "Set as
        // profile photo" confirms.
        click(((PhotoAlbumFragment) current()).rv.getChildAt(1).findViewById(AlbumItemUI.companion.getIvMainId()));
        StandInApp.until("the viewer", 20000, () -> current() instanceof PhotoViewerFragment);
        PhotoViewerFragment viewer = (PhotoViewerFragment) current();
        click(viewer.getTitleBar().getIvMenu());
        tap("Set as profile photo");
        // Both the server and Bob's latest update must show the first photo as main again.
        StandInApp.until("the older photo is main again", 20000, () -> mainPhoto() == first
                && bobsUpdates.get(bobsUpdates.size() - 1).photo.photoId == first);
        click(viewer.getTitleBar().getIvMenu());
        tap("Delete");
        // Deleting the main photo leaves another one main; the wait only needs it to differ from
        // first.
        StandInApp.until("it is deleted", 20000, () -> mainPhoto() != first);
        // Two backs leave the viewer and the album, returning to my profile with one photo left.
        activity.get().onBackPressed();
        activity.get().onBackPressed();
        StandInApp.until("my profile without it", 20000, () -> current() == mine && mine.adapter.getItemCount() == 1);
        // Bob's last update carries the main photo left after the delete.
        assertEquals(mainPhoto(), bobsUpdates.get(bobsUpdates.size() - 1).photo.photoId);
    }
}
