/*
 * Turns server replies, and the updates the server pushes, into local database writes and EventBus
 * posts. saveReply first picks a branch by the reply's type. Only when no type branch matches and
 * the reply is a yes or a message state does it act on the sent request, applying locally what
 * that request asked for. Helpers such as saveDialogs, saveChat and searched shape wire accounts,
 * chats and messages into Profile, Conversation and Message2 before saving them. The bulk saves
 * pass false as a second argument, and each helper posts one combined event. saveUpdates is shared
 * with pushed updates and stores accounts and chats before the updates that name them.
 */
package org.pelsarix.messenger.network

import app.chat.model.Conversation
import app.chat.model.ConversationList
import app.chat.model.Message2
import app.chat.model.Profile
import app.chat.model.ProfileList
import app.chat.model.event.ConversationDeletedEvent
import app.chat.model.event.PreviewConversationEvent
import app.chat.model.event.PreviewProfileEvent
import app.db.parsers.asCloudMedia
import app.db.parsers.asConversation
import app.db.parsers.asMessage
import app.db.parsers.asProfile
import app.db.parsers.deleteAllMessages
import app.db.parsers.deleteCloudMedias
import app.db.parsers.deleteContact
import app.db.parsers.deleteConversation
import app.db.parsers.deleteConversationHistory
import app.db.parsers.deleteMessage
import app.db.parsers.getConversation
import app.db.parsers.getLastMessage
import app.db.parsers.getMessage
import app.db.parsers.getProfile
import app.db.parsers.getProfileByPhone
import app.db.parsers.getProfileConversation
import app.db.parsers.moveCloudMediasToFolder
import app.db.parsers.saveAccounts
import app.db.parsers.saveCloudMedias
import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.db.parsers.saveMessages
import app.db.parsers.saveProfile
import app.db.parsers.toId
import app.profile.event.ConversationLoaded
import app.image.Preferences
import app.image.database
import org.greenrobot.eventbus.EventBus
import org.pelsarix.messenger.network.holders.ConversationRequestPair
import org.pelsarix.messenger.network.holders.ConversationStreamPair
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.network.holders.ProfileStreamPair
import org.pelsarix.messenger.network.holders.AccountRequestHolder
import org.pelsarix.messenger.network.holders.IndexedStreamHolder
import org.pelsarix.messenger.network.holders.IndexedStreamHolderAlt
import org.pelsarix.messenger.network.holders.IndexedStreamHolderB
import org.pelsarix.messenger.network.holders.SessionRequestHolder
import org.pelsarix.messenger.network.model.BoolHolder
import org.pelsarix.messenger.network.model.CountHolder
import org.pelsarix.messenger.network.model.IndexHolder
import org.pelsarix.messenger.network.model.IntValue
import org.pelsarix.messenger.network.model.TimedFlag
import org.pelsarix.messenger.network.incoming.LinkNotFound
import org.pelsarix.messenger.network.incoming.SearchResult
import org.pelsarix.messenger.network.model.LinkHolder
import org.pelsarix.messenger.network.model.MessageArrayList
import org.pelsarix.messenger.network.model.PhotoWrapper
import org.pelsarix.messenger.ui.search.model.SearchConversation
import uz.pager.network.core.StreamObject
import uz.pager.network.core.api.CreateChatResponse
import uz.pager.network.core.api.DeleteDialogRequest
import uz.pager.network.core.api.DeleteMessagesRequest
import uz.pager.network.core.api.EditMessageRequest
import uz.pager.network.core.api.GetChatRequest
import uz.pager.network.core.api.GetChatResponse
import uz.pager.network.core.api.ReadMessageRequest
import uz.pager.network.core.api.SendMessageResponse
import uz.pager.network.core.api.UpdateChatMemberRequest
import uz.pager.network.core.api.account.GetByUsernameResponse
import uz.pager.network.core.cloud.CloudResponse
import uz.pager.network.core.media.FullChat
import uz.pager.network.core.search.SearchRequest
import uz.pager.network.core.search.SearchResponse
import uz.pager.network.core.api.DialogsResponse
import uz.pager.network.core.api.MessageStateResponse
import uz.pager.network.core.api.MessagesResponse
import uz.pager.network.core.api.PeerDetailsResponse
import uz.pager.network.core.api.accounts.AccountsResponse
import uz.pager.network.core.api.accounts.BlockAccountRequest
import uz.pager.network.core.api2.RpcError
import uz.pager.network.core.api.common.BooleanResponse
import uz.pager.network.core.api.contacts.DeleteContactsRequest
import uz.pager.network.core.api.contacts.ImportContactsResponse
import uz.pager.network.core.api.contacts.GetFriendsResponse
import uz.pager.network.core.media.Account
import uz.pager.network.core.media.Chat
import uz.pager.network.core.media.Peer
import uz.pager.network.core.photos.PhotoResponse
import uz.pager.network.core.updates.UpdateMany

/*
 * Saves what the server answers to the local database, as UpdateSaver saves what it pushes. The
 * saves post what the screens listen to (ConversationList, Conversation, Profile, ProfileList2,
 * MessageList).
 */

/** The conversation a wire message belongs to: its chat, or the other account of a private dialog. */
private fun NetworkService.chatIdOf(message: uz.pager.network.core.media.Message2): Long =
    message.toPeer.toId(Preferences.instance.getUserId(applicationContext), message.fromId)

/**
 * A chat peer gives its chat id; any other peer gives its account id widened to Long, so a private
 * dialog is keyed by the other account's id.
 */
private fun peerId(peer: Peer): Long = if (peer.isChat) peer.chatId else peer.accountId.toLong()

/** A request that was sent (the wrapper the screen posted) and the server's reply to it. */
fun NetworkService.saveReply(request: Any, reply: StreamObject) {
    val db = database(applicationContext)
    // A delete of messages is answered with their state (MessageStateResponse), not a yes.
    val done = reply is BooleanResponse && reply.isTrue || reply is MessageStateResponse
    // Order matters here. The reply-type branches come first and end the when. The request
    // branches after !done run only for a yes or a message state whose reply matched no type
    // above.
    when {
        reply is DialogsResponse -> saveDialogs(reply)
        reply is MessagesResponse -> {
            // Accounts are saved first, then the messages, each placed in the conversation
            // chatIdOf gives it.
            reply.accounts.forEach { db.saveProfile(it.asProfile(), false) }
            db.saveMessages(reply.messages.map { it.asMessage(chatIdOf(it)) })
        }
        reply is GetFriendsResponse -> db.saveAccounts(reply.accounts)
        // The user's own account as changed by a profile, status or username request.
        reply is Account -> db.saveProfile(reply.asProfile())
        reply is AccountsResponse -> db.saveAccounts(reply.accounts)
        // A details reply without an account matches no branch, falls to !done and is ignored.
        reply is PeerDetailsResponse && reply.hasAccount() -> db.saveProfile(reply.account.asProfile())
        reply is SendMessageResponse -> sent(reply)
        reply is CreateChatResponse -> created(reply)
        reply is UpdateMany -> saveUpdates(reply)
        // A photo added to the album: the album screen shows it first.
        reply is PhotoResponse -> {
            reply.accounts?.forEach { db.saveProfile(it.asProfile()) }
            EventBus.getDefault().post(PhotoWrapper(reply.photo))
        }
        reply is ImportContactsResponse -> reply.accounts?.forEach { db.saveProfile(it.asProfile()) }
        reply is SearchResponse -> {
            reply.accounts?.forEach { db.saveProfile(it.asProfile(), false) }
            // Each found message takes its sender from the profiles saved just above.
            val found = reply.resultMessages?.map { it.asMessage(chatIdOf(it)).apply { sender = db.getProfile(fromId) } }
            // found is null when the reply has no messages. The all-chats path then receives an
            // empty list, while the in-chat path posts a null list.
            val asked = (request as? GroupPhotoUploadEvent)?.stream as? SearchRequest
            // A SearchRequest with no peer is a search of all chats and goes to searched. A search
            // in one chat, or a reply whose request is not such a wrapper, posts only the
            // messages, highest id first.
            if (asked != null && asked.peer == null) searched(asked.query, reply, found.orEmpty())
            else EventBus.getDefault().post(SearchResult(found?.sortedByDescending { it.messageId }))
        }
        // An account wins over a chat when both are present; only when neither is present is
        // LinkNotFound posted.
        reply is GetByUsernameResponse -> when {
            reply.account != null -> reply.account.asProfile().let {
                db.saveProfile(it)
                EventBus.getDefault().post(PreviewProfileEvent(it))
            }
            reply.fullChat != null -> preview(reply.fullChat)
            else -> EventBus.getDefault().post(LinkNotFound())
        }
        reply is FullChat -> fullChat(reply)
        // The private link sent in the GetChatRequest is passed on, so that preview can keep it as
        // the chat's invite link.
        reply is GetChatResponse -> if (reply.fullChat == null) EventBus.getDefault().post(LinkNotFound())
            else preview(reply.fullChat, ((request as? GroupPhotoUploadEvent)?.stream as? GetChatRequest)?.privateLink)
        reply is CloudResponse -> saveCloud(reply)
        // A refused member add: its code goes to the add-members screen.
        reply is RpcError && (request as? GroupPhotoUploadEvent)?.stream is UpdateChatMemberRequest ->
            EventBus.getDefault().post(app.chat.model.CountHolder(reply.type))
        // Every other reply that is not a yes stops here, so a refusal never changes local data.
        !done -> Unit
        request is ConversationStreamPair -> {
            // The notify setting comes from the sent request, because the yes carries no value of
            // its own.
            request.conversation.notifySetting = request.streamObject.notifySetting.toLong()
            db.saveConversation(request.conversation)
        }
        // The cleared history keeps its last message as the marker, under the same id; nothing is unread.
        request is ConversationRequestPair -> {
            request.conversation.unreadCount = 0L
            db.deleteConversationHistory(request.conversation, request.conversation.lastMessageId)
        }
        // The privacy level taken (last seen, groups, calls) and the session ended (one, all others).
        request is IndexedStreamHolder -> EventBus.getDefault().post(IndexHolder(request.index))
        request is IndexedStreamHolderAlt -> EventBus.getDefault().post(CountHolder(request.index))
        request is IndexedStreamHolderB -> EventBus.getDefault().post(IntValue(request.index))
        request is SessionRequestHolder -> EventBus.getDefault().post(TimedFlag(request.request.activeSessionId, true))
        request is AccountRequestHolder -> EventBus.getDefault().post(BoolHolder(true))
        request is ProfileStreamPair -> {
            // The blocked flag comes from comparing the sent request's id with a block request's
            // id; any other request id clears it.
            request.profile.isBlocked = request.streamObject.id == BlockAccountRequest.block(0).id
            db.saveProfile(request.profile)
        }
        request is GroupPhotoUploadEvent -> when (val sent = request.stream) {
            // The screen has already taken the row off (ConversationOpened).
            is DeleteDialogRequest -> {
                // The messages are deleted before the conversation row, and the posted event
                // carries a Conversation holding only the id.
                db.deleteAllMessages(peerId(sent.peer))
                db.deleteConversation(peerId(sent.peer))
                EventBus.getDefault().post(ConversationDeletedEvent(Conversation(peerId(sent.peer))))
            }
            is DeleteContactsRequest -> sent.phoneNumbers.forEach { phone ->
                db.getProfileByPhone(phone.toString())?.let { db.deleteContact(it.id) }
            }
            is DeleteMessagesRequest -> deleted(sent.ids)
            is EditMessageRequest -> db.getMessage(sent.messageId)?.let {
                it.text = sent.text
                // The edit date is this device's clock in seconds, not a time taken from the
                // server.
                it.editedDate = System.currentTimeMillis() / 1000
                db.saveMessage(it)
            }
            is ReadMessageRequest -> db.getConversation(peerId(sent.peer))?.let {
                it.unreadCount = 0L
                // maxOf keeps the read marker from moving back when an older read is confirmed
                // late; for example, a stored 50 and a read up to 40 stays 50.
                it.lastReadMessageIdBySelf = maxOf(it.lastReadMessageIdBySelf, sent.maxMessageId)
                db.saveConversation(it)
            }
        }
    }
}

/** The server took a message: its pending copy (kept under the random id) is stored under the server's id. */
private fun NetworkService.sent(reply: SendMessageResponse) {
    val db = database(applicationContext)
    // A reply whose random id has no pending copy is ignored.
    val message = db.getMessage(reply.randomId) ?: return
    // The same object is saved again under id10 once the row keyed by randomId is gone, so only
    // one copy remains.
    db.deleteMessage(reply.randomId)
    message.messageId = reply.id10
    message.date = reply.date
    message.status = Message2.STATUS_SENT
    db.saveMessage(message)
    // The conversation's last message becomes the sent one, while its unread count is left as
    // stored.
    db.getConversation(message.chatId)?.let { db.saveConversation(it.updateMessage(message, it.unreadCount)) }
}

/** The cloud's answers (CloudRequest): files listed, saved, renamed or linked; files deleted; files moved. */
private fun NetworkService.saveCloud(reply: CloudResponse) {
    val db = database(applicationContext)
    // The reply's id picks the action; a reply with any other id saves nothing.
    when (reply.id) {
        -347835621 -> db.saveCloudMedias(reply.cloudFiles.map { it.asCloudMedia() })
        -1171917742 -> db.deleteCloudMedias(reply.cloudFileIds)
        2067435525 -> db.moveCloudMediasToFolder(reply.cloudFileIds, reply.folderId)
    }
}

/** A group or channel made here: it is kept with its first message, and the screen that made it opens it. */
private fun NetworkService.created(reply: CreateChatResponse) {
    val db = database(applicationContext)
    val message = reply.message.asMessage(reply.chat.chatId)
    db.saveMessage(message, false)
    // Built from the reply's chat rather than from a stored row, since the chat is new on this
    // device.
    val conversation = reply.chat.asConversation().updateMessage(message)
    db.saveConversation(conversation)
    EventBus.getDefault().post(ConversationLoaded(conversation))
}

/** Messages deleted here: they leave the database, each chat keeps its newest remaining message as its last. */
private fun NetworkService.deleted(ids: List<Long>) {
    val db = database(applicationContext)
    // Messages are read before deleting, because afterwards they can no longer be found. An id
    // with no stored message still gives a Message2 built from that id, so the posted list has one
    // entry per id.
    val messages = ArrayList(ids.map { db.getMessage(it) ?: Message2(it) })
    ids.forEach { db.deleteMessage(it) }
    // Each chat is handled once, even when several of its messages are deleted. A chat with no
    // stored row, or with no message left, is skipped and keeps its old last message.
    messages.map { it.chatId }.distinct().forEach { chatId ->
        val chat = db.getConversation(chatId) ?: return@forEach
        val last = db.getLastMessage(chatId) ?: return@forEach
        db.saveConversation(chat.updateMessage(last, chat.unreadCount))
    }
    EventBus.getDefault().post(MessageArrayList(messages))
}

/**
 * A search of all chats (SearchFragment): the accounts found (saved, so that their profiles open),
 * the chats (as stored when the user has them) and one row a message, in its chat, posted as one
 * SearchConversation for the query.
 */
private fun NetworkService.searched(query: String, reply: SearchResponse, found: List<Message2>) {
    val db = database(applicationContext)
    // Accounts found are saved, so that their profiles open from the results.
    val profiles = reply.resultAccounts.orEmpty().map { it.asProfile().also { profile -> db.saveProfile(profile, false) } }
    val chats = reply.chats.orEmpty().associateBy { it.chatId }
    val conversations = reply.resultChats.orEmpty().map { db.getConversation(it.chatId) ?: it.asConversation() }
    val messages = found.map { m ->
        val chat = db.getConversation(m.chatId) ?: chats[m.chatId]?.asConversation()
            ?: db.getProfileConversation(db.getProfile(m.chatId) ?: Profile(m.chatId))
        chat.apply { message = m }
    }
    EventBus.getDefault().post(SearchConversation(ArrayList(conversations), profiles, ArrayList(messages), query))
}

/** A chat found by username or link is kept and opened; one without a username keeps its invite link to join by. */
private fun NetworkService.preview(fullChat: FullChat, privateLink: String? = null) {
    val conversation = fullChat.chat.asConversation()
    // A chat with a username keeps its own link. Only a chat without one takes the invite link,
    // and only when the request carried one.
    if (conversation.link.isEmpty() && privateLink != null) conversation.link = MediaUrls.UrlHelper.INVITE_PATH + privateLink
    conversation.notifySetting = fullChat.notifySettings.toLong()
    // The chat's accounts are saved before the conversation is posted, so the preview can show its
    // members.
    fullChat.accounts?.forEach { database(applicationContext).saveProfile(it.asProfile(), false) }
    database(applicationContext).saveConversation(conversation)
    EventBus.getDefault().post(PreviewConversationEvent(conversation))
}

/**
 * The accounts, chats and messages of a page of dialogs are saved, then each dialog as a
 * conversation; the page is posted as one ConversationList, newest first.
 */
private fun NetworkService.saveDialogs(response: DialogsResponse) {
    val db = database(applicationContext)
    response.accounts.forEach { db.saveProfile(it.asProfile(), false) }
    val chats = response.chats.associate { chat ->
        chat.chatId to chat.asConversation().apply {
            // A chat without a username keeps the link already stored for it, so a saved invite
            // link survives this refresh.
            if (chat.username == null) db.getConversation(chat.chatId)?.let { link = it.link }
        }
    }
    // The page's messages are all saved before the dialog loop builds any conversation.
    response.messages.forEach { db.saveMessage(it.asMessage(chatIdOf(it)), false) }
    val list = ArrayList<Conversation>()
    for (dialog in response.dialogs) {
        val id = peerId(dialog.peer)
        val conversation = if (dialog.peer.isChat) {
            // A chat dialog whose chat is in neither the page nor the database is left out of the
            // list.
            chats[id] ?: db.getConversation(id) ?: continue
        } else {
            db.getProfileConversation(db.getProfile(id) ?: Profile(id))
        }
        conversation.applyDialog(dialog)
        // Dialogs are chats the user belongs to, so channels the user does not own turn into
        // TYPE_BROADCAST here.
        asMember(conversation)
        conversation.notifySetting = dialog.notifySetting.toLong()
        db.saveConversation(conversation, false)
        list.add(conversation)
    }
    // For example, dialogs whose last message ids are 7, 42 and 15 are posted in the order 42, 15,
    // 7.
    list.sortByDescending { it.lastMessageId }
    EventBus.getDefault().post(ConversationList(list))
}

/** A chat the user is a member of: a channel that the user does not own is one the user reads (TYPE_BROADCAST). */
fun NetworkService.asMember(conversation: Conversation): Conversation {
    // Only channels change type; a channel the user owns stays TYPE_CHANNEL, and groups are left
    // untouched.
    if (conversation.type == Conversation.TYPE_CHANNEL && conversation.ownerId != Preferences.instance.getUserId(applicationContext)) {
        conversation.type = Conversation.TYPE_BROADCAST
    }
    return conversation
}

/** Pushed updates with the accounts and chats they name: those are saved first, then each update. */
fun NetworkService.saveUpdates(push: UpdateMany) {
    val db = database(applicationContext)
    push.accounts.forEach { db.saveProfile(it.asProfile(), false) }
    // Chats go through saveChat, so known chats keep the user's own fields while they take the
    // server's.
    push.chats.forEach { saveChat(it) }
    push.updates.forEach { saveUpdate(it) }
}

/**
 * A chat as the server sends it: a new one is stored quietly; a known one takes the server's title,
 * description, photo, owner, member count and flags (and its username; else it keeps its invite link),
 * keeps what is the user's own (messages read, notify setting) and is posted to the screens.
 */
private fun NetworkService.saveChat(chat: Chat) {
    val db = database(applicationContext)
    // An unknown chat is saved as it came and nothing is merged; the return ends the function
    // there.
    val known = db.getConversation(chat.chatId) ?: return db.saveConversation(chat.asConversation(), false)
    val now = chat.asConversation()
    known.title = now.title
    known.description = now.description
    known.photo = now.photo
    known.ownerId = now.ownerId
    known.memberCount = now.memberCount
    known.flags = now.flags
    if (chat.username != null) known.link = now.link
    // Saved without the false argument, unlike the new chat above, which is saved quietly.
    db.saveConversation(known)
}

/** A chat's full form (GetFullChatRequest): its members' accounts for the members screens, its invite link for chat info. */
private fun NetworkService.fullChat(full: FullChat) {
    // A null account list becomes empty, so the members screens still receive a ProfileList.
    val accounts = ArrayList(full.accounts ?: emptyList())
    accounts.forEach { database(applicationContext).saveProfile(it.asProfile(), false) }
    // The chat, when present, is merged through saveChat like a pushed chat.
    full.chat?.let { saveChat(it) }
    // Both posts go through postOnMain, the profiles before the link.
    postOnMain(ProfileList(accounts))
    postOnMain(LinkHolder(full.privateLink ?: ""))
}
