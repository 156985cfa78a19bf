/*
 * Holds one SetSendActionRequest, set by the constructor and handed back unchanged by getRequest.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.SetSendActionRequest;

public final class StatusRequestHolder {


    private SetSendActionRequest request;

    public StatusRequestHolder(SetSendActionRequest request) {
        this.request = request;
    }


    public final SetSendActionRequest getRequest() {
        return this.request;
    }

}
