/*
 * Builds a paged dialog-list request whose kind is carried only by the constructor id, which one
 * of the static factories picks. The private constructors store that id with offset and limit, and
 * optionally topMessageId, which otherwise stays 0. writeBody emits offset, limit and topMessageId
 * in that order for every kind, and readBody reads them back in the same order, so the two must
 * change together. toString maps the id back to the factory name.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetDialogsRequest extends StreamObject {

    public int offset;
    public int limit;
    /**
     * Left at 0 by the two-argument factories, yet always written, so the body has the same layout
     * for every kind.
     */
    public long topMessageId;

    private GetDialogsRequest(int constructor, int offset, int limit) {
        this.id = constructor;
        this.offset = offset;
        this.limit = limit;
    }

    private GetDialogsRequest(int constructor, int offset, int limit, long topMessageId) {
        this.id = constructor;
        this.offset = offset;
        this.limit = limit;
        this.topMessageId = topMessageId;
    }

    public static GetDialogsRequest accountDialogs(int offset, int limit) {

        return new GetDialogsRequest(0x3719D1B4, offset, limit);
    }

    public static GetDialogsRequest accountDialogs(int offset, int limit, long topMessageId) {

        return new GetDialogsRequest(0x3719D1B4, offset, limit, topMessageId);
    }

    public static GetDialogsRequest groupDialogs(int offset, int limit) {

        return new GetDialogsRequest(0x9DA7A094, offset, limit);
    }

    public static GetDialogsRequest allDialogs(int offset, int limit) {

        return new GetDialogsRequest(0xDA18C3D9, offset, limit);
    }

    public static GetDialogsRequest groupDialogs(int offset, int limit, long topMessageId) {

        return new GetDialogsRequest(0x9DA7A094, offset, limit, topMessageId);
    }

    public static GetDialogsRequest channelDialogs(int offset, int limit) {

        return new GetDialogsRequest(0x5050D244, offset, limit);
    }

    public static GetDialogsRequest channelDialogs(int offset, int limit, long topMessageId) {

        return new GetDialogsRequest(0x5050D244, offset, limit, topMessageId);
    }

    @Override
    protected void readBody(StreamData stream) {

        offset = stream.readInt();
        limit = stream.readInt();
        topMessageId = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {

        stream.writeInt(offset).writeInt(limit).writeLong(topMessageId);
    }

    @Override
    public String toString() {

        // Any id other than the four factory ids prints as unknown, for example one set by code
        // outside these factories.
        return "{constructor=\"GetDialogsRequest."
                + (id == 0xDA18C3D9 ? "allDialogs"
                : id == 0x3719D1B4 ? "accountDialogs"
                : id == 0x9DA7A094 ? "groupDialogs"
                : id == 0x5050D244 ? "channelDialogs" : "unknown") + "\""
                + "; offset=" + offset + "; limit=" + limit + "; topMessageId=" + topMessageId + "}";
    }
}
