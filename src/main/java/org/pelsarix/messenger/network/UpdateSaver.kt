/*
 * Stores incoming server updates in the local database and forwards some of them to listeners.
 * saveMessage derives a chat id for an incoming message and stores the message. It then either
 * refreshes the stored conversation or builds a new conversation from a profile and requests the
 * peer's details. saveUpdate switches on the update's numeric id, loads the affected conversation,
 * message or profile, changes fields and saves it back, and most branches silently drop the update
 * when that record is missing. Some branches post objects on the default EventBus, and several
 * store the update's sequence in Preferences under sequenceKey.
 */
package org.pelsarix.messenger.network

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import app.db.parsers.asMessage
import app.db.parsers.deleteMessage
import app.db.parsers.getConversation
import app.db.parsers.getLastMessage
import app.db.parsers.getMessage
import app.db.parsers.getProfile
import app.db.parsers.getProfileConversation
import app.db.parsers.removeConversation
import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.db.parsers.saveProfile
import app.db.parsers.toId
import app.chat.model.Conversation
import app.chat.model.Message2
import app.chat.model.Profile
import app.image.Preferences
import app.image.database
import app.image.noOp
import org.greenrobot.eventbus.EventBus
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.model.ActionEntry
import org.pelsarix.messenger.network.model.MessageArrayList
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import uz.pager.network.core.api.GetPeerDetailsRequest
import uz.pager.network.core.media.Peer
import uz.pager.network.core.updates.Update

fun NetworkService.saveMessage(pnMessage: uz.pager.network.core.media.Message2) {
    // The chat id comes from toId on the target peer, given the current user's id and the sender's
    // id. Every later lookup and save in this method is keyed by it.
    val chatId = pnMessage.toPeer.toId(
        Preferences.instance.getUserId(applicationContext),
        pnMessage.fromId,
    )
    val message = pnMessage.asMessage(chatId)
    // The message is stored before the conversation is looked up, so it is saved in both branches
    // below.
    database(applicationContext).saveMessage(message)
    val conversation: Conversation? = database(applicationContext).getConversation(chatId)
    if (conversation != null) {
        // Own messages do not count as unread
        val newCount = if (message.fromId == Preferences.instance.getUserId(applicationContext)) 0L else conversation.unreadCount + 1L
        val db = database(applicationContext)
        conversation.updateMessage(
            message,
            newCount,
        )
        db.saveConversation(conversation)
    } else {
        // With no stored conversation, one is built from a profile keyed by the chat id, and the
        // unread count starts at 1 (0 for one's own message).
        val newConversation = database(applicationContext).getProfileConversation(Profile(chatId))
        val db = database(applicationContext)
        newConversation.updateMessage(
            message,
            if (message.fromId == Preferences.instance.getUserId(applicationContext)) 0L else 1L,
        )
        // Unlike the branch above, this save passes false as a second argument.
        db.saveConversation(newConversation, false)
        noOp("saveMessage2 = ${newConversation.toString()}")
        // Unknown peer: ask the server for its details
        this.send(GroupPhotoUploadEvent(GetPeerDetailsRequest(Peer.createAccount(chatId.toInt()))))
    }
}

/**
 * Each branch reads only the update fields it needs. Peer-level branches key by accountId widened
 * to Long, and chat-level branches key by chatId. The database is fetched again for every access
 * rather than held in a local.
 */
fun NetworkService.saveUpdate(update: Update) {
    // Dispatch on the constructor id of the incoming update
    when (update.id) {
        // Messages of a peer read by the other side
        -2085843523 -> {
            // The conversation is looked up by the peer's account id, while the message is looked
            // up by its own id.
            val conversation = database(applicationContext).getConversation(update.accountId.toLong())
            val message = database(applicationContext).getMessage(update.lastReadMessageIdOthers)
            if (conversation != null && message != null) {
                // Only the single message named by lastReadMessageIdOthers is marked read here;
                // earlier messages keep their stored status.
                message.status = Message2.STATUS_READ
                // The unread count tracks only the user's own reads, so it is left as it is. The
                // update is dropped unless the conversation and the message are stored locally.
                conversation.lastReadMessageIdByOthers = message.messageId
                database(applicationContext).saveMessage(message)
                database(applicationContext).saveConversation(conversation)
            }
        }

        // Profile photo changed
        -1955483527 -> {
            val profile = database(applicationContext).getProfile(update.accountId.toLong())
            if (profile != null) {
                // If the update carries no photo, the safe call passes null to MediaUrls.photoUrl
                // instead of throwing.
                profile.photo = MediaUrls.photoUrl(update.photo?.thumbnail)
                database(applicationContext).saveProfile(profile)
            }
        }

        -1954930967 -> {
            // The conversation is keyed by chatId. asMember is applied only when the update's
            // account is the current user. For any other account, the conversation is saved back
            // with no field changed.
            val conversation = database(applicationContext).getConversation(update.chatId)
            if (conversation != null) {
                // The user added (or joined): a member now.
                if (update.accountId.toLong() == Preferences.instance.getUserId(applicationContext)) asMember(conversation)
                // The conversation is saved again, so storage-side effects of a save run.
                database(applicationContext).saveConversation(conversation)
            }
        }

        // Message edited
        -1719240140 -> {
            update.message?.let {
                val message = it.asMessage(
                    it.toPeer.toId(
                        Preferences.instance.getUserId(applicationContext),
                        it.fromId,
                    ),
                )
                // The converted message gets the edit date and text from the raw message before it
                // is saved. The sequence below is stored only when the update actually carries a
                // message.
                message.editedDate = it.dateEdited
                message.text = it.text
                database(applicationContext).saveMessage(message)
                Preferences.instance.saveSequence(
                    applicationContext,
                    Preferences.instance.sequenceKey,
                    update.sequence,
                )
            }
        }

        // Online state of a peer
        -1587813278 -> {
            val profile = database(applicationContext).getProfile(update.accountId.toLong())
            if (profile != null) {
                // isOnline is true only for that one state id; every other state id marks the
                // profile offline. The last-online time is updated in either case.
                profile.isOnline = update.state.id == -626253606
                profile.updateLastOnlineAt(update.state)
                database(applicationContext).saveProfile(profile)
            }
        }

        // Peer blocked or unblocked
        -1363061273 -> {
            val profile = database(applicationContext).getProfile(update.accountId.toLong())
            if (profile != null) {
                // A blockType of 0 unblocks and 2 or 3 block. Any other value, such as 1, leaves
                // isBlocked as it was, but the profile is still saved.
                when (update.blockType.toInt()) {
                    0 -> profile.isBlocked = false
                    2, 3 -> profile.isBlocked = true
                }
                database(applicationContext).saveProfile(profile)
            }
        }

        // Notification settings of a peer
        -1136712911 -> {
            val conversation = database(applicationContext).getConversation(update.accountId.toLong())
            if (conversation != null) {
                // The setting is widened to Long and stored on the peer's conversation.
                conversation.notifySetting = update.notifySetting.toLong()
                database(applicationContext).saveConversation(conversation)
            }
        }

        // A member left the chat
        -785456622 -> {
            val conversation = database(applicationContext).getConversation(update.chatId)
            if (conversation != null) {
                // Example: a count of 5 becomes 4. A count of 1 drops to 0 and is then clamped
                // back to 1, so the stored count never falls below 1.
                conversation.memberCount = conversation.memberCount - 1L
                if (conversation.memberCount < 1L) {
                    conversation.memberCount = 1L
                }
                database(applicationContext).saveConversation(conversation)
            }
        }

        // Chat messages read by the user
        -292790013 -> {
            val conversation = database(applicationContext).getConversation(update.chatId)
            val message = database(applicationContext).getMessage(update.lastReadMessageIdSelf)
            if (conversation != null && message != null) {
                message.status = Message2.STATUS_READ
                // The unread count is reset to 0 no matter how many messages follow the one marked
                // read.
                conversation.unreadCount = 0L
                conversation.lastReadMessageIdBySelf = message.messageId
                database(applicationContext).saveMessage(message)
                // After saving, the chat's notification is cancelled using chatId % Int.MAX_VALUE
                // as its id. For example, chat id 2147483650 gives notification id 3.
                database(applicationContext).saveConversation(conversation)
                (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel((message.chatId % Int.MAX_VALUE).toInt())
            }
        }

        // Chat messages read by the other members
        -288659122 -> {
            val conversation = database(applicationContext).getConversation(update.chatId)
            val message = database(applicationContext).getMessage(update.lastReadMessageIdOthers)
            if (conversation != null && message != null) {
                message.status = Message2.STATUS_READ
                conversation.lastReadMessageIdByOthers = message.messageId
                database(applicationContext).saveMessage(message)
                database(applicationContext).saveConversation(conversation)
            }
        }

        // Call
        31942165 -> {
            // The call object is posted unchanged, and nothing is stored.
            EventBus.getDefault().post(update.call)
        }

        // Conversation with a peer deleted
        435250849 -> {
            // The conversation passed for removal is built from the id alone, with no lookup
            // first.
            database(applicationContext).removeConversation(
                Conversation(update.accountId.toLong()),
            )
        }

        // Chat conversation deleted
        464861039 -> {
            database(applicationContext).removeConversation(
                Conversation(update.chatId),
            )
        }

        // Profile data changed
        512344810 -> {
            val profile = database(applicationContext).getProfile(update.accountId.toLong())
            if (profile != null) {
                profile.firstname = update.firstName
                profile.lastname = update.lastName
                profile.username = update.username
                profile.status = update.status
                database(applicationContext).saveProfile(profile)
            }
        }

        // Messages deleted
        513821306 -> {
            // Collects every deleted message, or a placeholder for ids not stored, so the posted
            // list has one entry per id.
            val messages = ArrayList<Message2>()

            // A value of 0 means no chat has been seen yet, so a chat id of 0 never triggers a
            // refresh.
            var lastChatId: Long = 0

            // Example with ids in chats A, A, B: chat A is refreshed on reaching the B message,
            // and B is refreshed after the loop. Interleaved A, B, A refreshes A twice, the first
            // time before its last deletion.
            update.messageIds.forEachIndexed { index, id ->
                val message = database(applicationContext).getMessage(id) ?: Message2(id)

                // The message is read before it is deleted, so its chatId is still available for
                // the refresh logic.
                database(applicationContext).deleteMessage(id)
                // Every deleted message is posted.
                messages.add(message)

                // Moving on to another chat: refresh the last message of the previous one
                if (lastChatId != message.chatId && lastChatId != 0L) {
                    val chat = database(applicationContext).getConversation(lastChatId)

                    val lastMessage = database(applicationContext).getLastMessage(lastChatId)

                    // If the chat has no messages left, getLastMessage yields null and the
                    // conversation keeps its old last message unsaved.
                    if (chat != null && lastMessage != null) {
                        chat.lastMessageId = lastMessage.messageId
                        chat.message = lastMessage

                        database(applicationContext).saveConversation(chat)
                    }
                }

                lastChatId = message.chatId
            }

            // Refresh the last message of the final chat as well
            if (lastChatId != 0L) {
                val chat = database(applicationContext).getConversation(lastChatId)

                val lastMessage = database(applicationContext).getLastMessage(lastChatId)

                if (chat != null && lastMessage != null) {
                    chat.lastMessageId = lastMessage.messageId
                    chat.message = lastMessage

                    database(applicationContext).saveConversation(chat)
                }
            }

            // The list is posted only after all deletions and refreshes. The sequence is then
            // stored even when messageIds is empty.
            EventBus.getDefault().post(MessageArrayList(messages))
            Preferences.instance.saveSequence(
                applicationContext,
                Preferences.instance.sequenceKey,
                update.sequence,
            )
        }

        // New message
        784681232 -> {
            update.message?.let {
                // A single new message follows the same path as each message in the batch branch
                // below.
                saveMessage(it)
            }
        }

        1033859027 -> {
            // The account id, chat id and action are posted as an ActionEntry without touching the
            // database.
            EventBus.getDefault().post(ActionEntry(update.accountId, update.chatId, update.action))
        }

        // Several new messages
        1065813439 -> {
            update.messages?.let { list ->
                list.forEach {
                    // Messages are saved in list order, so conversation counts and last messages
                    // reflect the final message in the list.
                    saveMessage(it)
                }
            }
        }

        // Messages read by the user
        1328080353 -> {
            val message = database(applicationContext).getMessage(update.lastReadMessageIdSelf)
            // The chat id comes from the stored message. If that message is missing, id 0 is
            // looked up and the branch does nothing.
            val conversation = database(applicationContext).getConversation(message?.chatId ?: 0L)
            if (conversation != null && message != null) {
                message.status = Message2.STATUS_READ
                conversation.unreadCount = 0L
                conversation.lastReadMessageIdBySelf = message.messageId
                database(applicationContext).saveMessage(message)
                database(applicationContext).saveConversation(conversation)
                (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel((message.chatId % Int.MAX_VALUE).toInt())
            }
        }

        // Notification settings of a chat
        1681085710 -> {
            val conversation = database(applicationContext).getConversation(update.chatId)
            if (conversation != null) {
                conversation.notifySetting = update.notifySetting.toLong()
                database(applicationContext).saveConversation(conversation)
            }
        }

        1699639763 -> {
            // Posts the same kind of ActionEntry as the branch with id 1033859027, with nothing
            // stored.
            EventBus.getDefault().post(ActionEntry(update.accountId, update.chatId, update.action))
        }

        2086699101 -> {
            val conversation = database(applicationContext).getConversation(update.accountId.toLong())
            if (conversation != null) {
                // The conversation is saved back unchanged. The sequence is stored only when the
                // conversation exists, unlike the message-edit branch.
                database(applicationContext).saveConversation(conversation)
                Preferences.instance.saveSequence(
                    applicationContext,
                    Preferences.instance.sequenceKey,
                    update.sequence,
                )
            }
        }

        2121394378 -> {
            val conversation = database(applicationContext).getConversation(update.chatId)
            if (conversation != null) {
                // This is the same as the previous branch but keyed by chatId instead of
                // accountId.
                database(applicationContext).saveConversation(conversation)
                Preferences.instance.saveSequence(
                    applicationContext,
                    Preferences.instance.sequenceKey,
                    update.sequence,
                )
            }
        }

        else -> {
            // Unlisted ids are only logged; no record changes and no sequence is stored.
            Log.d(Pager.tag, "Strange update ;-)")
        }
    }
}
