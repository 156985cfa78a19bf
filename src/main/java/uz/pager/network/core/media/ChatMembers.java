/*
 * Holds a chat's membership record. The body starts with a flag bitmask, followed by up to four
 * fields that each appear only when their bit is set. Unlike the other flag-gated records, no
 * fixed field comes before flags. The constructor fixes the id, and flags must match the filled
 * fields before writing.
 */
package uz.pager.network.core.media;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ChatMembers extends StreamObject {

    /**
     * Starts at 16, so the four flags take bits 16 to 19: chatIdFlag is 65536 and memberIdsFlag is
     * 524288. It must stay above them, because static fields initialize in text order.
     */
    public static int nextFlagBit = 16;

    public static final int chatIdFlag = 1 << nextFlagBit++;
    public static final int ownerIdFlag = 1 << nextFlagBit++;
    public static final int typeFlag = 1 << nextFlagBit++;
    public static final int memberIdsFlag = 1 << nextFlagBit++;

    /**
     * For example, flags 589824 is chatIdFlag plus memberIdsFlag. The body is then flags, chatId
     * and the member id list.
     */
    public int flags;
    public long chatId;
    public int ownerId;
    public short type;
    public List<Integer> memberIds;

    public ChatMembers() {
        id = 1258322268;
    }

    @Override
    protected void readBody(StreamData data) {
        // The flags value read here is the only unconditional field. Fields whose bit is clear
        // keep their previous values.
        flags = data.readInt();
        if ((flags & chatIdFlag) != 0) {
            chatId = data.readLong();
        }
        if ((flags & ownerIdFlag) != 0) {
            ownerId = data.readInt();
        }
        if ((flags & typeFlag) != 0) {
            // type is stored as a short on both sides.
            type = data.readShort();
        }
        if ((flags & memberIdsFlag) != 0) {
            memberIds = data.readIntList();
        }
    }

    @Override
    public void writeBody(StreamData data) {
        // The write order mirrors readBody, and each field is written only when its bit is set.
        data.writeInt(flags);
        if ((flags & chatIdFlag) != 0) {
            data.writeLong(chatId);
        }
        if ((flags & ownerIdFlag) != 0) {
            data.writeInt(ownerId);
        }
        if ((flags & typeFlag) != 0) {
            data.writeShort(type);
        }
        if ((flags & memberIdsFlag) != 0) {
            data.writeIntList(memberIds);
        }
    }

    @Override
    public String toString() {
        // Prints every field whatever the flags, so absent ones show their defaults.
        return "{constructor=ChatMembers, chatId=" + chatId + ", flags=" + flags + ", ownerId=" + ownerId + ", type=" + type + ", memberIds=" + memberIds + "}";
    }
}
