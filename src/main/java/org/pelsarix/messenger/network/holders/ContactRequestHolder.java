/*
 * Carries one UpdateChatUsernameRequest as a single object; the constructor stores the reference
 * it gets, null included, and the getter returns it.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.UpdateChatUsernameRequest;

public final class ContactRequestHolder {


    private UpdateChatUsernameRequest request;

    public ContactRequestHolder(UpdateChatUsernameRequest request) {
        this.request = request;
    }


    public final UpdateChatUsernameRequest getRequest() {
        return this.request;
    }

}
