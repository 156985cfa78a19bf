/*
 * Event carrying one connection state byte from 0 to 5. The six values can be read through static
 * getCodeN getters, named public constants and the Companion singleton, whose getters forward to
 * those fields. Each named constant copies one code field when the class loads.
 */
package app.profile.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageStatus
{
    public static final Companion Companion = new Companion(null);
    private byte value;

    /**
     * These fields must stay above the named constants, because static initializers run in text
     * order and a forward reference by simple name would not compile.
     */
    private static final byte	code0   = 0;
    private static byte	code1   = 1;
    private static byte	code2   = 2;
    private static byte	code3   = 3;
    private static byte	code4   = 4;
    private static byte	code5   = 5;

    /**
     * The connection states that NetworkService posts, one name each.
     */
    public static final byte updating = code0;
    /**
     * code1 to code5 are not final, so connected through disconnected are not compile-time
     * constants and cannot serve as switch case labels; only updating, copied from the final
     * code0, can.
     */
    public static final byte connected = code1;
    public static final byte synced = code2;
    public static final byte connecting = code3;
    public static final byte waitingForNetwork = code4;
    public static final byte disconnected = code5;

    public MessageStatus(byte value) {
        this.value = value;
    }

    public static final byte getCode0() {
        return code0;
    }

    public static final byte getCode1() {
        return code1;
    }

    public static final byte getCode3() {
        return code3;
    }

    public static final byte getCode2() {
        return code2;
    }

    public static final byte getCode5() {
        return code5;
    }

    public static final byte getCode4() {
        return code4;
    }

    public final byte getValue() {
        return this.value;
    }

    /**
     * Its getters return the same values as the outer statics, by two sets of names each: getCode1
     * and getConnected both give 1.
     */
    public static final class Companion {
        private Companion() {
        }

        public final byte getCode0() {
            return MessageStatus.getCode0();
        }

        public final byte getCode1() {
            return MessageStatus.getCode1();
        }

        public final byte getCode3() {
            return MessageStatus.getCode3();
        }

        public final byte getCode2() {
            return MessageStatus.getCode2();
        }

        public final byte getCode5() {
            return MessageStatus.getCode5();
        }

        public final byte getCode4() {
            return MessageStatus.getCode4();
        }

        public final byte getUpdating() {
            return MessageStatus.updating;
        }

        public final byte getConnected() {
            return MessageStatus.connected;
        }

        public final byte getSynced() {
            return MessageStatus.synced;
        }

        public final byte getConnecting() {
            return MessageStatus.connecting;
        }

        public final byte getWaitingForNetwork() {
            return MessageStatus.waitingForNetwork;
        }

        public final byte getDisconnected() {
            return MessageStatus.disconnected;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
