/*
 * Sets up the given screen's toolbar as soon as this presenter is built, calling initToolbar
 * before setting the shared-media title.
 */
package org.pelsarix.messenger.ui.sharedmedia.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.media.SharedMediaView;

public final class SharedMediaTitlePresenter {
    private SharedMediaView view;

    public SharedMediaTitlePresenter(SharedMediaView view) {
        this.view = view;
        view.initToolbar();
        this.view.setTitle(R.string.shared_media);
    }
}
