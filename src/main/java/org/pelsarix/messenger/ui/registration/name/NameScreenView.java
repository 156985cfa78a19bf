/*
 * Calls a name-entry screen offers: error, button and title text by id, and the next step.
 */
package org.pelsarix.messenger.ui.registration.name;

public interface NameScreenView {

    void showError(int errorId);

    void setButtonText(int id);

    void onNextClicked();

    void setTitle(int id);
}
