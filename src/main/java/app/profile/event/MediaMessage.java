/*
 * Event pairing a recorder state byte with a duration string. The states 0, 1 and 2 can be read
 * through the static getCodeN getters, the Companion under two sets of names, and the public
 * constants. All of these give the same three values.
 */
package app.profile.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MediaMessage
{
    public static final Companion Companion = new Companion(null);
    private byte type;
    private String duration;

    /**
     * code0 is final, but code1 and code2 are not; they are read only through the getters.
     */
    private static final byte	code0   = 0;
    private static byte	code1   = 1;
    private static byte	code2   = 2;

    /** The recorder's events: recording started, still recording (with the time so far), stopped. */
    public static final byte STARTED = 0;
    public static final byte RECORDING = 1;
    public static final byte STOPPED = 2;

    public MediaMessage(byte type, String duration) {
        super();
        this.type = type;
        this.duration = duration;
    }

    public static final byte getCode1() {
        return code1;
    }

    public static final byte getCode0() {
        return code0;
    }

    public static final byte getCode2() {
        return code2;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final byte getType() {
        return this.type;
    }

    public static final class Companion {
        private Companion() {
        }

        public final byte getCode1() {
            return MediaMessage.getCode1();
        }

        public final byte getCode0() {
            return MediaMessage.getCode0();
        }

        public final byte getCode2() {
            return MediaMessage.getCode2();
        }

        /**
         * Return the public constants, so getStart, getProgress and getStop equal getCode0,
         * getCode1 and getCode2.
         */
        public final byte getStart() {
            return STARTED;
        }

        public final byte getProgress() {
            return RECORDING;
        }

        public final byte getStop() {
            return STOPPED;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
