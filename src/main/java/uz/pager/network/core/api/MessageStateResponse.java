/*
 * Response with two variants told apart by the id: only 0xE699785A carries a body, ms followed by
 * a list of message ids, and any other id reads and writes nothing.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class MessageStateResponse extends StreamObject {

    public long ms;
    public List<Long> messageIds;

    @Override
    protected void readBody(StreamData stream) {

        if (id == 0xE699785A) {
            ms = stream.readLong();
            messageIds = stream.readLongList();
        }
    }

    @Override
    public void writeBody(StreamData stream) {

        if (id == 0xE699785A) {
            stream.writeLong(ms).writeLongList(messageIds);
        }
    }

    @Override
    public String toString() {

        // Every id other than 0xE699785A prints as unchanged.
        return "{constructor=MsResponse."
                + (id == 0xE699785A ? "changed" : "unchanged")
                + ", ms=" + ms
                + ", messageIds=" + messageIds + '}';
    }
}
