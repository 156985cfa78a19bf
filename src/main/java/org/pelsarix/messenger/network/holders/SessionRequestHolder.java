/*
 * Wraps one ActiveSessionsRequest exactly as AccountRequestHolder does, yet as a separate class,
 * so the two holders are not interchangeable.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.settings.ActiveSessionsRequest;

public final class SessionRequestHolder {


    private ActiveSessionsRequest request;

    public SessionRequestHolder(ActiveSessionsRequest request) {
        this.request = request;
    }


    public final ActiveSessionsRequest getRequest() {
        return this.request;
    }

}
