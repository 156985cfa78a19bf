/*
 * Sets up a ProfileListView for sharing a contact: shareContact sets the share_contact title, then
 * asks the view to set up its list.
 */
package org.pelsarix.messenger.ui.share.contact.presenter;

import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.profiles.list.ProfileListView;

public final class ShareContactPresenter {
    private ProfileListView view;

    public final void shareContact() {
        view.setTitle(R.string.share_contact);
        view.initList();
    }


    public ShareContactPresenter (@NotNull ProfileListView view) {
        this.view = view;
    }
}
