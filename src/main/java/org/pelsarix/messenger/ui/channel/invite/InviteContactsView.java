/*
 * Declares the screen operations for inviting contacts: toolbar and title setup, done visibility,
 * clearing selection, and selecting, showing or hiding individual contacts.
 */
package org.pelsarix.messenger.ui.channel.invite;

import app.chat.model.Profile;

public interface InviteContactsView {
    void clearSelection();

    void setUpToolbar();

    void selectContact(Profile contact);

    void hideContact(Profile contact);

    void setDoneVisible(boolean visible);

    void setTitle(int title);

    void showContact(Profile contact);
}
