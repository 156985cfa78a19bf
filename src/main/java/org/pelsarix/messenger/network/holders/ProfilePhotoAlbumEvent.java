/*
 * Wraps a single UpdateProfilePhotoRequest; its shape matches ProfilePhotoUploadEvent, and only
 * the class type tells the two apart.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.photos.UpdateProfilePhotoRequest;

public final class ProfilePhotoAlbumEvent {


    private UpdateProfilePhotoRequest request;

    public ProfilePhotoAlbumEvent(UpdateProfilePhotoRequest request) {
        this.request = request;
    }


    public final UpdateProfilePhotoRequest getRequest() {
        return this.request;
    }

}
