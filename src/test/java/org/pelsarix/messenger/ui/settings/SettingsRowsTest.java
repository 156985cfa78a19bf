/*
 * Checks the settings screen reached from the main screen's drawer. Each row must open its own
 * screen, and back must return to settings. Signing out must lead to the welcome screen, and
 * signing in again by phone and code must bring the chats back from the server. Setup gives the
 * same signed-in state as the other settings tests: a server with two accounts and one message,
 * and an app bound to the first account. It also makes media files report a one-second length with
 * no preparation delay. drawer and settings reach the settings screen as a user would, and every
 * helper ends with screen() so later checks read settled views.
 */
package org.pelsarix.messenger.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.image.ExtensionsKt;
import app.image.Preferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.blocked.PrivacySettingsFragment;
import org.pelsarix.messenger.ui.chat.bubble.FontSizeFragment;
import org.pelsarix.messenger.ui.chatbackground.ChatBackgroundFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.intro.page.WelcomeFragment;
import org.pelsarix.messenger.ui.language.LanguageFragment;
import org.pelsarix.messenger.ui.notifications.settings.NotificationSettingsFragment;
import org.pelsarix.messenger.ui.phone.confirm.PhoneFragment;
import org.pelsarix.messenger.ui.registration.verify.VerifyCodeFragment;
import org.pelsarix.messenger.ui.settings.autodownload.AutoDownloadFragment;
import org.pelsarix.messenger.ui.theme.picker.ThemePickerFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** The settings screen from the main screen's drawer: its rows and signing out, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private int me;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Me", "");
        int bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        server.getDialogs().send(bob, Peer.createAccount(me), "hi from Bob");
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // The service starts only after the user id and signed-in flag are stored, so it connects
        // as this account.
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("connected", 20000, () -> !server.getSessions().isEmpty());
        // Binding the service's session to the account signs it in on the server without a code.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // One row stands for the dialog with the second account.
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

    private SettingsFragment settings() {
        return (SettingsFragment) drawer("Settings");
    }

    @Test
    public void eachRowOpensItsScreenAndBackReturns() {
        settings();
        // The two arrays are matched by index, so a row that is added or moved must move together
        // with its screen class.
        String[] rows = {"Notifications", "Automatic media download", "Message text size", "Chat background", "Language", "Themes",
            "Privacy and security"};
        Class<?>[] screens = {NotificationSettingsFragment.class, AutoDownloadFragment.class, FontSizeFragment.class,
            ChatBackgroundFragment.class, LanguageFragment.class, ThemePickerFragment.class, PrivacySettingsFragment.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            // The row title is the failure message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(rows[i], screens[i], screen().getClass());
            // Going back after each row makes the next tap search the settings screen again.
            activity.get().onBackPressed();
            assertTrue(screen() instanceof SettingsFragment);
        }
    }

    @Test
    public void signingOutReturnsToWelcomeAndSigningInAgainRestoresTheChats() {
        settings().llLogout.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Signing out happens only after the confirmation's positive button is clicked.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(screen() instanceof WelcomeFragment);
        // The server's session remains, but it is no longer bound to an account.
        StandInApp.until("signed out", 20000, () -> server.getAccounts().accountOf(server.getSessions().get(0)) == 0);
        // Locally, the user id becomes -1 once signed out.
        assertEquals(-1L, Preferences.Companion.getUserId(app));

        ((WelcomeFragment) screen()).btnStartMessaging.performClick();
        PhoneFragment phone = (PhoneFragment) screen();
        // Country code 998 and the number 900000001 together make 998900000001, the first
        // account's phone.
        phone.etCountryCode.setText("998");
        phone.etPhoneNumber.setText("900000001");
        phone.btnSendMessage.performClick();
        StandInApp.until("code screen", 20000, () -> screen() instanceof VerifyCodeFragment);
        VerifyCodeFragment code = (VerifyCodeFragment) screen();
        // The code is read from the server for that phone, as a user would read it from a message.
        code.etCode.setText(String.valueOf(server.getAccounts().codeOf(998900000001L)));
        code.btnOk.performClick();
        StandInApp.until("main screen", 20000, () -> screen() instanceof MainTabsFragment);
        MainTabsFragment main = (MainTabsFragment) screen();
        StandInApp.until("chats", 20000, () -> main.chatLists.get(0).getItemCount() == 1);
        // The chat title joins the other account's first and last names, which shows the chat came
        // back from the server after the sign-out.
        assertEquals("Bob Brown", main.chatLists.get(0).getItems().get(0).getTitle());
    }
}
