/*
 * Drives a group's and a channel's info screens through the Devices helper, which holds the
 * server's dialogs, my account and Bob's, and the app. Each test seeds chats with d.dialogs before
 * d.start(), opens info by chat title, acts through views and menus, and then polls with
 * StandInApp.until for what my screen, the server or Bob's device shows. A new Devices is built
 * before each test and stopped after it.
 */
package org.pelsarix.messenger.ui.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import androidx.core.content.ContextCompat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.group.edit.GroupEditFragment;
import org.pelsarix.messenger.ui.group.permissions.PermissionsFragment;
import org.pelsarix.messenger.ui.groupinfo.MembersFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.media.MediaFragment;
import org.pelsarix.messenger.ui.report.ReportScreen;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import uz.pager.network.core.api.UpdateChatPhotoRequest;
import uz.pager.network.core.api.UpdateChatStringsRequest;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** A group's or channel's info, opened from its chat: what it shows, what its owner and its members may change, report, leave and delete. */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoTest {
    private static final int MEMBER_DELETED = -785456622;
    private static final int DIALOG_DELETED = 464861039;
    /**
     * Built in setUp and stopped in tearDown, so each test has its own.
     */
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
    public void theOwnerRenamesTheGroupAndGrantsRightsThatBindItsMembers() throws Exception {
        // The first account passed to createChat owns the chat: me here, Bob in the report tests.
        // false makes a group; News, made with true, is deleted as a channel.
        long team = d.dialogs.createChat("Team", false, d.me, d.bob);
        // Bob's file is what the shared media screen must list at the end of this test.
        d.dialogs.send(d.bob, Peer.createChat(team), "", MessageAttachment.createFile("plan.pdf", "1/plan.pdf", 1024));
        d.start();
        ChatInfoFragment info = d.openInfo("Team");
        // Two members: me and Bob, the two accounts given to createChat.
        StandInApp.until("the group's details", 20000, () -> d.screenHas("Team") && d.screenHas("2 Members"));
        d.click(info.llMembers);
        // The members list's adapter holds exactly those two accounts.
        StandInApp.until("its members", 20000, () -> d.screenHas("Bob Brown") && ((MembersFragment) d.current()).getAdapter().getItemCount() == 2);
        d.back();

        d.menu((ChatInfoFragment) d.current(), "Edit group info");
        GroupEditFragment edit = (GroupEditFragment) d.current();
        edit.etGroupName.setText("Team A");
        edit.etGroupDescription.setText("Our team");
        // Done saves both strings and returns to chat info, where both must show.
        d.click(edit.ivDone);
        StandInApp.until("the new name and description", 20000, () -> d.screenHas("Team A") && d.screenHas("Our team"));
        // The new name must also reach Bob's device, not only my screen.
        StandInApp.until("Bob's device has them", 20000, () -> d.bobGotChat("Team A"));

        // No rights yet: Bob may not rename the group. The owner lets members change its name (bit 1) only.
        assertEquals(RpcError.FORBIDDEN, ((RpcError) d.fromBob(UpdateChatStringsRequest.create(team, "Bob's", ""))).type);
        d.click(((ChatInfoFragment) d.current()).llGroupAccess);
        PermissionsFragment rights = (PermissionsFragment) d.current();
        // The rows stand on the screen's background; the accent colour shows behind the title bar only.
        assertEquals(ContextCompat.getColor(d.app, R.color.white), ((ColorDrawable) ((View) rights.llChangeName.getParent()).getBackground()).getColor());
        // One tap turns on the change-name right; done sends it to the server.
        rights.llChangeName.performClick();
        d.click(rights.ivDone);
        // The rights summary lists the granted right last, so its label ends the text.
        StandInApp.until("the rights shown", 20000, () -> ((ChatInfoFragment) d.current()).tvGroupAccess.getText().toString().endsWith("- Change group name"));
        // The photo stays forbidden to Bob, because only the name right was granted.
        assertEquals(RpcError.FORBIDDEN, ((RpcError) d.fromBob(UpdateChatPhotoRequest.createUpload(team, "1/p.jpg", "1/t.jpg"))).type);
        // With the name right, Bob's rename is accepted and pushed to my screen.
        d.fromBob(UpdateChatStringsRequest.create(team, "Bob's team", "Our team"));
        StandInApp.until("Bob's name on my screen", 20000, () -> d.screenHas("Bob's team"));

        d.click(((ChatInfoFragment) d.current()).llSharedMedia);
        StandInApp.until("the group's shared media", 20000, () -> d.current() instanceof MediaFragment && d.screenHas("plan.pdf"));
    }

    @Test
    public void aMemberReportsAndLeavesTheGroupAndTheOwnerDeletesTheChannel() throws Exception {
        long team = d.dialogs.createChat("Team", false, d.bob, d.me);
        d.dialogs.send(d.bob, Peer.createChat(team), "hello");
        long news = d.dialogs.createChat("News", true, d.me, d.bob);
        d.dialogs.send(d.me, Peer.createChat(news), "first post");
        d.start();
        ChatInfoFragment info = d.openInfo("Team");
        d.menu(info, "Report");
        // Other leads to the report screen with free text.
        d.tap("Other");
        ReportScreen report = (ReportScreen) d.current();
        report.reportInput.setText("scam links");
        d.click(report.doneButton);
        // The server stores each report as reporter id, chat id and text joined by spaces.
        StandInApp.until("the report", 20000, () -> d.dialogs.getGroups().reports().contains(d.me + " " + team + " scam links"));

        d.menu(info, "Delete and exit group");
        d.confirm();
        // Leaving must be pushed to Bob's device.
        StandInApp.until("Bob's device is told I left", 20000, () -> d.bobGot(MEMBER_DELETED));
        // My dialog with the group is gone on the server too.
        assertFalse(d.dialogs.hasDialog(d.me, Peer.createChat(team)));
        while (!(d.current() instanceof MainTabsFragment)) d.back();
        d.menu(d.openInfo("News"), "Delete channel");
        d.confirm();
        StandInApp.until("Bob's device loses the channel", 20000, () -> d.bobGot(DIALOG_DELETED));
        // Deleting the channel removes it for Bob as well, not only for me.
        assertFalse(d.dialogs.hasDialog(d.bob, Peer.createChat(news)));
    }

    @Test
    public void aSecondReportOfTheSameGroupIsRefused() throws Exception {
        long team = d.dialogs.createChat("Team", false, d.bob, d.me);
        d.dialogs.send(d.bob, Peer.createChat(team), "hello");
        d.start();
        ChatInfoFragment info = d.openInfo("Team");
        // Reports the same group twice with different texts.
        for (String reason : new String[] {"scam links", "more scam"}) {
            d.menu(info, "Report");
            d.tap("Other");
            ReportScreen report = (ReportScreen) d.current();
            report.reportInput.setText(reason);
            // The server answers once chat info shows again, as over a network: its presenter takes the answer.
            synchronized (d.dialogs) {
                d.click(report.doneButton);
                StandInApp.until("chat info again", 20000, () -> d.current() == info);
            }
        }
        // The second report is answered with this toast.
        StandInApp.until("the refusal", 20000, () -> "You already reported".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first report is stored.
        assertEquals(1, d.dialogs.getGroups().reports().size());
    }
}
