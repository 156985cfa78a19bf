/*
 * Screen callbacks that AddMembersFragment implements: receive loaded members, set the title, show
 * friends and show resource messages.
 */
package org.pelsarix.messenger.ui.addmembers;

import app.chat.model.Profile;
import app.chat.model.ProfileList;

import java.util.ArrayList;

public interface AddMembersView {
    void onMembersLoaded(ProfileList profileList);

    void setTitle(int resId);

    void showFriends(ArrayList<Profile> friends);

    void showMessage(int resId);
}
