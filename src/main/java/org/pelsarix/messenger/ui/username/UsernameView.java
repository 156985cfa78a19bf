/*
 * Calls the presenter makes on the username screen; each is one display change, and none returns
 * anything to the presenter.
 */
package org.pelsarix.messenger.ui.username;

/**
 * The username screen as UsernameEditPresenter drives it: the availability of the name typed, and
 * whether it may be saved.
 */
public interface UsernameView {
    void setTitle(int titleRes);

    void clearStatus();

    void hideProgress();

    void showAvailable();

    void showTaken();

    void showEmpty();

    void enableSave();

    void disableSave();
}
