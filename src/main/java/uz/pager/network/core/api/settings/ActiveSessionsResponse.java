/*
 * Holds the reply listing active sessions, one ActiveSession entry each, as the whole body. The
 * constructor fixes the id.
 */
package uz.pager.network.core.api.settings;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.ActiveSession;

public class ActiveSessionsResponse extends StreamObject {

    public List<ActiveSession> activeSessions;

    public ActiveSessionsResponse() {
        id = 1981929948;
    }

    @Override
    protected void readBody(StreamData data) {
        // Each element is read by ActiveSession's own flag-gated readBody.
        activeSessions = data.readObjectList(ActiveSession.class);
    }

    @Override
    public void writeBody(StreamData data) {
        data.writeObjects(activeSessions);
    }

    @Override
    public String toString() {
        return "{constructor=\"ActiveSessionsResponse.activeSessions\"; activeSessions=" + activeSessions + "}";
    }
}
