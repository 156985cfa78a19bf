/*
 * Another holder of an int index and an UpdatePrivacySettingRequest, laid out like
 * IndexedStreamHolder and IndexedStreamHolderAlt; being a distinct class, it is not assignable to
 * either.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.account.UpdatePrivacySettingRequest;

public final class IndexedStreamHolderB {

    private int index;

    private UpdatePrivacySettingRequest stream;


    public IndexedStreamHolderB(int index, UpdatePrivacySettingRequest streamObject) {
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
