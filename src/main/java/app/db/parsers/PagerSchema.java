/*
 * Defines the names of four SQLite tables and their columns as private constants with public
 * getters, plus four methods that each pass one table name and its column list to b.a. Each column
 * name is paired with a type built from n through TuplesKt.to. In every table the first column is
 * "id", typed as n.a() chained with n.b() and n.d(). PagerDbHelper calls the create methods from
 * onCreate and resetTables, and uses the table-name getters in onUpgrade. Because the column
 * getters are public, query code can reuse the exact spellings.
 */
package app.db.parsers;

import android.database.sqlite.SQLiteDatabase;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.db.b;
import org.jetbrains.anko.db.n;

/**
 * Every member is static and the only state is constant strings, so each create method can run on
 * any database without depending on the others.
 */
public final class PagerSchema {
    /**
     * Changing one of these values changes which table PagerDbHelper's delete, b.a and create
     * calls all touch, because they all read it through the getters below.
     */
    private static final String conversationTableName = "Conversation";
    private static final String messageTableName = "Message";
    private static final String cloudMediaTableName = "CloudMedia";
    private static final String profileTableName = "Profile";

    /**
     * PagerDbHelper reaches the table names only through these four getters.
     */
    public static final String getConversationTableName() {
        return conversationTableName;
    }

    public static final String getMessageTableName() {
        return messageTableName;
    }

    public static final String getCloudMediaTableName() {
        return cloudMediaTableName;
    }

    public static final String getProfileTableName() {
        return profileTableName;
    }

    /**
     * Conversation columns use camelCase spellings such as "ownerId" and "lastMessageId", unlike
     * the snake_case "from_id" style of Message. A query should take each name from its getter
     * rather than rebuild it from a pattern.
     */
    private static final String conversationId = "id";
    private static final String conversationType = "type";
    private static final String ownerId = "ownerId";
    private static final String title = "title";
    private static final String description = "description";
    private static final String photo = "photo";
    private static final String link = "link";
    private static final String memberCount = "memberCount";
    private static final String degree = "degree";
    private static final String createdDate = "createdDate";
    /**
     * Several stored names appear in more than one table under different constants: "id" and
     * "type" in all four, "flags" in three, and "degree", "date", "photo" and "status" in two
     * each. A query joining two of these tables must therefore qualify such columns by table name.
     */
    private static final String conversationFlags = "flags";
    private static final String lastMessageId = "lastMessageId";
    private static final String lastReadMessageIdByOthers = "lastReadMessageIdByOthers";
    private static final String lastReadMessageIdBySelf = "lastReadMessageIdBySelf";
    private static final String unreadCount = "unreadCount";
    private static final String notifySetting = "notifySetting";

    /**
     * Each getter returns its constant unchanged and is the only public way to reach that name.
     */
    public static final String getConversationId() {
        return conversationId;
    }

    public static final String getConversationType() {
        return conversationType;
    }

    public static final String getOwnerId() {
        return ownerId;
    }

    public static final String getTitle() {
        return title;
    }

    public static final String getDescription() {
        return description;
    }

    public static final String getPhoto() {
        return photo;
    }

    public static final String getLink() {
        return link;
    }

    public static final String getMemberCount() {
        return memberCount;
    }

    public static final String getDegree() {
        return degree;
    }

    public static final String getCreatedDate() {
        return createdDate;
    }

    public static final String getConversationFlags() {
        return conversationFlags;
    }

    public static final String getLastMessageId() {
        return lastMessageId;
    }

    public static final String getLastReadMessageIdByOthers() {
        return lastReadMessageIdByOthers;
    }

    public static final String getLastReadMessageIdBySelf() {
        return lastReadMessageIdBySelf;
    }

    public static final String getUnreadCount() {
        return unreadCount;
    }

    public static final String getNotifySetting() {
        return notifySetting;
    }

    // create ConversationTable
    public static final void createConversationTable(SQLiteDatabase db) {
        // A null db makes Intrinsics throw before b.a runs, so b.a is never called with a null
        // database.
        Intrinsics.checkParameterIsNotNull(db, "$this$createConversationTable");
        // Of the sixteen columns, title, description, photo and link take n.c(). The other eleven
        // after id take the plain n.a() that the id chain starts from.
        b.a(db, conversationTableName, true,
                TuplesKt.to(conversationId, n.a().a(n.b()).a(n.d())),
                TuplesKt.to(conversationType, n.a()),
                TuplesKt.to(ownerId, n.a()),
                TuplesKt.to(title, n.c()),
                TuplesKt.to(description, n.c()),
                TuplesKt.to(photo, n.c()),
                TuplesKt.to(link, n.c()),
                TuplesKt.to(memberCount, n.a()),
                TuplesKt.to(degree, n.a()),
                TuplesKt.to(createdDate, n.a()),
                TuplesKt.to(conversationFlags, n.a()),
                TuplesKt.to(lastMessageId, n.a()),
                TuplesKt.to(lastReadMessageIdByOthers, n.a()),
                TuplesKt.to(lastReadMessageIdBySelf, n.a()),
                TuplesKt.to(unreadCount, n.a()),
                TuplesKt.to(notifySetting, n.a())
        );
    }

    // Message
    private static final String messageId = "id";
    /**
     * Together with messageId above, these name the 27 columns of Message, which holds the sender,
     * recipient, reply and forward fields alongside attachment and action fields.
     */
    private static final String messageType = "type";
    private static final String fromId = "from_id";
    private static final String toId = "to_id";
    private static final String messageDate = "date";
    private static final String randomId = "random_id";
    private static final String messageText = "text";
    private static final String messageStatus = "status";
    private static final String forwardId = "forward_id";
    private static final String replyId = "reply_id";
    /**
     * The attachment_ and action_ columns sit in the same table as the message itself, so every
     * Message row carries all of them, whether or not it has an attachment or action.
     */
    private static final String attachmentName = "attachment_name";
    private static final String attachmentLocation = "attachment_location";
    private static final String attachmentThumbnail = "attachment_thumbnail";
    private static final String attachmentSize = "attachment_size";
    private static final String attachmentBlur = "attachment_blur";
    private static final String attachmentWhratio = "attachment_whratio";
    private static final String attachmentLength = "attachment_length";
    private static final String attachmentLat = "attachment_lat";
    private static final String attachmentLong = "attachment_long";
    private static final String attachmentFirstname = "attachment_firstname";
    private static final String attachmentLastname = "attachment_lastname";
    private static final String attachmentPhone = "attachment_phone";
    private static final String actionTitle = "action_title";
    private static final String actionPhotoLink = "action_photo_link";
    private static final String actionAccountId = "action_account_id";
    private static final String editedDate = "edited_date";
    private static final String messageFlags = "flags";

    public static final String getMessageId() {
        return messageId;
    }

    public static final String getMessageType() {
        return messageType;
    }

    public static final String getFromId() {
        return fromId;
    }

    public static final String getToId() {
        return toId;
    }

    public static final String getMessageDate() {
        return messageDate;
    }

    public static final String getRandomId() {
        return randomId;
    }

    public static final String getMessageText() {
        return messageText;
    }

    public static final String getMessageStatus() {
        return messageStatus;
    }

    public static final String getForwardId() {
        return forwardId;
    }

    public static final String getReplyId() {
        return replyId;
    }

    public static final String getAttachmentName() {
        return attachmentName;
    }

    public static final String getAttachmentLocation() {
        return attachmentLocation;
    }

    public static final String getAttachmentThumbnail() {
        return attachmentThumbnail;
    }

    public static final String getAttachmentSize() {
        return attachmentSize;
    }

    public static final String getAttachmentBlur() {
        return attachmentBlur;
    }

    public static final String getAttachmentWhratio() {
        return attachmentWhratio;
    }

    public static final String getAttachmentLength() {
        return attachmentLength;
    }

    public static final String getAttachmentLat() {
        return attachmentLat;
    }

    public static final String getAttachmentLong() {
        return attachmentLong;
    }

    public static final String getAttachmentFirstname() {
        return attachmentFirstname;
    }

    public static final String getAttachmentLastname() {
        return attachmentLastname;
    }

    public static final String getAttachmentPhone() {
        return attachmentPhone;
    }

    public static final String getActionTitle() {
        return actionTitle;
    }

    public static final String getActionPhotoLink() {
        return actionPhotoLink;
    }

    public static final String getActionAccountId() {
        return actionAccountId;
    }

    public static final String getEditedDate() {
        return editedDate;
    }

    public static final String getMessageFlags() {
        return messageFlags;
    }

    // create MessageTable
    public static final void createMessageTable(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "$this$createMessageTable");
        // Thirteen columns take n.a(): type, from_id, to_id, date, random_id, status, forward_id,
        // reply_id, attachment_size, attachment_length, action_account_id, edited_date and flags.
        // The other thirteen after id take n.c(). That includes attachment_lat, attachment_long,
        // attachment_blur and attachment_whratio, which are therefore declared like text rather
        // than like attachment_size.
        b.a(db, messageTableName, true,
                TuplesKt.to(messageId, n.a().a(n.b()).a(n.d())),
                TuplesKt.to(messageType, n.a()),
                TuplesKt.to(fromId, n.a()),
                TuplesKt.to(toId, n.a()),
                TuplesKt.to(messageDate, n.a()),
                TuplesKt.to(randomId, n.a()),
                TuplesKt.to(messageText, n.c()),
                TuplesKt.to(messageStatus, n.a()),
                TuplesKt.to(forwardId, n.a()),
                TuplesKt.to(replyId, n.a()),
                TuplesKt.to(attachmentName, n.c()),
                TuplesKt.to(attachmentLocation, n.c()),
                TuplesKt.to(attachmentThumbnail, n.c()),
                TuplesKt.to(attachmentSize, n.a()),
                TuplesKt.to(attachmentBlur, n.c()),
                TuplesKt.to(attachmentWhratio, n.c()),
                TuplesKt.to(attachmentLength, n.a()),
                TuplesKt.to(attachmentLat, n.c()),
                TuplesKt.to(attachmentLong, n.c()),
                TuplesKt.to(attachmentFirstname, n.c()),
                TuplesKt.to(attachmentLastname, n.c()),
                TuplesKt.to(attachmentPhone, n.c()),
                TuplesKt.to(actionTitle, n.c()),
                TuplesKt.to(actionPhotoLink, n.c()),
                TuplesKt.to(actionAccountId, n.a()),
                TuplesKt.to(editedDate, n.a()),
                TuplesKt.to(messageFlags, n.a())
        );
    }

    // CloudMedia
    private static final String cloudMediaId = "id";
    /**
     * name, location, thumbnail, size, blur, whratio and length match Message's attachment_
     * columns without the prefix. Their getters, such as getName and getSize, also carry no table
     * prefix, unlike getCloudMediaId.
     */
    private static final String cloudMediaType = "type";
    private static final String folderId = "folderId";
    private static final String cloudMediaDate = "date";
    private static final String name = "name";
    private static final String location = "location";
    private static final String thumbnail = "thumbnail";
    private static final String size = "size";
    private static final String blur = "blur";
    private static final String whratio = "whratio";
    private static final String length = "length";
    /**
     * numOfFiles and folderId have no counterpart in Message.
     */
    private static final String numOfFiles = "numOfFiles";

    public static final String getCloudMediaId() {
        return cloudMediaId;
    }

    public static final String getCloudMediaType() {
        return cloudMediaType;
    }

    public static final String getFolderId() {
        return folderId;
    }

    public static final String getCloudMediaDate() {
        return cloudMediaDate;
    }

    /**
     * Profile's getFirstname and getLastname, not Message's getAttachmentFirstname, go with the
     * unprefixed naming used here.
     */
    public static final String getName() {
        return name;
    }

    public static final String getLocation() {
        return location;
    }

    public static final String getThumbnail() {
        return thumbnail;
    }

    public static final String getSize() {
        return size;
    }

    public static final String getBlur() {
        return blur;
    }

    public static final String getWhratio() {
        return whratio;
    }

    public static final String getLength() {
        return length;
    }

    public static final String getNumOfFiles() {
        return numOfFiles;
    }

    // create CloudMediaTable
    public static final void createCloudMediaTable(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "$this$createCloudMediaTable");
        // The seven columns that share spellings with Message's attachment columns get the same
        // types there: size and length take n.a(), while name, location, thumbnail, blur and
        // whratio take n.c(). type, folderId, date and numOfFiles take n.a().
        b.a(db, cloudMediaTableName, true,
                TuplesKt.to(cloudMediaId, n.a().a(n.b()).a(n.d())),
                TuplesKt.to(cloudMediaType, n.a()),
                TuplesKt.to(folderId, n.a()),
                TuplesKt.to(cloudMediaDate, n.a()),
                TuplesKt.to(name, n.c()),
                TuplesKt.to(location, n.c()),
                TuplesKt.to(thumbnail, n.c()),
                TuplesKt.to(size, n.a()),
                TuplesKt.to(blur, n.c()),
                TuplesKt.to(whratio, n.c()),
                TuplesKt.to(length, n.a()),
                TuplesKt.to(numOfFiles, n.a())
        );
    }

    // Profile
    private static final String profileId = "id";
    /**
     * profileStatus, profilePhoto, profileFlags and profileDegree hold the same strings as
     * messageStatus, Conversation's photo, the other flags constants and Conversation's degree.
     */
    private static final String profileType = "type";
    private static final String firstname = "firstname";
    private static final String lastname = "lastname";
    private static final String username = "username";
    private static final String profileStatus = "status";
    private static final String phone = "phone";
    private static final String profilePhoto = "photo";
    private static final String lastOnlineAt = "lastOnlineAt";
    private static final String profileFlags = "flags";
    private static final String profileDegree = "degree";

    /**
     * Since getProfilePhoto returns the same "photo" as getPhoto, either getter names the column.
     * Using the one for the table being queried keeps the code's intent visible.
     */
    public static final String getProfileId() {
        return profileId;
    }

    public static final String getProfileType() {
        return profileType;
    }

    public static final String getFirstname() {
        return firstname;
    }

    public static final String getLastname() {
        return lastname;
    }

    public static final String getUsername() {
        return username;
    }

    public static final String getProfileStatus() {
        return profileStatus;
    }

    public static final String getPhone() {
        return phone;
    }

    public static final String getProfilePhoto() {
        return profilePhoto;
    }

    public static final String getLastOnlineAt() {
        return lastOnlineAt;
    }

    public static final String getProfileFlags() {
        return profileFlags;
    }

    public static final String getProfileDegree() {
        return profileDegree;
    }

    // create ProfileTable
    public static final void createProfileTable(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "$this$createProfileTable");
        // Unlike in the other three tables, Profile's type takes n.c() instead of n.a(), and
        // status also takes n.c() here while Message's status takes n.a(). firstname, lastname,
        // username, phone and photo take n.c(). lastOnlineAt, flags and degree take n.a().
        b.a(db, profileTableName, true,
                TuplesKt.to(profileId, n.a().a(n.b()).a(n.d())),
                TuplesKt.to(profileType, n.c()),
                TuplesKt.to(firstname, n.c()),
                TuplesKt.to(lastname, n.c()),
                TuplesKt.to(username, n.c()),
                TuplesKt.to(profileStatus, n.c()),
                TuplesKt.to(phone, n.c()),
                TuplesKt.to(profilePhoto, n.c()),
                TuplesKt.to(lastOnlineAt, n.a()),
                TuplesKt.to(profileFlags, n.a()),
                TuplesKt.to(profileDegree, n.a())
        );
    }

}
