/*
 * Drives the cloud screens of MainActivity against a server started by StandInApp, with my account
 * signed in before the activity is built. setUp creates the account, clears the app's database,
 * stores my id and the logged-in flag, grants storage reading, starts NetworkService and binds its
 * first session to me; the activity comes last. The helpers tap views by their text, wait for the
 * fragment in fragment_container and its rows, and open a row's action menu. The tests make,
 * rename, open and move folders, upload a file and download it, make and drop its public link,
 * delete it, and find a file sent to my own chat under Saved messages.
 */
package org.pelsarix.messenger.ui.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import app.chat.model.CloudMedia;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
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
import org.pelsarix.messenger.ui.cloud.browser.items.CloudMediaItemUI;
import org.pelsarix.messenger.ui.cloud.explorer.CloudFolderFragment;
import org.pelsarix.messenger.ui.filepicker.view.FileSelectFragment;
import org.pelsarix.messenger.ui.folder.edit.FolderNameFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** The cloud, opened from the main screen's more tab: its folders and a file's way through them, kept by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;

    /**
     * My account id on the server, stored too as the app's user id.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        app = RuntimeEnvironment.getApplication();
        // Empty tables, so no rows from an earlier test show in the lists.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // The tests write their files to external storage and pick them from there.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Runs the service's onStartCommand with no flags and start id 1.
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        // The service must connect before its session can be bound to me; the activity is built
        // only after that, so it opens signed in.
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // Torn down in reverse order of setUp.
        activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    /**
     * Each screen replaces the one before it in fragment_container, so this is the screen shown
     * now.
     */
    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private List<String> screen() {
        return StandInApp.texts(activity.get().getWindow().getDecorView());
    }

    /** Taps the view showing this text (or the row that holds it) within {@code in}. */
    private static void tap(View in, String text) {
        View view = StandInApp.find(in, text);
        // Fails the test when no view in the subtree shows the text.
        assertTrue("no view " + text, view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted, such as a fragment transaction,
        // before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cloud screen from the more tab's entry, once it lists its root. */
    private CloudFolderFragment openCloud() {
        MainTabsFragment main = (MainTabsFragment) current();
        // Page 4 of the pager is the more tab, which holds the Cloud entry.
        main.viewPager.setCurrentItem(4);
        tap(main.viewPager, "Cloud");
        // The root lists Saved messages, so its row shows that the root's listing has loaded.
        StandInApp.until("the cloud's root", 20000, () -> current() instanceof CloudFolderFragment
                && StandInApp.texts(((CloudFolderFragment) current()).rv).contains("Saved messages"));
        return (CloudFolderFragment) current();
    }

    /** The cloud screen again (its view is built anew when a screen over it closes), listing this row. */
    private CloudFolderFragment cloudListing(String name) {
        // Cast anew from current() each time, because the old fragment reference may hold stale
        // views.
        StandInApp.until("the cloud listing " + name, 20000, () -> current() instanceof CloudFolderFragment
                && !StandInApp.row(((CloudFolderFragment) current()).rv, name).isEmpty());
        return (CloudFolderFragment) current();
    }

    /** Types the name on the folder name screen and confirms it. */
    private void name(String name) {
        StandInApp.until("the folder name screen", 20000, () -> current() instanceof FolderNameFragment);
        FolderNameFragment screen = (FolderNameFragment) current();
        screen.etFolderName.setText(name);
        click(screen.ivDone);
    }

    /** Opens a row's actions and taps one of them. */
    private void action(CloudFolderFragment cloud, String row, String action) {
        // StandInApp.find returns the text view, not the row.
        View rowView = StandInApp.find(cloud.rv, row);
        while (rowView.getParent() != cloud.rv) rowView = (View) rowView.getParent();
        click(rowView.findViewById(CloudMediaItemUI.Companion.getIvActionsId()));
        // The menu may show after the click, so this waits until the action's text is in the
        // window.
        StandInApp.until("the actions of " + row, 20000, () -> screen().contains(action));
        tap(activity.get().getWindow().getDecorView(), action);
    }

    private static CloudMedia item(CloudFolderFragment cloud, String name) {
        // Reads the controller's items rather than views, so status, key and link are checked on
        // the data.
        for (CloudMedia media : cloud.cloudController.getItems().toList()) {
            if (media.getName().equals(name)) return media;
        }
        // null when no item has this name; the deletion check relies on it.
        return null;
    }

    @Test
    public void theCloudOpensOnItsRootAndAFolderIsMadeRenamedAndOpened() {
        CloudFolderFragment cloud = openCloud();
        assertEquals("Cloud", cloud.getTitleBarView().getTitle());
        // At the root the path bar shows Cloud alone.
        assertEquals(Arrays.asList("Cloud"), StandInApp.texts(cloud.rvExplorer));

        click(cloud.ivNewFolder);
        name("Docs");
        // Two rows: Saved messages and the new Docs.
        assertEquals(2, cloudListing("Docs").rv.getChildCount());
        action((CloudFolderFragment) current(), "Docs", "Edit");
        // Edit fills the name screen with the folder's current name.
        assertEquals("Docs", ((FolderNameFragment) current()).etFolderName.getText().toString());
        name("Reports");
        cloud = cloudListing("Reports");
        // The folder is renamed, not copied: Docs is gone.
        assertTrue(StandInApp.row(cloud.rv, "Docs").isEmpty());

        tap(cloud.rv, "Reports");
        // Opening a folder keeps this fragment, so its own views are watched for the folder's
        // contents.
        CloudFolderFragment opened = cloud;
        StandInApp.until("the empty folder", 20000, () -> opened.tvEmpty.getVisibility() == View.VISIBLE
                && StandInApp.texts(opened.rvExplorer).equals(Arrays.asList("Cloud", "Reports")));
        assertEquals("Folder is empty", opened.tvEmpty.getText().toString());
    }

    @Test
    public void aFileUploadedIntoAFolderIsListedWithItsSizeDownloadsMovesGetsAndDropsALinkAndIsDeleted() throws Exception {
        // 2048 bytes from a fixed seed; the list shows them as 2.0 KB (2048 / 1024), and the
        // download must give them back unchanged.
        byte[] bytes = new byte[2048];
        new Random(7).nextBytes(bytes);
        Files.write(new File(Environment.getExternalStorageDirectory(), "report.pdf").toPath(), bytes);
        // Docs and Other are both made in the root; then Docs is opened.
        click(openCloud().ivNewFolder);
        name("Docs");
        click(cloudListing("Docs").ivNewFolder);
        name("Other");
        tap(cloudListing("Other").rv, "Docs");

        // The fab offers Select files, which opens the picker over external storage.
        click(((CloudFolderFragment) current()).fab);
        tap(activity.get().getWindow().getDecorView(), "Select files");
        StandInApp.until("the file picker", 20000, () -> current() instanceof FileSelectFragment && screen().contains("report.pdf"));
        FileSelectFragment picker = (FileSelectFragment) current();
        tap(picker.recyclerView, "report.pdf");
        click(picker.fab);
        // The upload lands in Docs, the folder that was open, as the path bar shows.
        CloudFolderFragment cloud = cloudListing("report.pdf");
        assertEquals(Arrays.asList("Cloud", "Docs"), StandInApp.texts(cloud.rvExplorer));
        // The row's text starts with the kind and size, followed by more text.
        StandInApp.until("the file with its size", 20000, () -> StandInApp.row(cloud.rv, "report.pdf").stream().anyMatch(t -> t.startsWith("File, 2.0 KB, ")));

        // A media server that breaks the first download off: the row is idle again, and a tap then downloads the file.
        String mediaUrl = Preferences.Companion.getString(app, Preferences.mediaUrlKey, "");
        // Keeps the broken connection open until the app reports the download under way.
        CountDownLatch underWay = new CountDownLatch(1);
        // Port 0 takes a free loopback port; the app is pointed at it below.
        try (ServerSocket broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket download = broken.accept(); OutputStream out = download.getOutputStream()) {
                    // Reads the request, answers that 2048 bytes follow, sends only 10 of them,
                    // then waits for the latch.
                    download.getInputStream().read(new byte[4096]);
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes());
                    out.write(bytes, 0, 10);
                    out.flush();
                    underWay.await(20, TimeUnit.SECONDS);
                } catch (Exception closed) {
                }
            }).start();
            // Sends the app's media downloads to the broken server.
            Preferences.Companion.putString(app, Preferences.mediaUrlKey, "http://127.0.0.1:" + broken.getLocalPort() + "/");
            tap(cloud.rv, "report.pdf");
            StandInApp.until("the download under way", 20000, () -> item(cloud, "report.pdf").getStatus() == CloudMedia.Companion.getDownloading());
            underWay.countDown();
            // Once the socket closes with the body short, the item must return to idle rather than
            // stay in downloading.
            StandInApp.until("the broken download idle", 20000, () -> item(cloud, "report.pdf").getStatus() == CloudMedia.Companion.getIdle());
        }
        Preferences.Companion.putString(app, Preferences.mediaUrlKey, mediaUrl);
        // Moves the main looper's clock on by two seconds, so tasks delayed after the failure run
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(cloud.rv, "report.pdf");
        // The download is written into the cache directory, named by the item's unique key.
        File copy = new File(app.getCacheDir(), item(cloud, "report.pdf").getUniqueKey());
        // A length of 2048 shows the download has finished.
        StandInApp.until("the download", 20000, () -> copy.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        // Move keeps the same fragment: the path bar leads back to Cloud, then Other is opened and
        // btnMove drops the file there.
        action(cloud, "report.pdf", "Move");
        tap(cloud.rvExplorer, "Cloud");
        tap(cloudListing("Other").rv, "Other");
        // Other is empty, so no rows show once it is open.
        StandInApp.until("Other open", 20000, () -> cloud.rv.getChildCount() == 0);
        click(cloud.btnMove);
        cloudListing("report.pdf");
        // A file's new name keeps its extension.
        action(cloud, "report.pdf", "Edit");
        // For report.pdf, Edit shows report; saving summary gives summary.pdf.
        assertEquals("report", ((FolderNameFragment) current()).etFolderName.getText().toString());
        name("summary");
        CloudFolderFragment other = cloudListing("summary.pdf");

        action(other, "summary.pdf", "Generate public link");
        StandInApp.until("the link", 20000, () -> !item(other, "summary.pdf").getGeneratedLink().isEmpty());
        String link = item(other, "summary.pdf").getGeneratedLink();
        // The server's media map is keyed by the link and holds the file's bytes.
        assertArrayEquals(bytes, server.getMedia().get(link));
        action(other, "summary.pdf", "Delete public link");
        StandInApp.until("no link", 20000, () -> item(other, "summary.pdf").getGeneratedLink().isEmpty());
        // Dropping the link removes its entry on the server.
        assertNull(server.getMedia().get(link));

        action(other, "summary.pdf", "Delete");
        // Delete asks first; the positive button confirms it.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The item has left the controller and the folder shows as empty again.
        StandInApp.until("deleted", 20000, () -> item(other, "summary.pdf") == null && other.tvEmpty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFileSentToMyOwnChatIsSavedInTheCloudsSavedMessages() throws Exception {
        // 100 bytes to send; only the name is checked later.
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), new byte[100]);
        // A message to my own account makes my own chat appear in the list, ready to be opened.
        server.getDialogs().send(me, Peer.createAccount(me), "to self");
        StandInApp.until("my own chat", 20000, () -> screen().contains("to self"));
        tap(activity.get().getWindow().getDecorView(), "to self");
        StandInApp.until("the chat", 20000, () -> current() instanceof ChatFragment);
        click(((ChatFragment) current()).attachButton);
        tap(activity.get().getWindow().getDecorView(), "File");
        StandInApp.until("the file picker", 20000, () -> current() instanceof FileSelectFragment && screen().contains("notes.txt"));
        FileSelectFragment picker = (FileSelectFragment) current();
        tap(picker.recyclerView, "notes.txt");
        click(picker.fab);
        // Two messages in my own chat: the text and the file.
        StandInApp.until("sent", 20000, () -> server.getDialogs().historySize(me, Peer.createAccount(me)) == 2);
        // onBackPressed repeats inside the poll until the main tabs show, however many screens are
        // on top.
        StandInApp.until("the main screen", 20000, () -> {
            activity.get().onBackPressed();
            return current() instanceof MainTabsFragment;
        });

        // The file sent to my own chat is listed in the cloud's Saved messages.
        tap(openCloud().rv, "Saved messages");
        StandInApp.until("the file in Saved messages", 20000, () -> !StandInApp.row(((CloudFolderFragment) current()).rv, "notes.txt").isEmpty());
    }
}
