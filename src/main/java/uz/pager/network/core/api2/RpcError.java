/*
 * An error reply made of two ints, code and type, written and read in that order. type is compared
 * with the constants below, and toString turns it into that constant's name. The constructor fixes
 * the error id.
 */
package uz.pager.network.core.api2;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class RpcError extends StreamObject {
    /**
     * Printed as a plain number; only type is mapped to a name.
     */
    public int code;
    /**
     * Compared with the constants in toString; a value equal to none of them prints the reason
     * "?".
     */
    public int type;

    /**
     * These are the reason values for type. The ones without public are visible only inside this
     * package, but toString still names them.
     */
    public static final int UNAUTHORIZED = -9999;
    static final int ACCOUNT_NOT_EXISTS = 1003;
    public static final int ACCOUNT_EXISTS = 1004;
    public static final int UNCAUGHT = 1111;
    public static final int ACCOUNT_BLOCKED = 2001;
    public static final int CHAT_ACCOUNT_NOT_EXISTS = 1013;
    public static final int MALFORMED_INPUT = 1005;
    public static final int INVALID_DIALOG = 1008;
    public static final int DUPLICATE = 1006;

    /**
     * UNKNOWN is zero, which is the value an int field has before readBody runs, so a new RpcError
     * that was never read prints reason UNKNOWN.
     */
    public static final int UNKNOWN = 0;
    static final int BAD_CODE = 1002;
    static final int EXPIRED = 1001;
    static final int NOT_FOUND = 1000;
    public static final int EMPTY_FIELDS = 2000;
    public static final int STRANGE = 2222;
    public static final int FORBIDDEN = 3001;
    public static final int ACCOUNT_FORBIDS = 3002;
    public static final int FORBIDDEN_TO_SELF = 1007;
    public static final int PHOTO_EXISTS = 4000;
    public static final int TOO_MANY = 4001;
    public static final int LIMIT_EXCEEDED = 4002;

    /**
     * Sets the error id; code and type stay 0 until readBody fills them in.
     */
    public RpcError() {
        id = -1656482929;
    }

    @Override
    protected void readBody(StreamData stream) {
        code = stream.readInt();
        type = stream.readInt();
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeInt(code);
        stream.writeInt(type);
    }

    @Override
    public String toString() {
        String reason;

        // Each case maps a constant to its own name. For example, type 1006 gives DUPLICATE and
        // type -9999 gives UNAUTHORIZED.
        switch (type) {
            case UNAUTHORIZED:
                reason = "UNAUTHORIZED";
                break;
            case ACCOUNT_NOT_EXISTS:
                reason = "ACCOUNT_NOT_EXISTS";
                break;
            case ACCOUNT_EXISTS:
                reason = "ACCOUNT_EXISTS";
                break;
            case UNCAUGHT:
                reason = "UNCAUGHT";
                break;
            case ACCOUNT_BLOCKED:
                reason = "ACCOUNT_BLOCKED";
                break;
            case CHAT_ACCOUNT_NOT_EXISTS:
                reason = "CHAT_ACCOUNT_NOT_EXISTS";
                break;
            case MALFORMED_INPUT:
                reason = "MALFORMED_INPUT";
                break;
            case INVALID_DIALOG:
                reason = "INVALID_DIALOG";
                break;
            case DUPLICATE:
                reason = "DUPLICATE";
                break;
            case UNKNOWN:
                reason = "UNKNOWN";
                break;
            case BAD_CODE:
                reason = "BAD_CODE";
                break;
            case EXPIRED:
                reason = "EXPIRED";
                break;
            case NOT_FOUND:
                reason = "NOT_FOUND";
                break;
            case EMPTY_FIELDS:
                reason = "EMPTY_FIELDS";
                break;
            case STRANGE:
                reason = "STRANGE";
                break;
            case FORBIDDEN:
                reason = "FORBIDDEN";
                break;
            case ACCOUNT_FORBIDS:
                reason = "ACCOUNT_FORBIDS";
                break;
            case FORBIDDEN_TO_SELF:
                reason = "FORBIDDEN_TO_SELF";
                break;
            case PHOTO_EXISTS:
                reason = "PHOTO_EXISTS";
                break;
            case TOO_MANY:
                reason = "TOO_MANY";
                break;
            case LIMIT_EXCEEDED:
                reason = "LIMIT_EXCEEDED";
                break;
            // Any type not listed, such as 1009, prints "?" rather than throwing.
            default:
                reason = "?";
                break;
        }

        // The output shows code as a number and the reason in quotes, for example code=5 with type
        // 4001 gives reason "TOO_MANY".
        return "{constructor=Error; " +
                "code=" + code +
                "; reason=\"" + reason + "\"}";
    }
}
