/*
 * Converts network-layer accounts, chats, cloud files, peers and messages into the local Profile,
 * Conversation, CloudMedia and Message2 models, with one extension function per source type. Each
 * mapper builds a new model, copies fields across one at a time and widens Int fields to Long.
 * Where a model has a kind, it is picked by matching the source object's numeric id against a
 * fixed table. asMessage calls type() to classify the message, hands the raw attachment and action
 * to the model, and falls back to extractLink for plain text. Peer.toId gives the conversation id
 * that the caller files a message under.
 */
@file:JvmName("EntityMappers")

package app.db.parsers

import app.chat.model.CloudMedia
import app.chat.model.Conversation
import app.chat.model.Message2
import app.chat.model.Profile
import app.image.extractLink
import org.pelsarix.messenger.network.MediaUrls
import uz.pager.network.core.media.Account
import uz.pager.network.core.media.Chat
import uz.pager.network.core.media.CloudFile
import uz.pager.network.core.media.Peer

/*
 * Maps network-layer objects to local model objects, replacing null strings with "" so the models
 * never hold null text.
 */

fun Account.asProfile(): Profile {
    // Every model field starts at its default value, and the setters below fill only what the
    // account provides.
    val profile = Profile(0L, null, null, null, null, null, null, null, 0L, 0L, 0L, false, false, 8191, null)
    profile.id = accountId.toLong()
    // The account's id picks the profile type, and any id not listed falls back to the default
    // type.
    profile.type = when (id) {
        -1189761455 -> Profile.getCode0()
        -1089383864 -> Profile.getCode1()
        -133062379 -> Profile.getCode2()
        170746281 -> Profile.getCode3()
        else -> Profile.getCode4()
    }
    profile.firstname = firstName ?: ""
    profile.lastname = lastName ?: ""
    profile.username = username ?: ""
    profile.status = status ?: ""
    // the phone is hidden for the fourth profile type and when it is not set
    profile.phone = if (profile.type == Profile.getCode3() || phone == 0L) "" else phone.toString()
    // When activeState is null, lastOnlineAt keeps the 0 passed to the constructor.
    activeState?.let { profile.lastOnlineAt = it.lastOnlineAt }
    // A null photo gives "" without calling resolveUrl, whereas asConversation resolves even an
    // empty thumbnail.
    profile.photo = photo?.let { MediaUrls.resolveUrl(it.thumbnail) } ?: ""
    profile.degree = degree.toLong()
    // activeState is read again and passed whole to updateLastOnlineAt after lastOnlineAt has
    // already been copied.
    activeState?.let { profile.updateLastOnlineAt(it) }
    return profile
}

/**
 * A null title throws NullPointerException here, before any later field is set.
 */
fun Chat.asConversation(): Conversation {
    // The chat id goes in through the constructor, and every other field is set by the lines
    // below.
    val conversation = Conversation(chatId, 0L, 0L, null, null, null, null, false, false, false, false, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 2097150, null)
    // Any chat that is not a channel is stored as a group, because only these two types are
    // possible here.
    conversation.type = if (isChannel) Conversation.getTypeChannel() else Conversation.getTypeGroup()
    conversation.ownerId = ownerId.toLong()
    // Title must be non-null, unlike description and username, which fall back to "".
    conversation.title = title!!
    conversation.description = description ?: ""
    // A missing photo or thumbnail still goes through resolveUrl, just with "".
    conversation.photo = MediaUrls.resolveUrl(photo?.thumbnail ?: "")
    // The chat's username becomes its link, so a chat without a username has an empty link.
    conversation.link = username ?: ""
    conversation.memberCount = membersCount.toLong()
    conversation.degree = degree.toLong()
    conversation.createdDate = date.toLong()
    // The options only: 0x100 public and, below it, the group's access bits 8/4/2/1 (the field bits above are the wire's).
    conversation.flags = (flags and 0xFFFF).toLong()
    return conversation
}

/** chatId is passed in because the message is stored under the chat given by the caller. */
fun uz.pager.network.core.media.Message2.asMessage(chatId: Long): Message2 {
    // The no-argument constructor is used here, while the other mappers pass every default
    // explicitly.
    val message2 = Message2()
    message2.messageId = messageId
    // type() reads the wire flags together with the attachment or action id, so it works on the
    // source message and not on the model being filled.
    message2.type = type()
    message2.fromId = fromId.toLong()
    message2.chatId = chatId
    message2.date = date
    // A randomId of 0 means the sender gave none, so messageId is used in its place to keep the
    // field filled.
    message2.randomId = if (randomId == 0L) messageId else randomId
    message2.replyId = replyId
    message2.forwardId = forwardedFromAccountId.toLong()
    message2.text = text ?: ""
    // Every mapped message is stored with regular status.
    message2.status = Message2.typeRegular
    // Both calls always run, even when attachment or action is null.
    message2.applyAttachment(attachment)
    message2.applyAction(action)
    // plain text messages may carry a link in their text
    if (attachment == null && action == null) {
        message2.attachmentLocation = message2.text.extractLink()
    }
    message2.editedDate = dateEdited
    // These are the same wire flags whose hasAttachment and hasAction bits type() tests.
    message2.flags = flags.toLong()
    return message2
}

/**
 * Every nullable text field becomes "", following the same rule as the other mappers.
 */
fun CloudFile.asCloudMedia(): CloudMedia {
    val media = CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null)
    media.id = id8
    // The file's id picks the media type, and any id not listed is taken as a file.
    media.type = when (id) {
        -1403244502 -> CloudMedia.getTypeVideo()
        -838444615 -> CloudMedia.getTypeFolder()
        -312988506 -> CloudMedia.getTypeMusic()
        1716968050 -> CloudMedia.getTypePhoto()
        else -> CloudMedia.getTypeFile()
    }
    media.folderId = folderId
    media.date = date
    // The file with id 1 gets the largest possible date, so it sorts after every real date in a
    // newest-first or oldest-first order.
    if (media.id == 1L) {
        media.date = Long.MAX_VALUE
    }
    media.name = name ?: ""
    media.location = location ?: ""
    media.thumbnail = thumbnail ?: ""
    media.size = size.toLong()
    // The file's link is stored as generatedLink and not as location, which has its own source
    // field.
    media.generatedLink = link ?: ""
    // a ratio of 1.5 is stored as "1.5"
    media.whRatio = whRatio.toString()
    media.length = length.toLong()
    // Both counts are widened from Int to Long like the other numeric fields.
    media.numberOfFiles = numberOfFiles.toLong()
    return media
}

/**
 * Returns the chat id for a chat peer; for an account peer returns the other side's id, using
 * peerId when the peer is the current account. With selfId 7 and peerId 42, an account peer 7
 * returns 42 and an account peer 9 returns 9.
 */
fun Peer.toId(selfId: Long, peerId: Int): Long {
    // A chat peer returns its chatId, and selfId and peerId are not used.
    if (isChat) {
        return chatId
    }
    return if (selfId == accountId.toLong()) peerId.toLong() else accountId.toLong()
}

/**
 * Works out the stored message type from the attachment's id or the action's id. Attachment checks
 * take priority, so a message with both is typed by its attachment.
 */
fun uz.pager.network.core.media.Message2.type(): Long {
    // The flag bits decide the branch, not whether attachment is null, so an attachment present
    // with its bit clear is ignored here.
    if ((flags and uz.pager.network.core.media.Message2.hasAttachment) != 0) {
        // A has-flag can be set while attachment is null, and that case returns the none type
        // instead of unknown.
        val atm = attachment ?: return Message2.typeNone
        return when (atm.id) {
            -1662800573 -> Message2.typeFile
            -182137699 -> Message2.typeContact
            618245868 -> Message2.typePhoto
            1713679264 -> Message2.typeVoice
            1744242997 -> Message2.attachmentLocation
            1773600601 -> Message2.typeMusic
            2035635306 -> Message2.typeVideo
            // An attachment id not listed here is stored as the unknown type, not as none.
            else -> Message2.typeUnknown
        }
    } else if ((flags and uz.pager.network.core.media.Message2.hasAction) != 0) {
        // The action flag is trusted to mean action is non-null.
        return when (action!!.id) {
            -1685421659 -> Message2.actionChatCreate
            -1422445277 -> Message2.actionChatEdit
            -285077952 -> Message2.actionChatDelete
            -126261909 -> Message2.actionUserJoin
            500324438 -> Message2.actionUserLeave
            939653579 -> Message2.actionPhotoEdit
            1100967955 -> Message2.actionPhotoDelete
            1341717581 -> Message2.actionPinned
            1728168196 -> Message2.actionCustom
            else -> Message2.typeUnknown
        }
    }
    // A message with no attachment and no action is plain text.
    return Message2.typeText
}
