package org.pelsarix.messenger.ui.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelsarix.messenger.ui.StandInApp.find;
import static org.pelsarix.messenger.ui.StandInApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import app.chat.model.Message2;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.MessageTransferManager;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.flags.UiConstants;
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** Media that Bob sends: it downloads into the cache, a photo opens full screen and saves, a file opens in another app. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveFileTest {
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
        ExtensionsKt.database(app).resetTables();
        MessageTransferManager.setInstance(null);
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // Saving a photo to the public pictures folder needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    /** Bob sends this attachment (its bytes stored on the media server first). */
    private void bobSends(MessageAttachment attachment) {
        // The message has empty text and carries only the attachment.
        server.getDialogs().send(bob, Peer.createAccount(me), "", attachment);
    }

    private ChatFragment openChatWithBob() {
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("Bob's chat in the list", 20000, () -> texts(activity.get().getWindow().getDecorView()).contains("Bob Brown"));
        tap(find(activity.get().getWindow().getDecorView(), "Bob Brown"));
        StandInApp.until("the chat screen", 20000, () -> current() instanceof ChatFragment);
        return (ChatFragment) current();
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat's messages of this type, oldest first. */
    private static List<Message2> messages(ChatFragment chat, long type) {
        List<Message2> list = new ArrayList<>();
        // Walking from the top index down gives oldest first, because index 0 is the newest; only
        // messages of the given type are kept.
        for (int i = chat.controller.getItemCount() - 1; i >= 0; i--) {
            if (chat.controller.getMessage(i).getType() == type) list.add(chat.controller.getMessage(i));
        }
        return list;
    }

    /** The view with this id in the message's row; null while the row is not on screen. */
    private static View view(ChatFragment chat, Message2 message, int id) {
        for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
            View row = chat.recyclerView.getChildAt(i);
            // Rows being removed report a negative adapter position, so they are skipped. A
            // message scrolled off screen has no child at all and gives null.
            int position = chat.recyclerView.getChildAdapterPosition(row);
            if (position >= 0 && chat.controller.getMessage(position).getMessageId() == message.getMessageId()) return row.findViewById(id);
        }
        return null;
    }

    /** Moves the clock on a little (a downloaded file's next one starts a second later). */
    private static boolean tick() {
        // It returns true so it can lead an until condition with &&, moving the clock 100 ms on
        // every poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    private File cached(Message2 message) {
        return new File(app.getCacheDir(), message.getFileName());
    }

    private boolean cachedAs(Message2 message, byte[] bytes) {
        try {
            // The lengths are compared first, so a file still being written fails without being
            // read. A read error becomes an AssertionError.
            return cached(message).length() == bytes.length && Arrays.equals(Files.readAllBytes(cached(message).toPath()), bytes);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] png(int color) {
        // A 4 by 3 bitmap of a single colour, stored as PNG. PNG is lossless, so the decoded
        // pixels keep the exact colour.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void receivedPhotosDownloadByThemselvesOpenFullScreenSwipeAndSave() throws Exception {
        byte[] red = png(Color.RED), blue = png(Color.BLUE);
        for (byte[] photo : new byte[][] {red, blue}) {
            // The photo is stored in the server's media under the key that put returns, with its
            // byte length and a 4:3 aspect ratio.
            bobSends(MessageAttachment.createPhoto(server.getMedia().put("p.png", "image/png", photo), "", photo.length, photo, 4 / 3.0));
        }
        ChatFragment chat = openChatWithBob();
        // One download at a time, the next a second after the last: the clock moves on while waiting.
        StandInApp.until("both photos in the cache", 20000, () -> tick() && messages(chat, Message2.TYPE_PHOTO).size() == 2
                && cachedAs(messages(chat, Message2.TYPE_PHOTO).get(0), red) && cachedAs(messages(chat, Message2.TYPE_PHOTO).get(1), blue));

        Message2 first = messages(chat, Message2.TYPE_PHOTO).get(0);
        // The wait needs the photo's row on screen with its getTypeAudio view, and its getTypeLink
        // view hidden.
        StandInApp.until("the photo ready to open", 20000, () -> view(chat, first, UiConstants.INSTANCE.getTypeAudio()) != null
                && view(chat, first, UiConstants.INSTANCE.getTypeLink()).getVisibility() == View.GONE);
        tap(view(chat, first, UiConstants.INSTANCE.getTypeAudio()));
        StandInApp.until("the photo viewer", 20000, () -> current() instanceof PhotoViewerFragment);
        PhotoViewerFragment viewer = (PhotoViewerFragment) current();
        assertEquals(0, viewer.viewPager.getCurrentItem());
        // The viewer opens on the photo tapped, page 0, and titles it as 1 of the chat's 2 photos.
        assertEquals("1 / 2", viewer.getTitleBar().getTvTitle().getText().toString());

        viewer.viewPager.arrowScroll(View.FOCUS_RIGHT);
        StandInApp.until("the next photo", 20000, () -> "2 / 2".equals(viewer.getTitleBar().getTvTitle().getText().toString()));

        // Both pages must have built their image views and loaded drawables before saving, so the
        // save acts on a loaded photo.
        StandInApp.until("both pages' photos loaded", 20000, () -> viewer.viewPager.getChildCount() == 2
                && ((ImageView) ((ViewGroup) viewer.viewPager.getChildAt(0)).getChildAt(0)).getDrawable() != null
                && ((ImageView) ((ViewGroup) viewer.viewPager.getChildAt(1)).getChildAt(0)).getDrawable() != null);
        tap(viewer.getTitleBar().getIvMenu());
        StandInApp.until("the menu", 20000, () -> find(activity.get().getWindow().getDecorView(), "Save to gallery") != null);
        tap(find(activity.get().getWindow().getDecorView(), "Save to gallery"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Messenger");
        String[] files = folder.list();
        // Exactly one file must land in the Messenger folder under Pictures.
        assertTrue("nothing saved", files != null && files.length == 1);
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, files[0]).getPath());
        // The photo as shown (scaled to the screen): the blue one, at its 4:3 shape.
        assertEquals(saved.getWidth() * 3, saved.getHeight() * 4);
        assertEquals(Color.BLUE, saved.getPixel(1, 1));
    }

    @Test
    public void aReceivedFileDownloadsOnATapAndOpensInAnotherApp() throws Exception {
        // 3000 zero bytes, so a byte-for-byte match shows the whole body was written.
        byte[] bytes = new byte[3000];
        bobSends(MessageAttachment.createFile("notes.txt", server.getMedia().put("notes.txt", "text/plain", bytes), bytes.length));
        ChatFragment chat = openChatWithBob();
        StandInApp.until("the file message", 20000, () -> messages(chat, Message2.TYPE_FILE).size() == 1);
        Message2 file = messages(chat, Message2.TYPE_FILE).get(0);
        StandInApp.until("its row", 20000, () -> view(chat, file, UiConstants.INSTANCE.getTypeLink()) != null);
        // Files are not downloaded by themselves (the settings' default).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time pass without any tap, and nothing must be cached.
        assertFalse(cached(file).exists());

        tap(view(chat, file, UiConstants.INSTANCE.getTypeLink()));
        // The whole file must be cached, and the message's getSortKey must be back at STATE_IDLE.
        StandInApp.until("the file in the cache", 20000, () -> cachedAs(file, bytes)
                && messages(chat, Message2.TYPE_FILE).get(0).getSortKey() == Message2.STATE_IDLE);
        tap(view(chat, file, UiConstants.INSTANCE.getTypeLink()));
        // The second tap on a cached file starts an ACTION_VIEW whose data is the FileProvider URI
        // of the cached file under the app's provider authority.
        Intent opened = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(FileProvider.getUriForFile(app, "org.pelsarix.messenger.provider", cached(file)), opened.getData());
    }

    @Test
    public void aTapOnARunningDownloadCancelsIt() throws Exception {
        // The key is not in the server's media store, so the bytes come from the socket server
        // below. 1 << 20 is 1,048,576 bytes, shown as 1.0 MB.
        bobSends(MessageAttachment.createFile("big.bin", "1/big.bin", 1 << 20));
        AtomicBoolean dropped = new AtomicBoolean();
        // A media server that sends the file slowly: the download runs until the tap drops it.
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket download = slow.accept(); OutputStream out = download.getOutputStream()) {
                    // One read takes in the request without parsing it, and the header then
                    // announces the full length. The body follows as 1024 chunks of 1024 bytes
                    // with 20 ms between them, about 20 seconds in all, so the tap comes well
                    // before the end.
                    download.getInputStream().read(new byte[4096]);
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + (1 << 20) + "\r\n\r\n").getBytes());
                    for (int i = 0; i < 1024; i++) {
                        out.write(new byte[1024]);
                        out.flush();
                        Thread.sleep(20);
                    }
                } catch (Exception closed) {
                    // A write or sleep that fails after the app lets go of the connection marks
                    // the download as dropped.
                    dropped.set(true);
                }
            }).start();
            Preferences.Companion.putString(app, Preferences.mediaUrlKey, "http://127.0.0.1:" + slow.getLocalPort() + "/");
            ChatFragment chat = openChatWithBob();
            StandInApp.until("the file message", 20000, () -> messages(chat, Message2.TYPE_FILE).size() == 1);
            Message2 file = messages(chat, Message2.TYPE_FILE).get(0);
            StandInApp.until("its row", 20000, () -> view(chat, file, UiConstants.INSTANCE.getTypeLink()) != null);
            tap(view(chat, file, UiConstants.INSTANCE.getTypeLink()));
            StandInApp.until("its progress on the bubble", 20000, () -> StandInApp.row(chat.recyclerView, "big.bin").stream()
                    .anyMatch(text -> text.endsWith(" / 1.0 MB") && !text.startsWith("0 ")));

            tap(view(chat, file, UiConstants.INSTANCE.getTypeLink()));
            // The tap on the running download must set the message back to STATE_IDLE at once.
            assertEquals(Message2.STATE_IDLE, messages(chat, Message2.TYPE_FILE).get(0).getSortKey());
            StandInApp.until("the server's connection dropped", 20000, dropped::get);
            // Only part of the file was written before the download was cut off.
            assertTrue(cached(file).length() < (1 << 20));
        }
    }

    @Test
    public void aDownloadThatFailsLeavesTheNextOneToRun() throws Exception {
        byte[] bytes = new byte[100];
        // Neither key is in the server's media store, so both files come from the socket server
        // below.
        bobSends(MessageAttachment.createFile("lost.txt", "1/lost.txt", bytes.length));
        bobSends(MessageAttachment.createFile("notes.txt", "1/notes.txt", bytes.length));
        // A media server that breaks off the lost file and sends the other whole.
        try (ServerSocket media = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // Connections are served one after another until accept fails once the try block
                // closes the socket.
                while (true) {
                    try (Socket download = media.accept(); OutputStream out = download.getOutputStream()) {
                        byte[] request = new byte[4096];
                        int read = download.getInputStream().read(request);
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes());
                        // A request naming notes.txt gets all 100 announced bytes; any other
                        // request gets 10 and then the connection closes, so that download ends
                        // short.
                        out.write(bytes, 0, new String(request, 0, Math.max(read, 0)).contains("notes.txt") ? bytes.length : 10);
                    } catch (Exception closed) {
                        return;
                    }
                }
            }).start();
            Preferences.Companion.putString(app, Preferences.mediaUrlKey, "http://127.0.0.1:" + media.getLocalPort() + "/");
            ChatFragment chat = openChatWithBob();
            StandInApp.until("the file messages", 20000, () -> messages(chat, Message2.TYPE_FILE).size() == 2);
            Message2 lost = messages(chat, Message2.TYPE_FILE).get(0), notes = messages(chat, Message2.TYPE_FILE).get(1);
            StandInApp.until("their rows", 20000, () -> view(chat, lost, UiConstants.INSTANCE.getTypeLink()) != null
                    && view(chat, notes, UiConstants.INSTANCE.getTypeLink()) != null);
            // The broken file is tapped first, so the second download only runs if the failure
            // frees the queue.
            tap(view(chat, lost, UiConstants.INSTANCE.getTypeLink()));
            tap(view(chat, notes, UiConstants.INSTANCE.getTypeLink()));
            StandInApp.until("the other file in the cache", 20000, () -> tick() && cachedAs(notes, bytes));
            // The failed download must leave no file behind in the cache.
            assertFalse(cached(lost).exists());
        }
    }
}
