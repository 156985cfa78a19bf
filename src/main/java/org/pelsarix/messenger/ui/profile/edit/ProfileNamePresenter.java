/*
 * Drives the name editor: the title depends on whether only the name is being edited, save is
 * enabled only for a non-blank first name, and saving posts an UpdateProfileRequest with the first
 * and last name on the default EventBus, flag true.
 */
package org.pelsarix.messenger.ui.profile.edit;

import app.chat.model.Profile;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.profile.edit2.EditNameView;

import uz.pager.network.core.api.account.UpdateProfileRequest;

public final class ProfileNamePresenter {
    private EditNameView view;

    public ProfileNamePresenter(EditNameView view, boolean editNameOnly) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        // true gives the edit-name title, false the general edit title.
        if (editNameOnly) {
            view.setTitle(R.string.edit_name);
        } else {
            view.setTitle(R.string.edit);
        }

    }

    public final void onNameChanged(String firstName) {
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        if (StringsKt.isBlank(firstName)) {
            view.disableSave();
        } else {
            view.enableSave();
        }

    }

    /** The edit screen's name for saveName. */
    public final void saveProfile(Profile profile) {
        saveName(profile);
    }

    public final void saveName(Profile profile) {
        // A null profile sends nothing; there is no blank-name check here, so keeping blank names
        // out depends on onNameChanged having disabled save.
        if (profile != null) {
            EventBus eventBus = EventBus.getDefault();
            UpdateProfileRequest request = UpdateProfileRequest.name(profile.getFirstname(), profile.getLastname());
            Intrinsics.checkExpressionValueIsNotNull((Object) request, "UpdateProfileRequest.nam\u2026stname, profile.lastname)");
            eventBus.post(new GroupPhotoUploadEvent(request, true));
        }
    }
}
