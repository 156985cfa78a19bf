/*
 * Describes one ICE server as three optional strings, url, username and password, each on the wire
 * only when its flag bit is set. The layout does not depend on the constructor id. readBody and
 * writeBody walk the fields in the same order.
 */
package uz.pager.network.core.call;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class WebRtcIceServer extends StreamObject {

    /**
     * Bits 16 to 18: url is 65536, username 131072 and password 262144. The fields must stay in
     * this order in both read and write.
     */
    public static int bitIndex = 16;

    public static final int FLAG_URL = 1 << bitIndex++;
    public static final int FLAG_USERNAME = 1 << bitIndex++;
    public static final int FLAG_PASSWORD = 1 << bitIndex++;

    public int flags;
    public String url;
    public String username;
    public String password;

    @Override
    protected void readBody(StreamData reader) {
        flags = reader.readInt();

        if ((flags & FLAG_URL) != 0) {
            url = reader.readString();
        }

        if ((flags & FLAG_USERNAME) != 0) {
            username = reader.readString();
        }

        if ((flags & FLAG_PASSWORD) != 0) {
            password = reader.readString();
        }
    }

    @Override
    protected void writeBody(StreamData writer) {
        // A field counts as present when it is non-null, so an empty string is still sent.
        flags &= ~(FLAG_URL | FLAG_USERNAME | FLAG_PASSWORD);
        if (url != null)
            flags |= FLAG_URL;

        if (username != null)
            flags |= FLAG_USERNAME;

        if (password != null)
            flags |= FLAG_PASSWORD;

        // The flags go first so the reader knows which strings follow.
        writer.writeInt(flags);

        if (url != null)
            writer.writeUtf8String(url);

        if (username != null)
            writer.writeString(username);

        if (password != null)
            writer.writeString(password);
    }

    @Override
    public String toString() {
        return "{constructor=\"WebRtcIceServer\"; flags=" + flags + "; url=\"" + url + "\"; username=\"" + username + "\"; password=\"" + password + "\";}";
    }
}
