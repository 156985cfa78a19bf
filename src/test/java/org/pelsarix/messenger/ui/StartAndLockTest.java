/*
 * Robolectric tests of what MainActivity shows at start and when it comes back: the language
 * picker, the outdated-app screen after About finds a forced update, and the passcode and
 * fingerprint locks. launch destroys any running activity before building a new one; this is how a
 * test restarts the app while preferences persist. screen runs two seconds of main-looper time
 * before reading the fragment container. tap and type act on views by their text.
 */
package org.pelsarix.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.image.Preferences;
import app.image.ViewUtilsKt;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.about.AboutFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.intro.page.WelcomeFragment;
import org.pelsarix.messenger.ui.passcode.keypad.FingerprintLockFragment;
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeScreen;
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeSettingsFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** The start screens (language, outdated app) and the passcode lock, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLockTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;

    @Before
    public void startServer() throws Exception {
        server = StandInApp.startServer(null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopAll() throws Exception {
        if (activity != null) activity.pause().stop().destroy();
        server.stop();
    }

    private MainActivity launch() {
        if (activity != null) activity.pause().stop().destroy();
        // setup takes the new activity through create, start and resume, so it is showing when
        // launch returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        return activity.get();
    }

    private Fragment screen() {
        // Two seconds of looper time rather than a bare idle, so that delayed posts such as
        // transitions also finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the shown view with this text (the nearest clickable view holding it), as a finger would. */
    private void tap(String text) {
        // Finds the text in the fragment container. The loop below then climbs to the first
        // clickable ancestor, since the label itself may not be clickable; some ancestor must be.
        View view = find(activity.get().findViewById(R.id.fragment_container), text);
        assertNotNull("shown: " + text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        screen();
    }

    private static View find(View view, String text) {
        // isShown requires the view and all its ancestors to be visible, unlike StandInApp.find,
        // which checks each view's own visibility on the way down.
        if (!view.isShown()) return null;
        // contentEquals compares the CharSequence directly, without converting it to a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void type(String digits) {
        // Each digit is tapped by its key label: "1234" is taps on the keys 1, 2, 3 and 4, each
        // followed by a screen settle.
        for (char digit : digits.toCharArray()) tap(String.valueOf(digit));
    }

    @Test
    public void chosenLanguageSticksAcrossARestart() {
        launch();
        WelcomeFragment welcome = (WelcomeFragment) screen();
        // The title bar's menu icon opens the language list that the next tap picks from.
        welcome.getTitleBar().getIvMenu().performClick();
        screen();
        tap("Karakalpak");
        welcome = (WelcomeFragment) screen();
        assertEquals("Sóylesiwdi baslaw", welcome.btnStartMessaging.getText().toString());

        // A fresh activity still shows Karakalpak, so the choice outlives the activity.
        launch();
        welcome = (WelcomeFragment) screen();
        assertEquals("Sóylesiwdi baslaw", welcome.btnStartMessaging.getText().toString());
        // getLocalizedString on the application must follow the chosen language as well, not only
        // the activity's views.
        assertEquals("Tez", ViewUtilsKt.getLocalizedString(app, R.string.fast));
        assertEquals("Qosımshanı jańalaw", ViewUtilsKt.getLocalizedString(app, R.string.update_pager));
    }

    @Test
    public void aForcedNewerVersionThatAboutFindsShowsTheOutdatedScreenAtTheNextStart() throws Exception {
        int me = server.getAccounts().create(998900000001L, "Me", "");
        int bob = server.getAccounts().create(998900000002L, "Bob", "");
        server.getDialogs().send(bob, Peer.createAccount(me), "hi");
        // Server settings: app version 370, named 3.7.0, with a download link, marked forced.
        server.getSettings().setApp(370, "3.7.0", "https://chat.example/app.apk", true);
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // Signs in as a device with a stored account would: the service connects, and the test
        // binds its session to me before launching the UI.
        ServiceController<NetworkService> service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("connected", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        launch();
        // Waits until the first chat list holds the one dialog Bob started.
        StandInApp.until("the chats", 20000, () -> ((MainTabsFragment) screen()).chatLists.get(0).getItemCount() == 1);
        StandInApp.tapDrawerEntry((MainTabsFragment) screen(), "About");
        // From About, the update tap offers the server's link, which the started activity carries
        // as its data.
        tap(app.getString(R.string.update_pager));
        StandInApp.until("the offer", 20000, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("https://chat.example/app.apk", shadowOf(app).getNextStartedActivity().getDataString());
        // The service is stopped before the restart, and launch starts none, so the outdated
        // screen must come from what the first run stored.
        service.destroy();

        launch();
        // On restart the app opens straight on About, showing the stored version, the link and the
        // outdated notice.
        AboutFragment about = (AboutFragment) screen();
        assertEquals("3.7.0", about.versionApp.getText().toString());
        assertEquals("https://chat.example/app.apk", about.tvDescription.getText().toString());
        assertNotNull(find(about.getView(), app.getString(R.string.this_app_is_outdated_plz_update_pager)));
        tap(app.getString(R.string.update_pager));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Here the update tap opens the app_link resource rather than the server's link.
        assertEquals(Uri.parse(app.getString(R.string.app_link)), opened.getData());
    }

    @Test
    public void passcodeLocksAfterTheAutoLockTimeAndOpensWithTheRightCode() {
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        MainActivity main = launch();
        // keyLoggedIn alone is enough to take the start straight to the main tabs.
        assertTrue(screen() instanceof MainTabsFragment);
        // opened as the privacy screen's Passcode lock row opens it
        main.showFragment(new PasscodeSettingsFragment(), true);
        PasscodeSettingsFragment settings = (PasscodeSettingsFragment) screen();
        settings.llPasscode.performClick();

        PasscodeScreen passcode = (PasscodeScreen) screen();
        // The first entry of 1234 moves the keypad to its confirmation prompt.
        type("1234");
        assertEquals(app.getString(R.string.confirm_your_new_passcode), passcode.tvPassword.getText().toString());
        // Cancel on the confirm step starts the new passcode again
        passcode.llCancel.performClick();
        // After the cancel, 1234 is entered again as the new code, and the confirmation prompt
        // returns.
        type("1234");
        assertEquals(app.getString(R.string.confirm_your_new_passcode), passcode.tvPassword.getText().toString());
        // A mismatched confirmation saves nothing and keeps the keypad up; the 1234 that follows
        // matches and returns to the settings with the passcode on.
        type("4321");
        assertFalse(Preferences.Companion.getBoolean(app, Preferences.passcodeFlag, false));
        assertTrue(screen() instanceof PasscodeScreen);
        type("1234");
        settings = (PasscodeSettingsFragment) screen();
        assertTrue(settings.chbPasscode.isChecked());
        settings.llAutoBlock.performClick();
        screen();
        // One-minute auto-lock; the row shows the chosen text back.
        tap(app.getString(R.string.minutes1));
        assertEquals(app.getString(R.string.minutes1), settings.tvAutoBlock.getText().toString());

        // back at once: no lock; back after more than a minute: the keypad
        launch();
        assertTrue(screen() instanceof MainTabsFragment);
        activity.pause();
        // 61000 ms is one second past the one-minute auto-lock, so the next start must show the
        // lock keypad.
        Preferences.Companion.putLong(app, Preferences.Companion.keyLastActiveTime(), System.currentTimeMillis() - 61000);
        activity.stop().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(screen() instanceof FingerprintLockFragment);
        // A wrong code leaves the lock up; the stored 1234 then opens the main tabs.
        type("9999");
        assertTrue(screen() instanceof FingerprintLockFragment);
        type("1234");
        assertTrue(screen() instanceof MainTabsFragment);

        // passcode off: no lock however long the app was away
        activity.get().showFragment(new PasscodeSettingsFragment(), true);
        ((PasscodeSettingsFragment) screen()).llPasscode.performClick();
        activity.pause();
        // A last-activity time of 0 is the longest absence possible.
        Preferences.Companion.putLong(app, Preferences.Companion.keyLastActiveTime(), 0L);
        activity.stop().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(screen() instanceof MainTabsFragment);
    }

    @Test
    public void fingerprintLockWithoutHardwareUsesTheKeypad() {
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // Passcode 2580 is stored and enabled, and fingerprint unlock is turned on as well, before
        // the first start.
        Preferences.Companion.putString(app, Preferences.passcodeKey, "2580");
        Preferences.Companion.putBoolean(app, Preferences.passcodeFlag, true);
        Preferences.Companion.putBoolean(app, Preferences.fingerprintEnabledKey, true);
        launch();

        FingerprintLockFragment lock = (FingerprintLockFragment) screen();
        // With no fingerprint hardware, no dialog opens and the fingerprint row stays hidden,
        // which leaves the keypad to unlock with 2580.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, lock.llFingerprint.getVisibility());
        type("2580");
        assertTrue(screen() instanceof MainTabsFragment);
    }
}
