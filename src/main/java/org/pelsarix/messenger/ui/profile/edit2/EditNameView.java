package org.pelsarix.messenger.ui.profile.edit2;

/**
 * The presenter drives the name-edit screen through these calls.
 */
public interface EditNameView {

    void showDoneButton();

    void hideDoneButton();

    void setTitle(int i);

}
