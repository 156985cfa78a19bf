/*
 * Asks for details about a single peer under constructor id 0xDC2EAB65; the body is only the peer,
 * read through readObject and written by the peer's own serialize.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class GetPeerDetailsRequest extends StreamObject {

    public Peer peer;

    public GetPeerDetailsRequest(Peer peer) {

        id = 0xDC2EAB65;
        this.peer = peer;
    }

    @Override
    protected void readBody(StreamData stream) {

        peer = stream.readObject(Peer.class);
    }

    @Override
    public void writeBody(StreamData stream) {

        // Throws a NullPointerException if peer is null.
        peer.serialize(stream);
    }

    @Override
    public String toString() {

        return "GetPeerDetailsRequest{" +
                "peer=" + peer +
                '}';
    }
}
