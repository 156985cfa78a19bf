/*
 * Encodes a message action as a flag word followed by an optional title, account id list, photo,
 * account id, short access value, call id, duration, call type and discard reason, gated by bits 1
 * << 16 through 1 << 24. readBody trusts the incoming flags. writeBody recomputes those nine bits
 * from the field values before writing, so callers only need to fill the fields. toString labels
 * the ids it recognizes as createChat, setTitle, setPhoto, addMember, deleteMember, setAccess,
 * call and accountJoined.
 */
package uz.pager.network.core.media;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.call.CallDiscardReason;
import uz.pager.network.core.call.CallType;

public class MessageAction extends StreamObject {

    public static int bitCursor = 16;

    public static final int FLAG_TITLE = 1 << bitCursor++;
    public static final int FLAG_ACCOUNT_IDS = 1 << bitCursor++;
    public static final int FLAG_PHOTO = 1 << bitCursor++;
    public static final int FLAG_ACCOUNT_ID = 1 << bitCursor++;
    public static final int FLAG_ACCESS = 1 << bitCursor++;
    public static final int FLAG_CALL_ID = 1 << bitCursor++;
    public static final int FLAG_DURATION = 1 << bitCursor++;
    public static final int FLAG_CALL_TYPE = 1 << bitCursor++;
    public static final int FLAG_CALL_DISCARD_REASON = 1 << bitCursor++;

    public int flags;
    public String title;
    public List<Integer> accountIds;
    public Photo photo;
    public int accountId;
    public short access;
    public long callId;
    public int duration;
    public CallType callType;
    public CallDiscardReason callDiscardReason;

    @Override
    protected void readBody(StreamData s) {
        // Bits outside the nine field flags are kept as read, and writeBody writes them back
        // unchanged. Fields whose bit is absent keep their previous values.
        flags = s.readInt();
        if ((flags & FLAG_TITLE) != 0) {
            title = s.readString();
        }
        if ((flags & FLAG_ACCOUNT_IDS) != 0) {
            accountIds = s.readIntList();
        }
        if ((flags & FLAG_PHOTO) != 0) {
            photo = s.readObject(Photo.class);
        }
        if ((flags & FLAG_ACCOUNT_ID) != 0) {
            accountId = s.readInt();
        }
        if ((flags & FLAG_ACCESS) != 0) {
            access = s.readShort();
        }
        if ((flags & FLAG_CALL_ID) != 0) {
            callId = s.readLong();
        }
        if ((flags & FLAG_DURATION) != 0) {
            duration = s.readInt();
        }
        if ((flags & FLAG_CALL_TYPE) != 0) {
            callType = s.readObject(CallType.class);
        }
        if ((flags & FLAG_CALL_DISCARD_REASON) != 0) {
            callDiscardReason = s.readObject(CallDiscardReason.class);
        }
    }

    /**
     * Flags are derived from field values; the field flags are cleared first, so a flag set earlier
     * does not stay set once its field is empty or zero.
     */
    @Override
    public void writeBody(StreamData s) {
        // For example, flags 3 with only accountId = 5 set gives 3 & ~mask = 3, then 3 | 1 << 19 =
        // 524291. Bits below 16 survive untouched.
        flags &= ~(FLAG_TITLE | FLAG_ACCOUNT_IDS | FLAG_PHOTO | FLAG_ACCOUNT_ID | FLAG_ACCESS | FLAG_CALL_ID | FLAG_DURATION | FLAG_CALL_TYPE | FLAG_CALL_DISCARD_REASON);
        if (title != null) {
            flags |= FLAG_TITLE;
        }
        // For object fields, null means absent, but a non-null empty accountIds list is still
        // flagged and written.
        if (accountIds != null) {
            flags |= FLAG_ACCOUNT_IDS;
        }
        if (photo != null) {
            flags |= FLAG_PHOTO;
        }
        // Numeric fields use 0 as absent. An accountId, access, callId or duration of 0 is neither
        // flagged nor written, so a fresh reader sees 0 again.
        if (accountId != 0) {
            flags |= FLAG_ACCOUNT_ID;
        }
        if (access != 0) {
            flags |= FLAG_ACCESS;
        }
        if (callId != 0) {
            flags |= FLAG_CALL_ID;
        }
        if (duration != 0) {
            flags |= FLAG_DURATION;
        }
        if (callType != null) {
            flags |= FLAG_CALL_TYPE;
        }
        if (callDiscardReason != null) {
            flags |= FLAG_CALL_DISCARD_REASON;
        }

        // Bodies are gated on the same field values that set the flags, so every announced body
        // is written.
        s.writeInt(flags);
        if (title != null) {
            s.writeUtf8String(title);
        }
        if (accountIds != null) {
            s.writeIntList(accountIds);
        }
        // photo is written through its own serialize and read back with readObject(Photo.class).
        // callType and callDiscardReason go through writeObject and readObject.
        if (photo != null) {
            photo.serialize(s);
        }
        if (accountId != 0) {
            s.writeInt(accountId);
        }
        if (access != 0) {
            s.writeShort(access);
        }
        if (callId != 0) {
            s.writeLong(callId);
        }
        if (duration != 0) {
            s.writeInt(duration);
        }
        if (callType != null) {
            s.writeObject(callType);
        }
        if (callDiscardReason != null) {
            s.writeObject(callDiscardReason);
        }
    }

    @Override
    public String toString() {
        if (id == 1341717581) {
            return "{constructor=MessageAction.createChat; flags=" + flags + "; title=\"" + title + "\"; accountIds=" + accountIds + "}";
        } else if (id == 1100967955) {
            return "{constructor=MessageAction.setTitle; flags=" + flags + "; title=\"" + title + "\"}";
        } else if (id == -126261909) {
            return "{constructor=MessageAction.setPhoto; flags=" + flags + "; photo=" + photo + "}";
        } else if (id == -285077952 || id == 500324438) {
            return "{constructor=MessageAction." + (id == -285077952 ? "addMember" : "deleteMember") + "; flags=" + flags + "; accountId=" + accountId + "}";
        } else if (id == 939653579) {
            return "{constructor=MessageAction.setAccess; flags=" + flags + "; access=" + access + "}";
        } else if (id == 1728168196) {
            return "{constructor=MessageAction.call; flags=" + flags + "; callId=" + callId + "; duration=" + duration + "; callType=" + callType + "; callDiscardReason=" + callDiscardReason + "}";
        } else if (id == -1422445277) {
            // accountJoined prints no fields, not even flags.
            return "{constructor=MessageAction.accountJoined}";
        } else {
            // Unrecognized ids print every field, with the numeric id as the label.
            return "{constructor=MessageAction." + id + "; flags=" + flags + "; title=\"" + title + "\"; accountIds=" + accountIds + "; photo=" + photo + "; accountId=" + accountId + "; access=" + access + "; callId=" + callId + "; duration=" + duration + "; callType=" + callType + "; callDiscardReason=" + callDiscardReason + "}";
        }
    }
}
