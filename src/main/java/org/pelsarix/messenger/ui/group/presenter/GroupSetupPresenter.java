/*
 * Configures an InviteContactsView for setting up either a group or a channel, then reacts to
 * member list size and profile taps. The constructor sets up the toolbar, picks the title by type
 * and finally clears any selection.
 */
package org.pelsarix.messenger.ui.group.presenter;

import app.chat.model.Profile;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.channel.invite.InviteContactsView;

public final class GroupSetupPresenter {
    private boolean isGroup;
    private InviteContactsView view;

    public GroupSetupPresenter(InviteContactsView view, boolean isGroup) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.isGroup = isGroup;
        view.setUpToolbar();
        if (this.isGroup) {
            this.view.setTitle(R.string.new_group);
        } else {
            this.view.setTitle(R.string.new_channel);
            this.view.setDoneVisible(true);
        }
        this.view.clearSelection();
    }

    public final void onMemberCountChanged(SortedList<Profile> sortedList) {
        Intrinsics.checkParameterIsNotNull(sortedList, "list");
        // Done shows whenever at least one member is in the list and is hidden when the list is
        // empty.
        if (sortedList.getSize() > 0) {
            this.view.setDoneVisible(true);
        } else {
            this.view.setDoneVisible(false);
        }
    }

    public final void showProfile(Profile profile) {
        Intrinsics.checkParameterIsNotNull(profile, "profile");
        // An online profile is only shown; any other profile is hidden and then selected, in that
        // order.
        if (profile.isOnline()) {
            this.view.showContact(profile);
            return;
        }
        this.view.hideContact(profile);
        this.view.selectContact(profile);
    }
}
