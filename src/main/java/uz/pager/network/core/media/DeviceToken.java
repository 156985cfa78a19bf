/*
 * Holds a single optional token string behind one flag bit, FLAG_TOKEN = 1 << 16, and writes it
 * after the flag word.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class DeviceToken extends StreamObject {

    public static int bitCursor = 16;

    public static final int FLAG_TOKEN = 1 << bitCursor++;

    public int flags;
    public String token;

    /**
     * create fixes the constructor id and sets FLAG_TOKEN so the token is written. The no-argument
     * constructor leaves id and flags at their defaults, ready for readBody to fill.
     */
    public static DeviceToken create(String token) {
        return new DeviceToken(-1919703468, token);
    }

    public DeviceToken() {
    }

    public DeviceToken(int id, String token) {
        this.id = id;
        flags = FLAG_TOKEN;
        this.token = token;
    }

    @Override
    protected void readBody(StreamData s) {
        flags = s.readInt();
        if ((flags & FLAG_TOKEN) != 0) {
            token = s.readString();
        }
    }

    @Override
    public void writeBody(StreamData s) {
        s.writeInt(flags);
        if ((flags & FLAG_TOKEN) != 0) {
            s.writeString(token);
        }
    }

    @Override
    public String toString() {
        return "DeviceToken{" +
                "constructor=" + id +
                ", flags=\'" + flags +
                ", token=\"" + token + "\"}";
    }
}
