/*
 * Sets up the notification settings screen and sends a single global notification switch through
 * the default EventBus.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.notifications.settings.NotificationSettingsView;
import uz.pager.network.core.api.settings.NotifyPeer;
import uz.pager.network.core.api.settings.PeerNotifySettings;
import uz.pager.network.core.api.settings.UpdatePeerNotifySettingsRequest;

public final class NotificationsPresenter {

    private final NotificationSettingsView view;

    public NotificationsPresenter(NotificationSettingsView view) {
        this.view = view;
    }

    public final void initView() {
        this.view.setUpBackButton();
        this.view.setTitle(R.string.notifications);
        this.view.refresh();
    }

    /**
     * The same flag fills both PeerNotifySettings fields and applies to every peer
     * NotifyPeer.all() selects. The holder's second argument is true here, while the session list
     * fetch passes false.
     */
    public final void updateNotifications(boolean enabled) {
        UpdatePeerNotifySettingsRequest request = new UpdatePeerNotifySettingsRequest(NotifyPeer.all(), new PeerNotifySettings(enabled, enabled));
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, true));
    }

}
