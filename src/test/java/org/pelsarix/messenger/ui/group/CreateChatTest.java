/*
 * Creates a group and a channel through the main screen's buttons against a StandInServer where
 * Bob is already my friend and has written to me. pickBob runs the shared start: it waits for Bob
 * among my contacts, opens the create flow from the chosen tab, picks him and goes on. opened then
 * waits for the chat screen and reads its id from the fragment arguments, and the tests use that
 * id to check the server's side for Bob. write types into the chat and taps its voice button,
 * which the tests rely on to send the typed text.
 */
package org.pelsarix.messenger.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.Preferences;
import java.util.Collections;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.attach.ChatFragment;
import org.pelsarix.messenger.ui.channel.create.CreateChannelFragment;
import org.pelsarix.messenger.ui.channel.invite.ContactSelectFragment;
import org.pelsarix.messenger.ui.group.create.GroupCreateFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import server.Dialogs;
import server.StandInServer;
import uz.pager.network.core.api.CreateChatRequest;
import uz.pager.network.core.media.Peer;

/** A new group or channel from the main screen's button: a friend picked, a title, the chat opens and its members have it. */
@RunWith(RobolectricTestRunner.class)
public class CreateChatTest {
    private Application app;
    private StandInServer server;
    private Dialogs dialogs;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        dialogs = server.getDialogs();
        me = server.getAccounts().create(998900000001L, "Me", "");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        // The friendship and Bob's message exist before the app starts, so Bob can appear among my
        // friends.
        dialogs.befriend(me, bob);
        dialogs.send(bob, Peer.createAccount(me), "hi");
        app = RuntimeEnvironment.getApplication();
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The groups (2) or channels (3) tab's button opens the picker; a tap picks Bob (his chip shows), the tick goes on. */
    private void pickBob(int tab) {
        MainTabsFragment main = (MainTabsFragment) current();
        // Waits for Bob in the contacts adapter before opening the picker that has to list him.
        StandInApp.until("Bob among my friends", 20000, () -> main.getContactsAdapter().getProfiles().toList().stream().anyMatch(p -> p.getId() == bob));
        main.viewPager.setCurrentItem(tab);
        click(main.fab);
        ContactSelectFragment pick = (ContactSelectFragment) current();
        View name = StandInApp.find(pick.contactsList, "Bob Brown");
        while (!name.isClickable()) name = (View) name.getParent();
        click(name);
        // Picking shows exactly one chip, Bob's.
        assertEquals(Collections.singletonList("Bob Brown"), StandInApp.texts(pick.chipsList));
        click(pick.doneButton);
    }

    /** The chat that opened: its id. */
    private long opened() {
        StandInApp.until("the new chat", 20000, () -> current() instanceof ChatFragment);
        return ((ChatFragment) current()).requireArguments().getLong("id");
    }

    private void write(String text) {
        ChatFragment chat = (ChatFragment) current();
        chat.messageInput.setText(text);
        click(chat.voiceButton);
    }

    @Test
    public void aGroupWithAFriendOpensBothHaveItAndWriteInItAndABlankTitleIsRefused() throws Exception {
        pickBob(2);
        GroupCreateFragment create = (GroupCreateFragment) current();
        assertTrue(StandInApp.texts(create.membersList).contains("Bob Brown"));
        create.groupNameInput.setText("   ");
        // A title made only of spaces counts as blank, so the create screen stays.
        click(create.doneButton);
        assertTrue(current() instanceof GroupCreateFragment);
        // Nor does the server make one from a request with a blank title.
        EventBus.getDefault().post(new GroupPhotoUploadEvent(CreateChatRequest.createSupergroup(" ", "", Collections.singletonList(bob))));
        create.groupNameInput.setText("Team");
        click(create.doneButton);
        long id = opened();
        // (1 << 32) + 1 = 4294967297 is the first id the server gives, so had the blank request
        // above made a chat, Team would not have received it.
        assertEquals("the first chat the server made", (1L << 32) + 1, id);
        assertEquals("Team", ((ChatFragment) current()).chatTitle.getText().toString());

        Peer team = Peer.createChat(id);
        assertTrue("in Bob's groups", dialogs.hasDialog(bob, team));
        dialogs.send(bob, team, "hi from Bob");
        write("hi all");
        // Bob's history in Team must reach three entries, counting both texts, and my screen must
        // show Bob's.
        StandInApp.until("both messages at Bob's and mine", 20000, () -> dialogs.historySize(bob, team) == 3
                && StandInApp.texts(activity.get().getWindow().getDecorView()).contains("hi from Bob"));

        // Three back presses close the chat and the screens opened before it, back to the main
        // tabs.
        for (int i = 0; i < 3; i++) activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabsFragment main = (MainTabsFragment) current();
        // List 1 of chatLists is the groups list, which must gain Team.
        StandInApp.until("Team in my groups", 20000, () -> main.chatLists.get(1).getItems().stream().anyMatch(c -> c.getTitle().equals("Team")));
    }

    @Test
    public void aChannelWithADescriptionOpensAndItsPostsReachItsMembers() throws Exception {
        pickBob(3);
        CreateChannelFragment create = (CreateChannelFragment) current();
        create.etChannelName.setText("News");
        create.etChannelDescription.setText("Daily news");
        click(create.ivDone);
        long id = opened();
        // The description is read from the local database under the new chat's id.
        assertEquals("Daily news", DatabaseKt.getConversation(ExtensionsKt.database(app), id).getDescription());

        write("first post");
        // The post must be the last message Bob has in the channel.
        StandInApp.until("the post at Bob's", 20000, () -> dialogs.lastMessage(bob, Peer.createChat(id)) != null
                && "first post".equals(dialogs.lastMessage(bob, Peer.createChat(id)).text));
    }
}
