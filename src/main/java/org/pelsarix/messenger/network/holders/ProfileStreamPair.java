/*
 * Pairs a Profile with a BlockAccountRequest, the latter held in a field named streamObject, so
 * both can be passed as one value.
 */
package org.pelsarix.messenger.network.holders;

import app.chat.model.Profile;
import uz.pager.network.core.api.accounts.BlockAccountRequest;

public final class ProfileStreamPair {

    private Profile profile;
    private BlockAccountRequest streamObject;

    /**
     * The profile comes first, and neither argument is checked for null.
     */
    public ProfileStreamPair(Profile profile, BlockAccountRequest streamObject) {
        this.profile = profile;
        this.streamObject = streamObject;
    }


    public final Profile getProfile() {
        return this.profile;
    }

    public final BlockAccountRequest getStreamObject() {
        return this.streamObject;
    }
}
