/*
 * Holds an account record in which a flag bitmask gates the optional fields. The body is the
 * account id, then flags, then each field whose bit is set, in a fixed order shared by readBody
 * and writeBody. The constructor id marks the kind of account, such as self, lite or deleted. Only
 * toString and the is checks use it, and it never changes which fields are read. Before writing,
 * keep flags in step with the filled fields, because a field whose bit is clear is left out.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class Account extends StreamObject {

    /**
     * Starts at 16, so the eight flags below take bits 16 to 23. firstNameFlag is 65536,
     * lastNameFlag is 131072, and so on up to activeStateFlag at 8388608. Static fields initialize
     * in text order, so this field must stay above the flags. Reordering the flags changes their
     * values.
     */
    public static int nextFlagBit = 16;

    public static final int firstNameFlag = 1 << nextFlagBit++;
    public static final int lastNameFlag = 1 << nextFlagBit++;
    public static final int phoneFlag = 1 << nextFlagBit++;
    public static final int degreeFlag = 1 << nextFlagBit++;
    public static final int photoFlag = 1 << nextFlagBit++;
    public static final int usernameFlag = 1 << nextFlagBit++;
    public static final int statusFlag = 1 << nextFlagBit++;
    public static final int activeStateFlag = 1 << nextFlagBit++;

    public int accountId;
    /**
     * For example, flags 327680 is firstNameFlag plus phoneFlag. The body then holds accountId,
     * flags, firstName and phone, and nothing else.
     */
    public int flags;
    public String firstName;
    public String lastName;
    public long phone;
    public int degree;
    public Photo photo;
    public String username;
    public String status;
    public ActiveState activeState;

    @Override
    protected void readBody(StreamData data) {
        // accountId and flags always come first. The flags value read here decides every
        // conditional read below.
        accountId = data.readInt();
        flags = data.readInt();
        // Fields whose bit is clear are not touched, so they keep whatever value they held before
        // this read.
        if ((flags & firstNameFlag) != 0) {
            firstName = data.readString();
        }
        if ((flags & lastNameFlag) != 0) {
            lastName = data.readString();
        }
        if ((flags & phoneFlag) != 0) {
            phone = data.readLong();
        }
        if ((flags & degreeFlag) != 0) {
            degree = data.readInt();
        }
        if ((flags & photoFlag) != 0) {
            photo = data.readTypedObject(Photo.class);
        }
        if ((flags & usernameFlag) != 0) {
            username = data.readString();
        }
        if ((flags & statusFlag) != 0) {
            status = data.readString();
        }
        if ((flags & activeStateFlag) != 0) {
            activeState = data.readObject(ActiveState.class);
        }
    }

    @Override
    public void writeBody(StreamData data) {
        // Writes each field in the order readBody expects. A field is written only when its bit is
        // set, whatever its value.
        data.writeInt(accountId);
        data.writeInt(flags);
        if ((flags & firstNameFlag) != 0) {
            data.writeUtf8String(firstName);
        }
        if ((flags & lastNameFlag) != 0) {
            data.writeUtf8String(lastName);
        }
        if ((flags & phoneFlag) != 0) {
            data.writeLong(phone);
        }
        if ((flags & degreeFlag) != 0) {
            data.writeInt(degree);
        }
        if ((flags & photoFlag) != 0) {
            data.writeObjectOrNull(photo);
        }
        if ((flags & usernameFlag) != 0) {
            data.writeString(username);
        }
        if ((flags & statusFlag) != 0) {
            data.writeUtf8String(status);
        }
        if ((flags & activeStateFlag) != 0) {
            data.writeObject(activeState);
        }
    }

    @Override
    public String toString() {
        // Chooses the printed fields by constructor id. For example, lite shows only the names and
        // deleted shows only the id and flags. Printed fields ignore flags, so absent fields show
        // their defaults.
        switch ((int) id) {
            case -1189761455:
                return "{constructor=\"Account.self\"; id=" + accountId + "; flags=" + flags + "; firstName=\"" + firstName + "\"; lastName=\"" + lastName + "\"; phone=" + phone + "; degree=" + degree + "; photo=" + photo + "; username=\"" + username + "\"; status=\"" + status + "\"}";
            case -904173484:
                return "{constructor=\"Account.deleted\"; id=" + accountId + "; flags=" + flags + "}";
            case -1089383864:
            // The friend and request ids share one format. The ternary picks the label.
            case -133062379:
                return "{constructor=\"Account." + (id == -133062379 ? "friend" : "request") + '"' + "; id=" + accountId + "; flags=" + flags + "; firstName=\"" + firstName + '"' + "; lastName=\"" + lastName + '"' + "; phone=" + phone + "; degree=" + degree + "; photo=" + photo + "; username=\"" + username + '"' + "; status=\"" + status + '"' + "; activeState=" + activeState + '}';
            case 170746281:
                return "{constructor=\"Account.foreign\"; id=" + accountId + "; flags=" + flags + "; firstName=\"" + firstName + "\"; lastName=\"" + lastName + "\"; degree=" + degree + "; photo=" + photo + "; username=\"" + username + "\"; status=\"" + status + "\"; activeState=" + activeState + "}";
            case 926137583:
                return "{constructor=\"Account.lite\"; id=" + accountId + "; flags=" + flags + "; firstName=\"" + firstName + "\"; lastName=\"" + lastName + "\"}";
            default:
                return "{constructor=\"Account.unknown\"; id=" + accountId + "; flags=" + flags + "; firstName=\"" + firstName + "\"; lastName=\"" + lastName + "\"; phone=" + phone + "; degree=" + degree + "; photo=" + photo + "; username=\"" + username + "\"; status=\"" + status + "\"; activeState=" + activeState + "}";
        }
    }

    /**
     * Checks only the constructor id. The fields that are present still depend on flags.
     */
    public boolean isLite() {
        return id == 926137583;
    }

    /** True for the signed-in user's own account (Account.self). */
    public boolean isSelf() {
        return id == -1189761455;
    }

    /** The account's id, as the push service reads it (accountId). */
    public long getId4() {
        return accountId;
    }
}
