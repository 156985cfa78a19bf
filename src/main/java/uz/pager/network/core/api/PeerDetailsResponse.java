/*
 * Response describing a peer's state: last message id, unread count and a short notify setting,
 * with an Account in front only when the id is 0x1E3DBB0E. hasAccount exposes that same id check,
 * so callers can tell whether account was filled in.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;

public class PeerDetailsResponse extends StreamObject {

    public Account account;
    public long lastMessageId;
    public int unreadCount;
    public short notifySetting;

    @Override
    protected void readBody(StreamData stream) {

        if (id == 0x1E3DBB0E) {
            account = stream.readObject(Account.class);
        }
        lastMessageId = stream.readLong();
        unreadCount = stream.readInt();
        notifySetting = stream.readShort();
    }

    @Override
    public void writeBody(StreamData stream) {

        // With this id, account must be non-null, since serialize is called on it; with any other
        // id it is skipped and the body starts at lastMessageId.
        if (id == 0x1E3DBB0E) {
            account.serialize(stream);
        }
        stream.writeLong(lastMessageId);
        stream.writeInt(unreadCount);
        stream.writeShort(notifySetting);
    }

    @Override
    public String toString() {

        return "PeerDetailsResponse{" +
                "constructor=" + id +
                ", account=" + account +
                ", lastMessageId=" + lastMessageId +
                ", unreadCount=" + unreadCount +
                ", notifySetting=" + notifySetting +
                '}';
    }

    public boolean hasAccount() {

        return id == 0x1E3DBB0E;
    }
}
