/*
 * Builds one of three session requests that share this class and differ only by constructor id:
 * list sessions, reset sessions, or kill one session. Only the kill variant has a body, a single
 * long session id. readBody and writeBody test the same id, so the other two variants send and
 * expect an empty body. Build instances through the static factories, because no constructor here
 * sets id.
 */
package uz.pager.network.core.api.settings;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ActiveSessionsRequest extends StreamObject {

    public long activeSessionId;

    /**
     * Uses id 830759604 and has no body. activeSessionId stays at its default.
     */
    public static ActiveSessionsRequest getActiveSessions() {
        ActiveSessionsRequest request = new ActiveSessionsRequest();
        request.id = 830759604;
        return request;
    }

    /**
     * Uses id 1849682230 and has no body, like the list variant.
     */
    public static ActiveSessionsRequest resetActiveSessions() {
        ActiveSessionsRequest request = new ActiveSessionsRequest();
        request.id = 1849682230;
        return request;
    }

    /**
     * The only factory that fills activeSessionId, under id 1457725029.
     */
    public static ActiveSessionsRequest killActiveSession(long sessionId) {
        ActiveSessionsRequest request = new ActiveSessionsRequest();
        request.id = 1457725029;
        request.activeSessionId = sessionId;
        return request;
    }

    @Override
    protected void readBody(StreamData data) {
        // This test must agree with the one in writeBody. If the two sides disagree on the id, one
        // writes a long the other never reads.
        if (id == 1457725029) {
            activeSessionId = data.readLong();
        }
    }

    @Override
    public void writeBody(StreamData data) {
        if (id == 1457725029) {
            data.writeLong(activeSessionId);
        }
    }

    @Override
    public String toString() {
        String _name;
        switch ((int) id) {
            case 830759604:
                _name = "\"ActiveSessionsRequest.getActiveSessions\"";
                break;
            case 1457725029:
                _name = "\"ActiveSessionsRequest.killActiveSession\"";
                break;
            case 1849682230:
                _name = "\"ActiveSessionsRequest.resetActiveSessions\"";
                break;
            default:
                _name = "\"ActiveSessionsRequest.unknown\"";
                break;
        }
        // Prints activeSessionId for every id except the list and reset ids, so unknown ids show
        // it too.
        return "{constructor=" + _name + (id == 830759604 || id == 1849682230 ? "" : "; activeSessionId=" + activeSessionId) + "}";
    }
}
