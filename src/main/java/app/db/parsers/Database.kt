/*
 * Maps profiles, conversations, messages and cloud media to and from PagerDbHelper's tables and
 * tells the screens what changed. Reads build a SQL where clause and parse rows with RowParsers,
 * then enrich messages with sender, forward and reply data; every load of a conversation also
 * loads its last message. Writes replace whole rows by key. Saving a profile also rewrites and
 * posts its conversation, and saveMessages updates the chat's conversation, so one save can post
 * several events. Batch saves share one write transaction, which the single saves join. When the
 * local pages run short, an event carrying a dialogs request is posted.
 */
package app.db.parsers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import app.chat.model.CloudMedia
import app.chat.model.CloudMediaList
import app.chat.model.Conversation
import app.chat.model.ConversationList
import app.chat.model.Message2
import app.chat.model.Profile
import app.profile.event.ConversationOpened
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SelectQueryBuilder
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.SqlParsersKt
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.network.model.MessageList
import org.pelsarix.messenger.ui.search.model.SearchConversation
import uz.pager.network.core.api.GetDialogsRequest
import uz.pager.network.core.media.Account
import uz.pager.network.core.media.Contact
import uz.pager.network.core.media.Peer

/*
 * Helpers that read and write profiles, conversations, messages and cloud media through the
 * PagerDbHelper database and announce results on the default EventBus. Functions named request*
 * run their work on a background task; the get* and save* helpers run on the calling thread and
 * block it.
 */

/**
 * Page size for conversation queries and for the dialog requests sent when the local pages run
 * short. requestPrevConversations and requestNextConversations ask the server for one less
 * than this, so 24.
 */
val pageSize = 25

/** Anko's select: every column of the table. */
private fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = org.jetbrains.anko.db.b.a(this, tableName)

/** Runs the query and parses every row; the cursor is closed on success and on failure. */
private fun <T> SelectQueryBuilder.parseList(parser: RowParser<T>): List<T> = a().use { SqlParsersKt.parseList(it, parser) }

/**
 * Runs the query and parses its single row, null when there is none. It fails if more than one
 * row matches, so the where clause is expected to pick a unique key.
 */
private fun <T> SelectQueryBuilder.parseOpt(parser: RowParser<T>): T? = a().use { SqlParsersKt.parseOpt(it, parser) }

/**
 * Loads the replied-to message directly rather than through getMessage, so the reply's own reply
 * is not resolved. Only one level is followed.
 */
private fun PagerDbHelper.loadReply(message: Message2) {
    // This is called only for a nonzero replyId. A missing row gives null, which applyAction
    // ignores, so parent stays unset.
    val reply = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getMessageId() + " = " + message.replyId)
            .parseOpt(RowParsers.getMessageParser())
    // applyAction sets parent and copies the loaded message's id into replyId, which is the same
    // value it was looked up by.
    message.applyAction(reply)
    // Of the reply, only the sender is resolved; its own forward chat, reply and contact data stay
    // as parsed.
    val parent = message.parent
    if (parent != null) {
        // getParent is read twice. If it returned null the second time, the sender lookup would
        // use profile id 0.
        parent.sender = getProfile(message.parent?.fromId ?: 0L)
    }
}

/**
 * For shared-contact messages, the photo link and account id come from a local profile whose
 * phone starts with the attached phone. When there is no match, the link is an empty string and
 * the account id is 0. A null phone becomes an empty string, which turns the LIKE pattern into
 * plain '%' and matches the first profile row of any phone.
 */
private fun PagerDbHelper.loadContact(message: Message2) {
    // This applies to contact messages only (type 7); other types keep their stored action fields.
    if (message.type == Message2.Companion.typeContact) {
        val profileByPhone = getProfileByPhone(message.attachmentPhone ?: "")
        message.actionPhotoLink = profileByPhone?.photo ?: ""
        message.actionAccountId = profileByPhone?.id ?: 0L
    }
}

/**
 * Fills in sender, forwarded chat, replied-to message (through getMessage, so the replied-to
 * message is fully enriched as well, along the whole reply chain) and, when contact is true, the
 * contact photo.
 */
private fun PagerDbHelper.loadDetails(message: Message2, contact: Boolean) {
    // A sender with no stored profile leaves sender null.
    message.sender = getProfile(message.fromId)
    // A forward id of 0 means the message was not forwarded, so no chat profile is looked up.
    if (message.forwardId != 0L) {
        message.chat = getProfile(message.forwardId)
    }
    // getMessage enriches the reply through loadDetailsDirect, which resolves one more reply level
    // with loadReply, so at most two levels are loaded from here.
    if (message.replyId != 0L) {
        message.applyAction(getMessage(message.replyId))
    }
    // Only getMessagesByText passes false here.
    if (contact) {
        loadContact(message)
    }
}

/** The sender, forward chat, one level of reply and contact attachment of one loaded message. */
private fun PagerDbHelper.loadDetailsDirect(message: Message2) {
    // These are the same steps as loadDetails, except that the reply goes through loadReply (one
    // level, sender only) and the contact lookup always runs.
    message.sender = getProfile(message.fromId)
    if (message.forwardId != 0L) {
        message.chat = getProfile(message.forwardId)
    }
    if (message.replyId != 0L) {
        loadReply(message)
    }
    loadContact(message)
}

/**
 * Saves each account as a profile inside a single transaction on a background task. When an
 * account's id matches an existing conversation, the conversation's title and photo are
 * refreshed from the profile.
 */
fun PagerDbHelper.saveAccounts(list: Collection<Account>) {
    // The whole batch runs on a background task, and the caller returns at once.
    doAsync {
        // Every save inside the loop joins this transaction, so either all the profiles and
        // conversations are written or none are.
        writableDatabase.beginTransaction()
        val profiles = ArrayList<Profile>()
        val conversations = ArrayList<Conversation>()
        try {
        for (account in list) {
            val p = account.asProfile()
            // A self account is written only if no profile with that id exists yet, so an
            // existing self profile is never overwritten from here. Every other account replaces
            // its stored row each time.
            if (account.isSelf) {
                // An account id that is already stored as a profile is skipped only when it is the
                // self account.
                if (getProfile(account.accountId.toLong()) == null) {
                    // saveProfile also rewrites any conversation with this id and posts it,
                    // because its own saveConversation call keeps notify on. notify false here
                    // stops only the profile post.
                    saveProfile(p, false)
                }
            } else {
                saveProfile(p, false)
            }
            // The profile is added to the posted list even when the self account was not
            // written. The UI therefore receives the mapped account, not the stored row.
            profiles.add(p)
            // The lookup is by the account id, the same key that saveProfile uses to find a
            // profile's conversation.
            val conversation = getConversation(account.accountId.toLong())
            if (conversation != null) {
                conversation.title = p.fullName
                conversation.photo = p.photo
                // Notification is off because the whole batch is delivered at once after the
                // commit.
                saveConversation(conversation, false)
                conversations.add(conversation)
            }
        }
        // The transaction is marked successful only after the loop finishes. If any save inside
        // the loop throws, the transaction is rolled back and ended.
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
        // This is posted only after endTransaction, so listeners read committed rows; an exception
        // inside the loop skips the post.
        uiThread { PostConversationListT(profiles).dispatch(it) }
    }
}

/**
 * A contact is never removed. Its profile is kept and given the deleted type, and the change is
 * posted as an event because notify keeps its default of true.
 */
fun PagerDbHelper.deleteContact(id: Long) {
    doAsync {
        // An unknown id does nothing and posts nothing.
        val profile = getProfile(id)
        if (profile != null) {
            profile.type = Profile.getCode3() // no longer a contact: a foreign account
            // saveProfile also rewrites the matching conversation's title and photo and posts the
            // conversation.
            saveProfile(profile)
        }
    }
}

/**
 * Phone contacts are stored as profiles whose id is the negated phone number. For example, phone
 * number 998901234567 becomes id -998901234567. This keeps them apart from server account ids,
 * provided those are positive.
 */
fun PagerDbHelper.saveContacts(list: Collection<Contact>) {
    doAsync {
        writableDatabase.beginTransaction()
        val profiles = ArrayList<Profile>()
        for (contact in list) {
            // Only the id, type and names are passed. The mask 8176 makes the remaining
            // constructor parameters take their default values.
            val profile = Profile(-contact.phoneNumber, Profile.getCode4() /* default type */, contact.firstName, contact.lastName,
                    null, null, null, null, 0L, 0L, 0L, false, false, 8176, null)
            // The phone is kept as text, so 998901234567 becomes "998901234567", which
            // getProfileByPhone can match by prefix.
            profile.phone = contact.phoneNumber.toString()
            // Notify is false here; the whole list is posted once after the commit, followed by
            // a request for the accounts.
            saveProfile(profile, false)
            profiles.add(profile)
        }
        writableDatabase.setTransactionSuccessful()
        writableDatabase.endTransaction()
        // This is posted after the commit, with the profiles as built here.
        uiThread { PostConversationListS(profiles).dispatch(it) }
    }
}

/**
 * Collects candidates for adding to a group. The list starts with every saved contact, then adds
 * every peer of a private conversation that has at least one message and whose profile is not
 * already of contact type. That second condition prevents duplicates.
 */
fun PagerDbHelper.requestProfilesForAddMemberToGroup() {
    doAsync {
        val arrayList = ArrayList<Profile>()
        // Contacts come first, so they lead the posted list.
        arrayList.addAll(getProfiles(listOf(Profile.getCode2() /* contact */)))
        // Integer.MAX_VALUE as the limit means all private conversations are read with no paging.
        for (conversation in getConversations(listOf(Conversation.getTypePrivate()), Int.MAX_VALUE)) {
            // A lastMessageId of 0 marks a conversation with no message, so its peer is skipped.
            if (conversation.lastMessageId != 0L) {
                // The private conversation's id is used as the profile id.
                val profile = getProfile(conversation.id)
                // TextUtils.equals treats two nulls as equal and one null as different, so a
                // profile with no type is added.
                if (profile != null && !TextUtils.equals(profile.type, Profile.getCode2())) {
                    arrayList.add(profile)
                }
            }
        }
        uiThread { PostConversationListR(arrayList).dispatch(it) }
    }
}

/** Returns up to 100 messages of one type across all chats, newest message id first. */
fun PagerDbHelper.getAllMessagesByType(type: Long): List<Message2> =
        readableDatabase.select(PagerSchema.getMessageTableName())
                .a(PagerSchema.getMessageType() + " = " + type)
                .a(100)
                .a(PagerSchema.getMessageId(), SqlOrderDirection.DESC)
                .parseList(RowParsers.getMessageParser())

/** Returns every cloud media row whose folder id matches, in no specified order. */
fun PagerDbHelper.getCloudFolderContents(folderId: Long): List<CloudMedia> =
        readableDatabase.select(PagerSchema.getCloudMediaTableName())
                .a(PagerSchema.getFolderId() + " = " + folderId)
                .parseList(RowParsers.getCloudMediaParser())

/** Null when no row has this id. */
fun PagerDbHelper.getCloudMedia(id: Long): CloudMedia? =
        readableDatabase.select(PagerSchema.getCloudMediaTableName())
                .a(PagerSchema.getCloudMediaId() + " = " + id)
                .parseOpt(RowParsers.getCloudMediaParser())

/**
 * Returns null when the conversation is absent. Otherwise its last message is attached, and that
 * message may itself be null when the row for lastMessageId is missing.
 */
fun PagerDbHelper.getConversation(id: Long): Conversation? {
    val conversation = readableDatabase.select(PagerSchema.getConversationTableName())
            .a(PagerSchema.getConversationId() + " = " + id)
            .parseOpt(RowParsers.getConversationParser())
    if (conversation != null) {
        conversation.message = getMessage(conversation.lastMessageId)
    }
    return conversation
}

/**
 * Loads the 10 newest messages of a chat, by message id, and fills in sender, forwarded chat,
 * replied-to message and contact photo for each one.
 */
fun PagerDbHelper.getLast10Messages(chatId: Long): List<Message2> {
    // A transaction is opened on the readable database so the many follow-up profile and reply
    // lookups share one transaction. It is ended without being marked successful, which only
    // matters if something inside it wrote data.
    readableDatabase.beginTransaction()
    // The order is by message id, not by date, so the ten highest ids are returned, newest first.
    val list = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getToId() + " = " + chatId)
            .a(10)
            .a(PagerSchema.getMessageId(), SqlOrderDirection.DESC)
            .parseList(RowParsers.getMessageParser())
    // Enrichment order matters. applyAction must run before getParent, because the parent is
    // only set up from the loaded reply.
    for (message in list) {
        // Each message costs several extra queries: sender, forward chat, reply and contact.
        loadDetailsDirect(message)
    }
    // The transaction is not ended if anything above throws.
    readableDatabase.endTransaction()
    return list
}

/**
 * Picks the newest message of a chat by message id, with LIMIT 1, and enriches it in the same way
 * as getLast10Messages.
 */
fun PagerDbHelper.getLastMessage(chatId: Long): Message2? {
    // Newest means the highest message id here; the date is not consulted.
    val message = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getToId() + " = " + chatId)
            .a(PagerSchema.getMessageId(), SqlOrderDirection.DESC)
            .a(1)
            .parseOpt(RowParsers.getMessageParser())
    if (message != null) {
        loadDetailsDirect(message)
    }
    return message
}

/**
 * Loads one message by id and resolves its sender, forward chat, one level of reply and contact
 * attachment. It returns null when the id is missing, including id 0.
 */
fun PagerDbHelper.getMessage(id: Long): Message2? {
    // parseOpt gives null when nothing matches, so a missing id costs one query and no enrichment.
    val message = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getMessageId() + " = " + id)
            .parseOpt(RowParsers.getMessageParser())
    if (message != null) {
        loadDetailsDirect(message)
    }
    return message
}

/** Returns all messages of a chat, with no limit or ordering. */
fun PagerDbHelper.getMessages(chatId: Long): List<Message2> {
    // Rows come in whatever order SQLite returns them, so callers must sort them if they need an
    // order.
    val list = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getToId() + " = " + chatId)
            .parseList(RowParsers.getMessageParser())
    for (message in list) {
        // This is full enrichment. The reply goes through getMessage, so it carries its own sender
        // and one level of its own reply.
        loadDetails(message, true)
    }
    return list
}

/** Looks up a profile by its primary key and returns null if there is none. */
fun PagerDbHelper.getProfile(id: Long): Profile? =
        readableDatabase.select(PagerSchema.getProfileTableName())
                .a(PagerSchema.getProfileId() + " = " + id)
                .parseOpt(RowParsers.getProfileParser())

/** The forms with the helper first, as some Kotlin screens call them. */
@JvmName("getProfileOf")
fun getProfile(db: PagerDbHelper, id: Long): Profile? = db.getProfile(id)

/**
 * This function needs no JvmName: the extension takes an extra notify flag, so the two compile to
 * different static signatures. This form always notifies.
 */
fun saveProfile(db: PagerDbHelper, profile: Profile) = db.saveProfile(profile)

/**
 * Without the JvmName, this function and the extension would compile to the same static method
 * (helper first, list second), which the JVM rejects. Java calls this one saveAccountsOf.
 */
@JvmName("saveAccountsOf")
fun saveAccounts(db: PagerDbHelper, list: Collection<Account>) = db.saveAccounts(list)

@JvmName("getProfilesOf")
fun getProfiles(db: PagerDbHelper, types: List<String>): List<Profile> = db.getProfiles(types)

@JvmName("getConversationOf")
fun getConversation(db: PagerDbHelper, id: Long): Conversation? = db.getConversation(id)

@JvmName("getConversationByUsernameOf")
fun getConversationByUsername(db: PagerDbHelper, username: String): Conversation? = db.getConversationByUsername(username)

@JvmName("saveConversationOf")
fun saveConversation(db: PagerDbHelper, conversation: Conversation) = db.saveConversation(conversation)

@JvmName("removeConversationOf")
fun removeConversation(db: PagerDbHelper, conversation: Conversation) = db.removeConversation(conversation)

@JvmName("requestProfilesAndConversationForSearchOf")
fun requestProfilesAndConversationForSearch(db: PagerDbHelper, s: String) = db.requestProfilesAndConversationForSearch(s)

fun PagerDbHelper.requestAllMessagesByType(type: Long) {
    doAsync {
        // The data is fetched on a background task and posted on the UI thread; the other uiThread
        // request functions follow the same pattern.
        val allMessagesByType = getAllMessagesByType(type)
        uiThread { PostMessageListB(allMessagesByType).dispatch(it) }
    }
}

fun PagerDbHelper.requestFolderContents(folderId: Long) {
    doAsync {
        val cloudFolderContents = getCloudFolderContents(folderId)
        uiThread { PostMessageSetF(cloudFolderContents).dispatch(it) }
    }
}

fun PagerDbHelper.requestMessages(chatId: Long) {
    doAsync {
        // getMessages enriches every row, so a large chat means many queries on this task.
        val messages = getMessages(chatId)
        uiThread { PostMessageListH(messages).dispatch(it) }
    }
}

/**
 * Writes the profile with conflict algorithm 5, SQLiteDatabase.CONFLICT_REPLACE. Any existing row
 * with the same key is deleted and rewritten, so every column not set here falls back to its
 * default.
 */
fun PagerDbHelper.saveProfile(profile: Profile, notify: Boolean = true) {
    val contentValues = ContentValues()
    contentValues.put(PagerSchema.getProfileId(), profile.id)
    contentValues.put(PagerSchema.getProfileType(), profile.type)
    contentValues.put(PagerSchema.getFirstname(), profile.firstname)
    contentValues.put(PagerSchema.getLastname(), profile.lastname)
    contentValues.put(PagerSchema.getUsername(), profile.username)
    contentValues.put(PagerSchema.getProfileStatus(), profile.status)
    contentValues.put(PagerSchema.getPhone(), profile.phone)
    contentValues.put(PagerSchema.getProfilePhoto(), profile.photo)
    contentValues.put(PagerSchema.getLastOnlineAt(), profile.lastOnlineAt)
    contentValues.put(PagerSchema.getProfileFlags(), profile.flags)
    contentValues.put(PagerSchema.getProfileDegree(), profile.updatedAt)
    writableDatabase.insertWithOnConflict(PagerSchema.getProfileTableName(), null, contentValues, 5)
    // A conversation with the profile's id gets the profile's full name and photo.
    val conversation = getConversation(profile.id)
    if (conversation != null) {
        conversation.title = profile.fullName
        conversation.photo = profile.photo
        // saveConversation keeps notify on, so the conversation is posted even when this call's
        // notify is false.
        saveConversation(conversation)
    }
    if (notify) {
        // The profile object itself is the event.
        EventBus.getDefault().post(profile)
    }
}

/**
 * Finds a profile by phone prefix. Single quotes are doubled so the value stays inside the SQL
 * literal, but % and _ in the input still act as LIKE wildcards. If more than one row matches,
 * only the first is returned.
 */
fun PagerDbHelper.getProfileByPhone(phone: String): Profile? =
        readableDatabase.select(PagerSchema.getProfileTableName())
                .a(PagerSchema.getPhone() + " LIKE '" + phone.replace("'", "''") + "%'")
                .a(1)
                .parseOpt(RowParsers.getProfileParser())

/**
 * Prefix search on username, last name or first name, limited to profile types stored as 1 or 2.
 * SQLite's LIKE ignores ASCII case by default, so "al" matches "Alex".
 */
fun PagerDbHelper.getProfilesViaUsernameFirstnameLastname(s: String): List<Profile> {
    // Quotes are doubled, so O'Neil becomes O''Neil and the value stays one SQL literal.
    val escaped = s.replace("'", "''")
    // The parentheses make the type test apply to all three name matches. Without them, AND would
    // bind only to the first-name test, since AND takes precedence over OR.
    val where = "(" + PagerSchema.getUsername() + " LIKE '" + escaped + "%' OR " + PagerSchema.getLastname() + " LIKE '" + escaped + "%' OR " + PagerSchema.getFirstname() +
            " LIKE '" + escaped + "%')  AND (" + PagerSchema.getProfileType() + "= 1 OR " + PagerSchema.getProfileType() + "= 2)"
    return readableDatabase.select(PagerSchema.getProfileTableName())
            .a(where)
            .parseList(RowParsers.getProfileParser())
}

fun PagerDbHelper.requestProfiles(types: List<String>) {
    doAsync {
        val profiles = getProfiles(types)
        uiThread { PostConversationListP(profiles).dispatch(it) }
    }
}

/**
 * An empty list returns at once. This matters because the background task reads list[0] as the
 * starting candidate for the latest message.
 */
fun PagerDbHelper.saveMessages(list: List<Message2>) {
    if (list.isEmpty()) {
        return
    }
    doAsync {
        // The transaction covers the saves, the profile and reply lookups, and the conversation
        // update.
        writableDatabase.beginTransaction()
        try {
        // latest moves only to messages of list[0]'s chat that have a later date. Example: dates
        // 100 in chat 5, 200 in chat 7 and 150 in chat 5 give the chat-5 message dated 150.
        var latest = list[0]
        for (message in list) {
            // Enrichment runs before the write, so for contact messages the looked-up photo link
            // and account id are stored in the action columns.
            loadDetails(message, true)
            // With notify false there are no per-message events; the list is posted once at the
            // end.
            saveMessage(message, false)
            if (message.date > latest.date && message.chatId == latest.chatId) {
                latest = message
            }
        }
        val conversation = getConversation(latest.chatId)
        // The comparison is by message id, not date, so a batch of older messages leaves the
        // conversation's last message unchanged.
        if (conversation != null && latest.messageId > conversation.lastMessageId) {
            // The current unread count is passed back in.
            conversation.updateMessage(latest, conversation.unreadCount)
            // saveConversation posts the conversation from inside the transaction.
            saveConversation(conversation)
        }
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
        // The posted messages carry the enrichment done above.
        uiThread { PostMessagesI(list).dispatch(it) }
    }
}

/** Posts every profile whose isVerified flag is set, as the blocked-profile list. */
fun PagerDbHelper.requestBlockedProfiles() {
    doAsync {
        val arrayList = ArrayList<Profile>()
        // Every profile is read, and the filtering happens in memory rather than in SQL.
        for (profile in getAllProfiles()) {
            if (profile.isVerified) {
                arrayList.add(profile)
            }
        }
        uiThread { PostMessageGroupC(arrayList).dispatch(it) }
    }
}

/** Deletes the conversation row only. Its messages stay in the message table. */
fun PagerDbHelper.deleteConversation(id: Long) {
    // The id is bound as a ? argument rather than concatenated into the SQL.
    writableDatabase.delete(PagerSchema.getConversationTableName(), PagerSchema.getConversationId() + " = ?", arrayOf(id.toString()))
}

/**
 * After the delete, the newest remaining message becomes the conversation's last message, but
 * only if the deleted message was the last one. If the chat is now empty, lastMessage is null and
 * the stored id keeps pointing at the removed message.
 */
fun PagerDbHelper.deleteMessage(id: Long) {
    // The message is read before the delete so its chat id is still known; an unknown id does
    // nothing.
    val message = getMessage(id)
    if (message != null) {
        writableDatabase.delete(PagerSchema.getMessageTableName(), PagerSchema.getMessageId() + " = ?", arrayOf(id.toString()))
        // This runs after the delete, so the removed row can't be picked. Example: with ids 48, 49
        // and 50, deleting 50 makes 49 the last message, while deleting 48 leaves the conversation
        // as it was.
        val lastMessage = getLastMessage(message.chatId)
        val conversation = getConversation(message.chatId)
        if (conversation != null && lastMessage != null && conversation.lastMessageId == id) {
            conversation.lastMessageId = lastMessage.messageId
            // saveConversation re-reads the new last message and posts the conversation.
            saveConversation(conversation)
        }
    }
}

/**
 * Builds a conversation for each matching profile. If there is no stored conversation, a blank
 * one filled from the profile is used.
 */
fun PagerDbHelper.requestProfileConversationViaSearch(s: String) {
    doAsync {
        val arrayList = ArrayList<Conversation>()
        for (profile in getProfilesViaUsernameFirstnameLastname(s)) {
            // getProfileConversation always returns a conversation, so every matching profile
            // yields exactly one entry.
            arrayList.add(getProfileConversation(profile))
        }
        uiThread { PostMessageBatchE(arrayList).dispatch(it) }
    }
}

/** Non-text messages still in waiting status, without enrichment. */
fun PagerDbHelper.getWaitingMediaMessages(): List<Message2> =
        readableDatabase.select(PagerSchema.getMessageTableName())
                .a(PagerSchema.getMessageType() + " != " + Message2.Companion.typeText + " AND " + PagerSchema.getMessageStatus() + " = " + Message2.Companion.statusWaiting)
                .parseList(RowParsers.getMessageParser())

/** Text messages in waiting status, enriched like getMessages. */
fun PagerDbHelper.getWaitingMessages(): List<Message2> {
    // With typeText 1 and statusWaiting 0, the where clause tests type = 1 AND status = 0, using
    // the column names from PagerSchema.
    val list = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getMessageType() + " = " + Message2.Companion.typeText + " AND " + PagerSchema.getMessageStatus() + " = " + Message2.Companion.statusWaiting)
            .parseList(RowParsers.getMessageParser())
    for (message in list) {
        loadDetails(message, true)
    }
    return list
}

/**
 * Unlike the other request functions, the result is posted from the background thread, not
 * through uiThread. The third list in SearchConversation is always empty.
 */
fun PagerDbHelper.requestProfilesAndConversationForSearch(s: String) {
    doAsync {
        val profiles = getProfilesViaUsernameFirstnameLastname(s)
        // Channels also pull in TYPE_BROADCAST through withReadChannels.
        val conversations = getConversationsByUsernameViaString(
                listOf(Conversation.getTypePrivate(), Conversation.getTypeGroup(), Conversation.getTypeChannel()), s)
        val arrayList = ArrayList<Conversation>(conversations)
        // A subscriber in EventBus's default POSTING mode therefore runs on this background
        // thread.
        EventBus.getDefault().post(SearchConversation(arrayList, profiles, ArrayList<Conversation>(), s))
    }
}

fun PagerDbHelper.requestMessagesByType(chatId: Long, type: Long) {
    doAsync {
        val messagesByType = getMessagesByType(chatId, type)
        uiThread { PostMessageListJ(messagesByType).dispatch(it) }
    }
}

/**
 * LIKE '%' matches every row whose id is not null, so all profiles are returned.
 */
fun PagerDbHelper.getAllProfiles(): List<Profile> =
        readableDatabase.select(PagerSchema.getProfileTableName())
                .a(PagerSchema.getProfileId() + " LIKE '%'")
                .parseList(RowParsers.getProfileParser())

fun PagerDbHelper.requestMessagesByText(chatId: Long, s: String) {
    doAsync {
        // This is posted with the same event class as requestMessagesByType, so a listener can't
        // tell a text search from a type filter by class.
        val messagesByText = getMessagesByText(chatId, s)
        uiThread { PostMessageListJ(messagesByText).dispatch(it) }
    }
}

/** Paging runs in LoadOlderMessages; this call only starts it on a background task. */
fun PagerDbHelper.requestPreviousMessages(peer: Peer, fromId: Long, chatId: Long, count: Int, offset: Long) {
    // The loader is built on the calling thread; only loadOlder runs on the background task.
    val load = LoadOlderMessages(this, chatId, fromId, count, peer, offset)
    doAsync { load.loadOlder(this) }
}

/**
 * The dialog request for one page of conversations of one type; offsetId null asks for the first
 * pages, and a type that is none of private, group and channel asks for all dialogs.
 */
private fun dialogsRequest(type: Long, offset: Int, limit: Int, offsetId: Long?): GetDialogsRequest = when {
    // A private type asks for account dialogs. A null offsetId picks the overload without it, and
    // groups and channels follow the same rule.
    type == Conversation.getTypePrivate() -> if (offsetId == null) GetDialogsRequest.accountDialogs(offset, limit) else GetDialogsRequest.accountDialogs(offset, limit, offsetId)
    type == Conversation.getTypeGroup() -> if (offsetId == null) GetDialogsRequest.groupDialogs(offset, limit) else GetDialogsRequest.groupDialogs(offset, limit, offsetId)
    type == Conversation.getTypeChannel() -> if (offsetId == null) GetDialogsRequest.channelDialogs(offset, limit) else GetDialogsRequest.channelDialogs(offset, limit, offsetId)
    else -> GetDialogsRequest.allDialogs(offset, limit)
}

/**
 * Loads the first page of conversations for the given types, newest by last message id.
 * Conversations whose last message is not stored are left out.
 */
fun PagerDbHelper.requestConversations(types: List<Long>) {
    doAsync {
        val arrayList = ArrayList<Conversation>()
        // Only the first 25 conversations by last message id are read.
        for (conversation in getConversations(types, pageSize)) {
            // A lastMessageId with no stored row drops the conversation from the list.
            val message = getMessage(conversation.lastMessageId)
            if (message != null) {
                conversation.message = message
                arrayList.add(conversation)
                continue
            }
            Log.d(Pager.tag, "No message = $conversation")
        }
        uiThread {
            // The list is posted on the UI thread even when it is empty.
            EventBus.getDefault().post(ConversationList(arrayList))
            if (arrayList.isEmpty()) {
                for (type in types) {
                    // One request is posted per type, with offset 0 and limit 25. Example: the
                    // types private and group post two requests.
                    EventBus.getDefault().post(GroupPhotoUploadEvent(dialogsRequest(type, 0, pageSize, null), false, 2, null))
                }
            }
        }
    }
}

/**
 * Unlike requestConversations, conversations without a stored last message are kept and given an
 * empty placeholder message, so every search match appears.
 */
fun PagerDbHelper.requestConversationsViaString(types: List<Long>, s: String) {
    doAsync {
        val arrayList = ArrayList<Conversation>()
        for (conversation in getConversationsByUsernameViaString(types, s)) {
            val message = getMessage(conversation.lastMessageId)
            if (message != null) {
                conversation.message = message
                arrayList.add(conversation)
                continue
            }
            // The placeholder has id 0 and every field at its default.
            conversation.message = Message2()
            arrayList.add(conversation)
            Log.d(Pager.tag, "No message = $conversation")
        }
        uiThread { PostMessageBatchG(arrayList).dispatch(it) }
    }
}

fun PagerDbHelper.deleteCloudMedia(id: Long) {
    writableDatabase.delete(PagerSchema.getCloudMediaTableName(), PagerSchema.getCloudMediaId() + " = ?", arrayOf(id.toString()))
}

/**
 * Loads conversations of one type whose last message id is below lastMessageId, up to one page,
 * newest first, so the ones nearest the cursor are returned.
 */
fun PagerDbHelper.requestPrevConversations(type: Long, lastMessageId: Long, offsetId: Long) {
    Log.d(Pager.tag, "requestPrevConversations $type, $lastMessageId")
    doAsync {
        // The type is quoted as text, while lastMessageId is a bare number; rows with a
        // lastMessageId below the cursor are older.
        val list = readableDatabase.select(PagerSchema.getConversationTableName())
                .a(PagerSchema.getConversationType() + " = '" + type + "' AND " + PagerSchema.getLastMessageId() + " < " + lastMessageId)
                .a(pageSize)
                .a(PagerSchema.getLastMessageId(), SqlOrderDirection.DESC)
                .parseList(RowParsers.getConversationParser())
        for (conversation in list) {
            conversation.message = getMessage(conversation.lastMessageId)
        }
        uiThread {
            EventBus.getDefault().post(ConversationList(list))
            // Example: 10 local rows is fewer than 25, so the server is asked for 24 dialogs at
            // offsetId.
            if (list.size < pageSize) {
                EventBus.getDefault().post(GroupPhotoUploadEvent(dialogsRequest(type, 0, pageSize - 1, offsetId), false, 2, null))
            }
        }
    }
}

/**
 * Writes every message column with CONFLICT_REPLACE, keyed by message id. When notify is true,
 * the message is enriched after the write and posted.
 */
fun PagerDbHelper.saveMessage(message: Message2, notify: Boolean = true) {
    val contentValues = ContentValues()
    contentValues.put(PagerSchema.getMessageId(), message.messageId)
    contentValues.put(PagerSchema.getMessageType(), message.type)
    contentValues.put(PagerSchema.getFromId(), message.fromId)
    contentValues.put(PagerSchema.getToId(), message.chatId)
    contentValues.put(PagerSchema.getMessageDate(), message.date)
    contentValues.put(PagerSchema.getRandomId(), message.randomId)
    contentValues.put(PagerSchema.getMessageText(), message.text)
    contentValues.put(PagerSchema.getMessageStatus(), message.status)
    contentValues.put(PagerSchema.getForwardId(), message.forwardId)
    contentValues.put(PagerSchema.getReplyId(), message.replyId)
    contentValues.put(PagerSchema.getAttachmentName(), message.attachmentName)
    contentValues.put(PagerSchema.getAttachmentLocation(), message.attachmentLocation)
    contentValues.put(PagerSchema.getAttachmentThumbnail(), message.attachmentThumbnail)
    contentValues.put(PagerSchema.getAttachmentSize(), message.attachmentSize)
    contentValues.put(PagerSchema.getAttachmentBlur(), message.attachmentBlur)
    contentValues.put(PagerSchema.getAttachmentWhratio(), message.attachmentWHRatio)
    contentValues.put(PagerSchema.getAttachmentLength(), message.attachmentLength)
    contentValues.put(PagerSchema.getAttachmentLat(), message.attachmentLat)
    contentValues.put(PagerSchema.getAttachmentLong(), message.attachmentLong)
    contentValues.put(PagerSchema.getAttachmentFirstname(), message.attachmentFirstname)
    contentValues.put(PagerSchema.getAttachmentLastname(), message.attachmentLastname)
    contentValues.put(PagerSchema.getAttachmentPhone(), message.attachmentPhone)
    contentValues.put(PagerSchema.getActionTitle(), message.actionTitle)
    contentValues.put(PagerSchema.getActionPhotoLink(), message.actionPhotoLink)
    contentValues.put(PagerSchema.getActionAccountId(), message.actionAccountId)
    // editedDate and flags are stored even though they are not constructor parameters. fileName,
    // path, progress, sortKey and the attached profiles have no column here.
    contentValues.put(PagerSchema.getEditedDate(), message.editedDate)
    contentValues.put(PagerSchema.getMessageFlags(), message.flags)
    // The sender, reply and contact enrichment below never reaches the database. Only the fields
    // put above are stored.
    writableDatabase.insertWithOnConflict(PagerSchema.getMessageTableName(), null, contentValues, 5)
    if (notify) {
        // Enrichment after the write fills in the sender, forward chat, one reply level and
        // contact data before the post.
        loadDetailsDirect(message)
        // The message object itself is the event.
        EventBus.getDefault().post(message)
    }
}

/**
 * Lists all conversations for forwarding. Those without a stored last message are kept with an
 * empty message and their id set to 0, so the receiver can tell them apart.
 */
fun PagerDbHelper.requestForwardConversations(types: List<Long>) {
    doAsync {
        val arrayList = ArrayList<Conversation>()
        // This reads all conversations of the given types, with no page limit.
        for (conversation in getConversations(types, Int.MAX_VALUE)) {
            val message = getMessage(conversation.lastMessageId)
            if (message != null) {
                conversation.message = message
                arrayList.add(conversation)
                continue
            }
            // An id of 0 marks a conversation without a stored last message.
            conversation.id = 0L
            conversation.message = Message2()
            arrayList.add(conversation)
            Log.d(Pager.tag, "No message = $conversation")
        }
        uiThread { PostMessageBatchO(arrayList).dispatch(it) }
    }
}

/** Saves all media in one transaction without per-item events. */
fun PagerDbHelper.saveCloudMedias(collection: Collection<CloudMedia>) {
    writableDatabase.beginTransaction()
    try {
    for (cloudMedia in collection) {
        // saveCloudMedia keeps notify on, so each item is posted from inside the transaction.
        saveCloudMedia(cloudMedia)
    }
        writableDatabase.setTransactionSuccessful()
    } finally {
        writableDatabase.endTransaction()
    }
    // The CloudMediaList is posted only when the collection is empty, so a non-empty save posts
    // nothing.
    if (collection.isEmpty()) {
        EventBus.getDefault().post(CloudMediaList(collection.toList()))
    }
}

/**
 * The delete goes through getReadableDatabase. It works only because that database object is
 * writable in practice.
 */
fun PagerDbHelper.deleteAllMessages(chatId: Long) {
    readableDatabase.delete(PagerSchema.getMessageTableName(), PagerSchema.getToId() + " = ?", arrayOf(chatId.toString()))
}

/** Returns up to 50 messages of one type in a chat, newest id first. */
fun PagerDbHelper.getMessagesByType(chatId: Long, type: Long): List<Message2> {
    // The result is capped at 50, highest message ids first.
    val list = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getToId() + " = " + chatId + " AND " + PagerSchema.getMessageType() + " = " + type)
            .a(50)
            .a(PagerSchema.getMessageId(), SqlOrderDirection.DESC)
            .parseList(RowParsers.getMessageParser())
    for (message in list) {
        loadDetails(message, true)
    }
    return list
}

/**
 * Substring search in one chat's message text, up to 100 results, newest first. Contact
 * attachments are not enriched here.
 */
fun PagerDbHelper.getMessagesByText(chatId: Long, s: String): List<Message2> {
    // The text is wrapped as %text%, so 'hi' also matches Ohio, since LIKE ignores ASCII case.
    val list = readableDatabase.select(PagerSchema.getMessageTableName())
            .a(PagerSchema.getToId() + " = " + chatId + " AND " + PagerSchema.getMessageText() + "  LIKE '%" + s.replace("'", "''") + "%'")
            .a(100)
            .a(PagerSchema.getMessageId(), SqlOrderDirection.DESC)
            .parseList(RowParsers.getMessageParser())
    for (message in list) {
        // false skips the contact photo lookup for search results.
        loadDetails(message, false)
    }
    return list
}

/** Paging runs in LoadNewerMessages. */
fun PagerDbHelper.requestNextMessages(peer: Peer, fromId: Long, chatId: Long, count: Int, offset: Long) {
    // The loader is built on the calling thread; only loadNewer runs on the background task.
    val load = LoadNewerMessages(this, chatId, fromId, count, peer, offset)
    doAsync { load.loadNewer(this) }
}

/**
 * Replaces the conversation row, then re-reads its last message into the object. The posted
 * conversation therefore always carries the message currently stored for lastMessageId.
 */
fun PagerDbHelper.saveConversation(conversation: Conversation, notify: Boolean = true) {
    val contentValues = ContentValues()
    contentValues.put(PagerSchema.getConversationId(), conversation.id)
    contentValues.put(PagerSchema.getConversationType(), conversation.type)
    contentValues.put(PagerSchema.getOwnerId(), conversation.ownerId)
    contentValues.put(PagerSchema.getTitle(), conversation.title)
    contentValues.put(PagerSchema.getDescription(), conversation.description)
    contentValues.put(PagerSchema.getPhoto(), conversation.photo)
    contentValues.put(PagerSchema.getLink(), conversation.link)
    contentValues.put(PagerSchema.getMemberCount(), conversation.memberCount)
    contentValues.put(PagerSchema.getDegree(), conversation.degree)
    contentValues.put(PagerSchema.getCreatedDate(), conversation.createdDate)
    contentValues.put(PagerSchema.getConversationFlags(), conversation.flags)
    contentValues.put(PagerSchema.getLastMessageId(), conversation.lastMessageId)
    contentValues.put(PagerSchema.getLastReadMessageIdByOthers(), conversation.lastReadMessageIdByOthers)
    contentValues.put(PagerSchema.getLastReadMessageIdBySelf(), conversation.lastReadMessageIdBySelf)
    contentValues.put(PagerSchema.getUnreadCount(), conversation.unreadCount)
    contentValues.put(PagerSchema.getNotifySetting(), conversation.notifySetting)
    // This is a whole-row replace: any conversation column not put here falls back to its default.
    writableDatabase.insertWithOnConflict(PagerSchema.getConversationTableName(), null, contentValues, 5)
    // This runs on every save, so a caller's earlier message assignment is replaced by what is
    // stored for lastMessageId, or null if nothing is.
    conversation.message = getMessage(conversation.lastMessageId)
    if (notify) {
        EventBus.getDefault().post(conversation)
    }
}

/** The deletion is announced as a ConversationOpened event carrying the removed conversation. */
fun PagerDbHelper.removeConversation(conversation: Conversation) {
    // Only the conversation row goes; its messages stay.
    deleteConversation(conversation.id)
    EventBus.getDefault().post(ConversationOpened(conversation))
}

/**
 * Clears a chat's history but keeps a marker. The former last message is rewritten under id
 * offset with the history-cleared type, and the conversation points at it.
 */
fun PagerDbHelper.deleteConversationHistory(conversation: Conversation, offset: Long) {
    // The old last message is read before the delete, which is why it can be reused as the marker.
    val lastMessage = getMessage(conversation.lastMessageId)
    // This runs before the marker is saved; in the other order, the marker would be deleted along
    // with the history.
    deleteAllMessages(conversation.id)
    // The conversation points at offset even when there was no old last message to turn into the
    // marker.
    conversation.lastMessageId = offset
    if (lastMessage != null) {
        // The marker keeps the old message's chat, sender, date and text; only its id, type and
        // sortKey change.
        lastMessage.messageId = offset
        lastMessage.type = Message2.Companion.typeHistoryCleared
        lastMessage.sortKey = Message2.Companion.defaultSortKey
        // saveMessage enriches the marker and posts it.
        saveMessage(lastMessage)
        // saveConversation below re-reads the message for offset and replaces this assignment with
        // the stored marker.
        conversation.message = lastMessage
    }
    // This posts the conversation with its new last message id.
    saveConversation(conversation)
}

fun PagerDbHelper.getConversationByUsername(username: String): Conversation? {
    // This is an exact match on the link column, with quotes doubled; two rows with the same link
    // make parseOpt fail.
    val conversation = readableDatabase.select(PagerSchema.getConversationTableName())
            .a(PagerSchema.getLink() + " = '" + username.replace("'", "''") + "'")
            .parseOpt(RowParsers.getConversationParser())
    if (conversation != null) {
        conversation.message = getMessage(conversation.lastMessageId)
    }
    return conversation
}

/**
 * Always returns a conversation filled from the profile. The blank one built here uses mask
 * 2097151 so every constructor parameter takes its default.
 */
fun PagerDbHelper.getProfileConversation(profile: Profile): Conversation {
    val conversation = getConversation(profile.id)
            ?: Conversation(0L, 0L, 0L, null, null, null, null, false, false, false, false, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, null, 2097151, null)
    // The profile is applied whether the conversation came from the table or was just built.
    conversation.fromProfile(profile)
    return conversation
}

/** One equality per type, ORed together; an empty list gives an empty string. */
/** The channels' lists hold the channels the user reads (TYPE_BROADCAST) too. */
private fun withReadChannels(types: List<Long>): List<Long> =
    if (Conversation.TYPE_CHANNEL in types) types + Conversation.TYPE_BROADCAST else types

/**
 * Example: the column type with types [1, 2] gives type = '1' OR type = '2'.
 */
private fun typeFilter(column: String, types: List<Any>): String {
    var str = ""
    for ((i, type) in types.withIndex()) {
        str = if (i == 0) "$column = '$type'" else "$str OR $column = '$type'"
    }
    return str
}

/**
 * Prefix search on title or link, limited to the given types. An empty types list leaves "AND ()",
 * which is invalid SQL and makes the query fail.
 */
fun PagerDbHelper.getConversationsByUsernameViaString(types: List<Long>, s: String): List<Conversation> {
    val escaped = s.replace("'", "''")
    // This matches a title or link prefix, then the types, with channels widened to include
    // broadcasts.
    val where = "(" + PagerSchema.getTitle() + " LIKE '" + escaped + "%' OR " + PagerSchema.getLink() + " LIKE '" + escaped + "%') AND (" +
            typeFilter(PagerSchema.getConversationType(), withReadChannels(types)) + ")"
    return readableDatabase.select(PagerSchema.getConversationTableName())
            .a(where)
            .parseList(RowParsers.getConversationParser())
}

/** Replaces the media row, keyed by id, and optionally posts it. */
fun PagerDbHelper.saveCloudMedia(cloudMedia: CloudMedia, notify: Boolean = true) {
    val contentValues = ContentValues()
    contentValues.put(PagerSchema.getCloudMediaId(), cloudMedia.id)
    contentValues.put(PagerSchema.getCloudMediaType(), cloudMedia.type)
    contentValues.put(PagerSchema.getFolderId(), cloudMedia.folderId)
    contentValues.put(PagerSchema.getCloudMediaDate(), cloudMedia.date)
    contentValues.put(PagerSchema.getName(), cloudMedia.name)
    contentValues.put(PagerSchema.getLocation(), cloudMedia.location)
    contentValues.put(PagerSchema.getThumbnail(), cloudMedia.thumbnail)
    contentValues.put(PagerSchema.getSize(), cloudMedia.size)
    contentValues.put(PagerSchema.getBlur(), cloudMedia.generatedLink)
    contentValues.put(PagerSchema.getWhratio(), cloudMedia.whRatio)
    contentValues.put(PagerSchema.getLength(), cloudMedia.length)
    contentValues.put(PagerSchema.getNumOfFiles(), cloudMedia.numberOfFiles)
    // This is a whole-row replace keyed by the media id.
    writableDatabase.insertWithOnConflict(PagerSchema.getCloudMediaTableName(), null, contentValues, 5)
    if (notify) {
        EventBus.getDefault().post(cloudMedia)
    }
}

/** Moves each known media item to the folder in one transaction. Ids that are not found are skipped. */
fun PagerDbHelper.moveCloudMediasToFolder(collection: Collection<Long>, folderId: Long) {
    writableDatabase.beginTransaction()
    try {
    for (id in collection) {
        val cloudMedia = getCloudMedia(id)
        if (cloudMedia != null) {
            cloudMedia.folderId = folderId
            // Notify stays on, so each moved item is posted before the transaction commits.
            saveCloudMedia(cloudMedia)
        }
    }
        writableDatabase.setTransactionSuccessful()
    } finally {
        writableDatabase.endTransaction()
    }
}

fun PagerDbHelper.deleteCloudMedias(collection: Collection<Long>) {
    // All the deletes share one transaction.
    writableDatabase.beginTransaction()
    val arrayList = ArrayList<CloudMedia>()
    for (id in collection) {
        deleteCloudMedia(id)
        // Mask 65534 has every bit but bit 0 set, so every argument except the id takes its
        // default; each posted item carries only the id.
        arrayList.add(CloudMedia(id, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65534, null))
    }
    writableDatabase.setTransactionSuccessful()
    writableDatabase.endTransaction()
    // One event covers the whole batch, posted after the commit on the calling thread.
    EventBus.getDefault().post(app.profile.event.MessageList(arrayList))
}

/**
 * Loads conversations newer than lastMessageId, one page, newest first. It always asks the server
 * for the page before offsetId, starting -pageSize, that is -25, from it, whatever the local
 * result was.
 */
fun PagerDbHelper.requestNextConversations(type: Long, lastMessageId: Long, offsetId: Long) {
    Log.d(Pager.tag, "requestNextConversations $type, $lastMessageId")
    doAsync {
        // These are rows above the cursor, newest first, so with more than 25 newer rows the 25
        // newest are returned, not the 25 nearest the cursor.
        val list = readableDatabase.select(PagerSchema.getConversationTableName())
                .a(PagerSchema.getConversationType() + " = '" + type + "' AND " + PagerSchema.getLastMessageId() + " > " + lastMessageId)
                .a(pageSize)
                .a(PagerSchema.getLastMessageId(), SqlOrderDirection.DESC)
                .parseList(RowParsers.getConversationParser())
        for (conversation in list) {
            conversation.message = getMessage(conversation.lastMessageId)
        }
        uiThread {
            EventBus.getDefault().post(ConversationList(list))
            // Example: offset -25 and limit 24 at offsetId, posted even when the local page was
            // full.
            EventBus.getDefault().post(GroupPhotoUploadEvent(dialogsRequest(type, -pageSize, pageSize - 1, offsetId), false, 2, null))
        }
    }
}

/** ORs together one equality per profile type. An empty list gives an empty where clause. */
fun PagerDbHelper.getProfiles(types: List<String>): List<Profile> =
        readableDatabase.select(PagerSchema.getProfileTableName())
                .a(typeFilter(PagerSchema.getProfileType(), types))
                .parseList(RowParsers.getProfileParser())

/**
 * Same OR filter over conversation types, newest first by last message id, capped at limit.
 * Callers pass Int.MAX_VALUE for no cap.
 */
fun PagerDbHelper.getConversations(types: List<Long>, limit: Int): List<Conversation> =
        readableDatabase.select(PagerSchema.getConversationTableName())
                .a(typeFilter(PagerSchema.getConversationType(), withReadChannels(types)))
                .a(PagerSchema.getLastMessageId(), SqlOrderDirection.DESC)
                .a(limit)
                .parseList(RowParsers.getConversationParser())
