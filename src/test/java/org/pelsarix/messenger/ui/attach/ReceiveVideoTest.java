/*
 * Checks under Robolectric that a video Bob sent before the app started downloads from its bubble,
 * opens on VideoFragment and plays, and that its controls pause it and seek on a tap of the seek
 * bar. The single test builds everything itself: server, accounts, emptied tables, signed-in user
 * and the message, then NetworkService and MainActivity; only tearDown is shared. Since the chat
 * holds just this message, button reads the chat list's first child, and touch sends raw touch
 * events at a chosen x on a view's vertical middle.
 */
package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import app.chat.model.Message2;
import app.image.ExtensionsKt;
import app.image.Preferences;
import app.ui.video.VideoControlView;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;
import org.pelsarix.messenger.ui.flags.UiConstants;
import org.pelsarix.messenger.ui.layouts2.VideoFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import server.StandInServer;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** A video that Bob sends downloads from its bubble, opens on the video screen and plays; its controls pause and seek it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveVideoTest {
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    /**
     * activity and service are checked for null in tearDown because the test can fail before
     * creating them.
     */
    private ServiceController<NetworkService> service;

    @After
    public void tearDown() throws Exception {
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The round button of the video's bubble (null while off screen). */
    private static CircleProgressView button(ChatFragment chat) {
        // The first laid-out row is the video, as it is the chat's only message; null until the
        // list has a child.
        View row = chat.recyclerView.getChildAt(0);
        return row == null ? null : (CircleProgressView) row.findViewById(UiConstants.INSTANCE.getTypeLink());
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both now and y is half the view's height, so only x chooses
        // the spot on the view.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void aReceivedVideoOpensAndPlaysAndItsControlsPauseAndSeekIt() throws Exception {
        server = StandInApp.startServer(null);
        int me = server.getAccounts().create(998900000001L, "Me", "");
        int bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        Application app = RuntimeEnvironment.getApplication();
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // The clip is 3000 zero bytes; the server keeps it and returns the location used for the
        // attachment.
        byte[] clip = new byte[3000];
        String location = server.getMedia().put("clip.mp4", "video/mp4", clip);
        // The message waits on the server before the app starts; its declared length of 60000 ms
        // matches the minute given to the player below.
        server.getDialogs().send(bob, Peer.createAccount(me), "", MessageAttachment.createVideo(location, location, clip.length, new byte[0], 16 / 9.0, 60000));

        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // The first session is the app's, so binding it to me signs the app in as me.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat in the list", 20000, () -> StandInApp.find(activity.get().getWindow().getDecorView(), "Bob Brown") != null);
        View bobsRow = StandInApp.find(activity.get().getWindow().getDecorView(), "Bob Brown");
        while (!bobsRow.isClickable()) bobsRow = (View) bobsRow.getParent();
        bobsRow.performClick();
        // Waits for the chat screen and for its first row to be laid out, as button is null before
        // that.
        StandInApp.until("the chat with the video", 20000, () -> current() instanceof ChatFragment && button((ChatFragment) current()) != null);
        ChatFragment chat = (ChatFragment) current();
        // Index 0 is the chat's only message, the video.
        Message2 video = chat.controller.getMessage(0);
        // The download target: the app's cache directory under the message's file name, which the
        // player is later given as its source.
        File file = new File(app.getCacheDir(), video.getFileName());
        // The device's player knows the downloaded file as a minute of video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // The first tap downloads; once the button is available offline, a second tap opens the
        // video screen.
        button(chat).performClick();
        StandInApp.until("downloaded", 20000, () -> button(chat).isAvailableOffline());
        // The file must hold all 3000 bytes of the clip.
        assertEquals(clip.length, file.length());
        button(chat).performClick();
        StandInApp.until("the video screen", 20000, () -> current() instanceof VideoFragment);
        VideoFragment screen = (VideoFragment) current();
        StandInApp.until("playing", 20000, () -> screen.pagerVideoView.isPlaying());
        // Two seconds of the looper's clock must move playback to at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.pagerVideoView.getCurrentPosition() >= 2000);

        VideoControlView controls = screen.pagerMediaController;
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The turn button pauses; the position read next must stay the same over two more seconds.
        controls.getMTurnButton().performClick();
        assertFalse(screen.pagerVideoView.isPlaying());
        int paused = screen.pagerVideoView.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, screen.pagerVideoView.getCurrentPosition());

        // A tap on the middle of the seek bar goes to the middle of the video.
        SeekBar bar = controls.getMSeekBar();
        // The middle of the bar's track between its paddings: a width of 200 with padding 10 on
        // each side gives 10 + 180 / 2 = 100.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, middle);
        touch(bar, MotionEvent.ACTION_UP, middle);
        // Idling runs the seek that the down and up at that x started.
        shadowOf(Looper.getMainLooper()).idle();
        // Half of 60000 ms is 30000, allowed 100 ms either way; the current-time label shows it as
        // minutes and seconds, 00:30.
        assertEquals(30000, screen.pagerVideoView.getCurrentPosition(), 100);
        assertEquals("00:30", controls.getMCurrentTime().getText().toString());
    }
}
