/*
 * Carries a contact as a flag word followed by an optional first name, last name and numeric phone
 * number. Each field is present only when its bit (1 << 16, 1 << 17 or 1 << 18) is set, and
 * readBody and writeBody walk the fields in the same order.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class Contact extends StreamObject {

    public static int bitCursor = 16;

    public static final int FLAG_FIRST_NAME = 1 << bitCursor++;
    public static final int FLAG_LAST_NAME = 1 << bitCursor++;
    public static final int FLAG_PHONE_NUMBER = 1 << bitCursor++;

    public int flags;
    public String firstName;
    public String lastName;
    public long phoneNumber;

    /**
     * The no-argument form only fixes the constructor id and leaves flags at 0, so writing it
     * produces just the flag word.
     */
    public Contact() {
        id = -1964388338;
    }

    public Contact(String firstName, String lastName, long phoneNumber) {
        this();
        // All three bits are set, so every field passed in is written. The phone number goes out
        // as a long even when it is 0.
        flags = FLAG_FIRST_NAME | FLAG_LAST_NAME | FLAG_PHONE_NUMBER;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void readBody(StreamData s) {
        flags = s.readInt();
        if ((flags & FLAG_FIRST_NAME) != 0) {
            firstName = s.readString();
        }
        if ((flags & FLAG_LAST_NAME) != 0) {
            lastName = s.readString();
        }
        if ((flags & FLAG_PHONE_NUMBER) != 0) {
            phoneNumber = s.readLong();
        }
    }

    @Override
    public void writeBody(StreamData s) {
        s.writeInt(flags);
        if ((flags & FLAG_FIRST_NAME) != 0) {
            s.writeUtf8String(firstName);
        }
        if ((flags & FLAG_LAST_NAME) != 0) {
            s.writeString(lastName);
        }
        if ((flags & FLAG_PHONE_NUMBER) != 0) {
            s.writeLong(phoneNumber);
        }
    }

    @Override
    public String toString() {
        return "{constructor=\"Contact\"; flags=" + flags + "; firstName=\"" + firstName + "\"; lastName=\"" + lastName + "\"; phoneNumber=" + phoneNumber + "}";
    }
}
