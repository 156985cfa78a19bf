/*
 * Wraps a Photo that must be non-null at construction; with no setter, getPhoto never returns
 * null.
 */
package org.pelsarix.messenger.network.model;

import kotlin.jvm.internal.Intrinsics;

import uz.pager.network.core.media.Photo;

public final class PhotoWrapper {

    private Photo photo;

    public final Photo getPhoto() {
        return this.photo;
    }

    public PhotoWrapper(Photo photo) {
        Intrinsics.checkParameterIsNotNull(photo, "photo");
        this.photo = photo;
    }
}
