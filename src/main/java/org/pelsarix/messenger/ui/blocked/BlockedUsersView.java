/*
 * Screen callbacks for messages, errors, toasts, loading state, back button and title, each by
 * resource id.
 */
package org.pelsarix.messenger.ui.blocked;

public interface BlockedUsersView {

  void showMessage(int idRes);

  void showError(int idRes);

  void showLoading();

  void hideLoading();

  void setupBackButton();

  void showToast(int messageResource);


  void setTitle(int idRes);


}
