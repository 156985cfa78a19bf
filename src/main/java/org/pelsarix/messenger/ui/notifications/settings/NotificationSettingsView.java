/*
 * Three calls a view implements: title from an int, back button, refresh.
 */
package org.pelsarix.messenger.ui.notifications.settings;

public interface NotificationSettingsView {
    void setTitle(int title);

    void setUpBackButton();

    void refresh();
}
