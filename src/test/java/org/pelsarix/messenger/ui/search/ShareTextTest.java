/*
 * Checks that content shared into the app reaches the chosen chat. setUp seeds me and Bob on the
 * server with Bob's "hello", marks me signed in, and saves the matching local message and private
 * conversation, so the share screen has a chat to list. shareToBob resolves the share intent
 * through the package manager and launches MainActivity with it. It runs the NetworkService the
 * activity starts, binds that session to me, searches the share list for Bob, picks the first row
 * and confirms the dialog. Each test then waits until the server's history with Bob grows by what
 * was shared.
 */
package org.pelsarix.messenger.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.model.Conversation;
import app.chat.model.Message2;
import app.db.parsers.DatabaseKt;
import app.db.parsers.PagerDbHelper;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** Text (ACTION_SEND) and images (ACTION_SEND_MULTIPLE) shared from another app go to the chat the user picks. */
@RunWith(RobolectricTestRunner.class)
public class ShareTextTest {
    private StandInServer server;
    private ServiceController<NetworkService> service;
    private ActivityController<MainActivity> activity;
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "");
        server.getDialogs().send(bob, Peer.createAccount(me), "hello");
        Application app = RuntimeEnvironment.getApplication();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // The chat with Bob as the app keeps it after sign-in.
        PagerDbHelper db = ExtensionsKt.database(app);
        db.resetTables();
        // Message id 1 is what the conversation's last message id points at below.
        Message2 hello = Message2.Companion.create("hello", bob, bob, 1L);
        DatabaseKt.saveMessage(db, hello, false);
        Conversation chat = new Conversation(bob);
        chat.setType(Conversation.TYPE_PRIVATE);
        // The title "Bob" is what the search text matches and what the chat screen shows after
        // sending.
        chat.setTitle("Bob");
        chat.setLastMessageId(1L);
        DatabaseKt.saveConversation(db, chat, false);
    }

    @After
    public void tearDown() throws Exception {
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Opens the app with what another app shares, finds the chat with Bob by name and confirms sending to it. */
    private MainActivity shareToBob(Intent send) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Another app's share: the app whose manifest takes it, resolved as Android resolves it.
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(send, 0);
        // Exactly one activity must take the intent, and it must be MainActivity, so a change to
        // the manifest's filter fails here.
        assertEquals(1, takers.size());
        assertEquals(MainActivity.class.getName(), takers.get(0).activityInfo.name);
        // setClassName makes the intent explicit for the resolved activity, as launching a
        // resolved share would.
        activity = Robolectric.buildActivity(MainActivity.class, send.setClassName(app, takers.get(0).activityInfo.name)).setup();
        MainActivity main = activity.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The service is built from the intent the activity itself started, so it runs with that
        // intent; assertNotNull requires that one was started.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        service = Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
        StandInApp.until("timed out", 15000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);

        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The cast fails unless a share intent makes MainActivity show ShareFragment.
        ShareFragment share = (ShareFragment) screen;
        // Search for the chat as the user does: the search icon, then the name.
        share.ivClear.performClick();
        share.etSearch.setText("Bob");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = share.rv;
        // Waits for both a nonempty adapter and a bound holder at position 0, since the holder is
        // null until the list lays it out.
        StandInApp.until("timed out", 15000, () -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Picking a chat brings up an AlertDialog whose positive button confirms sending.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return main;
    }

    @Test
    public void sharedTextIsSentToThePickedChat() throws Exception {
        MainActivity main = shareToBob(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this"));
        // Bob's "hello" plus my shared text makes 2.
        StandInApp.until("timed out", 15000, () -> server.getDialogs().historySize(bob, Peer.createAccount(me)) == 2);

        Fragment chat = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(chat instanceof ChatFragment);
        // trim allows for padding around the shown title.
        assertEquals("Bob", ((ChatFragment) chat).chatTitle.getText().toString().trim());
    }

    @Test
    public void twoSharedImagesAreSentAsPhotos() throws Exception {
        ArrayList<Uri> images = new ArrayList<>();
        for (String name : new String[] {"a.png", "b.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Two blank 4 by 3 PNGs in the app's files directory, shared as file URIs in
                // EXTRA_STREAM.
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(Uri.fromFile(file));
        }
        shareToBob(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, images));
        // Bob's "hello" plus the two photos makes 3.
        StandInApp.until("timed out", 20000, () -> server.getDialogs().historySize(bob, Peer.createAccount(me)) == 3);

        // subList(1, 3) skips the "hello" at index 0. Each photo message must have empty text, an
        // attachment id equal to that of a newly built photo attachment, and media stored on the
        // server at its location.
        for (uz.pager.network.core.media.Message2 sent : server.getDialogs().history(bob, Peer.createAccount(me)).subList(1, 3)) {
            assertEquals("", sent.text);
            assertEquals(MessageAttachment.createPhoto("", "", 0, null, 1).id, sent.attachment.id);
            assertNotNull(server.getMedia().get(sent.attachment.location));
        }
    }
}
