/*
 * Presents a single conversation screen by driving a ChatView from the current conversation, the
 * peer derived from it and the other party's cached profile. User actions such as sending,
 * editing, replying, selecting, deleting, searching, blocking, muting, joining and calling become
 * request objects posted to the default EventBus, most of them wrapped in holder types. Results
 * come back as events to the @Subscribe methods, which run on the main thread and drop events for
 * other conversations before updating the view. showConversation has to run before any request is
 * built, because peer stays a default Peer until then. activeMessage is shared by reply, edit and
 * send, and selectedMessages is shared by every selection action.
 */
package org.pelsarix.messenger.ui.chat.conversation

import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import app.chat.model.Conversation
import app.chat.model.Message2 as Message
import org.pelsarix.messenger.network.model.MessageList
import app.chat.model.Profile
import app.chat.model.event.ConversationDeletedEvent
import app.profile.event.PlayEvent
import app.chat.model.event.PreviewConversationEvent
import app.chat.model.event.PreviewProfileEvent
import app.image.DateFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.incoming.LinkNotFound
import org.pelsarix.messenger.network.model.MessageArrayList as MessagesDeleted
import org.pelsarix.messenger.network.incoming.SearchResult
import org.pelsarix.messenger.network.model.ActionEntry as SendActionUpdate
import org.pelsarix.messenger.network.holders.ProfileStreamPair as BlockRequest
import org.pelsarix.messenger.network.holders.ProfileRequestHolder as JoinRequest
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent as NetworkRequest
import org.pelsarix.messenger.network.holders.ConversationStreamPair as NotifySettingsUpdate
import org.pelsarix.messenger.network.holders.StatusRequestHolder as TypingRequest
import org.pelsarix.messenger.ui.base.component.SortedItemList
import org.pelsarix.messenger.ui.attach.ChatView
import uz.pager.network.core.api.accounts.BlockAccountRequest
import uz.pager.network.core.call.CallRequest
import uz.pager.network.core.call.CallResponse
import uz.pager.network.core.call.CallType
import uz.pager.network.core.call.InputCall
import uz.pager.network.core.call.PhoneCallProtocolParams
import uz.pager.network.core.api.contacts.ImportContactsRequest
import uz.pager.network.core.api.DeleteDialogRequest
import uz.pager.network.core.api.DeleteMessagesRequest
import uz.pager.network.core.api.EditMessageRequest
import uz.pager.network.core.api.GetChatRequest
import uz.pager.network.core.api.JoinChatRequest
import uz.pager.network.core.api.ReadMessageRequest
import uz.pager.network.core.api.SendMessageRequest
import uz.pager.network.core.api.SetSendActionRequest
import uz.pager.network.core.api.SpamRequest
import uz.pager.network.core.api.UpdateNotifySettingRequest
import uz.pager.network.core.media.Contact
import uz.pager.network.core.media.MessageAttachment
import uz.pager.network.core.media.Peer
import uz.pager.network.core.media.SendAction
import uz.pager.network.core.api.account.GetByUsernameRequest

/**
 * currentUserId is compared with sender, owner and conversation ids throughout. Construction
 * immediately builds the views and shows the loading state, which only showConversation hides.
 */
class ChatPresenter(val currentUserId: Long, val view: ChatView) {
    /**
     * Id of the last message that onMessage posted a read receipt for. It stays 0 until the first
     * receipt and prevents a second receipt for the same id.
     */
    private var lastNotifiedMessageId: Long = 0L
    /**
     * Pending idle callback from onTextChanged, kept so that the next keystroke can cancel it
     * before it fires.
     */
    private var textChangedTask: Runnable? = null
    /**
     * Set by startEditing and cleared by submitEdit and resetActiveMessage.
     */
    var editing: Boolean = false
    /**
     * Zero-based index into searchedMessages; the view is always shown this value plus one.
     */
    private var searchedMessagePosition: Int = 0
    /**
     * Read only by showProfile, to decide whether the add-contact bar appears.
     */
    private var replyTarget: Message? = null
    private var expanded: Boolean = false

    /**
     * Starts as an empty Conversation, so the id filters in the event handlers compare against its
     * default id until showConversation or onConversationUpdated replaces it.
     */
    var conversation = Conversation()
        private set
    var profile = Profile()
        private set
    /**
     * Derived in showConversation: an account peer for private conversations and a chat peer for
     * every other type. Every request built here targets it.
     */
    var peer = Peer()
        private set

    /**
     * A Handler made without a Looper binds to the constructing thread's looper, so the presenter
     * must be created on a looper thread. Only the text-idle task uses it.
     */
    private val mainHandler = Handler()
    /**
     * Filled by onSearch and cleared on each new result, so earlier searches never mix in.
     */
    private val searchedMessages = ArrayList<Message>()

    init {
        view.initViews()
        view.showLoading()
    }

    /**
     * Kept ordered by message id through MessageOrderComparator, so copy, forward and delete see
     * messages in id order rather than in the order they were tapped.
     */
    val selectedMessages = SortedItemList(MessageOrderComparator())
    /**
     * The message being replied to or edited. A fresh Message() with id 0 means there is none, and
     * sendMessage checks exactly that.
     */
    var activeMessage = Message()
    /**
     * Stored by setPrivateLink and read by openLink when byDefault is true.
     */
    private var privateLink: String = ""

    // Restores the subtitle when no new action update arrives within five seconds
    private val typingTimer = object : CountDownTimer(5000, 5000) {

        // A private conversation falls back to "online" without checking the real status, and a
        // group falls back to its member count. For other types only the indicator is hidden and
        // the subtitle is left as it was.
        override fun onFinish() {
            view.setTypingVisible(false)
            val type = conversation.type
            when (type) {
                Conversation.TYPE_PRIVATE -> {
                    view.setSubtitle(R.string.online)
                }
                Conversation.TYPE_GROUP -> {
                    view.setSubtitleCount(R.string.members, conversation.memberCount.toInt())
                }
            }
        }

        // The interval equals the duration, so nothing happens between start and finish.
        override fun onTick(millisUntilFinished: Long) {}
    }
    /**
     * Used only to delay hiding the scroll date badge.
     */
    private val delayHandler = Handler()
    private val hideDateBadgeTask = Runnable {
        view.hideDateBadge()
    }

    /**
     * Both methods order messages by ascending id, so selection order and identity both rest on
     * the message id.
     */
    class MessageOrderComparator : SortedItemList.Callback<Message> {
        override fun compare(i1: Message, i2: Message): Int {
            return i1.id.compareTo(i2.id)
        }

        override fun compareItems(oldItem: Message, newItem: Message): Int {
            return oldItem.id.compareTo(newItem.id)
        }
    }

    /**
     * Chooses unblock or block from the cached profile.blocked. That flag changes only when an
     * updated Profile reaches showProfile, so taps made before then post the same request again.
     */
    private fun toggleBlock() {
        if (profile.blocked) {
            val request = BlockAccountRequest.unblock(profile.id.toInt())
            EventBus.getDefault().post(BlockRequest(profile, request))
        } else {
            val request = BlockAccountRequest.block(profile.id.toInt())
            EventBus.getDefault().post(BlockRequest(profile, request))
        }
    }

    /**
     * Posts -1 to mute when notifications are on and 1 otherwise. The action button icon changes
     * only when an updated Conversation is redrawn by showConversation.
     */
    fun toggleNotifications() {
        val request: UpdateNotifySettingRequest
        if (conversation.isNotifyEnabled) {
            request = UpdateNotifySettingRequest.create(peer, (-1).toShort())
        } else {
            request = UpdateNotifySettingRequest.create(peer, 1.toShort())
        }
        EventBus.getDefault().post(NotifySettingsUpdate(conversation, request))
    }

    /**
     * Posts a default send action on every call; no throttling happens here.
     */
    fun sendTypingAction() {
        val request = SetSendActionRequest(peer, SendAction.create())
        EventBus.getDefault().post(TypingRequest(request))
    }

    /**
     * Restores the normal layout, for example after leaving search.
     */
    fun showDefaultPanels() {
        view.hideSearchBar()
        view.showToolbar()
        view.showInputPanel()
    }

    /**
     * After the spam report, sendSettingsRequest posts a DeleteDialogRequest for the same peer, so
     * reporting also deletes the dialog.
     */
    fun reportSpam() {
        val request = SpamRequest.createAccountSpam(peer)
        EventBus.getDefault().post(NetworkRequest(request))
        sendSettingsRequest()
    }

    /**
     * Takes the conversation as the new state and derives peer from its type. It then redraws the
     * title, status, subtitle and type-specific panels, and finally publishes the last message id
     * and hides the loading state.
     */
    fun showConversation(c: Conversation) {
        conversation = c
        if (c.type == Conversation.TYPE_PRIVATE) {
            peer = Peer.createAccount(c.id.toInt())
        } else {
            peer = Peer.createChat(c.id)
        }
        // The conversation with the user's own id gets no avatar here; showProfile then gives it
        // the saved-messages title and icon, but only if the cached profile matches.
        if (conversation.id != currentUserId) {
            view.setAvatar(conversation.photo, conversation.title)
        }
        view.showTitle(conversation.title)
        view.showStatus(conversation.createdDate)

        view.setTypingVisible(false)
        when (conversation.type) {
            Conversation.TYPE_PRIVATE -> {
                // Re-applies the cached profile. showProfile returns without changes when that
                // profile belongs to a different conversation.
                showProfile(profile)
            }
            Conversation.TYPE_GROUP -> {
                view.setSubtitleCount(R.string.members, conversation.memberCount.toInt())
            }
            Conversation.TYPE_BROADCAST -> {
                view.setSubtitleCount(R.string.subscribers, conversation.memberCount.toInt())
                // Owners of broadcasts and channels get the owner panel. Everyone else gets an
                // action button, which performPrimaryAction maps to mute toggling or joining.
                if (conversation.ownerId == currentUserId) {
                    view.showOwnerPanel()
                    view.hideActionButton()
                } else {
                    view.showActionButton()
                    if (conversation.isNotifyEnabled) {
                        view.setActionButton(R.drawable.ic_notifications, R.string.notification_on)
                    } else {
                        view.setActionButton(R.drawable.ic_notifications_off, R.string.notification_off)
                    }
                }
            }
            Conversation.TYPE_CHANNEL -> {
                view.setSubtitleCount(R.string.subscribers, conversation.memberCount.toInt())
                if (conversation.ownerId == currentUserId) {
                    view.showOwnerPanel()
                    view.hideActionButton()
                } else {
                    view.showActionButton()
                    view.setActionButton(R.drawable.ic_channel, R.string.join)
                }
            }
        }
        // For private conversations the call button is decided in showProfile from the blocked
        // state.
        if (conversation.type != Conversation.TYPE_PRIVATE) {
            view.hideCallButton()
        }
        view.setLastMessageId(conversation.lastMessageId)
        view.hideLoading()
    }

    /**
     * Clears each message's isSelected flag and redraws it before emptying the list, otherwise
     * rows would stay highlighted.
     */
    fun clearSelection() {
        for (i in 0 until selectedMessages.size()) {
            val m = selectedMessages.get(i)
            m.isSelected = false
            view.updateMessage(m)
        }
        selectedMessages.clear()
        view.hideSelectionToolbar()
    }

    fun setReplyTarget(m: Message?) {
        replyTarget = m
    }

    /**
     * Null or blank text does nothing and keeps edit mode open. Unchanged text ends editing
     * without a request. The EditMessageRequest is posted directly rather than wrapped in a
     * holder.
     */
    fun submitEdit(text: String?) {
        if (!text.isNullOrBlank()) {
            if (activeMessage.text != text) {
                val request = EditMessageRequest.create(peer, activeMessage.id, text, true)
                EventBus.getDefault().post(request)
            }
            editing = false
            resetActiveMessage()
            view.finishEditing()
        }
    }

    /**
     * Relies on activeMessage having already been set by the caller.
     */
    fun startEditing() {
        view.hideMessagePanel()
        view.showEditPanel(activeMessage)
        editing = true
    }

    /**
     * Ids come out in ascending id order. The selection is cleared even when it was empty.
     */
    fun forwardSelectedMessages() {
        if (selectedMessages.size() > 0) {
            val ids = ArrayList<Long>()
            for (i in 0 until selectedMessages.size()) {
                ids.add(selectedMessages.get(i).id)
            }
            view.forwardMessages(ids)
        }
        clearSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun linkNotFound(linkNotFound: LinkNotFound) {
        view.showToast(R.string.link_not_found)
    }

    fun enterSelectionMode() {
        view.hideToolbar()
        view.hideInputPanel()
        view.hideKeyboard()
        view.showSelectionToolbar()
    }

    /**
     * For the one matching action type, the subtitle says typing only when the update comes from
     * this conversation: a private chat compares its id with userId, a group with chatId, and any
     * other type returns. For every other action type no filter applies and only the indicator is
     * shown. Restarting the timer keeps the indicator up until five seconds after the latest
     * update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAction(response: SendActionUpdate) {
        if (response.action.typeId == 913981494) {
            val type = conversation.type
            if (type == Conversation.TYPE_PRIVATE) {
                if (conversation.id != response.userId) {
                    return
                }
                view.setSubtitle(R.string.typing)
            } else {
                if (type != Conversation.TYPE_GROUP) {
                    return
                }
                if (conversation.id != response.chatId) {
                    return
                }
                view.setSubtitle(R.string.typing)
            }
        }
        view.setTypingVisible(true)
        typingTimer.cancel()
        typingTimer.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallRequested(response: CallResponse) {
        // The participant is the cached profile's id, not one taken from the response. The call's
        // id3 and accessKey are passed on unchanged.
        if (response.typeId == 251099870 && response.call.typeId == -1517700856) {
            val participantId = profile.id
            val call = response.call
            val inputCall = InputCall.inputCall(call.id3, call.accessKey)
            view.startCall(participantId, inputCall)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationDeleted(event: ConversationDeletedEvent) {
        if (event.conversation.id != conversation.id) {
            return
        }
        view.finish()
    }

    /**
     * Events for other conversations are dropped; otherwise the screen is fully redrawn from the
     * new object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationUpdated(updatedConversation: Conversation) {
        if (conversation.id != updatedConversation.id) return
        conversation = updatedConversation
        showConversation(updatedConversation)
    }

    /**
     * A null list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMessages(messages: MessagesDeleted) {
        val list = messages.messages
        list?.let {
            for (m in list) {
                view.onMessageDeleted(m)
            }
        }
    }

    /**
     * Drops messages for other conversations. The unread count comes from the cached conversation,
     * not from the message. lastMessageId only moves forward: with a stored 40, an incoming 42
     * sets it to 42, while the user's own 43 in any read state other than READ_STATE_SENT leaves
     * it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(m: Message) {
        if (m.conversationId != conversation.id) {
            return
        }
        view.setUnreadCount(conversation.unreadCount.toInt())
        view.updateMessage(m)
        // Audio or video playing or paused shows the player bar; its name wins over the formatted
        // send time when it is not blank.
        if ((m.contentType == Message.CONTENT_AUDIO || m.contentType == Message.CONTENT_VIDEO) &&
            (m.sortKey == Message.STATE_PLAYING || m.sortKey == Message.STATE_PAUSED)) {
            val caption = m.attachmentName
            val text = if (!caption.isNullOrBlank()) caption else DateFormatter.formatTime(m.date)
            view.showMediaStatus(text ?: "", m.sortKey == Message.STATE_PAUSED)
        }
        // A message from someone else, or the current user's own message in READ_STATE_SENT,
        // advances lastMessageId only when its id is higher.
        if ((m.senderId != currentUserId || m.readState == Message.READ_STATE_SENT) && m.id > conversation.lastMessageId) {
            conversation.lastMessageId = m.id
            view.setLastMessageId(m.id)
        }
        if (m.senderId != currentUserId && m.status == Message.STATUS_NEW) {
            view.onNewIncomingMessage()
        }
        // Receipts stop once lastNotifiedMessageId equals the conversation's lastReadMessageId.
        // With both at 0 and lastReadMessageId at 10, an unread incoming message 12 posts a
        // receipt and stores 12. A repeat of message 12 is then skipped.
        if (lastNotifiedMessageId != conversation.lastReadMessageId && m.id != lastNotifiedMessageId &&
            m.readState != Message.READ_STATE_READ && m.senderId != currentUserId) {
            sendReadReceipt(m.id)
            lastNotifiedMessageId = m.id
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessages(messages: MessageList) {
        view.setUnreadCount(conversation.unreadCount.toInt())
        view.showMessages(messages.messages)
    }

    /**
     * Completion is detected only when position equals duration exactly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: PlayEvent) {
        if (event.position == event.duration) {
            view.onPlaybackCompleted()
        }
    }

    /**
     * This method and the one taking PreviewProfileEvent share a name; EventBus dispatches to each
     * by its parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviewConversation(previewConversation: PreviewConversationEvent) {
        view.openConversation(previewConversation.conversation.id)
    }

    /**
     * Compares a profile id with the conversation id, so only a private conversation keyed by that
     * profile is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileUpdated(updatedProfile: Profile) {
        if (updatedProfile.id != conversation.id) {
            return
        }
        showProfile(updatedProfile)
    }

    /**
     * Resets to the first result. A null or empty list ends with the nothing-found message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearch(message: SearchResult) {
        searchedMessages.clear()
        val list = message.messages
        list?.let {
            for (m in list) {
                searchedMessages.add(m)
            }
        }
        searchedMessagePosition = 0
        showSearchResult()
    }

    /**
     * Returns true for an empty selection.
     */
    fun allSelectedAreOwn(): Boolean {
        for (i in 0 until selectedMessages.size()) {
            if (selectedMessages.get(i).senderId != currentUserId) {
                return false
            }
        }
        return true
    }

    fun toggleExpanded() {
        expanded = !expanded
        view.setExpanded(expanded)
    }

    /**
     * Does nothing when the view is already collapsed.
     */
    fun collapse() {
        if (expanded) {
            expanded = !expanded
            view.setExpanded(expanded)
        }
    }

    /**
     * While activeMessage has a non-zero id, sendMessage turns the next send into a reply to it.
     */
    fun showActiveMessage() {
        view.hideMessagePanel()
        view.showReplyPanel(activeMessage)
    }

    /**
     * Decrements before indexing. With position 2 of 5 results, it scrolls to index 1 and shows "2
     * of 5"; at position 0 nothing happens.
     */
    fun showPreviousSearchResult() {
        if (searchedMessagePosition > 0) {
            view.scrollToMessage(searchedMessages[--searchedMessagePosition])
            view.showSearchPosition(searchedMessagePosition + 1, searchedMessages.size)
        }
    }

    fun showNextSearchResult() {
        // With an empty list the bound is -1, so nothing happens.
        if (searchedMessagePosition < searchedMessages.size - 1) {
            view.scrollToMessage(searchedMessages[++searchedMessagePosition])
            view.showSearchPosition(searchedMessagePosition + 1, searchedMessages.size)
        }
    }

    fun showSearchResult() {
        if (searchedMessages.size > 0) {
            view.showSearchPosition(searchedMessagePosition + 1, searchedMessages.size)
            view.scrollToMessage(searchedMessages[searchedMessagePosition])
        } else {
            view.showSearchMessage(R.string.search_nothing_found)
        }
    }

    /**
     * Group conversations have no branch, so the button does nothing there.
     */
    fun performPrimaryAction() {
        when (conversation.type) {
            Conversation.TYPE_PRIVATE -> {
                toggleBlock()
            }
            Conversation.TYPE_BROADCAST -> {
                toggleNotifications()
            }
            Conversation.TYPE_CHANNEL -> {
                sendChannelRequest()
            }
        }
    }

    /**
     * Always requests an audio call. The answer arrives in onCallRequested.
     */
    fun requestCall() {
        val request = CallRequest.request(peer, CallType.audio(), PhoneCallProtocolParams.create())
        EventBus.getDefault().post(NetworkRequest(request))
    }

    fun sendChannelRequest() {
        val request = JoinChatRequest.byUsername(conversation.link)
        EventBus.getDefault().post(NetworkRequest(request))
    }

    /**
     * Messages still sending and service messages cannot be selected. After each toggle, the copy
     * action is shown if any selected message has text; the loop returns at the first one found.
     */
    fun toggleSelection(m: Message) {
        if (m.status != Message.STATUS_SENDING && m.contentType != Message.CONTENT_SERVICE) {
            if (m.isSelected) {
                m.isSelected = false
                selectedMessages.remove(m)
            } else {
                m.isSelected = true
                selectedMessages.add(m)
            }
            view.updateMessage(m)
            if (selectedMessages.size() == 0) {
                view.hideSelectionToolbar()
            } else {
                enterSelectionMode()
                view.setSelectedCount(selectedMessages.size())
            }
            for (i in 0 until selectedMessages.size()) {
                if (selectedMessages.get(i).text.isNotEmpty()) {
                    view.showCopyAction()
                    return
                }
            }
            view.hideCopyAction()
        }
    }

    /**
     * Joins the texts as "Name:\ntext" blocks separated by blank lines and skips empty texts. If
     * the first selected message has no text, the next one gets a leading separator, which trim
     * removes. Example: Ann "hi", an empty message, then Bob "yo" give "Ann:\nhi\n\nBob:\nyo".
     */
    fun copySelectedMessages() {
        if (selectedMessages.size() > 0) {
            var text = ""
            for (i in 0 until selectedMessages.size()) {
                val m = selectedMessages.get(i)
                if ((i != 0 || text.isNotEmpty()) && m.text.isNotEmpty()) {
                    text += "\n\n"
                }
                if (m.text.isNotEmpty()) {
                    text += m.sender?.fullName + ":\n" + m.text
                }
            }
            view.copyToClipboard(text.trim())
        }
        clearSelection()
        view.hideSelectionToolbar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviewConversation(previewProfile: PreviewProfileEvent) {
        view.openProfile(previewProfile.profile.id)
    }

    /**
     * Posts a DeleteDialogRequest for the current peer.
     */
    fun sendSettingsRequest() {
        val request = DeleteDialogRequest.create(peer)
        EventBus.getDefault().post(NetworkRequest(request))
    }

    fun resolveUsername(username: String) {
        val request = GetByUsernameRequest.ofUsername(username)
        EventBus.getDefault().post(NetworkRequest(request))
    }

    /**
     * Removing the pending hide first means the badge disappears three seconds after the last
     * scroll event rather than the first.
     */
    fun showScrollDate(time: Long) {
        delayHandler.removeCallbacks(hideDateBadgeTask)
        view.showDateBadge(time)
        delayHandler.postDelayed(hideDateBadgeTask, 3000)
    }

    /**
     * Debounces typing. Empty or blank text only cancels the pending callback. Otherwise
     * onTextIdle fires one second after the last change; typing "a" and then "ab" 300 ms apart
     * delivers only "ab".
     */
    fun onTextChanged(m: String?) {
        if (m.isNullOrEmpty()) {
            textChangedTask?.let(mainHandler::removeCallbacks)
            return
        }
        if (m.isBlank()) {
            textChangedTask?.let(mainHandler::removeCallbacks)
            return
        }
        textChangedTask?.let {
            mainHandler.removeCallbacks(it)
        }

        val task = Runnable {
            view.onTextIdle(m)
        }
        textChangedTask = task
        mainHandler.postDelayed(task, 1000)
    }

    /**
     * Also ends editing, so a later send is neither a reply nor an edit.
     */
    fun resetActiveMessage() {
        activeMessage = Message()
        view.hideMessagePanel()
        editing = false
    }

    /** The attach jobs' names of conversation, activeMessage and resetActiveMessage. */
    fun currentConversation(): Conversation = conversation

    fun pendingAction(): Message = activeMessage

    fun clearPendingAction() = resetActiveMessage()

    /**
     * Builds the receipt for the current peer and the given id. onMessage calls it and records
     * that id as lastNotifiedMessageId.
     */
    fun sendReadReceipt(messageId: Long) {
        val request = ReadMessageRequest(peer, messageId)
        EventBus.getDefault().post(NetworkRequest(request, true))
    }

    /**
     * The GetChatRequest is posted directly rather than wrapped in a holder.
     */
    fun setPrivateLink(privateLink: String) {
        this.privateLink = privateLink
        val request = GetChatRequest.createByPrivateLink(privateLink)
        EventBus.getDefault().post(request)
    }

    /**
     * Ignores null profiles and profiles for other conversations. The user's own id gets the
     * saved-messages title and icon and never a call button.
     */
    fun showProfile(p: Profile?) {
        if (p == null) {
            return
        }
        if (conversation.id != p.id) return
        profile = p

        if (p.id == currentUserId) {
            view.setTitle(R.string.saved_messages)
            view.setAvatarRes(R.drawable.saved_messages)
            view.hideCallButton()
        } else {
            if (p.blocked) {
                view.hideCallButton()
            } else {
                view.showCallButton()
            }
            view.showTitle(p.fullName)
            view.setAvatar(p.photo, p.fullName)
            if (p.type == Profile.TYPE_SERVICE) {
                view.showServiceNotice()
            }
            val message = replyTarget
            // The add-contact bar needs a reply target sent by this non-contact profile whose
            // sender id is not 1.
            if (message != null && p.type == Profile.TYPE_NOT_CONTACT && message.senderId == p.id && message.senderId != 1L) {
                view.showAddContactBar()
            } else {
                view.hideAddContactBar()
            }
        }
        // Status and blocked state are applied on both branches.
        view.showStatus(p.lastOnlineAt)
        if (p.blocked) {
            view.showBlockedState()
        } else {
            view.showUnblockedState()
        }
    }

    fun updateNotice(text: String?) {
        if (text.isNullOrBlank()) {
            view.hideNotice()
        } else {
            view.showNotice(text)
        }
    }

    /**
     * Starts from a plain or attachment request. When activeMessage is set, the request is rebuilt
     * as a reply and the message is linked to its target. The list, input and conversation preview
     * are updated before the request is posted, and the reply target is cleared afterwards.
     */
    fun sendMessage(message: Message, attachment: MessageAttachment?) {
        var request = SendMessageRequest(peer, message.text, message.randomId)
        if (attachment != null) {
            request = SendMessageRequest(peer, message.text, message.randomId, attachment)
        }
        if (activeMessage.id != 0L) {
            message.replyId = activeMessage.id
            message.replyMessage = activeMessage
            request = SendMessageRequest.createSimpleReply(message.text, message.randomId, activeMessage.id)
            if (attachment != null) {
                request = SendMessageRequest.createReply(message.text, message.randomId, attachment, activeMessage.id)
            }
        }
        view.updateMessage(message)
        view.clearInput()
        view.onMessageSent(message)
        val c = conversation
        c.applyMessage(message, 0L)
        view.updateConversation(c)
        EventBus.getDefault().post(NetworkRequest(request, true))
        resetActiveMessage()
    }

    /**
     * Removes each message from the view before posting a single delete request for all of their
     * ids, then empties the selection without redrawing the flags.
     */
    fun deleteSelectedMessages(forAll: Boolean) {
        val ids = ArrayList<Long>()
        for (index in 0 until selectedMessages.size()) {
            val m = selectedMessages.get(index)
            ids.add(m.id)
            view.removeMessage(m)
            Log.d(Pager.tag, "deleteSelectedMessages" + index.toString() + ": " + m.toString())
        }
        view.onMessagesDeleted()
        Log.d(Pager.tag, "deleteSelectedMessages: " + ids.toString())
        val request = DeleteMessagesRequest.create(forAll, ids)
        EventBus.getDefault().post(NetworkRequest(request))
        selectedMessages.clear()
        view.hideSelectionToolbar()
    }

    // Messages older than 36 hours fall outside the delete window
    fun allWithinDeleteWindow(now: Long): Boolean {
        for (i in 0 until selectedMessages.size()) {
            // The window is 36 × 60 × 60 × 1000 = 129,600,000 ms: now is in milliseconds and
            // Message.date in seconds; a message exactly at the limit still counts as inside the
            // window.
            if (now - selectedMessages.get(i).date * 1000 > 36 * 60 * 60 * 1000) {
                return false
            }
        }
        return true
    }

    /**
     * Removes the single message from the view before the request is posted.
     */
    fun deleteMessage(item: Message, forAll: Boolean) {
        view.removeMessage(item)
        val request = DeleteMessagesRequest.create(forAll, listOf(item.id))
        EventBus.getDefault().post(NetworkRequest(request))
        view.onMessagesDeleted()
    }

    /**
     * When byDefault is true, the link argument is ignored and the private link stored by
     * setPrivateLink is used instead.
     */
    fun openLink(link: String, byDefault: Boolean) {
        val request: JoinChatRequest
        if (byDefault) {
            request = JoinChatRequest.byPrivateLink(privateLink)
        } else {
            request = JoinChatRequest.byUsername(link)
        }
        EventBus.getDefault().post(JoinRequest(request))
    }

    /**
     * Changes only the local flag and the row; no request is posted.
     */
    fun markMessageRead(m: Message) {
        m.isSeen = true
        view.updateMessage(m)
    }

    fun onScrolled(firstVisible: Int, lastVisible: Int, itemCount: Int, time: Long) {
        // The badge is hidden when every item fits on screen. For example, first 0, last 9 and 10
        // items give 9 == 9.
        if (lastVisible - firstVisible != itemCount - 1) {
            showScrollDate(time)
        } else {
            view.hideDateBadge()
        }
    }

    fun addContact() {
        // The bar is hidden before the phone is checked, so it disappears even when no request
        // follows.
        view.hideAddContactBar()
        val contacts = ArrayList<Contact>()
        val firstName = profile.firstName
        val lastName = profile.lastName
        // A phone that is hidden or not numeric cannot be imported, so no request is sent.
        val phone = profile.phone.toLongOrNull() ?: return
        contacts.add(Contact(firstName, lastName, phone))
        val request = ImportContactsRequest(1538245837, contacts)
        EventBus.getDefault().post(NetworkRequest(request))
    }
}
