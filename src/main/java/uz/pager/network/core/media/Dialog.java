/*
 * Encodes a conversation summary: a flag word, then an optional nested peer object, three message
 * ids, an unread count and a short notify setting. Each field is gated on its own bit, from 1 <<
 * 16 to 1 << 21. readBody and writeBody handle the fields in the same order, and the flag word is
 * written as stored rather than derived from the field values.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class Dialog extends StreamObject {

    public static int bitCursor = 16;

    public static final int FLAG_PEER = 1 << bitCursor++;
    public static final int FLAG_LAST_MESSAGE_ID = 1 << bitCursor++;
    public static final int FLAG_LAST_READ_BY_OTHERS = 1 << bitCursor++;
    public static final int FLAG_LAST_READ_BY_SELF = 1 << bitCursor++;
    public static final int FLAG_UNREAD_COUNT = 1 << bitCursor++;
    public static final int FLAG_NOTIFY_SETTING = 1 << bitCursor++;

    public int flags;
    public Peer peer;
    public long lastMessageId;
    public long lastReadMessageIdByOthers;
    public long lastReadMessageIdBySelf;
    public int unreadCount;
    public short notifySetting;

    /**
     * Fixes the constructor id. flags start at 0, so a new Dialog writes no optional fields until
     * bits are set.
     */
    public Dialog() {
        id = 1928326546;
    }

    @Override
    protected void readBody(StreamData s) {
        flags = s.readInt();
        if ((flags & FLAG_PEER) != 0) {
            // The peer is decoded as a nested object through readObject. When FLAG_PEER is clear,
            // peer keeps its previous value, which is null on a fresh instance.
            peer = s.readObject(Peer.class);
        }
        if ((flags & FLAG_LAST_MESSAGE_ID) != 0) {
            lastMessageId = s.readLong();
        }
        if ((flags & FLAG_LAST_READ_BY_OTHERS) != 0) {
            lastReadMessageIdByOthers = s.readLong();
        }
        if ((flags & FLAG_LAST_READ_BY_SELF) != 0) {
            lastReadMessageIdBySelf = s.readLong();
        }
        if ((flags & FLAG_UNREAD_COUNT) != 0) {
            unreadCount = s.readInt();
        }
        if ((flags & FLAG_NOTIFY_SETTING) != 0) {
            notifySetting = s.readShort();
        }
    }

    @Override
    public void writeBody(StreamData s) {
        s.writeInt(flags);
        if ((flags & FLAG_PEER) != 0) {
            // peer must be non-null whenever FLAG_PEER is set, because its own serialize is called
            // to write the nested body.
            peer.serialize(s);
        }
        if ((flags & FLAG_LAST_MESSAGE_ID) != 0) {
            s.writeLong(lastMessageId);
        }
        if ((flags & FLAG_LAST_READ_BY_OTHERS) != 0) {
            s.writeLong(lastReadMessageIdByOthers);
        }
        if ((flags & FLAG_LAST_READ_BY_SELF) != 0) {
            s.writeLong(lastReadMessageIdBySelf);
        }
        if ((flags & FLAG_UNREAD_COUNT) != 0) {
            s.writeInt(unreadCount);
        }
        if ((flags & FLAG_NOTIFY_SETTING) != 0) {
            s.writeShort(notifySetting);
        }
    }

    @Override
    public String toString() {
        return "Dialog{" +
                "flags=" + flags +
                ", peer=" + peer +
                ", lastMessageId=" + lastMessageId +
                ", lastReadMessageIdByOthers=" + lastReadMessageIdByOthers +
                ", lastReadMessageIdBySelf=" + lastReadMessageIdBySelf +
                ", unreadCount=" + unreadCount +
                ", notifySetting=" + notifySetting +
                '}';
    }

}
