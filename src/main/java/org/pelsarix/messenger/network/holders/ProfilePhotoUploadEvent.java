/*
 * Wraps a single UpdateProfilePhotoRequest, kept as given by the constructor; the class type, not
 * its contents, distinguishes it from ProfilePhotoAlbumEvent.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.photos.UpdateProfilePhotoRequest;

public final class ProfilePhotoUploadEvent {


    private UpdateProfilePhotoRequest request;

    public ProfilePhotoUploadEvent(UpdateProfilePhotoRequest request) {
        this.request = request;
    }


    public final UpdateProfilePhotoRequest getRequest() {
        return this.request;
    }




}
