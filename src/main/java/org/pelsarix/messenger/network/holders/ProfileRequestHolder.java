/*
 * Holds one JoinChatRequest passed to the constructor and returns that same reference from
 * getRequest.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.JoinChatRequest;

public final class ProfileRequestHolder {


    private JoinChatRequest request;

    public ProfileRequestHolder(JoinChatRequest request) {
        this.request = request;
    }

    public final JoinChatRequest getRequest() {
        return this.request;
    }
}
