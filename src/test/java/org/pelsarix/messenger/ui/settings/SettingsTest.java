/*
 * Checks the notification, automatic download and text size screens, and the about screen's update
 * row, with the app signed in against the server. Each settings screen is opened directly, as its
 * settings row would open it. reopen goes back and then opens a new instance, so later checks read
 * saved state rather than the old fragment's fields. Effects on the server are checked through the
 * server's settings and, for the update row, through its log, which setUp collects in an
 * autoflushing stream. The setup sequence matches the other settings tests and ends with media
 * files reporting a one-second length.
 */
package org.pelsarix.messenger.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.chat.bubble.FontSizeFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.notifications.settings.NotificationSettingsFragment;
import org.pelsarix.messenger.ui.settings.autodownload.AutoDownloadFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** The settings screens (as the settings screen's rows open them) and the drawer's about screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the server log lines that the update test waits for.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(new PrintStream(log, true));
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        server.getDialogs().send(bob, Peer.createAccount(me), "hi from Bob");
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("connected", 20000, () -> !server.getSessions().isEmpty());
        // Signs the service's session in as the first account without a code. The session appears
        // only after the service has connected.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Connected: the main screen has the chats from the server (requests made before are not sent).
        StandInApp.until("the chats", 20000, () -> ((MainTabsFragment) screen()).chatLists.get(0).getItemCount() == 1);
        // The device's sounds (ringtones) play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    private Fragment screen() {
        // Idling runs pending fragment transactions so the fragment returned is the one now shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void tap(String text) {
        // The text sits in a view that may not be clickable itself, so the loop climbs to the row
        // holding it.
        View view = StandInApp.find(screen().requireView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        screen();
    }

    /** Taps the main screen's drawer entry with this title. */
    private Fragment drawer(String entry) {
        // The cast requires the main screen to be shown, since only that screen has the drawer.
        StandInApp.tapDrawerEntry((MainTabsFragment) screen(), entry);
        return screen();
    }

    /** Opens a settings screen as the settings screen's row does. */
    private Fragment open(Fragment settingsScreen) {
        activity.get().navigateTo(settingsScreen, true);
        return screen();
    }

    /** Back and into the screen again. */
    private Fragment reopen(Fragment settingsScreen) {
        // Going back first removes the old screen, so the new instance starts from saved state
        // only.
        activity.get().onBackPressed();
        return open(settingsScreen);
    }

    @Test
    public void notificationsOffAndOnReachTheServerAndAreKeptTheRingtoneRowOpensThePickerAndPriorityIsKept() {
        ((NotificationSettingsFragment) open(new NotificationSettingsFragment())).llNotification.performClick();
        // One click turns notifications off, and only the server's setting is checked here.
        StandInApp.until("off on the server", 20000, () -> !server.getSettings().notifiesAll(me));
        NotificationSettingsFragment f = (NotificationSettingsFragment) reopen(new NotificationSettingsFragment());
        // The reopened screen shows the switch off, so the saved setting was kept.
        assertFalse(f.switchNotification.isChecked());
        f.llNotification.performClick();
        StandInApp.until("on on the server", 20000, () -> server.getSettings().notifiesAll(me));

        f.llRingtone.performClick();
        // The row starts the system ringtone picker for a result. The test takes that request and
        // answers it itself.
        Intent picker = shadowOf(activity.get()).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // The result carries the picked tone's URI, as the picker would return it.
        shadowOf(activity.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        // The tone is stored locally as the URI's string.
        assertEquals(tone.toString(), Preferences.Companion.getString(app, Preferences.Companion.getKeyRingtone(), ""));

        f.llPriority.performClick();
        // The choice is found by its text inside the dialog's window, because the dialog is not
        // among the fragment's views.
        StandInApp.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "High").performClick();
        assertEquals("High", f.tvPriority.getText().toString());
        // Priority is stored as a long under the priority key and compared with the fragment's own
        // value for high.
        assertEquals(NotificationSettingsFragment.priorityHigh(), Preferences.Companion.getLong(app, Preferences.Companion.getKeyPriority(), 0L));
    }

    @Test
    public void autoDownloadSwitchesAreKept() {
        AutoDownloadFragment f = (AutoDownloadFragment) open(new AutoDownloadFragment());
        // The file checkbox is turned on first, then the main download switch is turned off.
        f.llFile.performClick();
        f.llDownload.performClick();
        // With the switch off, the per-type rows stop taking clicks.
        assertFalse(f.llPhoto.isClickable());
        AutoDownloadFragment again = (AutoDownloadFragment) reopen(new AutoDownloadFragment());
        assertFalse(again.switchDownload.isChecked());
        assertTrue(again.chbFile.isChecked());
        // After reopening, the file checkbox keeps its state while the type checkboxes stay
        // disabled.
        assertFalse(again.chbPhoto.isEnabled());
        // The default is true, so only a stored false passes.
        assertFalse(Preferences.Companion.getBoolean(app, Preferences.Companion.getDownloadKey(), true));
    }

    @Test
    public void textSizeChangesThePreviewAndTheChatBubbles() {
        FontSizeFragment f = (FontSizeFragment) open(new FontSizeFragment());
        float before = f.textView.getTextSize();
        // Progress 4 on the seek bar makes the preview's text larger than its starting size.
        f.seekBar.setProgress(4);
        assertTrue(f.textView.getTextSize() > before);
        float size = f.textView.getTextSize();
        activity.get().onBackPressed();
        activity.get().showFragment(ChatFragment.ChatFragmentFactory.newInstance(bob), true);
        // The chat loads the message after it opens, so the test waits for the message's text to
        // appear before reading its size.
        StandInApp.until("the message", 20000, () -> StandInApp.find(screen().requireView(), "hi from Bob") != null);
        // The bubble's text size must equal the preview's, within 0.01 pixels.
        assertEquals(size, ((TextView) StandInApp.find(screen().requireView(), "hi from Bob")).getTextSize(), 0.01f);
    }

    @Test
    public void theUpdateRowOffersAnUpdateOnlyWhenTheServersVersionIsNewer() {
        drawer("About");
        // The server first reports version 322, and no update may be offered. With no activity
        // started, the server's log line is the only sign the check ran.
        server.getSettings().setApp(322, "3.2.2", "https://chat.example/app.apk", false);
        tap("Update the app");
        StandInApp.until("asked", 20000, () -> log.toString().contains("no app newer than version 322"));
        // Version 323 must be offered, which opens the app's download link in a view intent.
        server.getSettings().setApp(323, "3.2.3", "https://chat.example/app.apk", false);
        tap("Update the app");
        StandInApp.until("an update offered", 20000, () -> shadowOf(activity.get()).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://chat.example/app.apk", store.getDataString());
        // Only one activity is started for the offer.
        assertNull(shadowOf(activity.get()).getNextStartedActivity());
    }
}
