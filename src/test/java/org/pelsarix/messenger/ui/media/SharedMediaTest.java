/*
 * Checks MediaFragment against attachments that really travel through StandInServer into the app's
 * database. NetworkService signs in as me, while a second PagerClient connects as Bob's device and
 * sends one attachment of each kind. Each send waits for the server's reply so the messages arrive
 * in order. Bob's messages are split across two server seconds, which gives the newest-first order
 * something to sort on. Carol's text-only chat then checks the empty state.
 */
package org.pelsarix.messenger.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.model.Message2;
import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.List;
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
import org.pelsarix.messenger.ui.shared.media.adapter.SharedPhotosAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.Session;
import server.StandInServer;
import uz.pager.network.client.MessageRegistry;
import uz.pager.network.client.PagerClient;
import uz.pager.network.core.api.SendMessageRequest;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** A chat's shared media, opened from MainActivity as the chat's info does: Bob's device sends each kind of media to mine. */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    /**
     * A second network client playing Bob's device. tearDown closes it first, before the app and
     * the server stop.
     */
    private PagerClient bobsDevice;
    private int me, bob, carol;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        app = RuntimeEnvironment.getApplication();
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
    }

    @After
    public void tearDown() throws Exception {
        if (bobsDevice != null) bobsDevice.close();
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Sends an attachment from Bob's device to me and waits for the server's answer. */
    private void fromBob(MessageAttachment attachment) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        // The callback completes the future with the server's reply. Waiting up to 20 seconds for
        // it keeps each message on the server before the next is sent.
        bobsDevice.send(new SendMessageRequest(Peer.createAccount(me), "", System.nanoTime(), attachment), (client, reply) -> answer.complete(reply));
        answer.get(20, TimeUnit.SECONDS);
    }

    private List<String> screen() {
        return StandInApp.texts(activity.get().getWindow().getDecorView());
    }

    @Test
    public void theFourTabsListTheChatsMediaNewestFirstAndAnEmptyTabSaysSo() throws Exception {
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // The app's service is the only client so far, so session 0 is mine.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Counted before Bob connects, so his session shows up as the one added afterwards.
        int before = server.getSessions().size();
        CountDownLatch ready = new CountDownLatch(1);
        bobsDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(bobsDevice);
        // The listener is added before connect so the change to state 1, which opens the latch,
        // cannot be missed.
        bobsDevice.addStateListener((old, state) -> { if (state == 1) ready.countDown(); });
        bobsDevice.connect();
        assertTrue(ready.await(20, TimeUnit.SECONDS));
        StandInApp.until("Bob's session", 20000, () -> server.getSessions().size() > before);
        // A session whose accountOf is 0 has no account yet; mine was bound above, so that session
        // is Bob's.
        for (Session session : server.getSessions()) {
            if (server.getAccounts().accountOf(session) == 0) server.getAccounts().bind(session, bob);
        }

        // The photo and old.pdf fall in the earlier second. The video, new.pdf, music and voice
        // fall after the pause, so new.pdf sorts above old.pdf and the video above the photo.
        fromBob(MessageAttachment.createPhoto("1/a.jpg", "1/a_t.jpg", 3000, null, 1.0));
        fromBob(MessageAttachment.createFile("old.pdf", "2/old.pdf", 1024));
        Thread.sleep(1100); // the server dates messages in seconds
        fromBob(MessageAttachment.createVideo("3/b.mp4", "3/b_t.jpg", 2048, null, 1.0, 5000));
        fromBob(MessageAttachment.createFile("new.pdf", "4/new.pdf", 2048));
        fromBob(MessageAttachment.createMusic("song.mp3", "5/song.mp3", 4096, 185000));
        fromBob(MessageAttachment.createVoice("6/voice.wav", 1500, 3000));
        // Carol's chat gets only text, for the empty-state half of the test.
        server.getDialogs().send(carol, Peer.createAccount(me), "hi");
        // Six attachments from Bob and Carol's one text must all be on the device before the
        // screen opens.
        StandInApp.until("all on my device", 20000, () -> DatabaseKt.getMessages(ExtensionsKt.database(app), bob).size() == 6
                && DatabaseKt.getMessages(ExtensionsKt.database(app), carol).size() == 1);

        activity.get().openScreen(MediaFragment.Companion.newInstance(bob), true);
        // Waits for texts from several tabs at once. "0:05, 2.0 KB" is the video's 5000 ms shown
        // as 0:05 and its 2048 bytes shown as 2.0 KB.
        StandInApp.until("Bob's shared media", 20000, () -> screen().containsAll(java.util.Arrays.asList("new.pdf", "old.pdf", "song.mp3", "Unknown", "0:05, 2.0 KB")));
        MediaFragment media = (MediaFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<String> shown = screen();
        // Newest first: new.pdf was sent after the pause and old.pdf before it.
        assertTrue(shown.indexOf("new.pdf") < shown.indexOf("old.pdf"));
        assertFalse(shown.contains("No media"));
        // Page 0 of the pager holds the photos list, whose adapter takes both photos and videos.
        SharedPhotosAdapter photos = (SharedPhotosAdapter) ((RecyclerView) media.viewPager.getChildAt(0)).getAdapter();
        assertEquals(2, photos.getItemCount());
        // The video was sent in the later second, so it comes before the photo.
        assertEquals(Message2.TYPE_VIDEO, photos.getItems().get(0).getType());
        assertEquals(Message2.TYPE_PHOTO, photos.getItems().get(1).getType());

        // Carol's chat holds only text: each of its tabs shows the empty state and none of Bob's media.
        activity.get().openScreen(MediaFragment.Companion.newInstance(carol), true);
        StandInApp.until("Carol's empty media", 20000, () -> screen().contains("No media"));
        media = (MediaFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Another tab is opened as well; it must show the empty state and none of Bob's music.
        media.getTabViews()[2].performClick();
        assertTrue(screen().contains("No media"));
        assertFalse(screen().contains("song.mp3"));
    }
}
