/*
 * Loads the chat background gallery and keeps the screen title in step with the connection state.
 * The constructor sets the first title, and requestBackgroundImages posts a fetch on the default
 * EventBus. A GetBackgroundImagesResponse delivered on the main thread passes its images straight
 * to the view. While the instance is registered, connection events replace the title as the status
 * changes.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import app.profile.event.MessageStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.chatbackground.GalleryView;
import uz.pager.network.core.photos.GetBackgroundImagesRequest;
import uz.pager.network.core.photos.GetBackgroundImagesResponse;

public final class WallpaperPresenter {
    private final GalleryView view;

    public WallpaperPresenter(GalleryView view) {
        this.view = view;
        this.view.setTitle(R.string.chat_background);
    }

    /**
     * The holder's second argument is true, as in the notification update.
     */
    public final void requestBackgroundImages() {
        GetBackgroundImagesRequest request = GetBackgroundImagesRequest.create();
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, true));
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onBackgroundImages(GetBackgroundImagesResponse response) {
        this.view.showItems(response.images);
    }

    /**
     * The status byte is checked against the MessageStatus values in order. Updating shows its own
     * text, connected or synced show the app name, and connecting shows its own text. Both
     * waiting-for-network and disconnected show the waiting text. Any other status leaves the
     * title as it is.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onConnectionEvent(MessageStatus event) {
        byte status = event.getValue();
        if(status == MessageStatus.Companion.getUpdating()) {
            this.view.setTitle(R.string.updating);
        } else if(status == MessageStatus.Companion.getConnected() || status == MessageStatus.Companion.getSynced()) {
            this.view.setTitle(R.string.app_name);
        } else if(status == MessageStatus.Companion.getConnecting()) {
            this.view.setTitle(R.string.connecting);
        } else if(status == MessageStatus.Companion.getWaitingForNetwork()) {
            this.view.setTitle(R.string.waiting_for_connection);
        } else if(status == MessageStatus.Companion.getDisconnected()) {
            this.view.setTitle(R.string.waiting_for_connection);
        }

    }
}
