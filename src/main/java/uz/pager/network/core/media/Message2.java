/*
 * Maps a message to and from a StreamData as a message id, a flag word, then optional fields, each
 * present only when its bit is set. The fields are sender, target peer, dates, text, attachment
 * and action. Reading and writing use the same field order, so a written body reads back field for
 * field. The inherited id, not messageId, picks the message kind that the is* checks and toString
 * report.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

/**
 * Message.
 */
public class Message2 extends StreamObject {

    /**
     * This class has its own counter, and the eleven constants below take bits 16 to 26.
     */
    public static int nextFlagBit = 16;

    public static final int hasFromId = 1 << nextFlagBit++;
    public static final int hasToPeer = 1 << nextFlagBit++;
    public static final int hasRandomId = 1 << nextFlagBit++;
    /**
     * hasRandomId takes bit 18 and hasDate takes bit 19, yet both methods handle date before
     * randomId. Field order follows position in the methods, not bit order.
     */
    public static final int hasDate = 1 << nextFlagBit++;
    public static final int hasReplyId = 1 << nextFlagBit++;
    public static final int hasForwardedAccountId = 1 << nextFlagBit++;
    public static final int hasForwardedChatId = 1 << nextFlagBit++;
    public static final int hasText = 1 << nextFlagBit++;
    public static final int hasAttachment = 1 << nextFlagBit++;
    public static final int hasAction = 1 << nextFlagBit++;
    public static final int hasDateEdited = 1 << nextFlagBit++;


    public long messageId;
    public int flags;
    public int fromId;
    public Peer toPeer;
    public long date;
    public long randomId;
    public long replyId;
    public int forwardedFromAccountId;
    public long forwardedFromChatId;
    public String text;
    public MessageAttachment attachment;
    public MessageAction action;
    public long dateEdited;
    public boolean isEdited;

    @Override
    protected void readBody(StreamData stream) {
        messageId = stream.readLong();
        // The flag word precedes every optional field because each read below is chosen by one of
        // its bits.
        flags = stream.readInt();

        boolean disableNotification = (flags & 0x00000001) != 0;
        if ((flags & hasFromId) != 0) fromId = stream.readInt();
        if ((flags & hasToPeer) != 0) toPeer = stream.readObject(Peer.class);
        if ((flags & hasDate) != 0) date = stream.readLong();
        if ((flags & hasRandomId) != 0) randomId = stream.readLong();
        if ((flags & hasReplyId) != 0) replyId = stream.readLong();
        if ((flags & hasForwardedAccountId) != 0) forwardedFromAccountId = stream.readInt();
        if ((flags & hasForwardedChatId) != 0) forwardedFromChatId = stream.readLong();
        if ((flags & hasText) != 0) text = stream.readString();
        if ((flags & hasAttachment) != 0) attachment = stream.readTypedObject(MessageAttachment.class);
        if ((flags & hasAction) != 0) action = stream.readObject(MessageAction.class);
        // isEdited is set only here, so after a read it is true exactly when the body carried an
        // edit date.
        if ((flags & hasDateEdited) != 0) {
            dateEdited = stream.readLong();
            isEdited = true;
        }
    }

    @Override
    public void writeBody(StreamData stream) {
        // This mutates this.flags before writing. A positive dateEdited forces hasDateEdited (1 <<
        // 26 = 67108864) on, so the edit date is written even if the caller left the bit clear.
        // Zero or a negative value leaves flags as they were.
        if (dateEdited > 0) flags |= hasDateEdited;

        stream.writeLong(messageId);
        stream.writeInt(flags);
        if ((flags & hasFromId) != 0) stream.writeInt(fromId);
        // toPeer must be non-null whenever hasToPeer is set, since serialize is called on it
        // directly; the same holds for action and hasAction.
        if ((flags & hasToPeer) != 0) toPeer.serialize(stream);
        if ((flags & hasDate) != 0) stream.writeLong(date);
        if ((flags & hasRandomId) != 0) stream.writeLong(randomId);
        if ((flags & hasReplyId) != 0) stream.writeLong(replyId);
        if ((flags & hasForwardedAccountId) != 0) stream.writeInt(forwardedFromAccountId);
        if ((flags & hasForwardedChatId) != 0) stream.writeLong(forwardedFromChatId);
        if ((flags & hasText) != 0) stream.writeUtf8String(text);
        if ((flags & hasAttachment) != 0) stream.writeObjectOrNull(attachment);
        if ((flags & hasAction) != 0) action.serialize(stream);
        if ((flags & hasDateEdited) != 0) stream.writeLong(dateEdited);
    }

    /**
     * The kind tests compare the inherited id field; flags play no part.
     */
    public boolean isForwardedChat() {
        return 1445150924 == id;
    }

    public boolean isForwardedAccount() {
        return -2117777904 == id;
    }

    public boolean isRegular() {
        return -888356692 == id;
    }

    public boolean isReply() {
        return 1903914588 == id;
    }

    public boolean isService() {
        return -522517597 == id;
    }

    @Override
    public String toString() {
        // The fields printed depend on id. The service id prints action and drops randomId, text
        // and attachment. The reply id and the two forwarded ids each add their own source field,
        // and any other id is labelled unknown.
        StringBuilder builder = new StringBuilder();
        builder.append("{constructor=\"PNMessage.")
                .append(id == -888356692 ? "message" :
                        id == 1903914588 ? "replyMessage" :
                                id == -2117777904 ? "forwardedMessageAccount" :
                                        id == 1445150924 ? "forwardedMessageChat" :
                                                id == -522517597 ? "service" : "unknown")
                .append("\"; id=").append(messageId).append("; flags=").append(flags)
                .append("; fromId=").append(fromId)
                .append("; toPeer=").append(toPeer)
                .append(id == -522517597 ? "" : "; randomId=" + randomId)
                .append("; date=").append(date)
                .append(id == -522517597 ? "; action=" + action :
                        "" + (id == 1903914588 ? "; replyId=" + replyId :
                                id == -2117777904 ? "; forwardedFromAccountId=" + forwardedFromAccountId :
                                        id == 1445150924 ? "; forwardedFromChatId=" + forwardedFromChatId : ""))
                .append(id == -522517597 ? "" : "; text=\"" + text + '"')
                .append(id == -522517597 ? "" : "; attachment=" + attachment)
                .append("; dateEdited=").append(dateEdited)
                .append("; isEdited=").append(isEdited)
                .append('}');
        return builder.toString();
    }
}
