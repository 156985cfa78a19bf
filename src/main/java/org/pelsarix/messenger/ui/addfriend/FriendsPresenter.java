package org.pelsarix.messenger.ui.addfriend;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.autoadd.FriendsView;

public final class FriendsPresenter {
    private FriendsView view;

    public FriendsPresenter(FriendsView view) {
        this.view = view;
    }

    public final void showFriends() {
        this.view.refresh();
        this.view.setTitle(R.string.friends);
    }

    /**
     * Only tab position 2 (disabled) turns auto-add off; every other position, including unknown
     * ones, turns it on.
     */
    public final void onTabChanged(int position) {
        if (position == 2) {
            this.view.setAutoAddEnabled(false);
        } else {
            this.view.setAutoAddEnabled(true);
        }
    }
}
