package org.pelsarix.messenger.ui.group.edit;

/**
 * Callbacks the presenter uses to toggle the done action and to set the title from a string
 * resource id.
 */
public interface GroupEditView {
    void hideDone();

    void setTitle(int i);

    void showDone();
}
