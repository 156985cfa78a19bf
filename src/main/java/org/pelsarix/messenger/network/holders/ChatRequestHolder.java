package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.photos.UpdateProfilePhotoRequest;

/**
 * Wraps one UpdateProfilePhotoRequest, the same payload type as ProfilePhotoUploadEvent and
 * ProfilePhotoAlbumEvent.
 */
public final class ChatRequestHolder {


    private UpdateProfilePhotoRequest request;

    public ChatRequestHolder(UpdateProfilePhotoRequest request) {
        this.request = request;
    }


    public final UpdateProfilePhotoRequest getRequest() {
        return this.request;
    }

}
