/*
 * Ties a long stream id to a non-null BooleanResponse, both fixed at construction and read back
 * through getters.
 */
package org.pelsarix.messenger.network.model;

import kotlin.jvm.internal.Intrinsics;

import uz.pager.network.core.api.common.BooleanResponse;

public final class StreamRef {

    private BooleanResponse stream;
    private long streamId;

    public final BooleanResponse getStream() {
        return this.stream;
    }

    public final long getStreamId() {
        return this.streamId;
    }

    public StreamRef(long streamId, BooleanResponse booleanResponse) {
        // The null check names the argument streamObject, so a failure message uses that name
        // rather than stream.
        Intrinsics.checkParameterIsNotNull(booleanResponse, "streamObject");
        this.streamId = streamId;
        this.stream = booleanResponse;
    }
}
