package org.pelsarix.messenger.ui.settings.presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.navigation.drawer.DrawerCallback;
import uz.pager.network.core.api.app.GetAppRequest;
import uz.pager.network.core.media.App;

/**
 * Presenter that asks the server for app info and forwards the reply to the drawer view.
 */
public final class AppUpdatePresenter {
    private final DrawerCallback view;
    public AppUpdatePresenter(DrawerCallback view) {
        this.view = view;
    }

    public final void requestAppUpdate(short version) {
        // The 322 is passed unchanged to GetAppRequest.create, with the caller's short version.
        GetAppRequest request = GetAppRequest.create(322, version);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false));
    }

    /**
     * Runs on the main thread, so calling into the view here is allowed.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void checkAppUpdate(App app) {
        this.view.onMenuItemClick();
    }
}
