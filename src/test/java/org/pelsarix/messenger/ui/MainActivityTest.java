/*
 * Robolectric tests of the first launch: MainActivity shows the welcome slides and starts
 * NetworkService, which connects to the in-process server. launch builds the activity, lets the
 * main looper run so the service start is recorded, then builds the service from that recorded
 * intent. screen reads the fragment container after the looper settles. awaitState waits on the
 * connection states NetworkService posts on EventBus. Teardown closes the activity, then the
 * service, then the server.
 */
package org.pelsarix.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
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
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.intro.page.WelcomeFragment;
import org.pelsarix.messenger.ui.phone.confirm.PhoneFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class MainActivityTest {
    private final StatusRecorder recorder = new StatusRecorder();
    private StandInServer server;
    private ServiceController<NetworkService> service;
    private ActivityController<MainActivity> activity;

    /** Collects the connection states that NetworkService posts, from whatever thread posts them. */
    public static class StatusRecorder {
        final BlockingQueue<Byte> states = new LinkedBlockingQueue<>();

        @Subscribe
        public void onStatus(MessageStatus status) {
            states.add(status.getValue());
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StandInApp.startServer(null);
        EventBus.getDefault().register(recorder);
    }

    @After
    public void stopAll() throws Exception {
        EventBus.getDefault().unregister(recorder);
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Starts the app as the launcher does, and the service it asks for as Android does. */
    private MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what the activity posted to the main looper, so its request to start the service
        // has been made before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the app starts its network service", started);
        assertEquals(NetworkService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService; building and starting the service from the
        // recorded intent is what makes it run.
        service = Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
        return activity.get();
    }

    private Fragment screen(MainActivity main) {
        // Idling first commits pending fragment transactions, so the container holds the current
        // screen, or null if there is none.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Waits for the expected state within one 15 s deadline, skipping the other states; a timeout
     * returns null and fails the assertion.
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
    public void firstStartShowsWelcomeSlidesWithDotsAndConnects() throws Exception {
        MainActivity main = launch();

        WelcomeFragment welcome = (WelcomeFragment) screen(main);
        // Four slides and four dots, with the dot of the shown page selected: the first page at
        // start, the third after moving to item 2.
        assertEquals(4, welcome.viewPager.getAdapter().getCount());
        assertEquals(4, welcome.getDotViews().length);
        assertTrue(welcome.getDotViews()[0].isSelected());
        welcome.viewPager.setCurrentItem(2);
        assertTrue(welcome.getDotViews()[2].isSelected());
        awaitState(MessageStatus.connected);
    }

    @Test
    public void startButtonOpensThePhoneNumberScreen() {
        MainActivity main = launch();

        WelcomeFragment welcome = (WelcomeFragment) screen(main);
        assertEquals(main.getString(R.string.start_messaging), welcome.btnStartMessaging.getText().toString());
        welcome.btnStartMessaging.performClick();
        // screen idles first, so the transaction the click starts has already replaced the welcome
        // screen.
        assertTrue(screen(main) instanceof PhoneFragment);
    }

    @Test
    public void stoppedServerShowsNotConnectedAndARestartedOneIsReconnected() throws Exception {
        launch();
        awaitState(MessageStatus.connected);

        // Stopping the server must make the service post waitingForNetwork, and starting the
        // server again must bring connected back without the test touching the service.
        server.stop();
        awaitState(MessageStatus.waitingForNetwork);
        server.start();
        awaitState(MessageStatus.connected);
    }
}
