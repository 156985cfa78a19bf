/*
 * A call reply that holds either a PhoneCall or a list of WebRtcIceServer entries, chosen by the
 * constructor id. readBody, writeBody and toString all switch on the same two ids.
 */
package uz.pager.network.core.call;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class CallResponse extends StreamObject {

    public List<WebRtcIceServer> webRtcIceServers;
    public PhoneCall call;

    /**
     * An id that matches neither case reads nothing and leaves both fields null.
     */
    @Override
    protected void readBody(StreamData stream) {
        switch (id) {
            case 251099870: {
                this.call = stream.readObject(PhoneCall.class);
            } break;
            case -1823680028: {
                this.webRtcIceServers = stream.readObjectList(WebRtcIceServer.class);
            } break;
        }
    }

    @Override
    protected void writeBody(StreamData stream) {
        switch (id) {
            case 251099870: {
                // call is serialized directly, so it must be set when id selects this variant; the
                // server list instead goes through writeObjects.
                this.call.serialize(stream);
            } break;
            case -1823680028: {
                stream.writeObjects(this.webRtcIceServers);
            } break;
        }
    }

    @Override
    public String toString() {
        switch (id) {
            case 251099870:
                return "{constructor=\"CallResponse.call\"; call=" + this.call + ";}";
            case -1823680028:
                return "{constructor=\"CallResponse.webRtcIceServers\"; webRtcIceServers=" + this.webRtcIceServers + ";}";
        }
        return "{constructor=\"CallResponse.unknown_" + id + "\"; call=" + call + "; webRtcIceServers=" + webRtcIceServers + ";}";
    }

}
