/*
 * Encodes a chat's full details: a flag word followed by an optional chat object, a short notify
 * setting, a members object, a list of accounts and a private link string. These fields are gated
 * by bits 1 << 16 through 1 << 20. Nested objects are read with readObject or readObjectList and
 * written through their own serialize or writeObjects, so both directions must keep this field
 * order.
 */
package uz.pager.network.core.media;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class FullChat extends StreamObject {

    public static int bitCursor = 16;

    public static final int FLAG_CHAT = 1 << bitCursor++;
    public static final int FLAG_NOTIFY_SETTINGS = 1 << bitCursor++;
    public static final int FLAG_MEMBERS = 1 << bitCursor++;
    public static final int FLAG_ACCOUNTS = 1 << bitCursor++;
    public static final int FLAG_PRIVATE_LINK = 1 << bitCursor++;

    public int flags;
    public Chat chat;
    public short notifySettings;
    public ChatMembers members;
    public List<Account> accounts;
    public String privateLink;

    public FullChat() {
        id = -704567290;
    }

    @Override
    protected void readBody(StreamData s) {
        flags = s.readInt();
        if ((flags & FLAG_CHAT) != 0) {
            chat = s.readObject(Chat.class);
        }
        if ((flags & FLAG_NOTIFY_SETTINGS) != 0) {
            notifySettings = s.readShort();
        }
        if ((flags & FLAG_MEMBERS) != 0) {
            members = s.readObject(ChatMembers.class);
        }
        if ((flags & FLAG_ACCOUNTS) != 0) {
            // Bits that are absent leave their fields as they were, so on a fresh instance
            // accounts stays null rather than becoming an empty list.
            accounts = s.readObjectList(Account.class);
        }
        if ((flags & FLAG_PRIVATE_LINK) != 0) {
            privateLink = s.readString();
        }
    }

    @Override
    public void writeBody(StreamData s) {
        // The stored flags are written unchanged, so callers must set each bit together with its
        // field. chat and members must be non-null whenever their bit is set, because serialize is
        // called on them.
        s.writeInt(flags);
        if ((flags & FLAG_CHAT) != 0) {
            chat.serialize(s);
        }
        if ((flags & FLAG_NOTIFY_SETTINGS) != 0) {
            s.writeShort(notifySettings);
        }
        if ((flags & FLAG_MEMBERS) != 0) {
            members.serialize(s);
        }
        if ((flags & FLAG_ACCOUNTS) != 0) {
            s.writeObjects(accounts);
        }
        if ((flags & FLAG_PRIVATE_LINK) != 0) {
            s.writeString(privateLink);
        }
    }

    @Override
    public String toString() {
        return "{constructor=FullChat.fullChat," +
                " flags=" + flags +
                ", chat=" + chat +
                ", notifySettings=" + notifySettings +
                ", members=" + members +
                ", accounts=" + accounts +
                ", privateLink=\"" + privateLink + "\"}";
    }
}
