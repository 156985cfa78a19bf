/*
 * Drives the group info screens and checks Bob's side and the server after each step. The first
 * test adds Bob to the existing chat Team through the info's add button and picker. It waits for
 * his side to get the chat and for the info to read 3 Members, then removes him from the member
 * list by long press and confirm. The second sets Bob's groups level to contacts before start, so
 * the same add ends in a toast and leaves him outside the chat.
 */
package org.pelsarix.messenger.ui.chatinfo;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.addmembers.AddMembersFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import uz.pager.network.core.api.account.PrivacySetting;
import uz.pager.network.core.api.account.UpdatePrivacySettingRequest;
import uz.pager.network.core.media.Peer;

/** A group's members, from its info: the owner adds one and removes one, and that member's own device gains or loses the chat. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    /**
     * Both constants are used only as values checked through bobGot in the waits below.
     */
    private static final int MEMBER_ADDED = -1954930967;
    private static final int DIALOG_DELETED = 464861039;
    private Devices d;

    @Before
    public void setUp() throws Exception {
        d = new Devices();
    }

    @After
    public void tearDown() throws Exception {
        d.stop();
    }

    @Test
    public void anAddedMembersDeviceGainsTheChatAndARemovedOnesLosesIt() throws Exception {
        long team = d.dialogs.createChat("Team", false, d.me, d.carol);
        d.dialogs.send(d.carol, Peer.createChat(team), "hello");
        d.dialogs.send(d.bob, Peer.createAccount(d.me), "hi");
        d.start();
        d.click(d.openInfo("Team").fab);
        d.tap("Bob Brown");
        d.click(((AddMembersFragment) d.current()).addMembersButton);
        StandInApp.until("Bob's device has the chat", 20000, () -> d.bobGot(MEMBER_ADDED) && d.bobGotChat("Team"));
        StandInApp.until("three members", 20000, () -> d.screenHas("3 Members"));

        d.click(((ChatInfoFragment) d.current()).llMembers);
        d.longPress("Bob Brown");
        d.confirm();
        StandInApp.until("Bob's device loses the chat", 20000, () -> d.bobGot(DIALOG_DELETED));
        assertFalse(d.dialogs.hasDialog(d.bob, Peer.createChat(team)));
    }

    @Test
    public void addingSomeoneWhoseGroupsLevelLeavesMeOutShowsTheRefusal() throws Exception {
        long team = d.dialogs.createChat("Team", false, d.me, d.carol);
        d.dialogs.send(d.carol, Peer.createChat(team), "hello");
        d.dialogs.send(d.bob, Peer.createAccount(d.me), "hi");
        d.server.getSettings().setPrivacy(d.bob, UpdatePrivacySettingRequest.forGroups(null).id, PrivacySetting.contacts().getCode());
        d.start();
        d.click(d.openInfo("Team").fab);
        d.tap("Bob Brown");
        d.click(((AddMembersFragment) d.current()).addMembersButton);
        StandInApp.until("the refusal", 20000, () -> "This user has restricted the addition of groups".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.dialogs.hasDialog(d.bob, Peer.createChat(team)));
    }
}
