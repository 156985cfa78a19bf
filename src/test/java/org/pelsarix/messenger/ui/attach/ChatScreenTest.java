/*
 * These Robolectric tests drive the real MainActivity and NetworkService against an in-process
 * StandInServer, covering the chat screen opened from the main list. Each test seeds the server's
 * Dialogs, then calls openChatWithBob. That helper starts the service, binds the first server
 * session to me, builds the activity and taps bob's row. UI steps idle the main looper so posted
 * work runs before the next check, and slower outcomes are polled with StandInApp.until against
 * both the server's state and the screen. Some tests also connect a second PagerClient signed in
 * as bob through connectBob, and its pushed updates collect in bobsUpdates.
 */
package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelsarix.messenger.ui.StandInApp.find;
import static org.pelsarix.messenger.ui.StandInApp.row;
import static org.pelsarix.messenger.ui.StandInApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import app.chat.model.Message2;
import app.chat.model.Profile;
import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.search.ShareFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.Dialogs;
import server.Session;
import server.StandInServer;
import uz.pager.network.client.MessageRegistry;
import uz.pager.network.client.PagerClient;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.EditMessageRequest;
import uz.pager.network.core.api.GetHistoryRequest;
import uz.pager.network.core.api.MessagesResponse;
import uz.pager.network.core.api.SetSendActionRequest;
import uz.pager.network.core.api.account.UpdateOnlineRequest;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.media.SendAction;
import uz.pager.network.core.updates.Update;
import uz.pager.network.core.updates.UpdateSingle;

/** The chat screen, opened from the main screen, against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private Application app;
    private StandInServer server;
    private Dialogs dialogs;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    /**
     * me and bob are server account ids created in setUp; toBob and toMe are the peers each side
     * uses to address its dialog with the other.
     */
    private int me, bob;
    private Peer toBob, toMe;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        dialogs = server.getDialogs();
        // The accounts exist before the app starts, because the user id stored below must equal
        // the account that openChatWithBob later binds the app's session to.
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        toBob = Peer.createAccount(bob);
        toMe = Peer.createAccount(me);
        app = RuntimeEnvironment.getApplication();
        ExtensionsKt.database(app).resetTables();
        // Both preferences are written before any service or activity is built, so those start
        // already signed in as me.
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
    }

    /** Bob's own device: a client of the stand-in server signed in as Bob. */
    private PagerClient bobsDevice;
    /**
     * A copy-on-write list, because the client's handler adds to it while the test thread streams
     * over it in typingAndOnlineShowInTheTitle.
     */
    private final List<Update> bobsUpdates = new java.util.concurrent.CopyOnWriteArrayList<>();

    private void connectBob() throws Exception {
        // The count taken before connecting lets the wait below tell bob's new session apart from
        // the app's existing one.
        int before = server.getSessions().size();
        java.util.concurrent.CountDownLatch ready = new java.util.concurrent.CountDownLatch(1);
        bobsDevice = new PagerClient(server.getUrl());
        MessageRegistry.registerAll(bobsDevice);
        // The latch opens only when the client reports state value 1; the await below fails the
        // test if that takes more than 20 seconds.
        bobsDevice.addStateListener((old, state) -> { if (state == 1) ready.countDown(); });
        // Every UpdateSingle push sent to bob's client has its update stored, keyed by the id of a
        // fresh UpdateSingle instance.
        bobsDevice.addHandler(new UpdateSingle().id, UpdateSingle.class, (client, push) -> bobsUpdates.add(push.update));
        bobsDevice.connect();
        assertTrue(ready.await(20, java.util.concurrent.TimeUnit.SECONDS));
        // The client being ready does not prove the server has listed the session yet, so this
        // waits for the session count to grow.
        StandInApp.until("Bob's session", 20000, () -> server.getSessions().size() > before);
        // Every session still without an account (accountOf gives 0) is bound to bob. This relies
        // on openChatWithBob having already bound the app's session to me; called earlier, it
        // would bind the app's session to bob as well.
        for (Session session : server.getSessions()) {
            if (server.getAccounts().accountOf(session) == 0) server.getAccounts().bind(session, bob);
        }
    }

    /**
     * Bob's device says that he types, again each second as a device does while its user types, until the chat's title
     * shows it: the chat's own loading (its history from the server) may put his status over the first one.
     */
    private void bobTypes(ChatFragment chat) throws InterruptedException {
        // This polls about every 20 ms for at most 1000 rounds, roughly 20 seconds. On rounds 0,
        // 50, 100 and so on (about once a second) the typing action is sent again, so a status
        // written later by the history load is overwritten.
        for (int wait = 0; !"Typing".equals(chat.chatSubtitle.getText().toString()); wait++) {
            assertTrue("timed out waiting for: typing", wait < 1000);
            if (wait % 50 == 0) fromBob(new SetSendActionRequest(toMe, SendAction.create()));
            // Idling applies any pushes that arrived since the last round before the subtitle is
            // read again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Sends a request from Bob's device and waits for its answer. */
    private StreamObject fromBob(StreamObject request) {
        // Turns the client's callback into a blocking call. A timeout, an interruption or any
        // other failure becomes an AssertionError, so a lost reply fails the test instead of
        // hanging it.
        java.util.concurrent.CompletableFuture<StreamObject> answer = new java.util.concurrent.CompletableFuture<>();
        bobsDevice.send(request, (client, reply) -> answer.complete(reply));
        try {
            return answer.get(20, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Bob's side of the dialog as his device reads it, oldest first. */
    private List<uz.pager.network.core.media.Message2> bobsHistory() {
        // Asks for up to 50 messages of bob's dialog with me, starting at offset 0. The response
        // lists newest first, so it is reversed.
        List<uz.pager.network.core.media.Message2> list = new ArrayList<>(((MessagesResponse) fromBob(new GetHistoryRequest(toMe, 0L, 0, 50))).messages);
        java.util.Collections.reverse(list);
        return list;
    }

    @After
    public void tearDown() throws Exception {
        // Each part is closed only if the test created it; tests that never connect bob, or fail
        // before opening the chat, leave these fields null.
        if (bobsDevice != null) bobsDevice.close();
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Starts the app signed in as me and opens the chat with Bob from the main screen's list. */
    private ChatFragment openChatWithBob() {
        // Starting the service makes the app open its server session; that session is the one
        // waited for and bound to me below.
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // Session 0 is taken as the app's own, which holds only while bob's client has not yet
        // connected.
        server.getAccounts().bind(server.getSessions().get(0), me);
        // The activity is built only after the session is bound, so the chat list it loads belongs
        // to me.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // The row shows bob's first and last name as created in setUp.
        StandInApp.until("Bob's chat in the list", 20000, () -> screenHas("Bob Brown"));
        tap("Bob Brown");
        StandInApp.until("the chat screen", 20000, () -> current() instanceof ChatFragment);
        return (ChatFragment) current();
    }

    private Object current() {
        // The fragment in the shared container is the screen in front, because opening a chat, the
        // share picker or the photo viewer replaces it.
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private boolean screenHas(String text) {
        return texts(activity.get().getWindow().getDecorView()).contains(text);
    }

    /** Taps the view showing this text (or the row that holds it). */
    private void tap(String text) {
        View view = find(activity.get().getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a message's text with a finger (down and up), as its link handling needs. */
    private void touch(String text) {
        View view = find(activity.get().getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        // Both events share one down time, and the up comes 50 ms later at the same point inside
        // the view. performClick would skip the touch path that the message text's link handling
        // reads.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void longPress(String text) {
        View view = find(activity.get().getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this text in the dialog on screen. */
    private void choose(String item) {
        // Menu items are matched by their toString, and the first match is clicked; a missing item
        // fails the test.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private void type(ChatFragment chat, String text) {
        // setText fires the input's text watchers, and idling runs what they post.
        // typingAndOnlineShowInTheTitle relies on this to send my typing state.
        chat.messageInput.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the message list, top (oldest) to bottom (newest). */
    private static List<String> messages(ChatFragment chat) {
        List<String> shown = new ArrayList<>();
        // Controller index 0 is the newest item (tests compare getMessage(0) with the last sent
        // message), so walking down from the top index gives oldest first. Date separators appear
        // as "date".
        for (int i = chat.controller.getItemCount() - 1; i >= 0; i--) {
            Message2 m = chat.controller.getMessage(i);
            shown.add(m.getType() == Message2.TYPE_DATE ? "date" : m.getText());
        }
        return shown;
    }

    @Test
    public void theHistoryShowsOldestAtTheTopWithDatesAndOlderPagesComeFromTheServer() throws Exception {
        // 70 messages, so the first page of 50 holds messages 21 to 70.
        for (int i = 1; i <= 70; i++) dialogs.send(bob, toMe, "message " + i);
        ChatFragment chat = openChatWithBob();
        StandInApp.until("the newest page", 20000, () -> messages(chat).contains("message 70") && messages(chat).contains("message 21"));

        // A page holds 50 messages; the list asks for the next older page as its top comes into view.
        chat.recyclerView.scrollToPosition(chat.controller.getItemCount() - 1);
        StandInApp.until("the older page", 20000, () -> messages(chat).contains("message 1"));
        List<String> shown = messages(chat);
        // 70 messages plus one date separator make 71 rows. The separator comes first, so message
        // i lands at index i, and message 70 at index 70.
        assertEquals(shown.toString(), 71, shown.size());
        assertEquals("date", shown.get(0));
        assertEquals("message 1", shown.get(1));
        assertEquals("message 70", shown.get(70));
    }

    @Test
    public void aTextIsSentAndAnIncomingOneArrivesInTheOpenChat() throws Exception {
        dialogs.send(bob, toMe, "hello");
        ChatFragment chat = openChatWithBob();
        StandInApp.until("the history", 20000, () -> messages(chat).contains("hello"));

        // Whitespace-only input must send nothing: after the click, my history still holds only
        // bob's "hello".
        type(chat, "   ");
        chat.voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialogs.historySize(me, toBob));

        type(chat, "hi Bob");
        chat.voiceButton.performClick();
        // Two messages on bob's side: "hello" and the new "hi Bob".
        StandInApp.until("the server has it", 20000, () -> dialogs.historySize(bob, toMe) == 2);
        assertEquals("", chat.messageInput.getText().toString());
        // Exactly one "hi Bob" row, so the local copy and the server's echo did not both show. The
        // local database's last message must also have reached STATUS_SENT.
        StandInApp.until("sent once", 20000, () -> messages(chat).stream().filter("hi Bob"::equals).count() == 1
                && DatabaseKt.getLastMessage(ExtensionsKt.database(app), bob).getStatus() == Message2.STATUS_SENT);

        dialogs.send(bob, toMe, "hi to you");
        StandInApp.until("Bob's answer", 20000, () -> messages(chat).contains("hi to you"));
        // A newly arrived message goes to the bottom, the last entry of the oldest-first list.
        assertEquals("hi to you", messages(chat).get(messages(chat).size() - 1));
    }

    @Test
    public void selectedMessagesAreCopiedAndDeletedForMeOrForEveryone() throws Exception {
        dialogs.send(bob, toMe, "from Bob");
        ChatFragment chat = openChatWithBob();
        StandInApp.until("the history", 20000, () -> messages(chat).contains("from Bob"));
        type(chat, "mine");
        chat.voiceButton.performClick();
        // The wait also requires that the newest row carries the server's message id, so the later
        // select and delete act on the server's copy of "mine".
        StandInApp.until("sent", 20000, () -> dialogs.historySize(me, toBob) == 2
                && java.util.Collections.frequency(messages(chat), "mine") == 1
                && chat.controller.getMessage(0).getMessageId() == dialogs.lastMessage(me, toBob).messageId);

        longPress("from Bob");
        assertEquals(View.VISIBLE, chat.selectBar.getVisibility());
        chat.selectCopyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A copied message is put on the clipboard as the sender's name, a newline, then the text.
        assertEquals("Bob Brown:\nfrom Bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress("from Bob");
        chat.selectDeleteButton.performClick();
        choose("Delete for me");
        // Deleting for me drops "from Bob" only from my side (1 left) while bob still has both.
        StandInApp.until("gone for me", 20000, () -> !messages(chat).contains("from Bob") && dialogs.historySize(me, toBob) == 1);
        assertEquals(2, dialogs.historySize(bob, toMe));

        longPress("mine");
        chat.selectDeleteButton.performClick();
        choose("Delete for everyone");
        // Deleting my own message for everyone leaves bob with only his own message.
        StandInApp.until("gone for both", 20000, () -> !messages(chat).contains("mine") && dialogs.historySize(bob, toMe) == 1);
    }

    @Test
    public void aMessageDeletedForEveryoneStaysGoneWhenTheChatOpensAgain() throws Exception {
        dialogs.send(bob, toMe, "from Bob");
        ChatFragment chat = openChatWithBob();
        type(chat, "Short-lived");
        chat.voiceButton.performClick();
        StandInApp.until("sent", 20000, () -> dialogs.historySize(me, toBob) == 2
                && chat.controller.getMessage(0).getMessageId() == dialogs.lastMessage(me, toBob).messageId);
        longPress("Short-lived");
        chat.selectDeleteButton.performClick();
        choose("Delete for everyone");
        StandInApp.until("gone for both", 20000, () -> dialogs.historySize(bob, toMe) == 1);

        activity.get().onBackPressed();
        // Back on the list, the chat's row must fall back to the message before the deleted one.
        StandInApp.until("the row shows the message before", 20000, () -> !(current() instanceof ChatFragment) && screenHas("from Bob"));
        assertFalse(screenHas("Short-lived"));
        tap("Bob Brown");
        // Reopening builds a new ChatFragment, so current() is read again instead of reusing chat.
        StandInApp.until("the chat again", 20000, () -> current() instanceof ChatFragment && messages((ChatFragment) current()).contains("from Bob"));
        assertFalse(messages((ChatFragment) current()).contains("Short-lived"));
    }

    @Test
    public void aReplyQuotesItsMessageAndAnEditShowsOnBothSides() throws Exception {
        dialogs.send(bob, toMe, "question");
        ChatFragment chat = openChatWithBob();
        connectBob();
        StandInApp.until("the history", 20000, () -> messages(chat).contains("question"));

        // A touch on a message opens its menu, from which Reply is picked.
        touch("question");
        choose("Reply");
        assertEquals(View.VISIBLE, chat.forwardReplyParent.getVisibility());
        type(chat, "answer");
        chat.voiceButton.performClick();
        StandInApp.until("Bob has the reply", 20000, () -> dialogs.historySize(bob, toMe) == 2);
        // Index 1 of bob's oldest-first history is the reply, and its replyId must be the id of
        // his question at index 0.
        uz.pager.network.core.media.Message2 reply = bobsHistory().get(1);
        assertEquals("answer", reply.text);
        assertEquals(bobsHistory().get(0).messageId, reply.replyId);
        // The reply's row must show the quoted question, and the newest row must have reached
        // STATUS_SENT before it is edited.
        StandInApp.until("the quote", 20000, () -> row(chat.recyclerView, "answer").contains("question")
                && chat.controller.getMessage(0).getStatus() == Message2.STATUS_SENT);

        touch("answer");
        choose("Edit");
        assertEquals("answer", chat.messageInput.getText().toString());
        type(chat, "better answer");
        chat.voiceButton.performClick();
        StandInApp.until("Bob has the edit", 20000, () -> "better answer".equals(bobsHistory().get(1).text));
        // Rows hold whole texts, so the absence of "answer" means the edit replaced the old text
        // rather than adding a row.
        StandInApp.until("my side shows the edit", 20000, () -> messages(chat).contains("better answer") && !messages(chat).contains("answer"));

        // Bob edits his own question at index 0, and the change must reach my open chat.
        fromBob(EditMessageRequest.create(toMe, bobsHistory().get(0).messageId, "question, edited", true));
        StandInApp.until("Bob's edit arrives", 20000, () -> messages(chat).contains("question, edited"));
    }

    @Test
    public void typingAndOnlineShowInTheTitle() throws Exception {
        dialogs.send(bob, toMe, "hello");
        ChatFragment chat = openChatWithBob();
        connectBob();
        fromBob(UpdateOnlineRequest.ofOnline());
        StandInApp.until("online", 20000, () -> "Online".equals(chat.chatSubtitle.getText().toString()));

        bobTypes(chat);
        assertEquals(View.VISIBLE, chat.typingIndicator.getVisibility());
        // Six seconds of looper time pass with no new typing action, after which the title falls
        // back to Online and the indicator hides.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals("Online", chat.chatSubtitle.getText().toString());
        assertEquals(View.GONE, chat.typingIndicator.getVisibility());

        type(chat, "h");
        // Bob's client must receive an update from account me whose id equals the value compared
        // here.
        StandInApp.until("my typing reaches Bob's device", 20000,
                () -> bobsUpdates.stream().anyMatch(u -> u.id == 1699639763 && u.accountId == me));

        // Closing bob's client ends his session, and the title then turns to a last-seen line.
        bobsDevice.close();
        StandInApp.until("last seen", 20000, () -> chat.chatSubtitle.getText().toString().startsWith("Last seen "));
    }

    @Test
    public void bobsTypingEndsQuietlyAfterIHaveLeftTheChat() throws Exception {
        dialogs.send(bob, toMe, "hello");
        ChatFragment chat = openChatWithBob();
        connectBob();
        bobTypes(chat);
        activity.get().onBackPressed();
        StandInApp.until("the main screen", 20000, () -> !(current() instanceof ChatFragment) && screenHas("Bob Brown"));
        // Bob's typing status runs out after the chat has closed; the main screen must still be up
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(screenHas("Bob Brown"));
    }

    @Test
    public void searchInTheChatFindsTheWordsTyped() throws Exception {
        dialogs.send(bob, toMe, "apple pie");
        dialogs.send(bob, toMe, "banana");
        dialogs.send(bob, toMe, "green apple");
        ChatFragment chat = openChatWithBob();
        StandInApp.until("the history", 20000, () -> messages(chat).contains("green apple"));

        chat.getTitleBar().getIvMenu().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chat's menu must be open before the search item can be tapped.
        tap("Search in this chat");
        assertEquals(View.VISIBLE, chat.searchBar.getVisibility());
        chat.searchInput.setText("Apple");
        chat.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // "Apple" matches "apple pie" and "green apple", so the search ignores case. The counter
        // starts at "1 / 2".
        StandInApp.until("two found", 20000, () -> "1 / 2".equals(chat.searchInChatView.getText().toString()));
        chat.searchUpButton.performClick();
        // Moving up steps to the second of the two matches.
        assertEquals("2 / 2", chat.searchInChatView.getText().toString());

        chat.searchInput.setText("cherry");
        chat.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StandInApp.until("none found", 20000, () -> "Nothing found".equals(chat.searchInChatView.getText().toString()));
    }

    @Test
    public void theChatBarMutesBlocksAddsTheContactAndReportsSpam() throws Exception {
        dialogs.send(bob, toMe, "who is this?");
        ChatFragment chat = openChatWithBob();
        // The bar appears because bob starts out not in my contacts.
        StandInApp.until("the add-contact bar", 20000, () -> chat.spamReportLayout.getVisibility() == View.VISIBLE);

        chat.getTitleBar().getIvMenu().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap("Mute");
        // Muting must set the server's notify setting to -1 and the local conversation's flag;
        // unmuting sets the server value back to 1.
        StandInApp.until("muted", 20000, () -> dialogs.notifySetting(me, toBob) == -1 && !chat.presenter.getConversation().isNotifyEnabled());
        chat.getTitleBar().getIvMenu().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap("Unmute");
        StandInApp.until("unmuted", 20000, () -> dialogs.notifySetting(me, toBob) == 1);

        chat.getTitleBar().getIvMenu().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap("Block");
        // Blocking replaces the input with an Unblock bar; unblocking must hide that bar (joinBar)
        // again.
        StandInApp.until("blocked", 20000, () -> dialogs.isBlocked(me, bob) && screenHas("Unblock"));
        tap("Unblock");
        StandInApp.until("unblocked", 20000, () -> !dialogs.isBlocked(me, bob) && chat.joinBar.getVisibility() == View.GONE);

        tap("Add friend");
        // Adding the contact must change the local profile's type to Profile.contactType and hide
        // the add-contact bar.
        StandInApp.until("Bob is my contact", 20000,
                () -> Profile.contactType.equals(DatabaseKt.getProfile(ExtensionsKt.database(app), bob).getType())
                        && chat.spamReportLayout.getVisibility() == View.GONE);

        // Carol is created while the app runs, so her chat reaches this device only through her
        // message.
        int carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        dialogs.send(carol, toMe, "buy now");
        // Her message reaches this device (her chat stored under her name) while Bob's chat is open.
        StandInApp.until("Carol's message here", 20000, () -> DatabaseKt.getConversation(ExtensionsKt.database(app), carol) != null
                && "Carol Clark".equals(DatabaseKt.getConversation(ExtensionsKt.database(app), carol).getTitle()));
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        StandInApp.until("Carol's chat", 20000, () -> screenHas("Carol Clark"));
        tap("Carol Clark");
        StandInApp.until("Carol's chat opens", 20000, () -> current() instanceof ChatFragment && current() != chat);
        ChatFragment carolsChat = (ChatFragment) current();
        StandInApp.until("the spam bar", 20000, () -> carolsChat.spamReportLayout.getVisibility() == View.VISIBLE);
        tap("Spam");
        // Reporting spam must record Carol's peer on the server and close her chat.
        StandInApp.until("reported and closed", 20000, () -> dialogs.spamReports(me).contains(Peer.createAccount(carol)) && current() != carolsChat);
    }

    /** Taps the link in the message with this text, as a finger on it does. */
    private void tapLink(ChatFragment chat, String message) {
        TextView text = (TextView) find(chat.recyclerView, message);
        // Takes the first URLSpan in the text, which fails on a message without links. The span's
        // URL goes straight to the movement method, skipping the touch coordinates.
        android.text.style.URLSpan link = ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.URLSpan.class)[0];
        ((org.pelsarix.messenger.ui.base.component.LinkClickMethod) text.getMovementMethod()).onLinkClicked(link.getURL());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUsernameOrInviteLinkInAMessageOpensThatChatAndItsJoinBarJoins() throws Exception {
        int carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        // Newsroom gets both a public name and an invite key; Backroom below gets only a key, so
        // it can be reached only through the joinchat link in bob's second message.
        long news = dialogs.createChat("Newsroom", true, carol);
        dialogs.setLink(news, "newsroom", "n3ws");
        dialogs.send(carol, Peer.createChat(news), "first post");
        long back = dialogs.createChat("Backroom", true, carol);
        dialogs.setLink(back, null, "k3y");
        dialogs.send(carol, Peer.createChat(back), "quiet post");
        dialogs.send(bob, toMe, "read @newsroom");
        dialogs.send(bob, toMe, "or chat.example.com/joinchat/k3y");
        ChatFragment chat = openChatWithBob();
        StandInApp.until("the history", 20000, () -> messages(chat).contains("or chat.example.com/joinchat/k3y"));

        tapLink(chat, "read @newsroom");
        StandInApp.until("the channel opens", 20000, () -> current() instanceof ChatFragment && current() != chat);
        ChatFragment channel = (ChatFragment) current();
        StandInApp.until("its join bar", 20000, () -> "Newsroom".equals(channel.chatTitle.getText().toString())
                && channel.joinBar.getVisibility() == View.VISIBLE && screenHas("Join"));
        tap("Join");
        // After joining, the server must list a dialog between me and the channel.
        StandInApp.until("joined", 20000, () -> dialogs.hasDialog(me, Peer.createChat(news)));

        activity.get().onBackPressed();
        // Leaving the channel returns to bob's chat, which is fetched again from current().
        StandInApp.until("back in Bob's chat", 20000, () -> current() instanceof ChatFragment && screenHas("read @newsroom"));
        tapLink((ChatFragment) current(), "or chat.example.com/joinchat/k3y");
        StandInApp.until("the other channel opens", 20000, () -> screenHas("Backroom") && screenHas("Join"));
        tap("Join");
        StandInApp.until("joined by the link", 20000, () -> dialogs.hasDialog(me, Peer.createChat(back)));
    }

    @Test
    public void forwardSendsTheSelectedMessagesToTheChatPicked() throws Exception {
        int carol = server.getAccounts().create(998900000003L, "Carol", "Clark");
        // Carol's message gives me a chat with her, so she can be picked in the share list.
        dialogs.send(carol, toMe, "hi");
        dialogs.send(bob, toMe, "pass it on");
        ChatFragment chat = openChatWithBob();
        StandInApp.until("the history", 20000, () -> messages(chat).contains("pass it on"));
        longPress("pass it on");
        chat.selectForwardButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragment share = (ShareFragment) current();

        share.ivClear.performClick();
        share.etSearch.setText("Carol");
        // One second of looper time lets filtering that was posted with a delay run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StandInApp.until("Carol in the list", 20000, () -> share.rv.findViewHolderForAdapterPosition(0) != null);
        share.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Carol's side then holds her own "hi" and the forwarded message.
        StandInApp.until("Carol has it", 20000, () -> dialogs.historySize(carol, toMe) == 2);
    }
}
