/*
 * Operations the blocked-users fragment implements: replace or trim the shown list, and set up the
 * back button and title.
 */
package org.pelsarix.messenger.ui.blocked.view;

import app.chat.model.Profile;

import java.util.ArrayList;

public interface BlockedUsersListView {

  void setBlockedUsers(ArrayList<Profile> blockedAndSpamUsers);

  void removeUser(Profile blockedAndSpamUsers);

  void setupBackButton();

  void setTitle(int idRes);
}
