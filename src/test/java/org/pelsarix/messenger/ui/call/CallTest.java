/*
 * Exercises voice calls between the app, signed in as Ann Lee (me), and a PagerClient signed in as
 * Bob, through the in-process server: calls out and in, answering, declining, hanging up,
 * unanswered calls and rating. setUp creates three accounts, sends a message from Bob and from
 * Carol so both appear in my chat list, starts NetworkService, binds its session to me and then
 * connects Bob's device, whose handler gathers every call pushed to it. Bob acts through fromBob,
 * which sends a request and waits for the reply, while the app is driven by taps that idle the
 * main looper and by waits on the fragment shown. Each test starts MainActivity itself, so one can
 * open it from a call intent.
 */
package org.pelsarix.messenger.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelsarix.messenger.ui.StandInApp.find;
import static org.pelsarix.messenger.ui.StandInApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.db.parsers.DatabaseKt;
import app.db.parsers.EntityMappers;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.call.screen.rating.RatingFragment;
import org.pelsarix.messenger.ui.call.screen2.CallFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.profile.ProfileFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.Calls;
import server.Session;
import server.StandInServer;
import uz.pager.network.client.MessageRegistry;
import uz.pager.network.client.PagerClient;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.call.CallDiscardReason;
import uz.pager.network.core.call.CallRequest;
import uz.pager.network.core.call.CallResponse;
import uz.pager.network.core.call.CallType;
import uz.pager.network.core.call.InputCall;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.call.PhoneCallProtocolParams;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.updates.UpdateSingle;

/** Calls between my device (the app) and Bob's (a client signed in as Bob) through the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * A minimal session description sent from Bob's side; the tests only check that the app's own
     * description starts with the same version line.
     */
    private static final String SDP = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private PagerClient bobsDevice;
    /**
     * A copy-on-write list lets bobGot iterate while the client's handler may still be adding
     * calls.
     */
    private final List<PhoneCall> bobsCalls = new CopyOnWriteArrayList<>();
    private int me, bob, carol;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Ann", "Lee");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        // One message each from Bob and Carol gives my chat list a row for both.
        server.getDialogs().send(bob, Peer.createAccount(me), "hi");
        server.getDialogs().send(carol, Peer.createAccount(me), "hello");
        app = RuntimeEnvironment.getApplication();
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // The device's tones (ringing, the caller's ring back, the end of a call) play for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // Binding the first session to me before Bob connects leaves Bob's as the only unbound one
        // for connectBob to find.
        server.getAccounts().bind(server.getSessions().get(0), me);
        connectBob();
    }

    @After
    public void tearDown() throws Exception {
        bobsDevice.close();
        if (activity != null) activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    /** Bob's device: a client signed in as Bob that keeps the calls pushed to it. */
    private void connectBob() throws Exception {
        // Counting sessions first lets the wait below spot the one Bob's client adds.
        int before = server.getSessions().size();
        CountDownLatch ready = new CountDownLatch(1);
        bobsDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(bobsDevice);
        bobsDevice.addStateListener((old, state) -> { if (state == 1) ready.countDown(); });
        // Every single update that carries a call is kept in arrival order, so a later push for a
        // call comes after earlier ones in the list.
        bobsDevice.addHandler(new UpdateSingle().id, UpdateSingle.class, (client, push) -> {
            if (push.update.call != null) bobsCalls.add(push.update.call);
        });
        bobsDevice.connect();
        // The latch opens when the client reports state 1; the listener is added before connect so
        // that change cannot be missed.
        assertTrue(ready.await(20, TimeUnit.SECONDS));
        StandInApp.until("Bob's session", 20000, () -> server.getSessions().size() > before);
        // Only a session still on account 0 is Bob's; the app's session stays bound to me.
        for (Session session : server.getSessions()) {
            if (server.getAccounts().accountOf(session) == 0) server.getAccounts().bind(session, bob);
        }
    }

    /**
     * Sends a request as Bob and blocks up to 20 s for the server's reply, failing the test with a
     * timeout when none arrives.
     */
    private StreamObject fromBob(StreamObject request) throws Exception {
        CompletableFuture<StreamObject> answer = new CompletableFuture<>();
        bobsDevice.send(request, (client, reply) -> answer.complete(reply));
        return answer.get(20, TimeUnit.SECONDS);
    }

    /** The last call of this kind pushed to Bob's device, null for none. */
    private PhoneCall bobGot(int kind) {
        // The loop overwrites found on each match, so with two REQUESTED pushes the later one is
        // returned; kind is compared with call.id, as in Calls.REQUESTED.
        PhoneCall found = null;
        for (PhoneCall call : bobsCalls) if (call.id == kind) found = call;
        return found;
    }

    private void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Carol's row showing on the main tabs proves the chat list has loaded from the server.
        StandInApp.until("the main screen", 20000, () -> current() instanceof MainTabsFragment && screenHas("Carol Clark"));
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private boolean screenHas(String text) {
        return texts(activity.get().getWindow().getDecorView()).contains(text);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps what shows this text, or the nearest clickable view holding it. */
    private void tap(String text) {
        // The found view may be a text that takes no clicks, so the loop climbs to the nearest
        // clickable parent.
        View view = find(activity.get().getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    /** Opens the chat with this person from the main screen. */
    private ChatFragment openChat(String name) {
        tap(name);
        StandInApp.until("the chat", 20000, () -> current() instanceof ChatFragment);
        return (ChatFragment) current();
    }

    /** The call screen that opened for a call with this person. */
    private CallFragment ringing(String name) {
        // Waits for the call screen and checks it names the person at the other end.
        StandInApp.until("the call screen", 20000, () -> current() instanceof CallFragment);
        CallFragment call = (CallFragment) current();
        assertEquals(name, call.tvName.getText().toString());
        return call;
    }

    @Test
    public void aCallFromTheChatIsAnsweredConnectsOnBothSidesEndsOnBothAndIsRated() throws Exception {
        startApp();
        // The chat's call button places a call to Bob; the screen reads Calling and my ring back
        // plays.
        click(openChat("Bob Brown").callButton);
        CallFragment call = ringing("Bob Brown");
        assertEquals("Calling", call.tvStatus.getText().toString());
        assertTrue("my ring back plays", call.presenter.getRingtonePlayer().isPlaying());

        // Bob's device gets the call as REQUESTED, with me as the member calling.
        StandInApp.until("Bob's device rings", 20000, () -> bobGot(Calls.REQUESTED) != null);
        PhoneCall ringing = bobGot(Calls.REQUESTED);
        assertEquals(me, ringing.memberId);
        // id3 and accessKey from that push identify the call in every request Bob sends
        // afterwards.
        InputCall input = InputCall.inputCall(ringing.id3, ringing.accessKey);
        // Bob's receive request reaches my side, which then shows Waiting.. as the call rings
        // there.
        fromBob(CallRequest.receive(input, PhoneCallProtocolParams.create()));
        StandInApp.until("it rings there", 20000, () -> "Waiting..".equals(call.tvStatus.getText().toString()));

        // Bob answers: his device's offer, my device's answer, and each side's link comes up.
        fromBob(CallRequest.accept(input, PhoneCallProtocolParams.ofSdp(SDP)));
        // After Bob's accept, the app confirms with its own description, which Bob's device gets
        // as CONFIRMED.
        StandInApp.until("my answer reaches Bob", 20000, () -> bobGot(Calls.CONFIRMED) != null);
        assertTrue(bobGot(Calls.CONFIRMED).protocolParams.sdp.startsWith("v=0"));
        // Bob's start request brings the call up: the timer reads 00:00, then 00:02 after two
        // seconds of looper time, and my ring back has stopped.
        fromBob(CallRequest.start(input, PhoneCallProtocolParams.create()));
        StandInApp.until("connected", 20000, () -> "00:00".equals(call.tvStatus.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", call.tvStatus.getText().toString());
        assertFalse("the ring back stops", call.presenter.getRingtonePlayer().isPlaying());
        assertTrue(server.getCalls().call(ringing.id3).isStarted());

        // Hanging up ends the call on Bob's device as DISCARDED and opens the rating screen here.
        click(call.fabHangup);
        StandInApp.until("ended on Bob's side", 20000, () -> bobGot(Calls.DISCARDED) != null);
        StandInApp.until("the rating screen", 20000, () -> current() instanceof RatingFragment);
        RatingFragment rating = (RatingFragment) current();
        // A rating of 4 with a comment is stored on the server under my account id for this call.
        rating.getRatingBar().setRating(4f);
        rating.getEtComment().setText("clear sound");
        click(rating.btnSend);
        StandInApp.until("the rating kept", 20000, () -> server.getCalls().call(ringing.id3).ratings.containsKey(me));
        assertEquals(4, server.getCalls().call(ringing.id3).ratings.get(me).stars);
        assertEquals("clear sound", server.getCalls().call(ringing.id3).ratings.get(me).comment);
        // After the rating, the app returns to the chat the call was placed from.
        StandInApp.until("back in the chat", 20000, () -> current() instanceof ChatFragment);
    }

    @Test
    public void aDeclinedCallEndsOnBothSidesAsDeclinedAndACallToSomeoneOfflineEndsUnanswered() throws Exception {
        startApp();
        // Bob calls me; the app opens the incoming call screen with its answer button shown.
        CallResponse asked = (CallResponse) fromBob(CallRequest.request(Peer.createAccount(me), CallType.audio(), PhoneCallProtocolParams.create()));
        CallFragment incoming = ringing("Bob Brown");
        assertEquals(View.VISIBLE, incoming.fabAnswer.getVisibility());
        StandInApp.until("Bob hears it ring here", 20000, () -> bobGot(Calls.WAITING) != null);
        // Hanging up an incoming call declines it: Bob's push carries the declined reason and the
        // server records DECLINED.
        click(incoming.fabHangup);
        StandInApp.until("declined on Bob's side", 20000, () -> bobGot(Calls.DISCARDED) != null);
        assertEquals(CallDiscardReason.declined().id, bobGot(Calls.DISCARDED).discardReason.id);
        StandInApp.until("ended here", 20000, () -> current() instanceof RatingFragment);
        assertEquals(Calls.DECLINED, server.getCalls().call(asked.call.id3).discardReason);

        // Carol has no device online: a call from her profile rings on, unanswered, until the server gives up on it.
        server.getCalls().setRingTime(3000);
        activity.get().onBackPressed();
        StandInApp.until("the main screen", 20000, () -> current() instanceof MainTabsFragment);
        // Carol's chat title opens her profile; tapping her phone number offers Messenger call.
        click(openChat("Carol Clark").getTitleBar());
        StandInApp.until("her profile", 20000, () -> current() instanceof ProfileFragment && screenHas("Carol Clark"));
        tap(((ProfileFragment) current()).tvPhone.getText().toString());
        tap("Messenger call");
        CallFragment call = ringing("Carol Clark");
        // A second after starting, the call to Carol still reads Calling; with the ring time set
        // to 3000 above, the server then ends it and the rating screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling", call.tvStatus.getText().toString());
        StandInApp.until("it ends unanswered", 20000, () -> current() instanceof RatingFragment);
        // Carol's only call is this one, and the server ended it as MISSED.
        Calls.Call toCarol = server.getCalls().callsOf(carol).get(0);
        assertEquals(Calls.MISSED, toCarol.discardReason);
    }

    @Test
    public void aCallThatBobEndsAfterTheAppWasLeftAndOpenedAgainEndsHereToo() throws Exception {
        // Bob calls, and the activity is stopped and started again while it rings; his discard
        // after that must still end the call here.
        startApp();
        PhoneCall asked = ((CallResponse) fromBob(CallRequest.request(Peer.createAccount(me), CallType.audio(), PhoneCallProtocolParams.create()))).call;
        ringing("Bob Brown");
        activity.pause().stop();
        activity.start().resume();
        fromBob(CallRequest.discard(InputCall.inputCall(asked.id3, asked.accessKey), CallDiscardReason.declined()));
        StandInApp.until("ended here", 20000, () -> current() instanceof RatingFragment);
    }

    @Test
    public void aCallComingWhileAChatIsOpenRingsOverItAndThatChatShowsAgainAfterTheRating() throws Exception {
        startApp();
        // A call from Bob arrives while Carol's chat is open; after the rating, that same
        // ChatFragment instance, compared with ==, must show again.
        ChatFragment chat = openChat("Carol Clark");
        fromBob(CallRequest.request(Peer.createAccount(me), CallType.audio(), PhoneCallProtocolParams.create()));
        click(ringing("Bob Brown").fabHangup);
        StandInApp.until("the rating screen", 20000, () -> current() instanceof RatingFragment);
        click(((RatingFragment) current()).btnSend);
        StandInApp.until("Carol's chat again", 20000, () -> current() == chat && screenHas("Carol Clark"));
    }

    @Test
    public void aCallThatOpensTheAppIsAnsweredHereAndEndsWhenBobHangsUp() throws Exception {
        // Bob's profile goes into the database first, as this app opens straight on the call
        // without loading the chat list.
        DatabaseKt.saveProfile(ExtensionsKt.database(app), EntityMappers.asProfile(server.getAccounts().account(bob)), true);
        // Bob places the call before the app runs; its id3 and accessKey go into the intent below.
        PhoneCall asked = ((CallResponse) fromBob(CallRequest.request(Peer.createAccount(me), CallType.audio(), PhoneCallProtocolParams.create()))).call;
        InputCall input = InputCall.inputCall(asked.id3, asked.accessKey);
        // As a push opens it: MainActivity with the call's extras.
        Intent intent = new Intent(app, MainActivity.class).putExtra("isCalling", true).putExtra("id", (long) bob)
                .putExtra("callId", asked.id3).putExtra("accessKey", asked.accessKey);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup();
        CallFragment call = ringing("Bob Brown");
        StandInApp.until("it rings here", 20000, () -> bobGot(Calls.WAITING) != null);

        // Answering sends the app's own description to Bob, whose device gets it as ACCEPTED.
        click(call.fabAnswer);
        StandInApp.until("my offer reaches Bob", 20000, () -> bobGot(Calls.ACCEPTED) != null);
        assertTrue(bobGot(Calls.ACCEPTED).protocolParams.sdp.startsWith("v=0"));
        // Bob confirms with his description; the call counts as connected once the timer reads
        // 00:00 and the server marks the call started.
        fromBob(CallRequest.confirm(input, PhoneCallProtocolParams.ofSdp(SDP), me));
        StandInApp.until("connected", 20000, () -> "00:00".equals(call.tvStatus.getText().toString())
                && server.getCalls().call(asked.id3).isStarted());
        // One second of looper time moves the timer to 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", call.tvStatus.getText().toString());

        // Bob's discard ends the call here, and the rating screen opens.
        fromBob(CallRequest.discard(input, CallDiscardReason.declined()));
        StandInApp.until("ended here", 20000, () -> current() instanceof RatingFragment);
    }
}
