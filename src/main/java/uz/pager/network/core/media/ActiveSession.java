/*
 * Holds one login session as a session id, a flag bitmask and up to nine optional fields. A field
 * is present in the stream only when its bit is set. readBody and writeBody test the bits in the
 * same order, so both sides stay aligned. The constructor fixes the id. Set flags to match the
 * filled fields before writing, because unset bits drop their fields.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ActiveSession extends StreamObject {

    /**
     * Starts at 16, so the nine flags take bits 16 to 24: clientNameFlag is 65536, and
     * lastSessionDurationFlag is 16777216. It must stay declared above them, because static fields
     * initialize in text order.
     */
    public static int nextFlagBit = 16;

    public static final int clientNameFlag = 1 << nextFlagBit++;
    public static final int deviceNameFlag = 1 << nextFlagBit++;
    public static final int deviceOSVersionFlag = 1 << nextFlagBit++;
    public static final int remoteAddressFlag = 1 << nextFlagBit++;
    public static final int countryFlag = 1 << nextFlagBit++;
    public static final int cityFlag = 1 << nextFlagBit++;
    public static final int createdAtFlag = 1 << nextFlagBit++;
    public static final int lastConnectedAtFlag = 1 << nextFlagBit++;
    public static final int lastSessionDurationFlag = 1 << nextFlagBit++;

    public long sessionId;
    /**
     * For example, flags 4194304 is createdAtFlag alone. The body is then sessionId, flags and
     * createdAt.
     */
    public int flags;
    public String clientName;
    public String deviceName;
    public String deviceOSVersion;
    public String remoteAddress;
    public String country;
    public String city;
    public long createdAt;
    public long lastConnectedAt;
    public int lastSessionDuration;

    public ActiveSession() {
        id = 611224551;
    }

    @Override
    protected void readBody(StreamData data) {
        // sessionId and flags always lead. Fields whose bit is clear keep their previous values.
        sessionId = data.readLong();
        flags = data.readInt();
        if ((flags & clientNameFlag) != 0) {
            clientName = data.readString();
        }
        if ((flags & deviceNameFlag) != 0) {
            deviceName = data.readString();
        }
        if ((flags & deviceOSVersionFlag) != 0) {
            deviceOSVersion = data.readString();
        }
        if ((flags & remoteAddressFlag) != 0) {
            remoteAddress = data.readString();
        }
        if ((flags & countryFlag) != 0) {
            country = data.readString();
        }
        if ((flags & cityFlag) != 0) {
            city = data.readString();
        }
        // The two timestamps are longs. The duration that follows is read as an int.
        if ((flags & createdAtFlag) != 0) {
            createdAt = data.readLong();
        }
        if ((flags & lastConnectedAtFlag) != 0) {
            lastConnectedAt = data.readLong();
        }
        if ((flags & lastSessionDurationFlag) != 0) {
            lastSessionDuration = data.readInt();
        }
    }

    @Override
    public void writeBody(StreamData data) {
        // Field order and types must stay the same as in readBody.
        data.writeLong(sessionId);
        data.writeInt(flags);

        if ((flags & clientNameFlag) != 0) {
            data.writeString(clientName);
        }

        if ((flags & deviceNameFlag) != 0) {
            data.writeString(deviceName);
        }

        if ((flags & deviceOSVersionFlag) != 0) {
            data.writeString(deviceOSVersion);
        }

        if ((flags & remoteAddressFlag) != 0) {
            data.writeString(remoteAddress);
        }

        if ((flags & countryFlag) != 0) {
            data.writeString(country);
        }

        if ((flags & cityFlag) != 0) {
            data.writeString(city);
        }

        if ((flags & createdAtFlag) != 0) {
            data.writeLong(createdAt);
        }

        if ((flags & lastConnectedAtFlag) != 0) {
            data.writeLong(lastConnectedAt);
        }

        if ((flags & lastSessionDurationFlag) != 0) {
            data.writeInt(lastSessionDuration);
        }
    }

    @Override
    public String toString() {
        // Prints sessionId under the label id, and prints every field whatever the flags.
        return "{constructor=\"ActiveSession.activeSession\"; id=" + sessionId + "; flags=" + flags + "; clientName=\"" + clientName + "\"; deviceName=\"" + deviceName + "\"; deviceOSVersion=\"" + deviceOSVersion + "\"; remoteAddress=\"" + remoteAddress + "\"; country=\"" + country + "\"; city=\"" + city + "\"; createdAt=" + createdAt + "; lastConnectedAt=" + lastConnectedAt + "; lastSessionDuration=" + lastSessionDuration + "}";
    }
}
