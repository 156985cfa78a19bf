/*
 * Builds a search request in one of two forms, a global one and one bound to a Peer, told apart by
 * id. Both bodies carry query, offset, limit and topMessageId in that order. The peer form puts
 * the Peer in front of them, and readBody and writeBody test the same id so that they agree.
 */
package uz.pager.network.core.search;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class SearchRequest extends StreamObject {

    public Peer peer;
    public String query;
    public int offset;
    public int limit;
    public long topMessageId;

    public static SearchRequest create(final String query, final int offset, final int limit, final long topMessageId) {
        SearchRequest obj = new SearchRequest();
        obj.id = -921825675;
        obj.query = query;
        obj.offset = offset;
        obj.limit = limit;
        obj.topMessageId = topMessageId;
        return obj;
    }

    @Override
    protected void readBody(final StreamData src) {
        // Only the peer form has the Peer at the head of the body; in the global form peer stays
        // null and nothing is read for it.
        if (id == -368957257)
            peer = src.readObject(Peer.class);
        query = src.readString();
        offset = src.readInt();
        limit = src.readInt();
        topMessageId = src.readLong();
    }

    @Override
    public void writeBody(final StreamData dest) {
        if (id == -368957257)
            peer.serialize(dest);
        dest.writeUtf8String(query).writeInt(offset).writeInt(limit).writeLong(topMessageId);
    }

    @Override
    public String toString() {
        return "{" +
                "constructor=SearchRequest." + (id == -921825675 ? "global" : "peer") +
                ", peer=" + peer +
                ", q='" + query + '\'' +
                ", offset=" + offset +
                ", limit=" + limit +
                ", topMessageId=" + topMessageId +
                '}';
    }

    /** The form with a peer: a search in one chat. */
    public static SearchRequest create(final Peer peer, final String query, final int offset, final int limit, final long topMessageId) {
        // Reuses the global factory, then overwrites id and sets peer, so create(peer, "hi", 0,
        // 20, 0) writes the peer, then "hi", 0, 20 and 0.
        SearchRequest obj = create(query, offset, limit, topMessageId);
        obj.id = -368957257;
        obj.peer = peer;
        return obj;
    }
}
