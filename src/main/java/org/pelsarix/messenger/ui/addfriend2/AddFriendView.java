/*
 * Declares a view contract: a refresh call and an int-based title setter.
 */
package org.pelsarix.messenger.ui.addfriend2;

public interface AddFriendView {

  public void refresh();

  void setTitle(int titleResId);
}
