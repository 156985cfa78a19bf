/*
 * Single-method callback that passes one Profile object to its listener.
 */
package org.pelsarix.messenger.ui.attach;

import app.chat.model.Profile;

public interface PacketListener {
    void onPacket(Profile profile);
}
