/*
 * Holds one chat user's profile as a mutable record: id and name fields, a type code string,
 * last-online and update times, online and blocked marks, and a flags bit field. All constructors
 * end in the thirteen-argument one: the no-argument form goes through the mask constructor so that
 * every field takes a default, and Profile(long) sets the id after that. Blocked state lives in
 * two places, the isBlocked field and bit 0 of flags, which setBlocked writes together and
 * isBlocked() reads together. The type codes "0" to "6" can be read through static getters,
 * through the Companion singleton under several role names, and as public string constants.
 */
package app.chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import uz.pager.network.core.media.ActiveState;

public final class Profile
{
    /**
     * Single Companion instance, created when the class loads; its getters forward to the static
     * getters below, so both routes return the same strings.
     */
    public static final Companion Companion = new Companion(null);
    private long id;
    /**
     * Holds one of the code strings "0" to "6"; the mask constructor replaces it with code4, "4",
     * when bit 2 of the mask is set.
     */
    private String type;
    private String firstname;
    private String lastname;
    private String username;
    private String status;
    private String phone;
    private String photo;
    private long lastOnlineAt;
    /**
     * Bit field whose bit 0 is read by both isVerified and isBlocked() and written by setVerified
     * and setBlocked; the other bits are kept but not read here.
     */
    private long flags;
    private long updatedAt;
    private boolean isOnline;
    private boolean isBlocked;
    /**
     * Not a constructor argument, so it is 0 after every constructor and changes only through
     * setDegree.
     */
    private long degree;

    /**
     * Values "0" to "6", read only through the getters below and the mask constructor's default
     * for type.
     */
    private static String	code0   = "0";
    private static String	code1   = "1";
    private static String	code2   = "2";
    private static String	code3   = "3";
    private static String	code4   = "4";
    private static String	code5   = "5";
    private static String	code6   = "6";
    /** Kotlin callers' names: a friend (code2) and a phone-book contact as saveContacts keeps it (code4). */
    public static final String contactType = "2";
    public static final String basicType = "4";
    /** The user's own friends (code2), whom the search screen lists before a search. */
    public static final String ME = "2";
    /** The signed-in user's own profile (code0). */
    public static final String ownType = "0";

    public Profile(long id, String type, String firstname, String lastname, String username, String status, String phone, String photo, long lastOnlineAt, long flags, long updatedAt, boolean isOnline, boolean isBlocked) {
        super();
        this.id = id;
        this.type = type;
        this.firstname = firstname;
        this.lastname = lastname;
        this.username = username;
        this.status = status;
        this.phone = phone;
        this.photo = photo;
        this.lastOnlineAt = lastOnlineAt;
        this.flags = flags;
        this.updatedAt = updatedAt;
        this.isOnline = isOnline;
        this.isBlocked = isBlocked;
    }

    public static final String getCode3() {
        return code3;
    }

    public static final String getCode2() {
        return code2;
    }

    public static final String getCode1() {
        return code1;
    }

    public static final String getCode4() {
        return code4;
    }

    public static final String getCode6() {
        return code6;
    }

    public static final String getCode0() {
        return code0;
    }

    public static final String getCode5() {
        return code5;
    }

    public final void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public final void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final long getId() {
        return this.id;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getLastname() {
        return this.lastname;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUsername() {
        return this.username;
    }

    public final boolean isVerified() {
        // Tests bit 0 only: flags 3 gives true, flags 2 gives false.
        return (1L & this.flags) == 1L;
    }

    /** Bit 0 of flags is the blocked mark that the database keeps (isVerified reads the same bit). */
    public final boolean isBlocked() {
        // True when either the field or bit 0 is set, so clearing only one of them leaves the
        // profile blocked; getBlocked reads the field alone.
        return this.isBlocked || isVerified();
    }

    public final boolean isOnline() {
        return this.isOnline;
    }

    public String toString() {
        // Leaves out updatedAt, isOnline, isBlocked and degree.
        return "Profile(id=" + this.id + ", type='" + this.type + "', firstname='" + this.firstname + "', lastname='" + this.lastname + "', username='" + this.username + "', status='" + this.status + "', phone='" + this.phone + "', photo='" + this.photo + "', lastOnlineAt=" + this.lastOnlineAt + ", flags=" + this.flags + ")";
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Profile(long id, String type, String firstname, String lastname, String username, String status, String phone, String photo, long lastOnlineAt, long flags, long updatedAt, boolean isOnline, boolean isBlocked, int mask, DefaultConstructorMarker marker) {
        // Mask bits 1 to 4096 map to the thirteen arguments in order. For mask 8191, with every
        // bit set, the result is id 0, type "4", six empty strings, three zero longs and both
        // booleans false. For mask 2, only type becomes "4".
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? code4 : type, (mask & 4) != 0 ? "" : firstname, (mask & 8) != 0 ? "" : lastname, (mask & 16) != 0 ? "" : username, (mask & 32) != 0 ? "" : status, (mask & 64) != 0 ? "" : phone, (mask & 128) != 0 ? "" : photo, (mask & 256) != 0 ? 0 : lastOnlineAt, (mask & 512) != 0 ? 0 : flags, (mask & 1024) != 0 ? 0 : updatedAt, (mask & 2048) != 0 ? false : isOnline, (mask & 4096) != 0 ? false : isBlocked);
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setFlags(long flags) {
        this.flags = flags;
    }

    public final String getFirstname() {
        return this.firstname;
    }

    public final void setLastOnlineAt(long lastOnlineAt) {
        this.lastOnlineAt = lastOnlineAt;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final long getLastOnlineAt() {
        return this.lastOnlineAt;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getFullName() {
        // Joins the two parts with one space; a null part prints as "null", and the default
        // profile gives a single space.
        return this.firstname + " " + this.lastname;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    public final long getDegree() {
        return this.degree;
    }

    public final void setDegree(long degree) {
        this.degree = degree;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final long getFlags() {
        return this.flags;
    }

    public final void setVerified(boolean verified) {
        // The true branch ORs in bit 0, so flags 4 becomes 5 and the profile also reads as
        // blocked.
        if (verified) {
            this.flags |= 1L;
        } else {
            this.flags &= 0L;
        }
    }

    public final void setBlocked(boolean blocked) {
        this.isBlocked = blocked;
        // Writes the field and bit 0 together so that isBlocked() agrees with the argument.
        // Clearing masks off only bit 0 (flags 5 becomes 4), and setting turns 4 into 5.
        this.flags = blocked ? this.flags | 1L : this.flags & ~1L;
    }

    public final void setOnline(boolean online) {
        this.isOnline = online;
    }

    // Derives the last-online time from the kind of the given state.
    public final void updateLastOnlineAt(ActiveState activeState) {
        // A null activeState throws NullPointerException here.
        int stateType = activeState.id;
        // Three id values pick the result: the first gives a fixed 1, the second gives expiresAt
        // minus 60000 (expiresAt 120000 gives 60000), and the third copies
        // activeState.lastOnlineAt. Any other id gives 0.
        this.lastOnlineAt = stateType != -897985298 ? (stateType != -626253606 ? (stateType != 354998392 ? 0L : activeState.lastOnlineAt) : activeState.expiresAt - 60000L) : 1L;
    }

    public Profile() {
        // Mask 8191 sets all thirteen bits, so the nulls and zeros passed here are all replaced:
        // type becomes "4" instead of null and the strings become "".
        this(0L, null, null, null, null, null, null, null, 0L, 0L, 0L, false, false, 8191, (DefaultConstructorMarker)null);
    }

    /** A profile known only by its id, every other field at its default. */
    public Profile(long id) {
        // this() runs first to fill the defaults, and then the id is overwritten: Profile(42) has
        // id 42 and type "4".
        this();
        this.id = id;
    }

    /**
     * Several getters alias the same code: getTypeFirst and getTypeSelf give "0"; getTypeThird,
     * getTypeContact and getDefaultId give "2"; getTypeDefault, getDefaultType and getFeaturedType
     * give "4".
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getCode3() {
            return Profile.getCode3();
        }

        public final String getCode2() {
            return Profile.getCode2();
        }

        public final String getCode1() {
            return Profile.getCode1();
        }

        public final String getCode4() {
            return Profile.getCode4();
        }

        public final String getCode6() {
            return Profile.getCode6();
        }

        public final String getCode0() {
            return Profile.getCode0();
        }

        public final String getCode5() {
            return Profile.getCode5();
        }

        /**
         * Profile types by the account they come from: code0 the signed-in account (Account.self),
         * code1 a request, code2 a friend (contact), code3 a foreign account, code4 the default
         * (any other account, and the mask constructor's default), code5 a bot, code6 a channel.
         */
        public final String getTypeFirst() {
            return Profile.getCode0();
        }

        public final String getTypeSelf() {
            return Profile.getCode0();
        }

        public final String getTypeSecond() {
            return Profile.getCode1();
        }

        public final String getTypeThird() {
            return Profile.getCode2();
        }

        public final String getTypeContact() {
            return Profile.getCode2();
        }

        /** The type whose profiles the contact picker lists (ProfileListFragment): the user's contacts. */
        public final String getDefaultId() {
            return Profile.getCode2();
        }

        public final String getTypeFourth() {
            return Profile.getCode3();
        }

        public final String getTypeDefault() {
            return Profile.getCode4();
        }

        public final String getDefaultType() {
            return Profile.getCode4();
        }

        public final String getTypeBot() {
            return Profile.getCode5();
        }

        public final String getTypeChannel() {
            return Profile.getCode6();
        }

        /** The built-in entries of the more tab (FeaturedChatsAdapter); never stored. */
        public final String getFeaturedType() {
            return Profile.getCode4();
        }

        /**
         * Delegates to the private constructor; the outer class's static field calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /** The chat screen's names: a bot's service account (code5) and an account that is no contact yet but wrote to the user (code1, a request). */
    public static final String TYPE_SERVICE = "5";
    public static final String TYPE_NOT_CONTACT = "1";

    public final boolean getBlocked() {
        // Unlike isBlocked(), this ignores flags: with flags 1 and the field false, this gives
        // false and isBlocked() gives true.
        return isBlocked;
    }

    public final String getFirstName() {
        // Same values as getFirstname and getLastname, under other names.
        return firstname;
    }

    public final String getLastName() {
        return lastname;
    }
}
