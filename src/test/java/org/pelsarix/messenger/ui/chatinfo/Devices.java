/*
 * Holds one test's whole setup: the server started through StandInApp with three accounts, my
 * app's service and activity built by Robolectric, and a PagerClient acting as Bob's device. Bob's
 * client records every update pushed to it. The constructor creates the accounts and marks the app
 * as signed in as Me through its preferences. start must come after any seeding of chats, because
 * it brings up the service, binds the first session to Me, launches MainActivity, then connects
 * Bob and binds his new session. The UI helpers act on the activity's views and idle the main
 * looper after each action, so they work only after start.
 */
package org.pelsarix.messenger.ui.chatinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.Dialogs;
import server.Session;
import server.StandInServer;
import uz.pager.network.client.MessageRegistry;
import uz.pager.network.client.PagerClient;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.updates.Update;
import uz.pager.network.core.updates.UpdateMany;
import uz.pager.network.core.updates.UpdateSingle;

/** What the group tests share: the stand-in server, my device (the app, signed in as Me) and Bob's device (a client signed in as Bob). */
final class Devices {
    final StandInServer server;
    final Dialogs dialogs;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Account ids the server returned when creating Me, Bob and Carol, in that order.
     */
    final int me, bob, carol;
    ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private PagerClient bobsDevice;
    /** What the server pushed to Bob's device, and the chats it named. */
    final List<Update> bobsUpdates = new CopyOnWriteArrayList<>();
    final List<Chat> bobsChats = new CopyOnWriteArrayList<>();

    Devices() throws Exception {
        server = StandInApp.startServer(null);
        dialogs = server.getDialogs();
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        // Empties the app's tables so no chat left by an earlier test shows on the main screen.
        ExtensionsKt.database(app).resetTables();
        // Stores Me's id and a logged-in flag, so the app starts as Me, already logged in.
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
    }

    /** Starts my app as Android does, then Bob's device. */
    void start() throws Exception {
        // The service starts first and opens my session. The activity is built only after that
        // session is bound to Me.
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("my session", 20000, () -> !server.getSessions().isEmpty());
        // Bob has not connected yet, so the only session at this point is my app's.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Counted now, so the wait below can spot Bob's session as one more than this.
        int before = server.getSessions().size();
        CountDownLatch ready = new CountDownLatch(1);
        bobsDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(bobsDevice);
        // The latch opens when the state changes to 1, and start waits up to 20 seconds for that.
        bobsDevice.addStateListener((old, state) -> { if (state == 1) ready.countDown(); });
        // Single pushes add one update. UpdateMany pushes add their updates and the chats they
        // carry, which bobGotChat and the photo test read.
        bobsDevice.addHandler(new UpdateSingle().id, UpdateSingle.class, (client, push) -> bobsUpdates.add(push.update));
        bobsDevice.addHandler(new UpdateMany().id, UpdateMany.class, (client, push) -> {
            bobsUpdates.addAll(push.updates);
            bobsChats.addAll(push.chats);
        });
        bobsDevice.connect();
        assertTrue(ready.await(20, TimeUnit.SECONDS));
        StandInApp.until("Bob's session", 20000, () -> server.getSessions().size() > before);
        // Any session the accounts don't map to an id (accountOf returns 0) is Bob's, because my
        // session is already bound.
        for (Session session : server.getSessions()) {
            if (server.getAccounts().accountOf(session) == 0) server.getAccounts().bind(session, bob);
        }
    }

    void stop() throws Exception {
        // Each part may still be null if start never ran or failed partway, so only what exists is
        // closed. The activity goes through pause, stop and destroy as Android would.
        if (bobsDevice != null) bobsDevice.close();
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Sends a request from Bob's device and waits for its answer. */
    StreamObject fromBob(StreamObject request) {
        // The reply callback completes the future. A timeout after 20 seconds, an interruption or
        // a failure becomes an AssertionError that fails the test. The reply may be an RpcError
        // instead of the requested response, which callers cast to check.
        CompletableFuture<StreamObject> answer = new CompletableFuture<>();
        bobsDevice.send(request, (client, reply) -> answer.complete(reply));
        try {
            return answer.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    boolean bobGot(int update) {
        // Looks at every update recorded so far, so a check still sees an update pushed well
        // before it.
        return bobsUpdates.stream().anyMatch(u -> u.id == update);
    }

    boolean bobGotChat(String title) {
        return bobsChats.stream().anyMatch(c -> title.equals(c.title));
    }

    Object current() {
        // The fragment in fragment_container is the screen currently shown.
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    boolean screenHas(String text) {
        // Needs an exact whole-text match among the texts StandInApp collects under the decor
        // view.
        return StandInApp.texts(activity.get().getWindow().getDecorView()).contains(text);
    }

    /** Taps the view showing this text (or the row that holds it). */
    void tap(String text) {
        click(row(text));
    }

    void longPress(String text) {
        row(text).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(String text) {
        // Waits for the text to appear, then searches again, because the view found during the
        // wait isn't kept.
        StandInApp.until(text + " on the screen", 20000, () -> StandInApp.find(activity.get().getWindow().getDecorView(), text) != null);
        View view = StandInApp.find(activity.get().getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Opens the chat with this title from the main screen and its info from the chat's title bar. */
    ChatInfoFragment openInfo(String title) {
        tap(title);
        StandInApp.until("the chat", 20000, () -> current() instanceof ChatFragment);
        ((ChatFragment) current()).getTitleBar().performClick();
        // Idling runs the pending fragment transaction, so current returns the info screen.
        shadowOf(Looper.getMainLooper()).idle();
        return (ChatInfoFragment) current();
    }

    /** Taps an item of chat info's menu. */
    void menu(ChatInfoFragment info, String item) {
        info.getTitleBar().getIvMenu().performClick();
        // Lets the menu show before tap searches for the item by its text.
        shadowOf(Looper.getMainLooper()).idle();
        tap(item);
    }

    void click(View view) {
        view.performClick();
        // Idling after each click runs posted work and fragment transactions, so the next lookup
        // sees the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void back() {
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the dialog on screen. */
    void confirm() {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
