/*
 * Tests a group photo set from chat info. A PNG is written into the device's media store, picked
 * in the gallery and cropped, then the upload is run by hand. The photo is then checked on the
 * server, on Bob's device, in my app's database and in chat info. The upload runs in
 * SetGroupPhotoService, which Robolectric only records as started. The test therefore finds that
 * started intent and builds the service from it itself.
 */
package org.pelsarix.messenger.ui.chatinfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.network.intent_service.SetGroupPhotoService;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.editphoto.view.PhotoCropFragment;
import org.pelsarix.messenger.ui.gallery.picker.GalleryPickerFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Peer;

/** A group's photo, set from its info: picked in the gallery, cropped, uploaded; both devices get it. */
@RunWith(RobolectricTestRunner.class)
public class GroupPhotoTest {
    private Devices d;

    @Before
    public void setUp() throws Exception {
        d = new Devices();
    }

    @After
    public void tearDown() throws Exception {
        d.stop();
    }

    /** A photo saved to the device's pictures, as a camera app saves one. */
    private void photo(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting the row makes the media store assign a file path in its DATA column. The image
        // is then written to that path, so the gallery finds a real file.
        Uri uri = d.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = d.app.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The folder for that path may not exist yet in the test's file system.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 200 by 150 bitmap saved as PNG; only a file that decodes is needed, not any
            // content.
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndBothDevicesShowIt() throws Exception {
        // Granted before the gallery opens, so it can read the media store.
        shadowOf(d.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        photo("team.png");
        long team = d.dialogs.createChat("Team", false, d.me, d.bob);
        d.dialogs.send(d.bob, Peer.createChat(team), "hello");
        d.start();
        ChatInfoFragment info = d.openInfo("Team");
        d.menu(info, "Set group photo");
        StandInApp.until("the gallery", 20000, () -> d.current() instanceof GalleryPickerFragment
                && ((GalleryPickerFragment) d.current()).recyclerView.getChildCount() == 1);
        GalleryPickerFragment gallery = (GalleryPickerFragment) d.current();
        d.click(gallery.recyclerView.getChildAt(0));
        d.click(gallery.fab);
        d.click(((PhotoCropFragment) d.current()).ivDone);

        Intent upload = null;
        // Other services may have been started first, so started intents are taken one by one
        // until the one for SetGroupPhotoService, waiting for each.
        while (upload == null || !SetGroupPhotoService.class.getName().equals(upload.getComponent().getClassName())) {
            StandInApp.until("the upload started", 20000, () -> shadowOf(d.app).peekNextStartedService() != null);
            upload = shadowOf(d.app).getNextStartedService();
        }
        // The device lists the service as running while it runs, as the upload library checks.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = upload.getComponent();
        shadowOf((ActivityManager) d.app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Builds the intent service from the recorded intent and runs its handler on this thread.
        Robolectric.buildIntentService(SetGroupPhotoService.class, upload).create().handleIntent();
        // Bob's device learns of the photo from the chats carried in UpdateMany pushes.
        StandInApp.until("Bob's device has the photo", 20000, () -> d.bobsChats.stream().anyMatch(c -> c.photo != null));
        Chat chat = d.bobsChats.stream().filter(c -> c.photo != null).findFirst().get();
        // The uploaded file is stored on the server under the location that the chat's photo
        // names.
        assertNotNull(d.server.getMedia().get(chat.photo.location));
        // My database's conversation photo ends with the thumbnail name once the app has processed
        // the update.
        StandInApp.until("my device has it", 20000, () -> DatabaseKt.getConversation(ExtensionsKt.database(d.app), team).getPhoto()
                .endsWith(chat.photo.thumbnail));
        while (!(d.current() instanceof ChatInfoFragment)) d.back();
        StandInApp.until("chat info shows it", 20000, () -> ((ChatInfoFragment) d.current()).rvConversationPhotos.getAdapter() != null
                && ((ChatInfoFragment) d.current()).rvConversationPhotos.getAdapter().getItemCount() == 1);
        // Checks that the photo list is actually shown, not only filled.
        assertTrue(((ChatInfoFragment) d.current()).rvConversationPhotos.isShown());
    }
}
