/*
 * Identifies a call by a long id and an access key. The inherited int id holds the constructor id,
 * so the call's own id is kept in id2. The factory sets all three, and the body is two longs, id2
 * then accessKey.
 */
package uz.pager.network.core.call;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class InputCall extends StreamObject {

    public static InputCall inputCall(long id, long accessKey) {
        InputCall inputCall = new InputCall();
        inputCall.id = -1674305243;
        inputCall.id2 = id;
        inputCall.accessKey = accessKey;

        return inputCall;
    }

    public long id2;
    public long accessKey;


    @Override
    protected void readBody(StreamData stream) {
        this.id2 = stream.readLong();
        this.accessKey = stream.readLong();
    }

    @Override
    protected void writeBody(StreamData stream) {
        stream.writeLong(id2);
        stream.writeLong(accessKey);
    }

    @Override
    public String toString() {
        switch (id) {
            case -1674305243:
                // toString prints id2 under the label id.
                return "{constructor=\"InputCall.inputCall\"; id=" + this.id2 + "; accessKey=" + this.accessKey + ";}";
        }
        return "{constructor=\"InputCall.unknown_" + id + "\"; id=" + id2 + "; accessKey=" + accessKey + ";}";
    }

}
