/*
 * Couples an int index with an UpdatePrivacySettingRequest stored in a field named stream; both
 * are set once by the constructor and only read after that.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.account.UpdatePrivacySettingRequest;

public final class IndexedStreamHolder {

    private int index;
    private UpdatePrivacySettingRequest stream;


    public IndexedStreamHolder(int index, UpdatePrivacySettingRequest streamObject) {
        this.index = index;
        this.stream = streamObject;
    }


    public final int getIndex() {
        return this.index;
    }

    public final UpdatePrivacySettingRequest getStream() {
        return this.stream;
    }

}
