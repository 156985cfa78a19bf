/*
 * Gson model carrying a media location and its thumbnail, each read and written under a JSON key
 * of the same name.
 */
package org.pelsarix.messenger.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MediaLocation {

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    public final String getLocation() {
        return this.location;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public MediaLocation(String location, String thumbnail) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        Intrinsics.checkParameterIsNotNull(thumbnail, "thumbnail");
        this.location = location;
        this.thumbnail = thumbnail;
    }

    /**
     * Delegates with both fields empty, so an instance built without arguments still passes the
     * non-null checks above.
     */
    public MediaLocation() {
        this("", "");
    }
}
