/*
 * Runs the blocked-users list. The constructor sets the back button and title at once, so the view
 * must be ready when the presenter is built. Unblocking posts the profile, paired with an unblock
 * request, on the default EventBus. On the main thread, a BlockedProfileList fills the list and a
 * Profile event removes that profile.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import app.chat.model.BlockedProfileList;
import app.chat.model.Profile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.ProfileStreamPair;
import org.pelsarix.messenger.ui.blocked.view.BlockedUsersListView;
import uz.pager.network.core.api.accounts.BlockAccountRequest;

public final class BlockedUsersPresenter {
    private final BlockedUsersListView view;

    public BlockedUsersPresenter(BlockedUsersListView view) {
        this.view = view;
        this.view.setupBackButton();
        this.view.setTitle(R.string.blocked_users);
    }

    /**
     * A null profile is ignored; the id is cast to int for the unblock request.
     */
    public final void unblockUser(Profile profile) {
        if(profile != null) {
            profile.getId();
            EventBus eventBus = EventBus.getDefault();
            BlockAccountRequest request = BlockAccountRequest.unblock((int)profile.getId());
            eventBus.post(new ProfileStreamPair(profile, request));
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetBlockedResponse(BlockedProfileList blockedProfiles) {
        this.view.setBlockedUsers(blockedProfiles.getBlockedProfiles());
    }

    /**
     * Every Profile posted while the instance is registered removes that profile, not only replies
     * to unblocking.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onUpdateProfileResponse(Profile profile) {
        this.view.removeUser(profile);
    }
}
