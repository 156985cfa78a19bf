/*
 * Reads and writes one call record as an int of flags, the long id3, then each optional field only
 * when its flag bit is set. readBody and writeBody keep the same fixed field order. The body
 * layout is the same for every constructor id; the inherited id only picks the label and the
 * fields printed in toString. writeBody rebuilds the presence bits from the field values, so
 * callers fill fields and need not set flags. Nested CallType, PhoneCallProtocolParams and
 * CallDiscardReason objects are read with readObject and written through their own serialize.
 */
package uz.pager.network.core.call;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class PhoneCall extends StreamObject {

    /**
     * Static initializers run in textual order, so the first constant below gets bit 10 and each
     * next one the next bit, ending at bit 21 with bitIndex left at 22. Reordering or inserting a
     * constant shifts every later bit, and with it the wire format.
     */
    public static int bitIndex = 10;

    // optional fields are present on the wire only when their flag bit is set
    public static final int FLAG_ACCESS_KEY = 1 << bitIndex++;
    public static final int FLAG_TYPE = 1 << bitIndex++;
    public static final int FLAG_OWNER_ID = 1 << bitIndex++;
    public static final int FLAG_MEMBER_ID = 1 << bitIndex++;
    public static final int FLAG_DATE = 1 << bitIndex++;
    public static final int FLAG_PROTOCOL_PARAMS = 1 << bitIndex++;
    public static final int FLAG_DATE_RECEIVED = 1 << bitIndex++;
    public static final int FLAG_DATE_STARTED = 1 << bitIndex++;
    public static final int FLAG_NEW_TYPE = 1 << bitIndex++;
    public static final int FLAG_DURATION = 1 << bitIndex++;
    /**
     * FLAG_NEED_RATING is bit 20, value 1048576, and has no payload: the boolean is carried by the
     * bit alone.
     */
    public static final int FLAG_NEED_RATING = 1 << bitIndex++;
    public static final int FLAG_DISCARD_REASON = 1 << bitIndex++;

    /**
     * Holds flag bits as read. On write, writeBody clears the optional-field bits and sets them
     * again from the field values, while any other bits already set are kept.
     */
    public int flags;
    /**
     * Always on the wire right after flags, whatever the bits say; getCallId returns it and
     * toString prints it as id.
     */
    public long id3;
    public long accessKey;
    public CallType type;
    public int ownerId;
    public int memberId;
    public long date;
    public PhoneCallProtocolParams protocolParams;
    public long dateReceived;
    public long dateStarted;
    public CallType newType;
    public int duration;
    public boolean needRating;
    public CallDiscardReason discardReason;

    @Override
    protected void readBody(StreamData reader) {
        // flags must be read first because every later step tests it; id3 follows unconditionally.
        flags = reader.readInt();
        id3 = reader.readLong();
        // needRating is taken from the bit alone and consumes no bytes, unlike the other optional
        // fields.
        needRating = ((flags & FLAG_NEED_RATING) != 0);

        // Each optional read below happens only when its bit is set, in the same order writeBody
        // writes them; a field whose bit is clear is left as it was before the call.
        if ((flags & FLAG_ACCESS_KEY) != 0) {
            accessKey = reader.readLong();
        }

        if ((flags & FLAG_TYPE) != 0) {
            type = reader.readObject(CallType.class);
        }

        if ((flags & FLAG_OWNER_ID) != 0) {
            ownerId = reader.readInt();
        }

        if ((flags & FLAG_MEMBER_ID) != 0) {
            memberId = reader.readInt();
        }

        if ((flags & FLAG_DATE) != 0) {
            date = reader.readLong();
        }

        if ((flags & FLAG_PROTOCOL_PARAMS) != 0) {
            protocolParams = reader.readObject(PhoneCallProtocolParams.class);
        }

        if ((flags & FLAG_DATE_RECEIVED) != 0) {
            dateReceived = reader.readLong();
        }

        if ((flags & FLAG_DATE_STARTED) != 0) {
            dateStarted = reader.readLong();
        }

        if ((flags & FLAG_NEW_TYPE) != 0) {
            newType = reader.readObject(CallType.class);
        }

        if ((flags & FLAG_DURATION) != 0) {
            duration = reader.readInt();
        }

        if ((flags & FLAG_DISCARD_REASON) != 0) {
            discardReason = reader.readObject(CallDiscardReason.class);
        }
    }

    @Override
    protected void writeBody(StreamData writer) {
        // Presence is inferred from values, with a zero number or a null object counting as
        // absent, so a field set to 0 is not sent. Example: accessKey 5, a non-null type,
        // needRating true and all else empty give 1024 | 2048 | 1048576 = 1051648 on top of the
        // kept bits.
        flags &= ~(FLAG_ACCESS_KEY | FLAG_TYPE | FLAG_OWNER_ID | FLAG_MEMBER_ID | FLAG_DATE
                | FLAG_PROTOCOL_PARAMS | FLAG_DATE_RECEIVED | FLAG_DATE_STARTED | FLAG_NEW_TYPE
                | FLAG_DURATION | FLAG_NEED_RATING | FLAG_DISCARD_REASON);
        if (accessKey != 0)
            flags |= FLAG_ACCESS_KEY;

        if (type != null)
            flags |= FLAG_TYPE;

        if (ownerId != 0)
            flags |=FLAG_OWNER_ID;

        if (memberId != 0)
            flags |= FLAG_MEMBER_ID;

        if (date != 0)
            flags |= FLAG_DATE;

        if (protocolParams != null)
            flags |= FLAG_PROTOCOL_PARAMS;

        if (dateReceived != 0)
            flags |= FLAG_DATE_RECEIVED;

        if (dateStarted != 0)
            flags |= FLAG_DATE_STARTED;

        if (newType != null)
            flags |= FLAG_NEW_TYPE;

        if (duration != 0)
            flags |= FLAG_DURATION;

        if (needRating)
            flags |= FLAG_NEED_RATING;

        if (discardReason != null)
            flags |= FLAG_DISCARD_REASON;

        // The header goes out before any optional field, because the reader needs the bits to know
        // which fields follow.
        writer.writeInt(flags);
        writer.writeLong(id3);

        // These writes repeat the presence tests above in readBody's order; each test must match
        // its flag condition, or the bits announce a field that is not written or hide one that
        // is.
        if (accessKey != 0)
            writer.writeLong(accessKey);

        if (type != null)
            type.serialize(writer);

        if (ownerId != 0)
            writer.writeInt(ownerId);

        if (memberId != 0)
            writer.writeInt(memberId);

        if (date != 0)
            writer.writeLong(date);

        if (protocolParams != null)
            protocolParams.serialize(writer);

        if (dateReceived != 0)
            writer.writeLong(dateReceived);

        if (dateStarted != 0)
            writer.writeLong(dateStarted);

        if (newType != null)
            newType.serialize(writer);

        // needRating has no write step; the bit set above is all that is sent for it.
        if (duration != 0)
            writer.writeInt(duration);

        if (discardReason != null)
            discardReason.serialize(writer);
    }

    /** The call's id (id3), as the push service passes it on. */
    public long getCallId() {
        return id3;
    }

    /** The account on the other side of an incoming call (memberId), as MainPresenter reads it too. */
    public int getUserId() {
        return memberId;
    }

    @Override
    public String toString() {
        // Output only: the id chosen here does not change how the body is read or written.
        if (id == -1517700856) {
            return "{constructor=\"PNCall.requested\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + ";}";
        } else if (id == 357788249) {
            return "{constructor=\"PNCall.waiting\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + "; dateReceived=" + dateReceived + ";}";
        } else if (id == -424364436) {
            return "{constructor=\"PNCall.accepted\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + ";}";
        } else if (id == 698609155) {
            return "{constructor=\"PNCall.confirmed\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + ";}";
        } else if (id == 1649979008) {
            return "{constructor=\"PNCall.call\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + "; dateStarted=" + dateStarted + ";}";
        } else if (id == -2076258205) {
            return "{constructor=\"PNCall.updated\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + ";}";
        } else if (id == 1485214947) {
            return "{constructor=\"PNCall.changeType\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + "; newType=" + newType + ";}";
        } else if (id == -1693000864) {
            return "{constructor=\"PNCall.discarded\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + "; duration=" + duration + "; needRating=" + needRating + "; discardReason=" + discardReason + ";}";
        } else {
            // Unknown ids print every field, with the raw id in the label.
            return "{constructor=\"PNCall.unknown_" + id + "\"; flags=" + flags + "; id=" + id3 + "; accessKey=" + accessKey + "; type=" + type + "; ownerId=" + ownerId + "; memberId=" + memberId + "; date=" + date + "; protocolParams=" + protocolParams + "; dateReceived=" + dateReceived + "; dateStarted=" + dateStarted + "; newType=" + newType + "; duration=" + duration + "; needRating=" + needRating + "; discardReason=" + discardReason + ";}";
        }
    }
}
