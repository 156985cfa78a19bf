/*
 * Couples a ValidUsernameRequest with a long offset; the holder stores both as given, so the
 * offset keeps the full 64-bit range, negative values included.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.account.ValidUsernameRequest;

public final class OffsetStreamHolder {

    private long offset;
    private ValidUsernameRequest stream;


    public OffsetStreamHolder(long offset, ValidUsernameRequest streamObject) {
        this.offset = offset;
        this.stream = streamObject;
    }


    public final long getOffset() {
        return this.offset;
    }

    public final ValidUsernameRequest getStream() {
        return this.stream;
    }


}
