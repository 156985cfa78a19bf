/*
 * Walks the first-start screens of MainActivity by clicking real views and polling its fragment
 * container, with StandInServer's output captured in log. launch builds the activity first, then
 * starts NetworkService from the intent the activity asked for, and waits until a session reaches
 * the server. quit takes both down so a test can relaunch with the same preferences. The code to
 * type comes from accounts.codeOf, and the log is read back to count the codes the server sent.
 */
package org.pelsarix.messenger.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.image.Preferences;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.country.picker.CountryPickerFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.intro.page.WelcomeFragment;
import org.pelsarix.messenger.ui.phone.confirm.PhoneFragment;
import org.pelsarix.messenger.ui.registration.name.RegisterNameFragment;
import org.pelsarix.messenger.ui.registration.verify.VerifyCodeFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.Accounts;
import server.StandInServer;
import uz.pager.network.core.api.auth.SendCodeResponse;

/** The first-start chain, welcome → phone → code → (name) → main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Collects everything the server prints; codesSent counts its code lines.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private Accounts accounts;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    /**
     * The running activity, kept for fragment lookups, string resources and back presses.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Autoflush is on, so log already holds each line when codesSent reads it.
        server = StandInApp.startServer(new PrintStream(log, true));
        accounts = server.getAccounts();
    }

    @After
    public void stopAll() throws Exception {
        quit();
        server.stop();
    }

    /** Starts the app as the launcher does, and the service it asks for as Android does. */
    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        main = activity.get();
        // Idling lets the activity's request to start the service run. The recorded intent is then
        // used to build NetworkService, so the service gets exactly what the app sent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
        // Every test needs the connection, so launch returns only once a session exists on the
        // server.
        StandInApp.until("connected", 15000, () -> !server.getSessions().isEmpty());
    }

    private void quit() {
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        activity = null;
        service = null;
    }

    private Fragment screen() {
        // Idles first so pending fragment transactions are committed before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns the newest AlertDialog's message only while it is showing, and null otherwise,
        // so an earlier dismissed alert is not read as a new one.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    /** Welcome → phone screen. */
    private PhoneFragment phoneScreen() {
        launch();
        ((WelcomeFragment) screen()).btnStartMessaging.performClick();
        return (PhoneFragment) screen();
    }

    /** Welcome → phone screen → the number sent → code screen. */
    private VerifyCodeFragment codeScreen(String countryCode, String number) {
        PhoneFragment phone = phoneScreen();
        phone.etCountryCode.setText(countryCode);
        phone.etPhoneNumber.setText(number);
        phone.btnSendMessage.performClick();
        StandInApp.until("code screen", 15000, () -> screen() instanceof VerifyCodeFragment);
        return (VerifyCodeFragment) screen();
    }

    private int codesSent() {
        // With a limit of -1, split keeps trailing empty pieces, so n markers always give n + 1
        // pieces. For example, one marker at the very end gives 2 pieces and a count of 1.
        return log.toString().split("server: code for ", -1).length - 1;
    }

    @Test
    public void aNumberWithItsCountryOpensTheCodeScreenAndAnEmptyOneIsRefused() {
        PhoneFragment phone = phoneScreen();
        phone.etCountryCode.setText("998");
        // Typing a country code updates the shown country name.
        assertEquals("Uzbekistan", phone.tvSelectedCountry.getText().toString());
        // With no number entered, send shows invalid_phone_number and the phone screen stays.
        phone.btnSendMessage.performClick();
        assertEquals(main.getString(R.string.invalid_phone_number), alert());
        assertSame(phone, screen());

        phone.clCountry.performClick();
        CountryPickerFragment picker = (CountryPickerFragment) screen();
        // screen() is called only to idle the main looper, so the search's filtering has run
        // before the count is read.
        picker.etSearch.setText("germ");
        screen();
        assertEquals(1, picker.recyclerView.getAdapter().getItemCount());
        // Picking the one match pops the picker and fills the same PhoneFragment's code field with
        // 49.
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(phone, screen());
        assertEquals("49", phone.etCountryCode.getText().toString());

        // the app left and opened again before the number goes out
        activity.pause().stop();
        // Stopping and resuming the activity keeps the same fragment, whose views are used again
        // below.
        activity.start().resume();
        phone.etPhoneNumber.setText("15123456789");
        phone.btnSendMessage.performClick();
        StandInApp.until("code screen", 15000, () -> screen() instanceof VerifyCodeFragment);
        // The server holds a code for 49 followed by the local digits, 4915123456789, showing the
        // picked country went out with the number.
        assertNotEquals(0, accounts.codeOf(4915123456789L));
    }

    @Test
    public void aWrongCodeStaysTheRightOneSignsInAndARestartOpensTheMainScreen() {
        // An existing account, so the right code signs in directly instead of asking for a name.
        int id = accounts.create(998901234567L, "Ann", "Lee");
        VerifyCodeFragment code = codeScreen("998", "901234567");
        code.etCode.setText("1");
        code.btnOk.performClick();
        // The alert is polled because the code is checked by the server before wrong_code shows.
        StandInApp.until("wrong code shown", 15000, () -> main.getString(R.string.wrong_code).equals(alert()));
        assertSame(code, screen());

        code.etCode.setText(String.valueOf(accounts.codeOf(998901234567L)));
        code.btnOk.performClick();
        StandInApp.until("main screen", 15000, () -> screen() instanceof MainTabsFragment);
        // The signed-in id saved on the device is the server's id for Ann's account.
        assertEquals(id, Preferences.Companion.getUserId(app));

        // After quit and relaunch, the saved sign-in opens the main screen directly.
        quit();
        launch();
        assertTrue(screen() instanceof MainTabsFragment);
    }

    @Test
    public void aNewNumberRegistersWithAFirstName() {
        // No account has this number, so a correct code leads to RegisterNameFragment.
        VerifyCodeFragment code = codeScreen("998", "907654321");
        code.etCode.setText(String.valueOf(accounts.codeOf(998907654321L)));
        code.btnOk.performClick();
        StandInApp.until("name screen", 15000, () -> screen() instanceof RegisterNameFragment);
        RegisterNameFragment name = (RegisterNameFragment) screen();
        // An empty first name is refused with enter_firstname and no wait.
        name.btnOk.performClick();
        assertEquals(main.getString(R.string.enter_firstname), alert());

        name.etFirstname.setText("Bob");
        name.btnOk.performClick();
        StandInApp.until("main screen", 15000, () -> screen() instanceof MainTabsFragment);
        // The server created the account with the entered name, and the device saved its id.
        assertEquals(accounts.idOfPhone(998907654321L), Preferences.Companion.getUserId(app));
        assertEquals("Bob", accounts.account(accounts.idOfPhone(998907654321L)).firstName);
        // Back on the main screen finishes the activity rather than returning to the sign-in
        // screens.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnTheMainScreenAfterSigningInLeavesTheApp() {
        accounts.create(998901234567L, "Ann", "Lee");
        VerifyCodeFragment code = codeScreen("998", "901234567");
        code.etCode.setText(String.valueOf(accounts.codeOf(998901234567L)));
        code.btnOk.performClick();
        StandInApp.until("main screen", 15000, () -> screen() instanceof MainTabsFragment);
        // The sign-in screens must not stay under the main screen for back to return to.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Counts the app's answers to its code requests, which the code screen's presenter takes in the same post. */
    public static class CodeAnswers {
        /**
         * Read by the test after the resend; increments happen on the main thread.
         */
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSendCode(SendCodeResponse response) {
            count++;
        }
    }

    @Test
    public void whenTheTimerRunsOutANewCodeCanBeAskedForAndWrongNumberGoesBack() {
        VerifyCodeFragment code = codeScreen("998", "901112233");
        // Advances the main looper's clock 122 seconds, past the resend timer, after which the
        // timer text becomes didn_t_get_the_code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(122));
        assertEquals(main.getString(R.string.didn_t_get_the_code), code.tvTimer.getText().toString());
        // Registered only around the resend, so count covers just the second code's answer.
        CodeAnswers answers = new CodeAnswers();
        EventBus.getDefault().register(answers);
        code.tvTimer.performClick();
        // The first code was sent by codeScreen and the second by this tap on the timer.
        StandInApp.until("a second code", 15000, () -> codesSent() == 2);
        // The code screen has the answer (as a device has it before the user reads the new code).
        StandInApp.until("its answer", 15000, () -> answers.count == 1);
        EventBus.getDefault().unregister(answers);
        // Getting a new code keeps the same code screen.
        assertSame(code, screen());

        // "Wrong number" returns to the phone screen with its send button enabled again.
        code.tvWrongNumber.performClick();
        PhoneFragment phone = (PhoneFragment) screen();
        assertTrue(phone.btnSendMessage.isEnabled());
    }

    @Test
    public void anUnauthorizedReplyReturnsToTheWelcomeScreen() {
        // Signed in on an earlier run, with a key this server does not know.
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // 7 is used as a user id that this server never created.
        Preferences.Companion.putLong(app, Preferences.userIdKey, 7L);
        launch();
        // No session is bound here; the app must react to the refused request by going back to
        // WelcomeFragment.
        StandInApp.until("welcome screen", 15000, () -> screen() instanceof WelcomeFragment);
    }
}
