/*
 * Runs NetworkService under Robolectric against an in-process server on a free port, and checks
 * the connection states the service posts on the default EventBus. Setup points the app's server
 * setting at the server and registers the recorder before any test starts the service. Teardown
 * unregisters the recorder, destroys the service and stops the server. Tests read the recorder's
 * queue only through awaitState, which skips intermediate states.
 */
package org.pelsarix.messenger.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import app.image.Preferences;
import app.profile.event.EmptyEvent;
import app.profile.event.MessageStatus;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private final StatusRecorder recorder = new StatusRecorder();
    private Application app;
    private StandInServer server;
    private ServiceController<NetworkService> service;

    /** Collects the connection states that NetworkService posts, from whatever thread posts them. */
    public static class StatusRecorder {
        /**
         * Unbounded, so add never blocks or fails on the posting side; the test thread takes
         * states out with timed polls.
         */
        final BlockingQueue<Byte> states = new LinkedBlockingQueue<>();

        @Subscribe
        public void onStatus(MessageStatus status) {
            states.add(status.getValue());
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0, null);
        server.start();
        app = RuntimeEnvironment.getApplication();
        Preferences.Companion.putString(app, Preferences.serverUrlKey, server.getUrl());
        EventBus.getDefault().register(recorder);
    }

    @After
    public void stopAll() throws Exception {
        EventBus.getDefault().unregister(recorder);
        if (service != null) service.destroy();
        server.stop();
    }

    private void startService() {
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
    }

    /**
     * Drops states until the expected one arrives, all within one 15 s deadline rather than 15 s
     * per state. Once the deadline passes, poll gets a zero or negative wait and returns null,
     * which fails the assertion.
     */
    private void awaitState(byte expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        Byte state;
        do {
            state = recorder.states.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        } while (state != null && state != expected);
        assertEquals(Byte.valueOf(expected), state);
    }

    @Test
    public void connectsAnswersEmptyEventAndReconnectsAfterTheServerComesBack() throws Exception {
        startService();
        awaitState(MessageStatus.connected);

        // Empties the states left from connecting, so the next poll can only see what the service
        // posts in answer to EmptyEvent.
        recorder.states.clear();
        EventBus.getDefault().post(new EmptyEvent());
        assertEquals(Byte.valueOf(MessageStatus.connected), recorder.states.poll(5, TimeUnit.SECONDS));

        server.stop();
        awaitState(MessageStatus.waitingForNetwork);
        server.start();
        awaitState(MessageStatus.connected);
    }

    @Test
    public void theAgreedKeyIsKeptAndUsedAgainOnTheNextStart() throws Exception {
        startService();
        awaitState(MessageStatus.connected);
        long keyId = Preferences.Companion.getLong(app, Preferences.Companion.keyUserId(), 0L);
        // 0 is the default when nothing is stored, so a nonzero id shows that the first start
        // stored a key.
        assertNotEquals(0L, keyId);
        service.destroy();

        startService();
        awaitState(MessageStatus.connected);
        assertEquals(keyId, Preferences.Companion.getLong(app, Preferences.Companion.keyUserId(), 0L));
    }
}
