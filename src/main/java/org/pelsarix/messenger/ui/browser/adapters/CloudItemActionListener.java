/*
 * Receives CloudMediaAdapter's long-press, row-tap and actions-icon events for one CloudMedia
 * item.
 */
package org.pelsarix.messenger.ui.browser.adapters;

import app.chat.model.CloudMedia;

public interface CloudItemActionListener {
    void onItemLongClick(CloudMedia c);

    void onItemClick2(CloudMedia c);

    void onActionsClick(CloudMedia c);
}
