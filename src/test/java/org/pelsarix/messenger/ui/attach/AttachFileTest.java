/*
 * Checks sending a file through the chat's attach menu and file picker, including an upload that
 * is cancelled and one that fails, by driving MainActivity and NetworkService under Robolectric
 * against a StandInServer. setUp prepares the accounts, a cleared database, the signed-in state
 * and the storage permission; openChatWithBob starts the service, binds its session to me and
 * opens Bob's chat. The screen checks go through texts, find, tap and row, which walk the view
 * tree by the text each view shows. fileMessage reads the chat's data and progressView reads its
 * row on screen, while the server's history and media confirm what Bob actually received.
 */
package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.chat.model.Message2;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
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
import org.pelsarix.messenger.ui.filepicker.view.FileSelectFragment;
import org.pelsarix.messenger.ui.flags.UiConstants;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** The chat's attach menu and file picker: a file from the device's storage appears in the chat as a file message. */
@RunWith(RobolectricTestRunner.class)
public class AttachFileTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        app = RuntimeEnvironment.getApplication();
        // Clears the app's tables so that rows stored by an earlier test cannot show in this one.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // The activity and service can still be null when a test fails before building them.
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Starts the app signed in as me and opens the chat with Bob from the main screen's list. */
    private ChatFragment openChatWithBob() {
        // Bob's "hello" puts Bob in the chat list and starts his history at 1, so the tests later
        // wait for exactly 2.
        server.getDialogs().send(bob, Peer.createAccount(me), "hello");
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // get(0) takes the single session that the service opened; it exists only after the wait
        // above.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat in the list", 20000, () -> screenHas("Bob Brown"));
        tap("Bob Brown");
        StandInApp.until("the chat screen", 20000, () -> current() instanceof ChatFragment);
        return (ChatFragment) current();
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private boolean screenHas(String text) {
        return texts(activity.get().getWindow().getDecorView()).contains(text);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Walks the tree depth-first, parent before children, and skips any view that is not VISIBLE
     * together with everything under it, so text in a hidden menu or screen never counts. Text
     * views with empty text are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Children are tried from last to first because a later child is drawn over the earlier ones;
     * when the same text shows twice, as in a menu over a list, the one on top is found. The
     * result is null when no visible view shows exactly this text.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text (or the row that holds it). */
    private void tap(String text) {
        View view = find(activity.get().getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the chat's message row that shows this text; empty when no row does. */
    private static List<String> row(ChatFragment chat, String text) {
        // Only the rows the recycler view has on screen are searched. An empty list rather than
        // null lets callers use contains on it while the row has not appeared yet.
        for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
            List<String> texts = texts(chat.recyclerView.getChildAt(i));
            if (texts.contains(text)) return texts;
        }
        return new ArrayList<>();
    }

    @Test
    public void aFilePickedFromTheAttachMenuShowsInTheChatWithItsNameAndSize() throws Exception {
        // Writes 2048 zero bytes, which the row is expected to show as 2.0 KB (2048 / 1024).
        File file = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        ChatFragment chat = openChatWithBob();

        chat.attachButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for all three items shows that the menu has fully appeared before "File" is
        // tapped.
        StandInApp.until("the attach menu", 20000, () -> screenHas("Camera") && screenHas("File") && screenHas("Voice"));
        tap("File");
        StandInApp.until("the file picker", 20000, () -> current() instanceof FileSelectFragment && screenHas("report.pdf"));
        FileSelectFragment picker = (FileSelectFragment) current();
        tap("report.pdf");
        // Tapping the name selects the file; the floating button confirms the selection, and the
        // picker closes back to the chat.
        picker.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StandInApp.until("back in the chat", 20000, () -> current() instanceof ChatFragment);
        // current() is read again instead of reusing chat, so the check holds for whichever chat
        // fragment is shown after the picker.
        ChatFragment back = (ChatFragment) current();
        StandInApp.until("the file message", 20000, () -> row(back, "report.pdf").contains("2.0 KB"));
        StandInApp.until("Bob has it", 20000, () -> server.getDialogs().historySize(bob, Peer.createAccount(me)) == 2);
        MessageAttachment sent = server.getDialogs().lastMessage(bob, Peer.createAccount(me)).attachment;
        assertEquals("report.pdf", sent.name);
        assertEquals(2048, sent.size);
        // The server must hold all 2048 bytes under the attachment's location, not just a size
        // recorded in the message.
        assertEquals(2048, server.getMedia().get(sent.location).length);
    }

    /** The chat's message with this file name (null: none) and the progress view of its row (null: not on screen). */
    private static Message2 fileMessage(ChatFragment chat, String name) {
        // Goes through the controller's items rather than the rows on screen, so the message is
        // found even while its row is not laid out.
        for (int i = 0; i < chat.controller.getItemCount(); i++) {
            if (name.equals(chat.controller.getMessage(i).getAttachmentName())) return chat.controller.getMessage(i);
        }
        return null;
    }

    private static View progressView(ChatFragment chat, String name) {
        for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
            View row = chat.recyclerView.getChildAt(i);
            // Looks up the progress view by the id that UiConstants gives through getTypeLink,
            // inside the first row on screen that shows the name; the result is null when no such
            // row is shown.
            if (texts(row).contains(name)) return row.findViewById(UiConstants.INSTANCE.getTypeLink());
        }
        return null;
    }

    @Test
    public void aTapCancelsAnUploadAndAFailedOneShowsAsNotSentUntilATapSendsItAgain() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "a.pdf"))) {
            // 4 << 20 is 4,194,304 bytes. At one 16384-byte read per 50 ms the silent server needs
            // 256 reads, about 12.8 s, so the upload is still running when the test taps it.
            out.write(new byte[4 << 20]);
        }
        Peer toMe = Peer.createAccount(me);
        ChatFragment chat = openChatWithBob();
        ChatFragment back;
        // A media server that takes the upload slowly and never answers: it stays in progress until a tap cancels it.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Port 0 lets the system pick a free port on the loopback address. The single thread
            // accepts the one upload, reads it slowly and never writes a reply. Closing the server
            // socket at the end of the block makes accept or read throw, and the empty catch
            // absorbs that so the thread just ends.
            new Thread(() -> {
                try (java.net.Socket upload = silent.accept(); java.io.InputStream in = upload.getInputStream()) {
                    while (in.read(new byte[16384]) >= 0) Thread.sleep(50);
                } catch (Exception closed) {
                }
            }).start();
            // The media address is switched to the silent socket before the file is picked, so the
            // upload goes there.
            Preferences.Companion.putString(app, Preferences.mediaUrlKey, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            chat.attachButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tap("File");
            StandInApp.until("the file picker", 20000, () -> screenHas("a.pdf"));
            FileSelectFragment picker = (FileSelectFragment) current();
            tap("a.pdf");
            picker.fab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            back = (ChatFragment) current();
            // The message must exist in the controller, be in STATE_LOADING and have its row on
            // screen before a tap can cancel it.
            StandInApp.until("uploading", 20000, () -> fileMessage(back, "a.pdf") != null
                    && fileMessage(back, "a.pdf").getSortKey() == Message2.STATE_LOADING && progressView(back, "a.pdf") != null);
            // With the upload in progress, a tap on the row's progress view cancels it; the
            // message goes back to STATE_IDLE and is marked not sent.
            progressView(back, "a.pdf").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Message2.STATE_IDLE, fileMessage(back, "a.pdf").getSortKey());
            assertEquals(Message2.STATUS_NOT_SENT, fileMessage(back, "a.pdf").getStatus());
        }

        // With the server down a tap's upload fails and the message stays not sent; with the server back a tap sends it.
        Preferences.Companion.putString(app, Preferences.mediaUrlKey, server.getMediaUrl());
        // The media address was first pointed back at the server's own; stopping the server then
        // makes the next upload go to the right address but fail.
        server.stop();
        progressView(back, "a.pdf").performClick();
        // Checked right after the click, with no looper idle, so the retry must set STATE_LOADING
        // at once.
        assertEquals(Message2.STATE_LOADING, fileMessage(back, "a.pdf").getSortKey());
        StandInApp.until("failed", 20000, () -> fileMessage(back, "a.pdf").getSortKey() == Message2.STATE_IDLE);
        assertEquals(Message2.STATUS_NOT_SENT, fileMessage(back, "a.pdf").getStatus());
        // Restarting leaves the service to open a new session, which must be bound to me again
        // before the retried upload can reach Bob.
        server.start();
        StandInApp.until("a new session", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        // A tap on a message that was not sent starts the upload again; the wait passes only once
        // Bob's second message carries a.pdf.
        progressView(back, "a.pdf").performClick();
        StandInApp.until("Bob has it", 20000, () -> server.getDialogs().historySize(bob, toMe) == 2
                && "a.pdf".equals(server.getDialogs().lastMessage(bob, toMe).attachment.name));
    }
}
