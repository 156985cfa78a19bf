/*
 * Builds model objects for chat profiles, messages, conversations and cloud media, one per
 * database row, from a map of column name to value. Each model has one anonymous MapRowParser,
 * built once in a static field and returned by a getter. Its parseRow creates a new model, reads
 * each column by a key taken from PagerSchema, keeps the value only if it is exactly a Long or a
 * String, and passes it or a default to the matching setter. Numeric defaults are 0 and text
 * defaults are the empty string, except for the profile id, the profile type and the message
 * status. No parser keeps state between rows, and the columns can be read in any order.
 */
package app.db.parsers;

import app.chat.model.CloudMedia;
import app.chat.model.Conversation;
import app.chat.model.Message2;
import app.chat.model.Profile;

import java.util.Map;

import org.jetbrains.anko.db.MapRowParser;

/**
 * Row parsers that map database columns to model objects. A column that is missing
 * or holds a value of another type falls back to the model's default.
 */
public final class RowParsers {

    /**
     * Created once when the class is initialised and shared by every caller through
     * getProfileParser; this is workable because parseRow keeps all its work in local variables.
     */
    private static MapRowParser<Profile> profileParser = (new MapRowParser<Profile>() {
        // Reads twelve profile columns, one after another, through the same lookup, type check and
        // default steps. A row map with none of these keys still gives a Profile: id -1, the
        // companion's default type, empty strings for every text field, and 0 for the last-online
        // time, flags and degree.
        @Override
        public Profile parseRow(Map<String, ? extends Object> columns) {
            // A new Profile is made on each call, so separate rows never share one returned
            // object.
            Profile profile = new Profile();
            Object value;
            boolean matches;
            // The type test is exact: a value stored as an Integer or a Double fails instanceof
            // Long and is treated as missing, just like an absent key, which makes get return
            // null.
            value = columns.get(PagerSchema.getProfileId());
            matches = value instanceof Long;
            // Stays null unless the last column, degree, passes its type check; it takes the place
            // of value for that column only.
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            // This cast cannot throw, because any non-Long value was set to null on the lines
            // above, and a null cast is allowed.
            Long number = (Long) value;
            // Unlike every other id in this file, a missing profile id becomes -1, not 0. For
            // example, 42L gives id 42, while 42 stored as an Integer fails the check and gives
            // -1.
            profile.setId(number != null ? number.longValue() : -1L);

            String text;
            value = columns.get(PagerSchema.getProfileType());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            // A missing or non-String type takes the value from
            // Profile.Companion.getDefaultType(), not the empty string that the other profile text
            // columns use.
            if (text == null) {
                text = Profile.Companion.getDefaultType();
            }

            profile.setType(text);
            value = columns.get(PagerSchema.getFirstname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            // Name, username, status, phone and photo all follow this pattern, so setters always
            // receive a non-null String.
            if (text == null) {
                text = "";
            }

            profile.setFirstname(text);
            value = columns.get(PagerSchema.getLastname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setLastname(text);
            value = columns.get(PagerSchema.getUsername());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setUsername(text);
            value = columns.get(PagerSchema.getProfileStatus());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setStatus(text);
            value = columns.get(PagerSchema.getPhone());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setPhone(text);
            value = columns.get(PagerSchema.getProfilePhoto());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setPhoto(text);
            value = columns.get(PagerSchema.getLastOnlineAt());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            // A missing last-online time reads as 0. Callers cannot tell it apart from a stored
            // value of 0.
            profile.setLastOnlineAt(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getProfileFlags());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            profile.setFlags(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getProfileDegree());
            matches = value instanceof Long;
            // The check is the reverse of the earlier columns: a matching value is copied into
            // lastValue instead of a bad value being cleared. The outcome is the same, since
            // lastValue is null if the check fails.
            if (matches) {
                lastValue = value;
            }

            number = (Long) lastValue;
            // A degree stored as, say, 3L gives 3. A missing key or a non-Long value gives 0.
            profile.setDegree(number != null ? number.longValue() : 0L);
            return profile;
        }
    });

    /**
     * Returns the same shared parser instance on each call, so callers need not cache it.
     */
    public static final MapRowParser<Profile> getProfileParser() {
        return profileParser;
    }

    /**
     * Shared instance for message rows, built once like profileParser, with no per-row state kept
     * in fields.
     */
    private static MapRowParser<Message2> messageParser = (new MapRowParser<Message2>() {
        // Reads twenty-seven message columns in a fixed order. Every numeric column defaults to 0
        // except status, and every text column defaults to the empty string.
        @Override
        public Message2 parseRow(Map<String, ? extends Object> columns) {
            Message2 message = new Message2();
            Object value;
            boolean matches;
            value = columns.get(PagerSchema.getMessageId());
            matches = value instanceof Long;
            // Used only for the final flags column, in the same way as in the profile parser.
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            // Here the cast and the null check are written inline rather than through a Long
            // local, but the rule is the same: a Long is unboxed, and anything else gives 0.
            message.setMessageId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getMessageType());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setType((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getFromId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setFromId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getToId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            // The value under the to-id key goes into the message's chat id. No other column in
            // this parser fills the chat id.
            message.setChatId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getMessageDate());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setDate((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getRandomId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            // A random id of 0 can mean either a stored 0 or a missing or wrongly typed column.
            message.setRandomId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getMessageText());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            // The same text local is reused for every String column in this method. Each use
            // resets it from value before the null check, so no earlier column's text carries
            // over.
            String text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setText(text);
            value = columns.get(PagerSchema.getMessageStatus());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            // Status is the only numeric message column whose fallback comes from
            // Message2.Companion.getDefaultStatus() rather than 0.
            message.setStatus((Long) value != null ? ((Long) value).longValue() : Message2.Companion.getDefaultStatus());
            value = columns.get(PagerSchema.getForwardId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setForwardId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getReplyId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setReplyId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getAttachmentName());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentName(text);
            value = columns.get(PagerSchema.getAttachmentLocation());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLocation(text);
            value = columns.get(PagerSchema.getAttachmentThumbnail());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentThumbnail(text);
            value = columns.get(PagerSchema.getAttachmentSize());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            // Size and length are read as Long. A row that stores them as a smaller boxed integer
            // type takes the 0 default.
            message.setAttachmentSize((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getAttachmentBlur());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentBlur(text);
            // The width/height ratio is read as text, so only a String value is kept. A numeric
            // value falls back to the empty string.
            value = columns.get(PagerSchema.getAttachmentWhratio());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentWHRatio(text);
            value = columns.get(PagerSchema.getAttachmentLength());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setAttachmentLength((Long) value != null ? ((Long) value).longValue() : 0L);
            // Latitude and longitude are also kept only as Strings. A Double from a REAL column
            // would fail the check and become "".
            value = columns.get(PagerSchema.getAttachmentLat());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLat(text);
            value = columns.get(PagerSchema.getAttachmentLong());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLong(text);
            value = columns.get(PagerSchema.getAttachmentFirstname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentFirstname(text);
            value = columns.get(PagerSchema.getAttachmentLastname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLastname(text);
            value = columns.get(PagerSchema.getAttachmentPhone());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentPhone(text);
            // The action title, photo link and account id fields are read with the same rules as
            // the attachment fields above them.
            value = columns.get(PagerSchema.getActionTitle());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setActionTitle(text);
            value = columns.get(PagerSchema.getActionPhotoLink());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setActionPhotoLink(text);
            value = columns.get(PagerSchema.getActionAccountId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setActionAccountId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getEditedDate());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            // An edited date of 0 is what a row with no edited-date column produces.
            message.setEditedDate((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(PagerSchema.getMessageFlags());
            matches = value instanceof Long;
            // For the last column, a Long is copied into lastValue. Otherwise lastValue stays
            // null, and the flags become 0.
            if (matches) {
                lastValue = value;
            }

            message.setFlags((Long) lastValue != null ? ((Long) lastValue).longValue() : 0L);
            return message;
        }
    });

    /**
     * Returns the single shared message parser.
     */
    public static final MapRowParser<Message2> getMessageParser() {
        return messageParser;
    }

    /**
     * Shared conversation parser, built once at class initialisation.
     */
    private static MapRowParser<Conversation> conversationParser = (new MapRowParser<Conversation>() {
        // Reads fifteen conversation columns. All numeric fields, the id included, default to 0,
        // and the four text fields default to the empty string.
        @Override
        public Conversation parseRow(Map<String, ? extends Object> columns) {
            // A fresh Conversation for each row, filled only through its setters.
            Conversation conversation = new Conversation();
            Object value;
            boolean matches;
            value = columns.get(PagerSchema.getConversationId());
            matches = value instanceof Long;
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            Long number;
            String text;
            number = (Long) value;
            // Here a missing id gives 0, not the -1 used for profiles. For example, an empty map
            // gives a conversation with id 0.
            conversation.setId(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getConversationType());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setType(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getOwnerId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setOwnerId(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getTitle());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setTitle(text);
            value = columns.get(PagerSchema.getDescription());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setDescription(text);
            value = columns.get(PagerSchema.getPhoto());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setPhoto(text);
            value = columns.get(PagerSchema.getLink());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setLink(text);
            value = columns.get(PagerSchema.getMemberCount());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            // The member count is copied from the row as stored. Nothing here checks it against
            // other rows.
            conversation.setMemberCount(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getDegree());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setDegree(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getCreatedDate());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setCreatedDate(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getConversationFlags());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setFlags(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getLastMessageId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setLastMessageId(number != null ? number.longValue() : 0L);
            // The two last-read markers are separate columns, one read by others and one by self,
            // and each falls back to 0 on its own.
            value = columns.get(PagerSchema.getLastReadMessageIdByOthers());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setLastReadMessageIdByOthers(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getLastReadMessageIdBySelf());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setLastReadMessageIdBySelf(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getUnreadCount());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            // The unread count is taken as stored, with 0 when the value is missing or not a Long.
            conversation.setUnreadCount(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getNotifySetting());
            matches = value instanceof Long;
            // The final column again goes through lastValue, which is only set when the value is a
            // Long. Any other value leaves the notify setting at 0.
            if (matches) {
                lastValue = value;
            }

            number = (Long) lastValue;
            conversation.setNotifySetting(number != null ? number.longValue() : 0L);
            return conversation;
        }
    });

    /**
     * Returns the single shared conversation parser.
     */
    public static final MapRowParser<Conversation> getConversationParser() {
        return conversationParser;
    }

    /**
     * Shared cloud-media parser, created once and reused for every row.
     */
    private static MapRowParser<CloudMedia> cloudMediaParser = (new MapRowParser<CloudMedia>() {
        // Reads thirteen columns: nine numeric ones defaulting to 0 and four text ones defaulting
        // to the empty string. The keys are looked up under the generic names PagerSchema gives
        // for this table.
        @Override
        public CloudMedia parseRow(Map<String, ? extends Object> columns) {
            // A new CloudMedia for each row, so a caller may keep or change the results without
            // affecting other rows.
            CloudMedia media = new CloudMedia();
            Object value;
            boolean matches;
            value = columns.get(PagerSchema.getCloudMediaId());
            matches = value instanceof Long;
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            Long number;
            String text;
            number = (Long) value;
            // A missing or non-Long id becomes 0, the same as the type, folder id and date that
            // follow.
            media.setId(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getCloudMediaType());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setType(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getFolderId());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setFolderId(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getCloudMediaDate());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setDate(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getName());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setName(text);
            value = columns.get(PagerSchema.getLocation());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setLocation(text);
            value = columns.get(PagerSchema.getThumbnail());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setThumbnail(text);
            value = columns.get(PagerSchema.getSize());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            // Size is read as Long. For example, 2048L gives 2048, while an absent key gives 0.
            media.setSize(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getBlur());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setGeneratedLink(text);
            value = columns.get(PagerSchema.getWhratio());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            // The ratio text goes to setWhRatio unchanged, and a missing value becomes "".
            media.setWhRatio(text);
            value = columns.get(PagerSchema.getLength());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setLength(number != null ? number.longValue() : 0L);
            value = columns.get(PagerSchema.getNumOfFiles());
            matches = value instanceof Long;
            // The file count is the last column, so it uses lastValue. Only a Long is kept, and
            // anything else gives 0 files.
            if (matches) {
                lastValue = value;
            }

            number = (Long) lastValue;
            media.setNumberOfFiles(number != null ? number.longValue() : 0L);
            return media;
        }
    });

    /**
     * Returns the single shared cloud-media parser.
     */
    public static final MapRowParser<CloudMedia> getCloudMediaParser() {
        return cloudMediaParser;
    }
}
