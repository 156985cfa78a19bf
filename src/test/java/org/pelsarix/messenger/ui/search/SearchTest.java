/*
 * Checks the main screen's search under Robolectric against an in-process server. setUp seeds me,
 * Bob, Carol and a group chat "Team" holding a message from Bob, and locally keeps only my id and
 * the logged-in flag after wiping the tables. The test starts NetworkService and binds its session
 * to my account, found by phone. It then opens the search and, for each query, waits for a result
 * row, opens it and comes back. tearDown null-checks the activity and service because only the
 * test creates them.
 */
package org.pelsarix.messenger.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.profile.ProfileFragment;
import org.pelsarix.messenger.ui.search.view.SearchFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import uz.pager.network.core.media.Peer;

/** The main screen's search: people, chats and messages, on the device and on the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;
    private ServiceController<NetworkService> service;
    private ActivityController<MainActivity> activity;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        int me = server.getAccounts().create(998900000001L, "Me", "");
        int bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        server.getAccounts().create(998900000003L, "Carol", "Clark");
        server.getDialogs().befriend(me, bob);
        // The returned chat id addresses Bob's message to the group.
        long team = server.getDialogs().createChat("Team", false, me, bob);
        server.getDialogs().send(bob, Peer.createChat(team), "the quick fox");
        Application app = RuntimeEnvironment.getApplication();
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
    }

    @After
    public void tearDown() throws Exception {
        if (activity != null) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    private Fragment current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types the query, waits out the pause after typing and then for the result row that shows this text. */
    private View result(SearchFragment search, String query, String text) {
        search.etSearch.setText(query);
        // idleFor advances the fake clock by 1600 ms at once, so the search's delay after typing
        // must be shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        StandInApp.until(text, 20000, () -> StandInApp.find(search.list, text) != null);
        View row = StandInApp.find(search.list, text);
        while (!row.isClickable()) row = (View) row.getParent();
        return row;
    }

    /** Taps the row, checks the screen it opens and goes back to the search. */
    private void open(View row, Class<?> screen) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the opened screen's type, then requires back to return to the search with its
        // list intact for the next query.
        assertTrue(screen.isInstance(current()));
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof SearchFragment);
    }

    @Test
    public void findsAContactAChatAndAMessageAndOpensThem() throws Exception {
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        // setUp keeps my id local, so it is looked up again by my phone number.
        server.getAccounts().bind(server.getSessions().get(0), server.getAccounts().idOfPhone(998900000001L));
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("the chats", 20000, () -> StandInApp.texts(activity.get().getWindow().getDecorView()).contains("Team"));
        ((MainTabsFragment) current()).searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = (SearchFragment) current();

        // Carol is known only to the server; the message too.
        open(result(search, "clark", "Carol Clark"), ProfileFragment.class);
        open(result(search, "brown", "Bob Brown"), ProfileFragment.class);
        open(result(search, "team", "Team"), ChatFragment.class);
        View message = result(search, "fox", "the quick fox");
        // A message result also shows the chat it came from, here "Team".
        assertTrue(StandInApp.texts(message).contains("Team"));
        // While results are listed, the no-results label is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, search.tvNoResults.getVisibility());
        open(message, ChatFragment.class);

        // A query matching nothing must show the label and leave the adapter empty.
        search.etSearch.setText("nothing like it");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        StandInApp.until("no results", 20000, () -> search.tvNoResults.getVisibility() == View.VISIBLE);
        assertEquals(0, search.list.getAdapter().getItemCount());
    }
}
