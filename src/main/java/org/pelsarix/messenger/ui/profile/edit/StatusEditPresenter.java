/*
 * Titles the status editor and, on save, posts an UpdateProfileRequest carrying the profile's
 * status on the default EventBus with the flag true.
 */
package org.pelsarix.messenger.ui.profile.edit;

import app.chat.model.Profile;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.status.edit.TitleHost;

import uz.pager.network.core.api.account.UpdateProfileRequest;

public final class StatusEditPresenter {
    private TitleHost view;

    public StatusEditPresenter(TitleHost view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        view.setTitle(R.string.edit_status);
    }

    /** The edit screen's name for saveStatus. */
    public final void updateStatus(Profile profile) {
        saveStatus(profile);
    }

    public final void saveStatus(Profile profile) {
        // A null profile sends nothing; the status is sent as it is, with no blank check.
        if (profile != null) {
            EventBus eventBus = EventBus.getDefault();
            UpdateProfileRequest status = UpdateProfileRequest.status(profile.getStatus());
            Intrinsics.checkExpressionValueIsNotNull((Object) status, "UpdateProfileRequest.status(profile.status)");
            eventBus.post(new GroupPhotoUploadEvent(status, true));
        }
    }
}
