/*
 * Carries one UpdateProfilePhotoRequest as an event: the constructor stores the reference and
 * getRequest hands back that same object, with no copy or null check.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.photos.UpdateProfilePhotoRequest;

/**
 * Wraps one UpdateProfilePhotoRequest that deletes a profile photo (the photo viewer's delete), the
 * same payload type as ProfilePhotoUploadEvent and ProfilePhotoAlbumEvent.
 */
public final class ProfilePhotoDeleteEvent {


    private UpdateProfilePhotoRequest request;

    public ProfilePhotoDeleteEvent(UpdateProfilePhotoRequest request) {
        this.request = request;
    }


    public final UpdateProfilePhotoRequest getRequest() {
        return this.request;
    }

}
