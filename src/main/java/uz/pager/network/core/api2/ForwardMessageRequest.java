/*
 * A forward request with the fixed id 2. It overrides serialize itself, writing flags, randomId
 * and then the peer object, and does not call its empty readBody and writeBody hooks.
 */
package uz.pager.network.core.api2;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ForwardMessageRequest extends StreamObject {
    public int flags;

    public long randomId;

    /**
     * Can be any StreamObject; it is written with writeObject after the two numbers.
     */
    public StreamObject peer;

    public ForwardMessageRequest(int flags, long randomId, StreamObject peer) {
        id = 2;
        this.flags = flags;
        this.randomId = randomId;
        this.peer = peer;
    }

    @Override
    public void serialize(StreamData stream) {
        stream.writeInt(flags)
                .writeLong(randomId)
                .writeObject(peer);
    }

    @Override
    protected void readBody(StreamData stream) {

    }

    @Override
    protected void writeBody(StreamData stream) {

    }
}
