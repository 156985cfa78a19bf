/*
 * Wraps one ReportChatRequest, stored in a field named streamObject and returned by
 * getStreamObject exactly as the constructor received it.
 */
package org.pelsarix.messenger.network.holders;

import uz.pager.network.core.api.ReportChatRequest;

public final class StreamObjectHolder {


    private ReportChatRequest streamObject;


    public StreamObjectHolder(ReportChatRequest streamObject) {
        this.streamObject = streamObject;
    }


    public final ReportChatRequest getStreamObject() {
        return this.streamObject;
    }
}
