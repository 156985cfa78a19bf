/*
 * Wraps one ActiveSessionsRequest in an object whose only state is that reference, set once in the
 * constructor.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.settings.ActiveSessionsRequest;

public final class AccountRequestHolder {


    private ActiveSessionsRequest request;

    public AccountRequestHolder(ActiveSessionsRequest request) {
        this.request = request;
    }

    public final ActiveSessionsRequest getRequest() {
        return this.request;
    }
}
