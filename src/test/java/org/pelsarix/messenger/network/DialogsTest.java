package org.pelsarix.messenger.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.chat.model.Conversation;
import app.chat.model.ConversationList;
import app.db.parsers.DatabaseKt;
import app.db.parsers.PagerDbHelper;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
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
import server.Dialogs;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** The chat lists in the local database: filled from the server's dialogs and from pushed messages. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final List<ConversationList> lists = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private StandInServer server;
    private Dialogs dialogs;
    private PagerDbHelper db;
    private ServiceController<NetworkService> service;
    private int me, bob, carol;

    @Subscribe
    public void onList(ConversationList list) {
        lists.add(list);
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, null);
        server.start();
        dialogs = server.getDialogs();
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "");
        carol = server.getAccounts().create(998900000003L, "Carol", "");
        app = RuntimeEnvironment.getApplication();
        Preferences.Companion.putString(app, Preferences.serverUrlKey, server.getUrl());
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        db = ExtensionsKt.database(app);
        db.resetTables(); // the helper is one for the whole JVM
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (service != null) service.destroy();
        server.stop();
    }

    /** Starts the service and signs its connection in to my account. */
    private void signIn() throws Exception {
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        await(() -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
    }

    private void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private List<Long> ids(List<Conversation> list) {
        List<Long> ids = new ArrayList<>();
        for (Conversation c : list) ids.add(c.getId());
        return ids;
    }

    @Test
    public void dialogsAreSavedNewestFirstAndListedAgainWithoutTheServer() throws Exception {
        dialogs.send(bob, Peer.createAccount(me), "from Bob");
        dialogs.send(carol, Peer.createAccount(me), "from Carol");
        signIn();

        // The local database is empty, so the request goes on to the server.
        DatabaseKt.requestConversations(db, Collections.singletonList(Conversation.TYPE_PRIVATE));
        await(() -> lists.stream().anyMatch(l -> l.getItems().size() == 2));
        Conversation top = lists.get(lists.size() - 1).getItems().get(0);
        assertEquals(Long.valueOf(carol), Long.valueOf(top.getId()));
        assertEquals("Carol", top.getTitle().trim());
        assertEquals("from Carol", top.getMessage().getText());
        assertEquals(1L, top.getUnreadCount());

        service.destroy();
        service = null;
        server.stop();
        lists.clear();
        DatabaseKt.requestConversations(db, Collections.singletonList(Conversation.TYPE_PRIVATE));
        await(() -> !lists.isEmpty());
        assertEquals(Arrays.asList((long) carol, (long) bob), ids(lists.get(0).getItems()));
    }

    @Test
    public void aPushedMessageMovesItsChatToTheTopWithItsUnreadCount() throws Exception {
        signIn();
        dialogs.send(bob, Peer.createAccount(me), "one");
        dialogs.send(carol, Peer.createAccount(me), "two");
        dialogs.send(bob, Peer.createAccount(me), "three");

        await(() -> {
            Conversation c = DatabaseKt.getConversation(db, bob);
            return c != null && c.getMessage() != null && "three".equals(c.getMessage().getText()) && "Bob".equals(c.getTitle().trim());
        });
        assertEquals(2L, DatabaseKt.getConversation(db, bob).getUnreadCount());
        assertEquals(Arrays.asList((long) bob, (long) carol),
                ids(DatabaseKt.getConversations(db, Collections.singletonList(Conversation.TYPE_PRIVATE), 10)));
    }
}
