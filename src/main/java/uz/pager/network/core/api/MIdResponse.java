/*
 * Response carrying a message id together with two long values, ms and date; no constructor id is
 * set here, and the body is the three longs in the order messageId, ms, date for both read and
 * write.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class MIdResponse extends StreamObject {

    public long messageId;
    public long ms;
    public long date;

    @Override
    protected void readBody(StreamData stream) {

        messageId = stream.readLong();
        ms = stream.readLong();
        date = stream.readLong();
    }

    @Override
    protected void writeBody(StreamData s) {

        s.writeLong(messageId).writeLong(ms).writeLong(date);
    }

    @Override
    public String toString() {

        return "{constructor=\"MIdResponse.mId\""
                + "; messageId=" + messageId
                + "; ms=" + ms
                + "; date=" + date
                + "}";
    }
}
