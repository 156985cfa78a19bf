/*
 * Refreshes the add-friend view and then sets its title from a string resource whenever
 * showAddFriend is called.
 */
package org.pelsarix.messenger.ui.addfriend;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.addfriend2.AddFriendView;

public final class AddFriendPresenter {
    private AddFriendView view;

    public AddFriendPresenter(AddFriendView view) {
        this.view = view;
    }

    public final void showAddFriend() {
        this.view.refresh();
        this.view.setTitle(R.string.add_friend);
    }
}
