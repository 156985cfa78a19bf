package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.StreamObject;

public final class GroupPhotoUploadEvent {


    private StreamObject stream;
    /**
     * Holds the constructor's isRemove argument, and getFlag returns it unchanged. It is false
     * when the one-argument constructor was used.
     */
    private boolean flag;


    public GroupPhotoUploadEvent(StreamObject streamObject, boolean isRemove) {
        this.stream = streamObject;
        this.flag = isRemove;
    }

    // The form that Kotlin's default argument compiles to: bit 2 of mask set means isRemove was
    // left out, and it is false then.
    public GroupPhotoUploadEvent(StreamObject streamObject, boolean isRemove, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(streamObject, (mask & 2) == 0 && isRemove);
    }

    // The flag defaults to false when omitted.
    public GroupPhotoUploadEvent(StreamObject streamObject) {
        this(streamObject, false);
    }


    public final boolean getFlag() {
        return this.flag;
    }

    public final StreamObject getStream() {
        return this.stream;
    }


}
