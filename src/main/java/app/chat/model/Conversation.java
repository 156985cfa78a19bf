/*
 * Describes one chat conversation: its identity and type, display data, counters for the last
 * message and read positions, and a Message2 holding the latest message. An instance is changed in
 * place: fromProfile, updateMessage and applyDialog each overwrite a subset of fields and return
 * this for chaining. Type codes, link prefixes and notification values are statics. Static
 * getters, the Companion and the public aliases all reach these statics. Permission and
 * verification checks decode bits of flags, and every constructor ends in the twenty-one-argument
 * one.
 */
package app.chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import uz.pager.network.core.media.Dialog;

/**
 * Type codes are 1 private, 2 group and 3 channel; fromProfile makes a private conversation.
 */
public final class Conversation {
    /**
     * Built through the marker constructor, which only runs the private one.
     */
    public static final Companion COMPANION = new Companion(null);
    /**
     * Host and its http and https forms; each prefix is the host with a scheme in front.
     */
    private static String HOST = "chat.example/";
    private static String HTTPS_PREFIX = "https://chat.example/";
    private static String HTTP_PREFIX = "http://chat.example/";
    private static final long NONE = 0;
    private static long NOTIFY_ALL = 1;
    private static final long NOTIFY_DEFAULT = 0;
    private static long NOT_SET = -1;
    /**
     * Public non-final statics: the getters, the Companion and ConversationType read them at call
     * time, not at class load.
     */
    public static long TYPE_CHANNEL = 3;
    public static long TYPE_GROUP = 2;
    public static long TYPE_PRIVATE = 1;
    public static long TYPE_NONE = NONE;
    private boolean archived;
    private long createdDate;
    private long degree;
    private String description;
    /**
     * Bit field decoded by isVerified (bit 256) and the two access getters (bits 1 and 2).
     */
    private long flags;
    private boolean hidden;
    private long id;
    private boolean isPinned;
    /**
     * updateMessage keeps this in step with message, but applyDialog changes it without touching
     * message.
     */
    private long lastMessageId;
    private long lastReadMessageIdByOthers;
    private long lastReadMessageIdBySelf;
    private String link;
    private long memberCount;
    /**
     * Never null after the no-argument constructors, which supply a blank Message2; the main
     * constructor and setMessage both accept null.
     */
    private Message2 message;
    private long notifySetting;
    private long ownerId;
    private String photo;
    private String title;
    private long type;
    private long unreadCount;
    private long lastSeen;

    /**
     * Stores the arguments unchecked, so a null passed straight here stays in its field;
     * isVerified reads bit 256 of flags rather than any stored flag.
     */
    public Conversation(long id, long type, long ownerId, String title, String description, String photo, String link, boolean isPinned, boolean verified, boolean archived, boolean hidden, long memberCount, long degree, long createdDate, long flags, long lastMessageId, long lastReadMessageIdByOthers, long lastReadMessageIdBySelf, long unreadCount, long notifySetting, Message2 message) {
        this.id = id;
        this.type = type;
        this.ownerId = ownerId;
        this.title = title;
        this.description = description;
        this.photo = photo;
        this.link = link;
        this.isPinned = isPinned;
        // the verified argument is not stored
        this.archived = archived;
        this.hidden = hidden;
        this.memberCount = memberCount;
        this.degree = degree;
        this.createdDate = createdDate;
        this.flags = flags;
        this.lastMessageId = lastMessageId;
        this.lastReadMessageIdByOthers = lastReadMessageIdByOthers;
        this.lastReadMessageIdBySelf = lastReadMessageIdBySelf;
        this.unreadCount = unreadCount;
        this.notifySetting = notifySetting;
        this.message = message;
    }

    public Conversation(long id, long type, long ownerId, String title, String description, String photo, String link, boolean isPinned, boolean verified, boolean archived, boolean hidden, long memberCount, long degree, long createdDate, long flags, long lastMessageId, long lastReadMessageIdByOthers, long lastReadMessageIdBySelf, long unreadCount, long notifySetting, Message2 message, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask, from 1 up to 1048576, swaps argument n+1 for its default: 0, an empty
        // string or false, TYPE_PRIVATE for type, and a fresh blank Message2 for message. Example:
        // mask 2 | 8 = 10 keeps every argument except type and title, which become 1 and an empty
        // string.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? TYPE_PRIVATE : type, (mask & 4) != 0 ? 0 : ownerId, (mask & 8) != 0 ? "" : title, (mask & 16) != 0 ? "" : description, (mask & 32) != 0 ? "" : photo, (mask & 64) != 0 ? "" : link, (mask & 128) != 0 ? false : isPinned, (mask & 256) != 0 ? false : verified, (mask & 512) != 0 ? false : archived, (mask & 1024) != 0 ? false : hidden, (mask & 2048) != 0 ? 0 : memberCount, (mask & 4096) != 0 ? 0 : degree, (mask & 8192) != 0 ? 0 : createdDate, (mask & 16384) != 0 ? 0 : flags, (mask & 32768) != 0 ? 0 : lastMessageId, (mask & 65536) != 0 ? 0 : lastReadMessageIdByOthers, (mask & 131072) != 0 ? 0 : lastReadMessageIdBySelf, (mask & 262144) != 0 ? 0 : unreadCount, (mask & 524288) != 0 ? 0 : notifySetting, (mask & 1048576) != 0 ? new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null) : message);
    }

    public Conversation() {
        // Mask 2097151 is 2^21 − 1, all twenty-one bits, so every argument is replaced: type
        // becomes TYPE_PRIVATE, the strings become empty and message becomes a blank Message2
        // rather than null.
        this(0L, 0L, 0L, null, null, null, null, false, false, false, false, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 2097151, null);
    }

    /** A conversation known only by its id, every other field at its default. */
    public Conversation(long id) {
        // The defaults include type TYPE_PRIVATE and a non-null blank Message2.
        this();
        this.id = id;
    }

    /** The peer's last online time; 0 when not known. */
    public final long getLastSeen() {
        return this.lastSeen;
    }

    public final long getCreatedDate() {
        return this.createdDate;
    }

    public final long getDegree() {
        return this.degree;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getFlags() {
        return this.flags;
    }

    public final long getId() {
        return this.id;
    }

    public final long getLastMessageId() {
        return this.lastMessageId;
    }

    public final long getLastReadMessageIdByOthers() {
        return this.lastReadMessageIdByOthers;
    }

    public final long getLastReadMessageIdBySelf() {
        return this.lastReadMessageIdBySelf;
    }

    public final String getLink() {
        return this.link;
    }

    public final long getMemberCount() {
        return this.memberCount;
    }

    public final Message2 getMessage() {
        return this.message;
    }

    public final long getNotifySetting() {
        return this.notifySetting;
    }

    public final long getOwnerId() {
        return this.ownerId;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getType() {
        return this.type;
    }

    public final long getUnreadCount() {
        return this.unreadCount;
    }

    public final boolean isArchived() {
        return this.archived;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean isNotifyEnabled() {
        long notifySetting = this.notifySetting;
        // True only for NOTIFY_DEFAULT (0) or NOTIFY_ALL (1); NOT_SET (-1), 2 or any other value
        // counts as disabled.
        return notifySetting == NOTIFY_DEFAULT || notifySetting == NOTIFY_ALL;
    }

    public final boolean isPinned() {
        return this.isPinned;
    }

    public final boolean isVerified() {
        // Bit 256 of flags: flags 257 is verified, and flags 255 is not, since 255 & 256 is 0.
        return (this.flags & 256) >= 1;
    }

    public final void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public final void setDegree(long degree) {
        this.degree = degree;
    }

    public final void setDescription(String description) {
        // Each string setter here and below throws on null through the Kotlin check, so a field is
        // cleared by passing an empty string.
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setFlags(long flags) {
        this.flags = flags;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public final void setLastReadMessageIdByOthers(long lastReadMessageIdByOthers) {
        this.lastReadMessageIdByOthers = lastReadMessageIdByOthers;
    }

    public final void setLastReadMessageIdBySelf(long lastReadMessageIdBySelf) {
        this.lastReadMessageIdBySelf = lastReadMessageIdBySelf;
    }

    public final void setLink(String link) {
        Intrinsics.checkParameterIsNotNull(link, "<set-?>");
        this.link = link;
    }

    public final void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public final void setMessage(Message2 message) {
        // Unlike updateMessage, this leaves lastMessageId and unreadCount as they are, and it
        // accepts null.
        this.message = message;
    }

    public final void setNotifySetting(long notifySetting) {
        this.notifySetting = notifySetting;
    }

    public final void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public final void setPhoto(String photo) {
        Intrinsics.checkParameterIsNotNull(photo, "<set-?>");
        this.photo = photo;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final void setType(long type) {
        this.type = type;
    }

    public final void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String toString() {
        // Prints every field except isPinned, archived, hidden and lastSeen; message goes through
        // String.valueOf, so a null message prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("Conversation(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", ownerId=");
        sb.append(this.ownerId);
        sb.append(", title='");
        sb.append(this.title);
        sb.append("', description='");
        sb.append(this.description);
        sb.append("', photo='");
        sb.append(this.photo);
        sb.append("', link='");
        sb.append(this.link);
        sb.append("', memberCount=");
        sb.append(this.memberCount);
        sb.append(", degree=");
        sb.append(this.degree);
        sb.append(", createdDate=");
        sb.append(this.createdDate);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append(", lastMessageId=");
        sb.append(this.lastMessageId);
        sb.append(", lastReadMessageIdByOthers=");
        sb.append(this.lastReadMessageIdByOthers);
        sb.append(", lastReadMessageIdBySelf=");
        sb.append(this.lastReadMessageIdBySelf);
        sb.append(", unreadCount=");
        sb.append(this.unreadCount);
        sb.append(", notifySetting=");
        sb.append(this.notifySetting);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Overwrites only id, type, title, photo and degree on this same object and returns it; other
     * fields keep their old values, and degree is the profile's degree.
     */
    public final Conversation fromProfile(Profile profile) {
        // Because this mutates the object itself, every holder of the same instance sees the
        // change; a null profile throws before any field changes.
        Intrinsics.checkParameterIsNotNull(profile, "profile");
        this.id = profile.getId();
        // Forces the private type whatever the type was before.
        this.type = TYPE_PRIVATE;
        this.title = profile.getFullName();
        this.photo = profile.getPhoto();
        this.degree = profile.getDegree();
        return this;
    }

    /**
     * When bit 2 of mask is set, the given unreadCount is replaced by 0; the last argument is
     * never read.
     */
    public static Conversation updateMessage$default(Conversation conversation, Message2 message, long unreadCount, int mask, Object extra) {
        if ((mask & 2) != 0) {
            unreadCount = 0;
        }
        conversation.updateMessage(message, unreadCount);
        return conversation;
    }

    /**
     * These return the current public statics, so a reassigned TYPE_PRIVATE shows here too.
     */
    public static final long getTypePrivate() {
        return TYPE_PRIVATE;
    }

    public static final long getTypeGroup() {
        return TYPE_GROUP;
    }

    public static final long getTypeChannel() {
        return TYPE_CHANNEL;
    }

    public static final String getHttpPrefix() {
        return HTTP_PREFIX;
    }

    public static final String getHttpsPrefix() {
        return HTTPS_PREFIX;
    }

    public static final String getHost() {
        return HOST;
    }

    public static final long getNotSet() {
        return NOT_SET;
    }

    public static final long getNone() {
        return NONE;
    }

    /** The Kotlin default form: unreadCount 0. */
    public final Conversation updateMessage(Message2 message) {
        // Sets the message and clears unreadCount to 0.
        return updateMessage(message, 0L);
    }

    public final Conversation updateMessage(Message2 message, long unreadCount) {
        // A null message throws before any field is touched; lastMessageId is then taken from the
        // message so the two match right after this call, and unreadCount is overwritten, not
        // added to.
        Intrinsics.checkParameterIsNotNull(message, "m");
        this.message = message;
        this.lastMessageId = message.getMessageId();
        this.unreadCount = unreadCount;
        return this;
    }

    public final Conversation applyDialog(Dialog dialog) {
        // Copies only the four counters from the Dialog; identity, title, message and the other
        // fields keep their values. Example: a dialog with unreadCount 3 sets 3 here even if the
        // stored count was higher.
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        this.lastMessageId = dialog.lastMessageId;
        this.lastReadMessageIdByOthers = dialog.lastReadMessageIdByOthers;
        this.lastReadMessageIdBySelf = dialog.lastReadMessageIdBySelf;
        this.unreadCount = dialog.unreadCount;
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each Companion getter forwards to the outer static getter, so it reads the same statics
         * at call time.
         */
        public final String getHost() {
            return Conversation.getHost();
        }

        public final String getHttpPrefix() {
            return Conversation.getHttpPrefix();
        }

        public final String getHttpsPrefix() {
            return Conversation.getHttpsPrefix();
        }

        public final long getNone() {
            return Conversation.getNone();
        }

        public final long getNotSet() {
            return Conversation.getNotSet();
        }

        public final long getTypeChannel() {
            return Conversation.getTypeChannel();
        }

        public final long getTypeGroup() {
            return Conversation.getTypeGroup();
        }

        public final long getTypePrivate() {
            return Conversation.getTypePrivate();
        }

        /**
         * A conversation with one account is the private type.
         */
        public final long getTypeAccount() {
            return Conversation.getTypePrivate();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** A channel the user reads (a member who does not own it); TYPE_CHANNEL is then one to join. */
    public static long TYPE_BROADCAST = 4;

    /**
     * The kinds of conversation as the search screen names them: a person (a private chat), a channel
     * to join (stored as it is, TYPE_CHANNEL, once opened) and a channel the user reads.
     */
    public static final class ConversationType {
        /**
         * user and channel map to the private and channel codes; savedChannel also returns
         * TYPE_CHANNEL, so the code cannot tell the two apart, while publicChannel returns
         * TYPE_BROADCAST (4).
         */
        public static long user() {
            return TYPE_PRIVATE;
        }

        public static long channel() {
            return TYPE_CHANNEL;
        }

        public static long savedChannel() {
            return TYPE_CHANNEL;
        }

        public static long publicChannel() {
            return TYPE_BROADCAST;
        }
    }

    /** The last message the user has read here. */
    public final long getLastReadMessageId() {
        // Same value as getLastReadMessageIdBySelf; the by-others position is not consulted.
        return lastReadMessageIdBySelf;
    }

    /** The chat screen's name of updateMessage. */
    public final Conversation applyMessage(Message2 message, long unreadCount) {
        return updateMessage(message, unreadCount);
    }

    /** The link hosts under the names the chat-info screen strips them by. */
    public static final String HOST_PREFIX = HOST;
    /**
     * Static fields initialize in textual order, and HOST and the prefixes are declared near the
     * top, so these copies get the set strings rather than null.
     */
    public static final String WEB_HOST_PREFIX = HTTP_PREFIX;
    public static final String SECURE_HOST_PREFIX = HTTPS_PREFIX;

    /** A group's access bits that let members change its photo (2) and its name and description (1). */
    public final boolean getCanChangePhoto() {
        // A non-zero test, so flags 3 allows both this and getCanEditInfo, while flags 1 allows
        // only editing info.
        return (flags & 2) != 0;
    }

    public final boolean getCanEditInfo() {
        return (flags & 1) != 0;
    }
}
