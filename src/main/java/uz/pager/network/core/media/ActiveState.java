/*
 * Describes a user's presence through one of four constructor ids. Online carries an expiry time,
 * offline carries a last-online time, and the recently and long-ago states have no body. readBody
 * and writeBody switch on the same two ids that have a body. Any other id reads and writes
 * nothing.
 */
package uz.pager.network.core.media;

import java.util.Date;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ActiveState extends StreamObject {

    public long expiresAt;
    public long lastOnlineAt;

    @Override
    protected void readBody(StreamData data) {
        // For ids without a case, no body is read, and both fields stay as they were.
        switch ((int) id) {
            case -626253606:
                expiresAt = data.readLong();
                break;

            case 354998392:
                lastOnlineAt = data.readLong();
                break;
        }
    }

    @Override
    public void writeBody(StreamData data) {
        switch ((int) id) {
            case -626253606:
                data.writeLong(expiresAt);
                break;

            case 354998392:
                data.writeLong(lastOnlineAt);
                break;
        }
    }

    @Override
    public String toString() {
        // Formats the times with java.util.Date, which reads a long as milliseconds since the
        // epoch.
        switch ((int) id) {
            case -626253606:
                return "ActiveState{" +
                        "constructor=online" +
                        ", expiresAt=" + new Date(expiresAt) +
                        '}';
            case 354998392:
                return "ActiveState{" +
                        "constructor=offline" +
                        ", lastOnlineAt=" + new Date(lastOnlineAt) +
                        '}';

            case 1275425691:
                return "ActiveState{constructor=recently}";

            case -897985298:
                return "ActiveState{constructor=long_time_ago}";
        }
        // Ids not listed above print the raw id and both raw fields.
        return "ActiveState{" +
                "constructor=" + id +
                ", expiresAt=" + expiresAt +
                ", lastOnlineAt=" + lastOnlineAt +
                '}';
    }
}
