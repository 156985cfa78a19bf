/*
 * Checks, under Robolectric, that audio Bob sends reaches this device from the in-process server,
 * lands in the app's cache and plays through the app's MusicPlayer. setUp gives each test a fresh
 * server with two accounts, emptied tables, a signed-in user and cleared singletons.
 * openChatWithBob then starts NetworkService and MainActivity, opens Bob's chat and connects a
 * second PagerClient as Bob. receive has that client send an attachment and waits until the chat
 * both shows the message and holds its downloaded file. The tests then drive the bubble, the
 * player bar and the music screen by taps that idle the main looper.
 */
package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import app.chat.model.Message2;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.MessageTransferManager;
import org.pelsarix.messenger.network.MusicPlayer;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;
import org.pelsarix.messenger.ui.flags.UiConstants;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.music.view.MusicFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.Session;
import server.StandInServer;
import uz.pager.network.client.MessageRegistry;
import uz.pager.network.client.PagerClient;
import uz.pager.network.core.api.SendMessageRequest;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** Music and voice that Bob sends: they download from the stand-in server and play from their bubbles; the player bar and the music screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMusicTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    /**
     * Stays null until openChatWithBob connects it, which is why tearDown checks it before
     * closing.
     */
    private PagerClient bobsDevice;
    /**
     * The MusicPlayer that setUp builds after clearing the static instance, so the assertions
     * watch the same player the app uses in this test.
     */
    private MusicPlayer player;
    /**
     * Account ids from the server; a session whose accountOf is 0 is not yet bound to any account,
     * which openChatWithBob relies on to find Bob's.
     */
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        app = RuntimeEnvironment.getApplication();
        // Clears the app's tables so no chat or message from an earlier test shows up in this one.
        ExtensionsKt.database(app).resetTables();
        // The stored user id and logged-in flag make the app start as the account me, without any
        // sign-in screen.
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // The device plays every sound for 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Each test has its own application and cache: the app's singletons start afresh.
        MessageTransferManager.setInstance(null);
        // MusicPlayer keeps its singleton in a private static field; setting it to null here makes
        // musicPlayer(app) below build a new player instead of handing back the previous test's
        // one.
        Field instance = MusicPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        player = ExtensionsKt.musicPlayer(app);
    }

    @After
    public void tearDown() throws Exception {
        // Stops playback first so no sound carries over into the next test.
        player.stop();
        if (bobsDevice != null) bobsDevice.close();
        // activity and service stay null when a test never reached openChatWithBob.
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Starts the app signed in as me, opens the chat with Bob, then signs Bob's own device in. */
    private ChatFragment openChatWithBob() throws Exception {
        // A message from Bob, sent before the app starts, gives the chat list a row that shows his
        // name.
        server.getDialogs().send(bob, Peer.createAccount(me), "hello");
        // The running service connects the app, which opens the server's first session.
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // That first session belongs to the app, so binding it to me signs the app in as me on the
        // server.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat in the list", 20000, () -> StandInApp.texts(activity.get().getWindow().getDecorView()).contains("Bob Brown"));
        // The found view may be a text that takes no clicks; the loop below climbs parents up to
        // the clickable row.
        View row = StandInApp.find(activity.get().getWindow().getDecorView(), "Bob Brown");
        while (!row.isClickable()) row = (View) row.getParent();
        tap(row);
        StandInApp.until("the chat screen", 20000, () -> current() instanceof ChatFragment);
        CountDownLatch ready = new CountDownLatch(1);
        bobsDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(bobsDevice);
        // The latch opens when the client reports state 1; the listener is added before connect so
        // that change cannot be missed, and the await below fails the test after 20 s.
        bobsDevice.addStateListener((old, state) -> { if (state == 1) ready.countDown(); });
        bobsDevice.connect();
        assertTrue(ready.await(20, TimeUnit.SECONDS));
        // Bob's client is the second session; only the session still unbound (account 0) is bound
        // to Bob, leaving the app's session as me.
        StandInApp.until("Bob's session", 20000, () -> server.getSessions().size() == 2);
        for (Session session : server.getSessions()) {
            if (server.getAccounts().accountOf(session) == 0) server.getAccounts().bind(session, bob);
        }
        return (ChatFragment) current();
    }

    /**
     * The fragment shown in the activity's container; the waits identify screens by its type.
     */
    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Bob's device sends me a file of 4 KB as this attachment; returns its message once the chat has downloaded it (a tap on its bubble). */
    private Message2 receive(ChatFragment chat, String name, long type) throws Exception {
        // The server keeps 4096 zero bytes under this name and returns a location; that location
        // later finds the message and its bubble in the chat.
        String location = server.getMedia().put(name, "audio/mpeg", new byte[4096]);
        // Both kinds declare 4096 bytes and 3000 ms, the length the media player reports for every
        // sound in setUp.
        MessageAttachment attachment = type == Message2.TYPE_VOICE ? MessageAttachment.createVoice(location, 4096, 3000)
                : MessageAttachment.createMusic(name, location, 4096, 3000);
        CompletableFuture<Object> sent = new CompletableFuture<>();
        // The reply only completes the future; its content is not checked.
        bobsDevice.send(new SendMessageRequest(Peer.createAccount(me), "", location.hashCode(), attachment), (client, reply) -> sent.complete(reply));
        sent.get(20, TimeUnit.SECONDS);
        // Waits until the message is known to the chat and its row is laid out, since bubble is
        // null before both hold.
        StandInApp.until("the message", 20000, () -> bubble(chat, location) != null);
        // Voice downloads by itself (the auto-download defaults); music waits for a tap.
        if (type != Message2.TYPE_VOICE) bubble(chat, location).performClick();
        // The bubble's button turns available offline once the download finishes.
        StandInApp.until("downloaded", 20000, () -> ((CircleProgressView) bubble(chat, location)).isAvailableOffline());
        Message2 message = message(chat, location);
        // The cached file named by the message must hold all 4096 bytes, so a partial download
        // fails here.
        assertEquals(4096, new File(app.getCacheDir(), message.getFileName()).length());
        return message;
    }

    /**
     * Scans the chat controller's messages in order for the attachment location; null while none
     * matches yet.
     */
    private static Message2 message(ChatFragment chat, String location) {
        for (int i = 0; i < chat.controller.getItemCount(); i++) {
            if (location.equals(chat.controller.getMessage(i).getAttachmentLocation())) return chat.controller.getMessage(i);
        }
        return null;
    }

    /** The play/download button of the message's bubble (null: not on screen). */
    private static View bubble(ChatFragment chat, String location) {
        Message2 m = message(chat, location);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so an
        // off-screen message also yields null.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = m == null ? null
                : chat.recyclerView.findViewHolderForAdapterPosition(chat.controller.getMessageIndex(m));
        return row == null ? null : row.itemView.findViewById(UiConstants.INSTANCE.getTypeLink());
    }

    /**
     * Idling the main looper runs whatever the click posted, so the next assertion already sees
     * its effect.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReceivedSongPlaysWithThePlayerBarAndTheChatsMusicScreenPlaysTheNext() throws Exception {
        ChatFragment chat = openChatWithBob();
        Message2 first = receive(chat, "First.mp3", Message2.TYPE_MUSIC);
        Thread.sleep(1000); // a later second: the music screen orders tracks by their date
        Message2 second = receive(chat, "Second.mp3", Message2.TYPE_MUSIC);

        // Tapping a downloaded song's bubble starts it and shows the chat's player bar with the
        // song's name.
        tap(bubble(chat, first.getAttachmentLocation()));
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, chat.musicPlayerLayout.getVisibility());
        assertEquals("First.mp3", chat.musicNameView.getText().toString());
        // The bar's play button pauses: the player stops but the bar stays; the stop button then
        // hides the bar and clears the current track.
        tap(chat.musicPlayButton);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, chat.musicPlayerLayout.getVisibility());
        tap(chat.musicStopButton);
        assertEquals(View.GONE, chat.musicPlayerLayout.getVisibility());
        assertNull(player.getCurrentTrack());

        // Playing the second song and tapping its name in the bar opens the music screen with this
        // chat's tracks.
        tap(bubble(chat, second.getAttachmentLocation()));
        tap(chat.musicNameView);
        StandInApp.until("the chat's music", 20000, () -> current() instanceof MusicFragment
                && StandInApp.texts(((MusicFragment) current()).recyclerView).containsAll(java.util.Arrays.asList("First.mp3", "Second.mp3")));
        // With Second playing, next must give First; this rests on the one-second sleep that gave
        // the two messages distinct dates to order by.
        tap(((MusicFragment) current()).ivNext);
        assertEquals("First.mp3", player.getCurrentTrack().getAttachmentName());
        assertTrue(player.isPlaying());
        // Back in the chat and on the main screen, the player bar shows the track.
        activity.get().onBackPressed();
        StandInApp.until("the chat's bar", 20000, () -> current() instanceof ChatFragment && ((ChatFragment) current()).musicNameView.isShown()
                && ((ChatFragment) current()).musicNameView.getText().toString().equals("First.mp3"));
        // A second back press leaves the chat for the main tabs, whose own player title must show
        // the same track.
        activity.get().onBackPressed();
        StandInApp.until("the main screen's bar", 20000, () -> current() instanceof MainTabsFragment && ((MainTabsFragment) current()).playerTitleView.isShown()
                && ((MainTabsFragment) current()).playerTitleView.getText().toString().equals("First.mp3"));
    }

    @Test
    public void aReceivedVoiceMessagePlaysFromItsBubbleForItsLength() throws Exception {
        ChatFragment chat = openChatWithBob();
        Message2 voice = receive(chat, "voice.wav", Message2.TYPE_VOICE);

        // Voice was fetched without a tap, so this first tap on its bubble plays it, and the
        // current track is that very message.
        tap(bubble(chat, voice.getAttachmentLocation()));
        assertTrue(player.isPlaying());
        assertEquals(voice.getMessageId(), player.getCurrentTrack().getMessageId());
        // Advancing the main looper's clock by 3000 ms, the length every sound reports, lets
        // playback run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(player.isPlaying());
        assertEquals(Message2.STATE_DONE, message(chat, voice.getAttachmentLocation()).getSortKey());
    }
}
