/*
 * Sets up the automatic media download screen, calling setupToolbar on the AutoDownloadView before
 * it sets the title.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.settings.autodownload.AutoDownloadView;

public final class AutoMediaDownloadPresenter {
    private final AutoDownloadView view;

    public AutoMediaDownloadPresenter(AutoDownloadView view) {
        this.view = view;
    }

    public final void initView() {
        this.view.setupToolbar();
        this.view.setTitle(R.string.automatic_media_download);
    }
}
