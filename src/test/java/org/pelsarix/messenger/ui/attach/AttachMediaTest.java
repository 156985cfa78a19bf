/*
 * Checks the attach menu's Music, Video, Voice and Contact items end to end by driving
 * MainActivity and NetworkService under Robolectric against a StandInServer. setUp prepares the
 * accounts, a cleared database, the signed-in state and the storage and microphone permissions.
 * openChatWithBobAndAttach opens Bob's chat and taps one menu item, and mediaFile puts a file of a
 * given size and duration into the device's media store for the pickers to list. Each test
 * finishes with bobsLastAttachment, comparing what Bob received with what the chat row shows.
 */
package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.network.intent_service.VoiceRecordService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.audios.view.SelectAudiosFragment;
import org.pelsarix.messenger.ui.chat.voice.VoiceRecordFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import server.StandInServer;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** The attach menu's music, video, voice and contact items: what is picked or recorded reaches the peer. */
@RunWith(RobolectricTestRunner.class)
public class AttachMediaTest {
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
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // The activity and service can still be null when a test fails before building them.
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Starts the app signed in as me, opens the chat with Bob and picks this item of the attach menu. */
    private ChatFragment openChatWithBobAndAttach(String item) {
        // Bob's "hello" puts Bob in the chat list and starts his history at 1, so
        // bobsLastAttachment waits for exactly 2.
        server.getDialogs().send(bob, Peer.createAccount(me), "hello");
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // get(0) takes the single session the service opened, which exists only after the wait
        // above.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat in the list", 20000, () -> screen().contains("Bob Brown"));
        tap("Bob Brown");
        StandInApp.until("the chat screen", 20000, () -> current() instanceof ChatFragment);
        ChatFragment chat = (ChatFragment) current();
        chat.attachButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandInApp.until("the attach menu", 20000, () -> screen().contains(item));
        tap(item);
        return chat;
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private List<String> screen() {
        return StandInApp.texts(activity.get().getWindow().getDecorView());
    }

    private void tap(String text) {
        View view = StandInApp.find(activity.get().getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MessageAttachment bobsLastAttachment() {
        // A count of 2 means "hello" plus exactly one new message from me; the attachment is read
        // only after that.
        StandInApp.until("Bob has it", 20000, () -> server.getDialogs().historySize(bob, Peer.createAccount(me)) == 2);
        return server.getDialogs().lastMessage(bob, Peer.createAccount(me)).attachment;
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** A file of the device's media store table, of this size, whose duration the device's player knows. */
    private File mediaFile(Uri table, String name, int bytes, String duration) throws Exception {
        // The store is given only a display name and chooses the file's path itself. Reading the
        // DATA column back gives that path, and the file is then created there so that the picker
        // lists a row whose file exists.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri entry = app.getContentResolver().insert(table, values);
        File file;
        try (Cursor row = app.getContentResolver().query(entry, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        write(file, bytes);
        // Registers the duration, in milliseconds as a string, for the file's Uri, so a
        // MediaMetadataRetriever opened on that file reports it; "185000" for example is 185 s.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        return file;
    }

    @Test
    public void aSongPickedFromTheDevicesMusicIsSentWithItsTitleAndDuration() throws Exception {
        // The device's media store lists a song; its player knows the song's duration.
        File song = mediaFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Morning Song.mp3", 4096, "185000");
        ChatFragment chat = openChatWithBobAndAttach("Music");

        StandInApp.until("the music picker", 20000, () -> current() instanceof SelectAudiosFragment && screen().contains(song.getName()));
        SelectAudiosFragment picker = (SelectAudiosFragment) current();
        tap(song.getName());
        picker.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // current() == chat checks that the same chat instance is shown again. Its row must show
        // 185000 ms as 3:05 and 4096 bytes as 4.0 KB (4096 / 1024).
        StandInApp.until("the song in the chat", 20000, () -> current() == chat
                && StandInApp.row(chat.recyclerView, song.getName()).contains("3:05, 4.0 KB"));
        MessageAttachment sent = bobsLastAttachment();
        assertEquals(song.getName(), sent.name);
        // length4 carries the duration in milliseconds, the same value given to the metadata.
        assertEquals(185000, sent.length4);
        assertEquals(4096, server.getMedia().get(sent.location).length);
    }

    @Test
    public void aVideoPickedFromTheDevicesVideosIsSentAsAVideoMessage() throws Exception {
        File clip = mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", 20480, "5000");
        ChatFragment chat = openChatWithBobAndAttach("Video");

        // Videos are picked in the same SelectAudiosFragment as music.
        StandInApp.until("the video picker", 20000, () -> current() instanceof SelectAudiosFragment && screen().contains(clip.getName()));
        SelectAudiosFragment picker = (SelectAudiosFragment) current();
        tap(clip.getName());
        picker.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 5000 ms shows as 0:05 and 20480 bytes as 20.0 KB (20480 / 1024); this check reads every
        // text in the list, not a single row.
        StandInApp.until("the video in the chat", 20000, () -> current() == chat && StandInApp.texts(chat.recyclerView).contains("0:05, 20.0 KB"));
        MessageAttachment sent = bobsLastAttachment();
        // The id is compared with that of an attachment built by createVideo, so the check relies
        // on that id not depending on the arguments passed.
        assertEquals(MessageAttachment.createVideo("", "", 0, new byte[0], 1.0, 0).id, sent.id);
        assertEquals(5000, sent.length4);
        assertEquals(20480, server.getMedia().get(sent.location).length);
    }

    @Test
    public void aVoiceMessageRecordedWithTheVoiceButtonIsSentWithItsDuration() throws Exception {
        ChatFragment chat = openChatWithBobAndAttach("Voice");
        StandInApp.until("the voice recorder", 20000, () -> current() instanceof VoiceRecordFragment);
        VoiceRecordFragment recorder = (VoiceRecordFragment) current();

        recorder.circleDV.performClick();
        // The click only asks for VoiceRecordService to be started; Robolectric records the
        // intent, and building the service from getNextStartedService runs it by hand.
        ServiceController<VoiceRecordService> voice = Robolectric.buildService(VoiceRecordService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // Waits until the service has stopped itself before the test supplies the recording.
        StandInApp.until("recording", 20000, () -> shadowOf(voice.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        // The device's part: the microphone's recording, which the recorder stand-in does not write.
        write(new File(app.getCacheDir(), VoiceRecordService.getTempFileName()), 1500);
        // The 1500 bytes are written under getTempFileName, while the 3000 ms duration is
        // registered under getFileName's path; both must be in place before the second click stops
        // the recording.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(new File(app.getCacheDir(), VoiceRecordService.getFileName()))),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        recorder.circleDV.performClick();
        // Advancing the main looper's clock by 100 ms also runs posts delayed up to that time, not
        // only those that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The send button is enabled once the recording has stopped; clicking it before then would
        // send nothing.
        StandInApp.until("stopped", 20000, () -> recorder.ivSend.isEnabled());
        recorder.ivSend.performClick();
        voice.destroy();

        StandInApp.until("the voice message in the chat", 20000, () -> current() == chat
                && StandInApp.texts(chat.recyclerView).contains("0:03, 1.5 KB"));
        MessageAttachment sent = bobsLastAttachment();
        assertEquals(MessageAttachment.createVoice("", 0, 0).id, sent.id);
        assertEquals(3000, sent.length4);
        assertEquals(1500, server.getMedia().get(sent.location).length);
    }

    @Test
    public void aContactPickedFromTheContactsIsSentAsAContactCard() throws Exception {
        // Carol is created, made my friend and sends me a message so that the contact list can
        // show her; her "hi" lands in her own dialog, so Bob's history count stays at 2.
        int carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        server.getDialogs().befriend(me, carol);
        server.getDialogs().send(carol, Peer.createAccount(me), "hi");
        ChatFragment chat = openChatWithBobAndAttach("Contact");

        StandInApp.until("the contact list", 20000, () -> screen().contains("Carol Clark"));
        // Tapping the contact sends the card; no confirm button is pressed.
        tap("Carol Clark");

        StandInApp.until("the contact card in the chat", 20000, () -> current() == chat
                && StandInApp.texts(chat.recyclerView).contains("Clark 998900000003"));
        MessageAttachment sent = bobsLastAttachment();
        assertEquals("Carol", sent.firstName);
        assertEquals("Clark", sent.lastName);
        assertEquals(998900000003L, sent.phone);
    }
}
