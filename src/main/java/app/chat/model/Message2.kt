/*
 * Holds one message row plus values kept only in memory, and gives many values several names so
 * callers using any of those names see the same data. saveMessage writes the row fields plus
 * editedDate and flags. fileName, offlineFileName, path, progress, selection, isSeen, the attached
 * profiles and message, sortKey, retryCount and subtitle are not written by it. The mask
 * constructor fills each omitted argument with its default, and the id-only constructor uses it to
 * make a blank message that create and the database then fill in. The companion holds the numeric
 * codes for content type, delivery status and transfer state; many aliases share one value, so
 * compare values, not names.
 */
package app.chat.model

import app.image.toBase64
import kotlin.jvm.internal.DefaultConstructorMarker
import uz.pager.network.core.media.MessageAction
import uz.pager.network.core.media.MessageAttachment

/**
 * A message as the app keeps it: one row of the local message table (attachment values as the
 * table keeps them, numbers as text where the column is text) plus what the screens attach to it:
 * the sender, the profile it was forwarded from (chat), the message it answers (parent) and the
 * transfer progress. sortKey holds the transfer state of the attachment (none, processing, done).
 */
class Message2(
    var messageId: Long,
    var type: Long,
    var fromId: Long,
    var chatId: Long,
    var date: Long,
    var randomId: Long,
    var text: String,
    var status: Long,
    var forwardId: Long,
    var replyId: Long,
    var attachmentName: String,
    var attachmentLocation: String,
    var attachmentThumbnail: String,
    var attachmentBlur: String,
    var attachmentWHRatio: String,
    var attachmentLat: String,
    var attachmentLong: String,
    var attachmentFirstname: String,
    var attachmentLastname: String,
    var attachmentPhone: String,
    var actionTitle: String,
    var actionPhotoLink: String,
    fileName: String,
    var offlineFileName: String,
    var path: String,
    var attachmentSize: Long,
    var attachmentLength: Long,
    var progress: Int,
    var progressMax: Int,
    var isSelected: Boolean,
    var isSeen: Boolean,
    var actionAccountId: Long,
    var sender: Profile?,
    var chat: Profile?,
    var parent: Message2?
) {
    /** The attachment's file in the cache dir; unless set, named by the random id that both sides of the message share. */
    var fileName: String = fileName
        get() = field.ifEmpty { "${randomId}_$attachmentName" }
    /**
     * editedDate and flags are not constructor parameters. They start at 0 and are set afterwards,
     * yet saveMessage still writes both to their columns.
     */
    var editedDate: Long = 0L
    var flags: Long = 0L
    /**
     * saveMessage writes no column for sortKey, retryCount or subtitle. They start as idle, 0 and
     * empty.
     */
    var sortKey: Long = defaultSortKey
    var retryCount: Int = 0
    var subtitle: String = ""

    /**
     * The default-argument form that Java callers use: each set bit of mask0 (parameters 1-32)
     * and mask1 (33-35) replaces that argument with its default.
     */
    constructor(messageId: Long, type: Long, fromId: Long, chatId: Long, date: Long, randomId: Long, text: String?, status: Long, forwardId: Long, replyId: Long, attachmentName: String?, attachmentLocation: String?, attachmentThumbnail: String?, attachmentBlur: String?, attachmentWHRatio: String?, attachmentLat: String?, attachmentLong: String?, attachmentFirstname: String?, attachmentLastname: String?, attachmentPhone: String?, actionTitle: String?, actionPhotoLink: String?, fileName: String?, offlineFileName: String?, path: String?, attachmentSize: Long, attachmentLength: Long, progress: Int, progressMax: Int, isSelected: Boolean, isSeen: Boolean, actionAccountId: Long, sender: Profile?, chat: Profile?, parent: Message2?, mask0: Int, mask1: Int, marker: DefaultConstructorMarker?) : this(
        if (mask0 and 1 != 0) 0L else messageId,
        if (mask0 and (1 shl 1) != 0) typeNone else type,
        if (mask0 and (1 shl 2) != 0) 0L else fromId,
        if (mask0 and (1 shl 3) != 0) 0L else chatId,
        if (mask0 and (1 shl 4) != 0) 0L else date,
        if (mask0 and (1 shl 5) != 0) 0L else randomId,
        if (mask0 and (1 shl 6) != 0) "" else text ?: "",
        if (mask0 and (1 shl 7) != 0) defaultStatus else status,
        if (mask0 and (1 shl 8) != 0) 0L else forwardId,
        if (mask0 and (1 shl 9) != 0) 0L else replyId,
        if (mask0 and (1 shl 10) != 0) "" else attachmentName ?: "",
        if (mask0 and (1 shl 11) != 0) "" else attachmentLocation ?: "",
        if (mask0 and (1 shl 12) != 0) "" else attachmentThumbnail ?: "",
        if (mask0 and (1 shl 13) != 0) "" else attachmentBlur ?: "",
        if (mask0 and (1 shl 14) != 0) "" else attachmentWHRatio ?: "",
        if (mask0 and (1 shl 15) != 0) "" else attachmentLat ?: "",
        if (mask0 and (1 shl 16) != 0) "" else attachmentLong ?: "",
        if (mask0 and (1 shl 17) != 0) "" else attachmentFirstname ?: "",
        if (mask0 and (1 shl 18) != 0) "" else attachmentLastname ?: "",
        if (mask0 and (1 shl 19) != 0) "" else attachmentPhone ?: "",
        if (mask0 and (1 shl 20) != 0) "" else actionTitle ?: "",
        if (mask0 and (1 shl 21) != 0) "" else actionPhotoLink ?: "",
        if (mask0 and (1 shl 22) != 0) "" else fileName ?: "",
        if (mask0 and (1 shl 23) != 0) "" else offlineFileName ?: "",
        if (mask0 and (1 shl 24) != 0) "" else path ?: "",
        if (mask0 and (1 shl 25) != 0) 0L else attachmentSize,
        if (mask0 and (1 shl 26) != 0) 0L else attachmentLength,
        if (mask0 and (1 shl 27) != 0) 0 else progress,
        if (mask0 and (1 shl 28) != 0) 0 else progressMax,
        if (mask0 and (1 shl 29) != 0) false else isSelected,
        if (mask0 and (1 shl 30) != 0) false else isSeen,
        if (mask0 and (1 shl 31) != 0) 0L else actionAccountId,
        if (mask1 and 1 != 0) null else sender,
        if (mask1 and (1 shl 1) != 0) null else chat,
        if (mask1 and (1 shl 2) != 0) null else parent)

    /** An empty message: every field at its default. */
    constructor() : this(0L)

    /** An empty message with only its id set (a key to look a message up by, or a date header). */
    constructor(messageId: Long) : this(messageId, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -2, 7, null)

    /** Read-only names the chat screen uses: id, sender, content type and read state. */
    val id: Long get() = messageId
    /**
     * These getters only read; assignment goes through the underlying fields (fromId, type,
     * status).
     */
    val senderId: Long get() = fromId
    val contentType: Long get() = type
    val readState: Long get() = status

    /** The chat screen's names: the conversation (chatId), a media message's caption (its text), the message answered (parent). */
    val conversationId: Long get() = chatId
    /**
     * caption is just text, so a media message and its caption share the text column.
     */
    val caption: String get() = text
    /**
     * This reads the same attachmentPhone that loadContact uses as a phone prefix.
     */
    val attachmentContactNumber: String get() = attachmentPhone

    /** The message list's name for a message picked out by the user (selected): its bubble is highlighted. */
    val isOutgoing: Boolean get() = isSelected
    /**
     * Setting replyMessage changes parent only. replyId, the value saveMessage stores, stays as it
     * was, unlike with applyAction(Message2).
     */
    var replyMessage: Message2?
        get() = parent
        set(value) { parent = value }

    /** The pending copy of an outgoing message is keyed by its random id. */
    val localId: Long get() = randomId

    /** The attachment's file in the cache dir, as the shared media pages ask for it. */
    fun offlineFileName(): String = fileName

    /** A photo or a video. */
    fun isMedia(): Boolean = type == TYPE_PHOTO || type == TYPE_VIDEO || type == TYPE_MEDIA

    /** A chat action (created, renamed, joined, …) rather than a message someone wrote. */
    val isServiceAction: Boolean get() = type in TYPE_CHAT_CREATED..TYPE_FRIEND_JOINED

    /** Copies the attachment's values into the attachment columns (null: nothing to copy). */
    fun applyAttachment(attachment: MessageAttachment?) {
        // A null attachment leaves every attachment field as it was, so a later call with null
        // keeps the earlier values.
        if (attachment == null) return
        attachmentName = attachment.name ?: ""
        attachmentLocation = attachment.location ?: ""
        attachmentThumbnail = attachment.thumbnail ?: ""
        // Size and length are widened to Long to match the attachmentSize and attachmentLength
        // fields.
        attachmentSize = attachment.size.toLong()
        // The blur is stored as Base64 text through app.image's toBase64; a missing blur stores an
        // empty string.
        attachmentBlur = attachment.blur?.toBase64() ?: ""
        // Numeric values go into text fields through toString; for example, a ratio of 1.5 is
        // stored as "1.5".
        attachmentWHRatio = attachment.whRatio.toString()
        attachmentLength = attachment.length4.toLong()
        // Latitude and longitude become text the same way; for example, 41.3 is stored as "41.3".
        attachmentLat = attachment.lat.toString()
        attachmentLong = attachment.lon.toString()
        attachmentFirstname = attachment.firstName ?: ""
        attachmentLastname = attachment.lastName ?: ""
        // This text is what loadContact later uses as the LIKE prefix when it looks up a profile
        // by phone.
        attachmentPhone = attachment.phone.toString()
    }

    /** Copies a service action's title, photo and account into the action columns (null: nothing). */
    fun applyAction(action: MessageAction?) {
        // A null action leaves the action fields untouched.
        if (action == null) return
        actionTitle = action.title ?: ""
        // Only the photo's location is kept; a missing photo stores an empty link.
        actionPhotoLink = action.photo?.location ?: ""
        actionAccountId = action.accountId.toLong()
    }

    /** Makes this message an answer to [message]: its id and the message itself as parent; a null message (not stored) changes nothing. */
    fun applyAction(message: Message2?) {
        // Null is what a failed lookup by replyId gives (getMessage or loadReply), so a missing
        // reply row leaves replyId and parent as they were.
        if (message == null) return
        // replyId is the part saveMessage writes; parent is held only in memory.
        replyId = message.messageId
        parent = message
    }

    companion object {
        /**
         * Both fields hold the companion itself, so Java callers reach the same codes as
         * Message2.COMPANION or Message2.MessageType.
         */
        @JvmField val COMPANION: Companion = this
        @JvmField val MessageType: Companion = this

        // Content types (the type column).
        const val TYPE_NONE = 0L
        /**
         * getWaitingMessages treats only TYPE_TEXT as text; every other type is picked up by
         * getWaitingMediaMessages.
         */
        const val TYPE_TEXT = 1L
        /**
         * isMedia counts TYPE_PHOTO, TYPE_VIDEO and TYPE_MEDIA.
         */
        const val TYPE_PHOTO = 2L
        const val TYPE_VIDEO = 3L
        const val TYPE_VOICE = 4L
        const val TYPE_MUSIC = 5L
        const val TYPE_FILE = 6L
        /**
         * A contact message (7) is the only type that loadContact fills with a profile's photo
         * link and account id.
         */
        const val TYPE_CONTACT = 7L
        const val TYPE_LOCATION = 8L
        const val TYPE_STICKER = 9L
        const val TYPE_LINK = 10L
        const val TYPE_MEDIA = 11L
        const val TYPE_DATE = 12L
        const val TYPE_UNKNOWN = 13L
        const val TYPE_SERVICE = 14L
        const val TYPE_SPECIAL = 15L
        // Service messages (the type column of an action).
        const val TYPE_CHAT_CREATED = 20L
        const val TYPE_NAME_CHANGED = 21L
        const val TYPE_CHAT_DELETED = 22L
        const val TYPE_MEMBER_ADDED = 23L
        const val TYPE_MEMBER_LEFT = 24L
        const val TYPE_PHOTO_CHANGED = 25L
        const val TYPE_PHOTO_DELETED = 26L
        const val TYPE_PINNED = 27L
        const val TYPE_CUSTOM = 28L
        const val TYPE_HISTORY_CLEARED = 29L
        const val TYPE_ACCOUNT_DELETED = 30L
        const val TYPE_ACCESS_UPDATED = 31L
        /**
         * TYPE_FRIEND_JOINED closes the range 20 to 32 that isServiceAction checks, so a new
         * action code must fall inside that range or the range must grow.
         */
        const val TYPE_FRIEND_JOINED = 32L
        /**
         * These names only repeat the codes above, so PHOTO == TYPE_PHOTO == 2, and so on.
         * Changing a base code changes every alias of it.
         */
        const val PHOTO = TYPE_PHOTO
        const val VIDEO = TYPE_VIDEO
        const val VOICE = TYPE_VOICE
        const val AUDIO_FILE = TYPE_MUSIC
        const val DOCUMENT = TYPE_FILE
        /**
         * CONTENT_AUDIO is the music code (5), not TYPE_VOICE (4).
         */
        const val CONTENT_VIDEO = TYPE_VIDEO
        const val CONTENT_AUDIO = TYPE_MUSIC
        const val CONTENT_SERVICE = TYPE_SERVICE

        // Delivery status (the status column).
        const val STATUS_SENDING = 0L
        /**
         * STATUS_SENDING (0) is also statusWaiting, the status that getWaitingMessages and
         * getWaitingMediaMessages look for.
         */
        const val STATUS_SENT = 1L
        const val STATUS_READ = 2L
        const val STATUS_NOT_SENT = 3L
        /**
         * STATUS_UPLOADING and STATUS_SENDING are one value, so an uploading message and a message
         * waiting to be sent cannot be told apart by status.
         */
        const val STATUS_UPLOADING = STATUS_SENDING
        const val STATUS_NEW = STATUS_SENT
        const val STATUS_SEEN = STATUS_READ
        const val READ_STATE_SENT = STATUS_SENT
        const val READ_STATE_READ = STATUS_READ
        const val FAILED = STATUS_NOT_SENT

        // Transfer state of the attachment (sortKey) and playback state of audio.
        const val STATE_IDLE = 0L
        /**
         * Transfer and playback codes share the range 0 to 4; STATE_IDLE is also the default
         * sortKey.
         */
        const val STATE_LOADING = 1L
        const val STATE_DONE = 2L
        const val STATE_PLAYING = 3L
        const val STATE_PAUSED = 4L

        /**
         * These are vals rather than consts, so Java reads them through companion getters such as
         * getTypeNone(). Kotlin string concatenation prints their numbers; for example, typeText
         * prints 1.
         */
        val typeNone = TYPE_NONE
        val typeText = TYPE_TEXT
        val typePhoto = TYPE_PHOTO
        /**
         * typePhoto, typeImage and typeImageFile are all 2.
         */
        val typeImage = TYPE_PHOTO
        val typeImageFile = TYPE_PHOTO
        val typeVideo = TYPE_VIDEO
        val typeVideoFile = TYPE_VIDEO
        val typeVoice = TYPE_VOICE
        /**
         * typeAudio, typeAudioFile and typeMusic are all 5; voice notes use typeVoice (4).
         */
        val typeAudio = TYPE_MUSIC
        val typeAudioFile = TYPE_MUSIC
        val typeMusic = TYPE_MUSIC
        val typeFile = TYPE_FILE
        val typeContact = TYPE_CONTACT
        val typeLocation = TYPE_LOCATION
        val typeSticker = TYPE_STICKER
        val typeLink = TYPE_LINK
        val typeMedia = TYPE_MEDIA
        val typeUnknown = TYPE_UNKNOWN
        val typeService = TYPE_SERVICE
        val typeSpecial = TYPE_SPECIAL
        /**
         * typeHistoryCleared is the type that deleteConversationHistory gives to the marker it
         * writes.
         */
        val typeHistoryCleared = TYPE_HISTORY_CLEARED

        /**
         * These attachment names are content-type codes; for example, attachmentDocument is
         * TYPE_FILE (6).
         */
        val attachmentPhoto = TYPE_PHOTO
        val attachmentVideo = TYPE_VIDEO
        val attachmentAudio = TYPE_MUSIC
        val attachmentDocument = TYPE_FILE
        /**
         * Inside Message2, the name attachmentLocation resolves to the instance's text field, so
         * code there must write Companion.attachmentLocation to get this number.
         */
        val attachmentLocation = TYPE_LOCATION
        val attachmentContact = TYPE_CONTACT
        val attachmentSticker = TYPE_STICKER

        /**
         * actionChatEdit is the name-changed code (21), and actionUserJoin is the member-added
         * code (23).
         */
        val actionChatCreate = TYPE_CHAT_CREATED
        val actionChatEdit = TYPE_NAME_CHANGED
        val actionChatDelete = TYPE_CHAT_DELETED
        val actionUserJoin = TYPE_MEMBER_ADDED
        val actionUserLeave = TYPE_MEMBER_LEFT
        val actionPhotoEdit = TYPE_PHOTO_CHANGED
        val actionPhotoDelete = TYPE_PHOTO_DELETED
        val actionPinned = TYPE_PINNED
        val actionCustom = TYPE_CUSTOM

        /** A message that came from the server: sent. */
        val typeRegular = STATUS_SENT
        /**
         * defaultStatus is what the mask constructor puts in status when that argument's bit is
         * set, so a blank message counts as sent (1).
         */
        val defaultStatus = STATUS_SENT
        val statusRead = STATUS_READ
        /** A message waiting to be sent (its attachment not yet uploaded). */
        val statusWaiting = STATUS_SENDING
        /**
         * stateSending is the same 0 as statusWaiting and STATUS_SENDING.
         */
        val stateSending = STATUS_SENDING

        /**
         * Every message's sortKey starts at defaultSortKey, and deleteConversationHistory resets
         * the marker to it.
         */
        val defaultSortKey = STATE_IDLE
        val sortKeyNone = STATE_IDLE
        val statusNone = STATE_IDLE
        /**
         * statusProcessing and downloading are both STATE_LOADING (1); statusDone and done are
         * STATE_DONE (2).
         */
        val statusProcessing = STATE_LOADING
        val statusDone = STATE_DONE
        val idle = STATE_IDLE
        val downloading = STATE_LOADING
        val done = STATE_DONE
        val play = STATE_PLAYING
        val pause = STATE_PAUSED

        /** The music screen's name of the not-sent status (a tap on such a row cancels an upload, not a download). */
        fun statusSent() = STATUS_NOT_SENT
        /**
         * The function forms return the same codes, for callers that use call syntax.
         */
        fun stateIdle() = STATE_IDLE
        fun stateDownloading() = STATE_LOADING
        fun statePlaying() = STATE_PLAYING
        fun statePaused() = STATE_PAUSED
        /**
         * typeAudio exists both as a val and as this function. Kotlin tells them apart by the call
         * parentheses, and both give 5.
         */
        fun typeAudio() = TYPE_MUSIC

        fun typeText() = TYPE_TEXT
        fun typeFile() = TYPE_FILE
        fun typePhoto() = TYPE_PHOTO
        fun typeVideo() = TYPE_VIDEO
        fun typeVoice() = TYPE_VOICE
        fun typeMusic() = TYPE_MUSIC
        fun typeContact() = TYPE_CONTACT
        fun typeLocation() = TYPE_LOCATION
        /** A finished download puts the message back to idle (MessageTransferManager.discardDownload), its file complete. */
        fun downloadedSortKey() = STATE_IDLE

        /**
         * A new outgoing text message from [senderId] in [chatId]; [messageId] is the local id
         * until the server gives one, so it is also the random id the server echoes back.
         */
        fun create(body: String, senderId: Long, chatId: Long, messageId: Long): Message2 {
            // Message2(messageId) passes mask0 -2 (every bit but bit 0) and mask1 7 (bits 0 to 2),
            // so only the id survives. Type becomes 0, status 1 (sent), the strings empty, and
            // sender, chat and parent null. The lines below then overwrite the type, text, sender,
            // chat, random id, date and status.
            val message = Message2(messageId)
            message.type = TYPE_TEXT
            message.text = body
            message.fromId = senderId
            message.chatId = chatId
            // randomId equals messageId here, which is also what localId returns and what fileName
            // falls back on; for example, randomId 42 with attachment a.jpg gives 42_a.jpg.
            message.randomId = messageId
            // Seconds since the epoch: 5,250 ms becomes 5 by integer division.
            message.date = System.currentTimeMillis() / 1000
            // STATUS_SENDING is the waiting status, so once this message is saved,
            // getWaitingMessages finds it until its status changes.
            message.status = STATUS_SENDING
            return message
        }
    }
}
