package app.db.parsers;

import app.chat.model.CloudMedia;
import app.chat.model.Conversation;
import app.chat.data.model.Message;
import app.chat.model.Profile;

import java.util.Map;

import org.jetbrains.anko.db.MapRowParser;

/**
 * Row parsers that map database columns to model objects. A column that is missing
 * or holds a value of another type falls back to the model's default.
 */
public final class RowParsers {

    /**
     * Parses one profile row. Each column is read independently: a missing key or a value that is
     * not the expected Java type (Long for integer columns, String for text) is treated as absent,
     * so one bad column never fails the whole row. This instance keeps no state between calls, so
     * the single shared parser can serve every query.
     */
    private static MapRowParser<Profile> profileParser = (new MapRowParser<Profile>() {
        @Override
        public Profile parseRow(Map<String, ? extends Object> columns) {
            Profile profile = new Profile();
            Object value;
            boolean matches;
            // The id falls back to -1 rather than 0, unlike every other numeric column in these
            // parsers, so a profile built from a row without a usable id is distinguishable from
            // one whose stored id is 0.
            value = columns.get(ChatSchema.getProfileID());
            // Only a boxed Long passes; an Integer, Double or String holding digits is dropped and
            // the default used, so a column mapped to a different numeric type silently reads as
            // -1 here.
            matches = value instanceof Long;
            // lastValue is only used by the final column of this row; it starts null so that
            // column's fallback applies when its check fails.
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            Long number = (Long) value;
            profile.setId(number != null ? number.longValue() : -1L);

            String text;
            value = columns.get(ChatSchema.getProfileType());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            // The type falls back to the model's own default type rather than an empty string, so
            // a profile always carries a type value the model knows.
            if (text == null) {
                text = Profile.Companion.getDefaultType();
            }

            profile.setType(text);
            value = columns.get(ChatSchema.getFirstname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            // All remaining text columns fall back to the empty string, so the setters never
            // receive null.
            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setFirstname(text);
            value = columns.get(ChatSchema.getLastname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setLastname(text);
            value = columns.get(ChatSchema.getUsername());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setUsername(text);
            value = columns.get(ChatSchema.getStatus());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setStatus(text);
            value = columns.get(ChatSchema.getPhone());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setPhone(text);
            value = columns.get(ChatSchema.getPhoto());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            profile.setPhoto(text);
            value = columns.get(ChatSchema.getLast_online_at());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            // A missing or non-Long timestamp becomes 0, so callers cannot tell a never-online
            // profile from one whose column was absent.
            profile.setLastOnlineAt(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getProfileFlags());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            profile.setFlags(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getProfileDegree());
            // Same rule as the other columns, written the other way round: lastValue is set only
            // on a match and otherwise stays null, so the degree falls back to 0.
            matches = value instanceof Long;
            if (matches) {
                lastValue = value;
            }

            // Casting null to Long is legal, so the unboxing guard below is what prevents a
            // NullPointerException.
            number = (Long) lastValue;
            profile.setDegree(number != null ? number.longValue() : 0L);
            return profile;
        }
    });

    /**
     * Returns the same shared instance on every call.
     */
    public static final MapRowParser<Profile> getProfileParser() {
        return profileParser;
    }

    /**
     * Parses one message row under the same rule: a missing key or a value of the wrong type
     * yields the default, never an exception. Numeric columns default to 0 and text columns to the
     * empty string, except the status column.
     */
    private static MapRowParser<Message> messageParser = (new MapRowParser<Message>() {
        @Override
        public Message parseRow(Map<String, ? extends Object> columns) {
            Message message = new Message();
            Object value;
            boolean matches;
            // The cast is applied before the null check, which is fine because the value has
            // already been set to null unless it is a Long.
            value = columns.get(ChatSchema.getMessageID());
            matches = value instanceof Long;
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            message.setMessageId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getMessageType());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setType((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getFromID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setFromId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getToID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            // The ToID column is stored as the message's chat id.
            message.setChatId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getMessageDate());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setDate((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getRandomID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setRandomId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getText());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            String text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setText(text);
            value = columns.get(ChatSchema.getMessageStatus());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            // Status falls back to the model's default status rather than 0, so a row without a
            // usable status still reads as a valid state.
            message.setStatus((Long) value != null ? ((Long) value).longValue() : Message.Companion.getDefaultStatus());
            value = columns.get(ChatSchema.getForwardID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setForwardId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getReplyID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setReplyId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getAttachmentName());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentName(text);
            value = columns.get(ChatSchema.getAttachmentLocation());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLocation(text);
            value = columns.get(ChatSchema.getAttachmentThumbnail());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentThumbnail(text);
            value = columns.get(ChatSchema.getAttachmentSize());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setAttachmentSize((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getAttachmentBlur());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentBlur(text);
            // The width/height ratio is kept as text exactly as stored; no numeric parsing happens
            // here, so a malformed ratio passes through unchanged.
            value = columns.get(ChatSchema.getAttachmentWhRatio());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentWHRatio(text);
            value = columns.get(ChatSchema.getAttachmentLength());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setAttachmentLength((Long) value != null ? ((Long) value).longValue() : 0L);
            // Latitude and longitude are read as strings and passed on without conversion; a REAL
            // column arrives as a Double, fails the String check and becomes "".
            value = columns.get(ChatSchema.getAttachmentLat());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLat(text);
            value = columns.get(ChatSchema.getAttachmentLong());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLong(text);
            value = columns.get(ChatSchema.getAttachmentFirstname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentFirstname(text);
            value = columns.get(ChatSchema.getAttachmentLastname());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentLastname(text);
            value = columns.get(ChatSchema.getAttachmentPhone());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setAttachmentPhone(text);
            value = columns.get(ChatSchema.getActionTitle());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setActionTitle(text);
            value = columns.get(ChatSchema.getAction_photo_link());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            message.setActionPhotoLink(text);
            value = columns.get(ChatSchema.getAction_account_id());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setActionAccountId((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getEdited_date());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            message.setEditedDate((Long) value != null ? ((Long) value).longValue() : 0L);
            value = columns.get(ChatSchema.getMessageFlags());
            matches = value instanceof Long;
            // As in the profile parser, the last column is read through lastValue; when it is
            // absent or not a Long the flags default to 0.
            if (matches) {
                lastValue = value;
            }

            message.setFlags((Long) lastValue != null ? ((Long) lastValue).longValue() : 0L);
            return message;
        }
    });

    /**
     * Returns the same shared instance on every call.
     */
    public static final MapRowParser<Message> getMessageParser() {
        return messageParser;
    }

    /**
     * Parses one conversation row. Every numeric column, including the id, defaults to 0 and every
     * text column to the empty string, so a row with no usable id yields a conversation with id 0.
     */
    private static MapRowParser<Conversation> conversationParser = (new MapRowParser<Conversation>() {
        @Override
        public Conversation parseRow(Map<String, ? extends Object> columns) {
            Conversation conversation = new Conversation();
            Object value;
            boolean matches;
            value = columns.get(ChatSchema.getDialogID());
            matches = value instanceof Long;
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            Long number;
            String text;
            number = (Long) value;
            // Unlike the profile parser, which uses -1, a missing id here becomes 0.
            conversation.setId(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getDialogType());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setType(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getOwnerID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setOwnerId(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getDialogTitle());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setTitle(text);
            value = columns.get(ChatSchema.getDescription());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setDescription(text);
            value = columns.get(ChatSchema.getDialogPhoto());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setPhoto(text);
            value = columns.get(ChatSchema.getDialogLink());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            conversation.setLink(text);
            value = columns.get(ChatSchema.getMemberCount());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setMemberCount(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getDialogDegree());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setDegree(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getDialogCreatedAt());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setCreatedDate(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getDialogFlags());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setFlags(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getLastMessageID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setLastMessageId(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getLastReadMessageIDByOthers());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setLastReadMessageIdByOthers(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getLastReadMessageIDBySelf());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setLastReadMessageIdBySelf(number != null ? number.longValue() : 0L);
            // The unread count is taken as stored and not recomputed from the last-read ids above;
            // a missing value reads as 0 unread.
            value = columns.get(ChatSchema.getUnreadCount());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            conversation.setUnreadCount(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getNotifySetting());
            matches = value instanceof Long;
            // The notify setting is read through lastValue; an absent or non-Long value gives 0.
            if (matches) {
                lastValue = value;
            }

            number = (Long) lastValue;
            conversation.setNotifySetting(number != null ? number.longValue() : 0L);
            return conversation;
        }
    });

    /**
     * Returns the same shared instance on every call.
     */
    public static final MapRowParser<Conversation> getConversationParser() {
        return conversationParser;
    }

    /**
     * Parses one cloud media row. Numeric columns default to 0 and text columns to the empty
     * string; no column is required.
     */
    private static MapRowParser<CloudMedia> cloudMediaParser = (new MapRowParser<CloudMedia>() {
        @Override
        public CloudMedia parseRow(Map<String, ? extends Object> columns) {
            CloudMedia media = new CloudMedia();
            Object value;
            boolean matches;
            value = columns.get(ChatSchema.getMediaID());
            matches = value instanceof Long;
            Object lastValue = null;
            if (!matches) {
                value = null;
            }

            Long number;
            String text;
            number = (Long) value;
            media.setId(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getMediaType());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setType(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getFolderID());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setFolderId(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getMediaDate());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setDate(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getMediaName());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setName(text);
            value = columns.get(ChatSchema.getLocation());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setLocation(text);
            value = columns.get(ChatSchema.getThumbnail());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setThumbnail(text);
            // Size and length come from separate columns and are not checked against each other.
            value = columns.get(ChatSchema.getFileSize());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setSize(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getBlur());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setBlur(text);
            value = columns.get(ChatSchema.getWhRatio());
            matches = value instanceof String;
            if (!matches) {
                value = null;
            }

            text = (String) value;
            if (text == null) {
                text = "";
            }

            media.setWhRatio(text);
            value = columns.get(ChatSchema.getFileLength());
            matches = value instanceof Long;
            if (!matches) {
                value = null;
            }

            number = (Long) value;
            media.setLength(number != null ? number.longValue() : 0L);
            value = columns.get(ChatSchema.getNumOfFiles());
            matches = value instanceof Long;
            // The file count is read through lastValue, so a missing or non-Long value gives 0.
            if (matches) {
                lastValue = value;
            }

            number = (Long) lastValue;
            media.setNumberOfFiles(number != null ? number.longValue() : 0L);
            return media;
        }
    });

    /**
     * Returns the same shared instance on every call.
     */
    public static final MapRowParser<CloudMedia> getCloudMediaParser() {
        return cloudMediaParser;
    }
}
