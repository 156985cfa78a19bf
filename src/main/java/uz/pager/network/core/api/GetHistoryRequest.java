/*
 * Requests a page of message history for one peer, described by topMessageId, offset, limit and a
 * list of AttachmentType entries. The body layout is peer, topMessageId, offset, limit, then the
 * list, and readBody and writeBody keep that same order.
 */
package uz.pager.network.core.api;

import java.util.Collections;
import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class GetHistoryRequest extends StreamObject {

    public Peer peer;
    public long topMessageId;
    public int offset;
    public int limit;
    public List<AttachmentType> attachmentTypes;

    public GetHistoryRequest(Peer peer, long topMessageId, int offset, int limit) {

        id = 0x6A8D7EDF;
        this.peer = peer;
        this.topMessageId = topMessageId;
        this.offset = offset;
        this.limit = limit;
        // Defaults to an empty list, so a request built here writes an empty attachment list
        // rather than a null one.
        this.attachmentTypes = Collections.emptyList();
    }

    @Override
    protected void readBody(StreamData s) {

        peer = s.readObject(Peer.class);
        topMessageId = s.readLong();
        offset = s.readInt();
        limit = s.readInt();
        attachmentTypes = s.readObjectList(AttachmentType.class);
    }

    @Override
    public void writeBody(StreamData s) {

        // peer must be set before writing, since serialize is called on it directly.
        peer.serialize(s);
        s.writeLong(topMessageId).writeInt(offset).writeInt(limit).writeObjects(attachmentTypes);
    }

    @Override
    public String toString() {

        return "{constructor=\"GetHistoryRequest.getHistory\"; peer="
                + peer
                + "; topMessageId=" + topMessageId
                + "; offset=" + offset
                + "; limit=" + limit
                + "; attachmentTypes=" + attachmentTypes
                + "}";
    }
}
