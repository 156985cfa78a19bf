package org.pelsarix.messenger.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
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
import org.pelsarix.messenger.ui.chatbackground.BackgroundPickerActivity;
import org.pelsarix.messenger.ui.chatbackground.ChatBackgroundFragment;
import org.pelsarix.messenger.ui.chatlayouts.AttachButtonLayout;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.language.LanguageFragment;
import org.pelsarix.messenger.ui.theme.picker.ThemePickerFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** Language, theme and chat background, chosen in the settings. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds everything the server prints; the background test searches it for the server's "sent
     * <location>" line.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private int bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(new PrintStream(log, true));
        int me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        // This single message gives the home screen exactly one chat, which is the condition setUp
        // waits for at its end.
        server.getDialogs().send(bob, Peer.createAccount(me), "hi from Bob");
        // Clearing the local tables keeps chats stored by earlier tests from changing that count
        // of one.
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("connected", 20000, () -> !server.getSessions().isEmpty());
        // The first session is bound to Me before the activity starts, so every request the app
        // makes is answered as Me's.
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("the chats", 20000, () -> main().chatLists.get(0).getItemCount() == 1);
    }

    @After
    public void tearDown() throws Exception {
        // The activity is stopped before the service and the server, so it is not left talking to
        // a server that is gone.
        activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    private Fragment screen() {
        // Idling the main looper runs queued fragment transactions and posted work, so the
        // fragment found here is the one now shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private MainTabsFragment main() {
        return (MainTabsFragment) screen();
    }

    private Fragment open(Fragment fragment) {
        // Returns the fragment actually in the container once the transaction has run, not merely
        // the one passed in.
        activity.get().navigateTo(fragment, true);
        return screen();
    }

    private void back() {
        activity.get().onBackPressed();
        screen();
    }

    private void tap(String text) {
        // A text is often drawn by a label that cannot be clicked, so the loop climbs from the
        // label to its nearest clickable ancestor and clicks that.
        View view = StandInApp.find(screen().requireView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        screen();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 9 by 16 PNG makes the media the server offers a decodable image, so the chat can
        // show it.
        Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The chat with Bob, with the background behind it once Glide has loaded it. */
    private ChatFragment chatWithBackground() {
        ChatFragment chat = (ChatFragment) open(ChatFragment.ChatFragmentFactory.newInstance(bob));
        StandInApp.until("the background", 20000, () -> chat.backgroundImage.getDrawable() != null);
        return chat;
    }

    @Test
    public void aLanguageChangesEveryScreensTexts() {
        open(new SettingsFragment());
        tap("Language");
        // After Russian is chosen, the language screen stays open and its own title is already
        // translated.
        tap("Russian");
        assertTrue(screen() instanceof LanguageFragment);
        assertTrue(StandInApp.texts(screen().requireView()).contains("Язык"));
        // Each step back checks that screens built earlier, settings and then the home tabs, also
        // switched language.
        back();
        assertTrue(StandInApp.texts(screen().requireView()).contains("Настройки"));
        back();
        assertTrue(StandInApp.texts(main().requireView()).contains("Друзья"));
    }

    @Test
    public void aThemeChangesTheColours() {
        // The default theme's inactive icons (the more tab's round icons) have their own colour.
        main().viewPager.setCurrentItem(4);
        View music = StandInApp.find(main().viewPager, "Music");
        // The round icon is a sibling of the "Music" label, found in the label's parent by the
        // attach button id.
        ImageView icon = ((View) music.getParent()).findViewById(AttachButtonLayout.Companion.getButtonId());
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app, R.color.colorIconInactive), PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        int before = ((ColorDrawable) main().drawerLayout.getBackground()).getColor();
        open(new ThemePickerFragment());
        tap("Night mode");
        int after = ((ColorDrawable) main().drawerLayout.getBackground()).getColor();
        assertNotEquals(before, after);
        // The drawer background must change, and it must become the night palette's white.
        assertEquals(ContextCompat.getColor(app, R.color.white_NIGHT), after);
    }

    @Test
    public void aBuiltInOrAnOnlineBackgroundShowsBehindTheChatAndTheFirstTileClearsIt() {
        ChatBackgroundFragment settings = (ChatBackgroundFragment) open(new ChatBackgroundFragment());
        // The third tile, at index 2, stores the built-in asset bg_chat_2.jpg.
        settings.recyclerView.getChildAt(2).performClick();
        assertEquals("file:///android_asset/bg_chat_2.jpg", Preferences.Companion.getString(app, Preferences.Companion.getBackgroundKey(), ""));
        chatWithBackground();
        back();

        String image = server.getMedia().put("sky.png", "image/png", png());
        // The server numbers its backgrounds from 1, so this image is the only one in the list
        // that the picker loads.
        server.getSettings().addBackground(image, server.getMedia().put("sky-small.png", "image/png", png()));
        settings.onlineButton.performClick();
        BackgroundPickerActivity online = (BackgroundPickerActivity) screen();
        StandInApp.until("the server's backgrounds", 20000, () -> online.recyclerView.getChildCount() == 1);
        online.recyclerView.getChildAt(0).performClick();
        // For an online background, the preference holds the full address: the server's media URL,
        // then "user-media/", then the image's location.
        assertEquals(server.getMediaUrl() + "user-media/" + image, Preferences.Companion.getString(app, Preferences.Companion.getBackgroundKey(), ""));
        chatWithBackground();
        assertTrue(log.toString().contains("sent " + image));

        back();
        settings.recyclerView.getChildAt(0).performClick();
        // The fallback here is "none", so reading "" shows that the first tile stored an empty
        // value rather than leaving the key unset.
        assertEquals("", Preferences.Companion.getString(app, Preferences.Companion.getBackgroundKey(), "none"));
    }
}
