/*
 * Tags a CheckCodeRequest with an int index; the holder only stores the pair, so any range or
 * meaning of the index is up to its callers.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.auth.CheckCodeRequest;

public final class IndexedRequestHolder {

    private int index;
    private CheckCodeRequest request;


    public IndexedRequestHolder(int index, CheckCodeRequest request) {
        this.index = index;
        this.request = request;
    }


    public final int getIndex() {
        return this.index;
    }

    public final CheckCodeRequest getRequest() {
        return this.request;
    }

}
