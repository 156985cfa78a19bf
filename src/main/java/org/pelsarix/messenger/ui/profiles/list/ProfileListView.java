/*
 * Implemented by ProfileListFragment: sets up the profile list and its title.
 */
package org.pelsarix.messenger.ui.profiles.list;

public interface ProfileListView {
  void initList();

  void setTitle(int titleRes);
}
