package org.pelsarix.messenger.ui.profile.edit2;

/**
 * The presenter drives the name-edit screen through these calls.
 */
public interface EditNameView {

    void showDoneButton();

    void hideDoneButton();

    void setTitle(int i);

    /** The presenter's names: saving is offered while the first name is not blank. */
    default void enableSave() {
        showDoneButton();
    }

    default void disableSave() {
        hideDoneButton();
    }

}
