/*
 * Declares a single callback that receives the Profile of a contact reported as changed.
 */
package org.pelsarix.messenger.ui.channel.invite;

import app.chat.model.Profile;

public interface ContactSelectionListener {
    void onContactChanged(Profile contact);
}
