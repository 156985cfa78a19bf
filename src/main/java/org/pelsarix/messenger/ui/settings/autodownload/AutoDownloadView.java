/*
 * Contract for the auto-download screen: toolbar setup and title.
 */
package org.pelsarix.messenger.ui.settings.autodownload;

public interface AutoDownloadView {

    void setupToolbar();

    void setTitle(int resId);
}
