/*
 * Holds an int index together with an UpdatePrivacySettingRequest, with the same fields,
 * constructor and getters as IndexedStreamHolder but as a separate type, so one cannot be passed
 * where the other is expected.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.account.UpdatePrivacySettingRequest;

public final class IndexedStreamHolderAlt {

    private int index;

    private UpdatePrivacySettingRequest stream;


    public IndexedStreamHolderAlt(int index, UpdatePrivacySettingRequest streamObject) {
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
