/*
 * Request naming a peer and a maxMessageId under constructor id 0xB177E0ED; the body is the peer
 * followed by the long, in the same order for read and write.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class ReadMessageRequest extends StreamObject {

    public Peer peer;
    public long maxMessageId;

    public ReadMessageRequest(Peer peer, long maxMessageId) {

        id = 0xB177E0ED;
        this.peer = peer;
        this.maxMessageId = maxMessageId;
    }

    @Override
    protected void readBody(StreamData stream) {

        peer = stream.readObject(Peer.class);
        maxMessageId = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {

        // peer must be set before writing, since serialize is called on it directly.
        peer.serialize(stream);
        stream.writeLong(maxMessageId);
    }

    @Override
    public String toString() {

        return "ReadMessageRequest{" +
                "peer=" + peer +
                ", maxMessageId=" + maxMessageId +
                '}';
    }
}
