/*
 * Maps a chat record to and from a StreamData as a chat id, a flag word, then optional fields,
 * each present only when its bit in flags is set. readBody and writeBody walk the fields in the
 * same order, so the flags decide both what is written and what a later read expects. isPrivate is
 * not part of the body; it is derived from flags on each read.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class Chat extends StreamObject {
    /**
     * Counter used up by the has* initializers below. It must be declared first because static
     * fields initialise in textual order, and it ends at 25 after the nine constants.
     */
    public static int nextFlagBit = 16;

    /**
     * Bits start at 16: hasOwnerId = 1 << 16 = 65536 and hasTitle = 131072, up to hasDate = 1 <<
     * 24 = 16777216. Bits 0 to 15, such as the 0x100 bit tested in readBody, stay outside this
     * set.
     */
    public static final int hasOwnerId = 1 << nextFlagBit++;
    public static final int hasTitle = 1 << nextFlagBit++;
    public static final int hasDescription = 1 << nextFlagBit++;
    public static final int hasType = 1 << nextFlagBit++;
    public static final int hasPhoto = 1 << nextFlagBit++;
    public static final int hasMembersCount = 1 << nextFlagBit++;
    public static final int hasDegree = 1 << nextFlagBit++;
    public static final int hasUsername = 1 << nextFlagBit++;
    public static final int hasDate = 1 << nextFlagBit++;

    public long chatId;
    public int flags;
    public int ownerId;
    public String title;
    public String description;
    public short type;
    public Photo photo;
    public int membersCount;
    public short degree;
    public String username;
    public long date;

    public boolean isPrivate;

    public Chat() {
        id = -28544400;
    }

    @Override
    protected void readBody(StreamData stream) {
        chatId = stream.readLong();
        // Flags must be read before any optional field, since each later read is chosen by one of
        // its bits.
        flags = stream.readInt();
        if ((flags & hasOwnerId) != 0) ownerId = stream.readInt();
        if ((flags & hasTitle) != 0) title = stream.readString();
        if ((flags & hasDescription) != 0) description = stream.readString();
        if ((flags & hasType) != 0) type = stream.readShort();
        if ((flags & hasPhoto) != 0) photo = stream.readTypedObject(Photo.class);
        if ((flags & hasMembersCount) != 0) membersCount = stream.readInt();
        if ((flags & hasDegree) != 0) degree = stream.readShort();
        if ((flags & hasUsername) != 0) username = stream.readString();
        if ((flags & hasDate) != 0) date = stream.readLong();
        // True when bit 0x100 is clear: flags 0x10100 gives false, 0x10000 gives true.
        isPrivate = ((flags & 0x00000100) == 0);
    }

    public boolean isSupergroup() {
        return type == 3;
    }

    public boolean isChannel() {
        return type == 2;
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeLong(chatId);
        stream.writeInt(flags);
        if ((flags & hasOwnerId) != 0) stream.writeInt(ownerId);
        if ((flags & hasTitle) != 0) stream.writeUtf8String(title);
        if ((flags & hasDescription) != 0) stream.writeUtf8String(description);
        if ((flags & hasType) != 0) stream.writeShort(type);
        if ((flags & hasPhoto) != 0) stream.writeObjectOrNull(photo);
        if ((flags & hasMembersCount) != 0) stream.writeInt(membersCount);
        if ((flags & hasDegree) != 0) stream.writeShort(degree);
        if ((flags & hasUsername) != 0) stream.writeString(username);
        if ((flags & hasDate) != 0) stream.writeLong(date);
    }

    @Override
    public String toString() {
        return "{constructor=\"Chat.chat\"; id=" + chatId + "; flags=" + flags + "; ownerId=" + ownerId + "; " +
                "title=\"" + title + "\"; description=\"" + description + "\"; type=" + type + "; photo=" + photo + "; " +
                "membersCount=" + membersCount + "; degree=" + degree + "; username=\"" + username + "\"; date=" + date +
                "; isPrivate=" + isPrivate + "}";
    }

}
