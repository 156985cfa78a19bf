/*
 * Asks the server for the latest app release through the default EventBus. When an App reply
 * arrives on the main thread, it stores the version number, forced-update flag, version name and
 * link in Preferences, then calls the view's onMenuItemClick. The request and the reply handler
 * are linked only through the bus, and the reply is received only while the instance is
 * registered.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import android.content.Context;
import app.image.Preferences;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.navigation.drawer.DrawerCallback;
import uz.pager.network.core.api.app.GetAppRequest;
import uz.pager.network.core.media.App;

public final class AppUpdatePresenter {
    private final DrawerCallback view;
    public AppUpdatePresenter(DrawerCallback view) {
        this.view = view;
    }

    /**
     * The caller's version is passed through unchanged, together with the fixed first argument.
     */
    public final void requestAppUpdate(short version) {
        GetAppRequest request = GetAppRequest.create(322, version);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false));
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void checkAppUpdate(App app) {
        // The offer is kept: a forced one shows the outdated screen at the next start (MainActivity).
        Context context = Pager.getInstance();
        // All four values are written before the view callback runs, with versionNumber stored as
        // a long.
        Preferences.Companion.putLong(context, Preferences.Companion.keyLatestVersionCode(), app.versionNumber);
        Preferences.Companion.putBoolean(context, Preferences.Companion.keyWarnDeprecation(), app.forceToUpdate);
        Preferences.Companion.putString(context, Preferences.Companion.keyMinVersion(), app.versionName);
        Preferences.Companion.putString(context, Preferences.Companion.keyDownloadUrl(), app.link);
        this.view.onMenuItemClick();
    }
}
