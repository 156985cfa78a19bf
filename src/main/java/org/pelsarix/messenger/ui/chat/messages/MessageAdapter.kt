/*
 * Shows one chat's messages in a RecyclerView. MessageAdapter keeps them in a time-sorted list,
 * adds date header rows, and asks ChatView for newer or older pages as the two ends of the list
 * are bound. Each row's view type is a flag value from uiflags, which MessageBubbleComponent turns
 * into a layout. MessageViewHolder finds its child views by UiConstants ids, and bindMessage fills
 * only the parts whose flags are set. An attachment counts as downloaded when the file named
 * fileName under cacheDir has exactly attachmentSize bytes, and the transfer state in sortKey
 * picks the progress icon.
 */
package org.pelsarix.messenger.ui.chat.messages

import android.graphics.Bitmap
import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.chat.model.Conversation
import app.chat.model.Message2 as Message
import app.image.DateFormatter
import app.image.FileIcons
import app.image.dpToPx
import app.image.formatDecimal
import app.image.formatPhoneNumber
import app.image.getAppTheme
import app.image.getLocalizedString
import app.image.getLocalizedStringFormatted
import app.image.BitmapUtil
import app.image.linkManager
import app.image.musicPlayer
import app.image.noOp
import app.image.setIconColor
import app.image.setSpannedText
import app.image.toDrawable
import app.image.uploadDownloadManager
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.CircleProgressView
import org.pelsarix.messenger.ui.base.component.GlideHelper
import org.pelsarix.messenger.ui.base.component.LinkClickMethod
import org.pelsarix.messenger.ui.base.component.SortedList
import org.pelsarix.messenger.ui.base.component.dropcap.DropCapTextView
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme
import org.pelsarix.messenger.ui.attach.ChatView
import org.pelsarix.messenger.ui.flags.UiConstants
import org.pelsarix.messenger.ui.flags.MessageBubbleComponent
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.uiflags
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.hasButtons
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.hasSpecial as hasExternalLink
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.hasExternalLink as hasLinkPreview
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.hasReplies
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.isBot as hasSpecial
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.hasText
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.isContact
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.isGroup
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.isLocation
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.isMedia
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.isNoFlags
import org.pelsarix.messenger.ui.flags.MessageFlagsKt.isOutgoing
import uz.pager.network.core.media.Photo

import com.vanniktech.emoji.EmojiTextView

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.padding

import java.io.File
import java.util.Date
import java.util.regex.Pattern

/**
 * Holds the rows of one conversation. Messages are accepted only when their chatId equals peerId.
 * chatId is compared with fromId in insertMessage and updateReadMarker. userId is passed to
 * uiflags and also picks group or channel wording for system rows. lastReadId is the only
 * constructor value that changes later, through updateReadMarker.
 */
class MessageAdapter(
    private val view               : ChatView,
    private val chatId             : Long,
    private val userId             : Long,
    private var lastReadId         : Long,
    private val peerId             : Long,
    private val autoMediaDownload  : MessageFilter,
    private val theme              : ChatTheme) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {



    /**
     * Every row the RecyclerView shows, kept in order by DiffCallbacks.timeCallback and given this
     * adapter. getItemCount and onBindViewHolder both read from it. Binding position 0 requests
     * newer messages, and binding the second-to-last position requests older ones.
     */
    private val messages             = SortedList<Message>(DiffCallbacks.timeCallback, this)

    /**
     * Date headers created by insertMessage, ordered by idCallback and given no adapter. Nothing
     * binds from it; insertMessage searches it to decide whether a header for a message's date
     * already exists.
     */
    private val hiddenMessages       = SortedList<Message>(DiffCallbacks.idCallback, null)

    // Paging callbacks in onBindViewHolder only fire while this is true
    private var loaded              = true

    /**
     * Id of the row last used to request older messages; -1 until the first request. Binding the
     * same row again, for example after scrolling back and forth, does not repeat the request.
     */
    private var lastTopId          = -1L

    /**
     * Id of the row last used to request newer messages; -1 until the first request, and it guards
     * against repeats the same way.
     */
    private var lastBottomId       = -1L

    /**
     * Removes m1, and also the row after it when m1 was preceded by a date header or by nothing
     * and that next row is a date header. Example: in [B, header2, C], removing B at index 0 finds
     * prev null and next header2, so the list becomes [C].
     */
    fun removeMessage(m1: Message) {
        val visible = messages.indexOf(m1)
        // Also drop the following date header when it would be left without messages
        if(visible + 1 >= 0 && visible + 1 < messages.size()) {
            val next = messages[visible + 1]
            val prev = messages.getOrNull(visible - 1)
            // prev is null when m1 sits at position 0.
            if(prev?.type == Message.TYPE_DATE || prev == null) {
                if(next.type == Message.TYPE_DATE) {
                    messages.remove(next)
                }
            }
        }
        messages.remove(m1)
    }

    /**
     * Payloads are not used for partial updates; every change rebinds the whole row.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int, payloads: MutableList<Any>) = onBindViewHolder(holder,position)

    override fun getItemCount() : Int = messages.size()

    /**
     * The layout is chosen by the flag value that uiflags returns. Rows with equal values share
     * recycled holders.
     */
    override fun getItemViewType(position: Int): Int = uiflags(messages[position], chatId, userId, autoMediaDownload.isEnabledFor(Message.TYPE_TEXT))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // Builds the row with Anko from the flag value and the chat theme, without attaching it to
        // parent. The holder then finds its children by id, and any view that layout lacks stays
        // null.
        return MessageViewHolder(MessageBubbleComponent(viewType, theme).createView(AnkoContext.create(parent.context, parent, false)))
    }

    /** The attach jobs' name of insertMessage. */
    fun addMessage(m1: Message) = insertMessage(m1)

    /**
     * Adds or refreshes one message and makes sure a date header exists for it. Messages of
     * another chat are ignored. A message that is already listed is updated in place and gets no
     * header work. Otherwise any equal entry is removed. When m1.fromId equals chatId and nothing
     * was removed, the entry equal to a Message built from m1.localId is also dropped before m1 is
     * added.
     */
    fun insertMessage(m1: Message) {
        if(m1.chatId != peerId) return

        if(messages.indexOf(m1) >= 0) { messages.update(m1); return }
        val m2 = messages.remove(m1)
        if(m1.fromId == chatId && m2 == null) { messages.remove(Message(m1.localId)) }
        messages.add(m1, false)
        // Each day gets one date header
        if(messages.size() == 1) {
            // The probe carries m1's date and chatId. createDateHeader builds the header from it,
            // and hiddenMessages.find is matched against the same probe.
            val m3 = Message(m1.date).apply { date = m1.date; chatId = m1.chatId }
            // The header goes into both lists: messages shows it, and hiddenMessages remembers it
            // for later lookups.
            DateFormatter.createDateHeader(m3).also { hiddenMessages.add(it);  messages.add(it)  }
            return
        } else {
            val m3 = Message(m1.date).apply {
                date = m1.date; chatId = m1.chatId
            }
            val b1 = hiddenMessages.find(m3)
            // An index inside hiddenMessages means a header for this date was already added, so no
            // second one is created.
            if(!(b1 < 0 || b1 >= hiddenMessages.size())) return
            DateFormatter.createDateHeader(m3).also { hiddenMessages.add(it);  messages.add(it)  }
        }
    }

    /**
     * Returns the same filter used for view types and auto-downloads, not a copy.
     */
    fun getAutoMediaDownload(): MessageFilter = autoMediaDownload

    fun getUserId(): Long = userId

    /**
     * Returns the live list the adapter binds from. Changes made through it change what is
     * displayed.
     */
    fun getMessages(): SortedList<Message> = messages

    fun getMessage(index: Int): Message = messages[index]

    fun getChatId(): Long = chatId

    fun getLastReadId(): Long = lastReadId

    fun getView(): ChatView = view

    fun getMessageIndex(m1: Message): Int = messages.indexOf(m1)

    /**
     * Stores the new marker and refreshes rows whose tick may now turn to seen. The scan starts at
     * position 0 and stops at the first STATUS_SEEN row, unless that row's id is the marker
     * itself. Only rows with fromId equal to chatId, STATUS_SENT and an id at or below the marker
     * are notified. For group-flagged rows, bindMessage then sets them to STATUS_SEEN. Example:
     * marker 40 and rows 42 sent, 41 sent, 39 sent, 38 seen. Only 39 is refreshed, and the loop
     * ends at 38.
     */
    fun updateReadMarker(lastReadId: Long) {
        this.lastReadId = lastReadId

        // Refresh own sent messages up to the new read marker
        for(pos in 0 until messages.size()) {
            val m1 = messages[pos]
            if(m1.status == Message.STATUS_SEEN && m1.messageId != this.lastReadId) break
            if(m1.fromId == chatId && m1.status == Message.STATUS_SENT && m1.messageId <= this.lastReadId) notifyItemChanged(pos)
        }
    }

    /**
     * Binding also drives paging. Position 0 asks view for messages newer than its id, and
     * position size-2 asks for older ones. With 30 rows, binding position 28 requests older
     * messages using row 28's id. Both requests are skipped while loaded is false, and when that
     * id was already the last anchor.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val m1 = messages[position]
        holder.bindMessage(m1)
        if(position == 0 && m1.messageId != lastBottomId && loaded) {
            view.loadNewerMessages(m1.messageId, m1.chatId)
            lastBottomId = m1.messageId
        }
        if(position == messages.size() - 2 && m1.messageId != lastTopId && loaded) {
            view.loadOlderMessages(m1.messageId, m1.chatId)
            lastTopId = m1.messageId
        }
    }

    /**
     * Ignores null and date headers. When m1 is listed, z chooses view.showMessage or
     * view.removeMessage for its index, and view.updateMessage receives the listed entry. When it
     * is not listed, view.pinMessage(m1) is called instead.
     */
    fun scrollToMessage(m1: Message?, z: Boolean = true) {
        if(m1 == null || m1.type == Message.TYPE_DATE) return
        val a1 = messages.indexOf(m1)
        if(a1 >= 0 && a1 < messages.size()) {
            val m2 = messages[a1]
            if(z) view.showMessage(a1) else view.removeMessage(a1)
            view.updateMessage(m2)
        } else {
            view.pinMessage(m1)
        }
    }

    /**
     * Inserts a whole page while binds caused by the inserts cannot request more pages. loaded
     * turns true again just before the last insert, so binds from that final insert may already
     * page; with one item, that single insert is the one. An empty list leaves loaded true.
     */
    fun setMessages(list: List<Message>) {
        loaded = false
        list.forEachIndexed { index, m1 -> if(index == list.size - 1) loaded = true ; insertMessage(m1) }
        loaded = true
    }

    fun onPositionSelected(pos: Int) {}

    /**
     * One row. It keeps no message reference: onClick and onLongClick read the message at
     * adapterPosition when the tap happens. Which child views exist depends on the layout for the
     * flag value, so each use is null-safe except where !! is applied.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
        View.OnLongClickListener {

        /**
         * Flag value of the bound message, recomputed on every bindMessage.
         */
        private var viewType: Int = 0

        private var bubbleLayout: LinearLayout? = itemView.findViewById(UiConstants.INSTANCE.typeText)

        private var contentContainer: ViewGroup? = itemView.findViewById(UiConstants.INSTANCE.typeImage)
        private var contactView: AvatarView? = itemView.findViewById(UiConstants.INSTANCE.typeLocation)

        private var senderName: TextView? = itemView.findViewById(UiConstants.INSTANCE.typeFile)
        private var timeText: TextView? = itemView.findViewById(UiConstants.INSTANCE.typeSticker)
        private var statusIcon: AppCompatImageView? = itemView.findViewById(UiConstants.INSTANCE.typeVideo)
        private var replyLayout: LinearLayout? = itemView.findViewById(UiConstants.INSTANCE.typeButton)
        private var replyImage  : AppCompatImageView? = itemView.findViewById(UiConstants.INSTANCE.typeTitle)
        private var replyHeader  : TextView? = itemView.findViewById(UiConstants.INSTANCE.typeSubtitle)
        private var replyText    : TextView? = itemView.findViewById(UiConstants.INSTANCE.typeTimer)
        private var replyMedia   : AppCompatImageView? = itemView.findViewById(UiConstants.INSTANCE.typeMenu)
        /**
         * Readable from outside the holder, but only the holder assigns it.
         */
        var messageText: EmojiTextView? = itemView.findViewById(UiConstants.INSTANCE.typeMessageText)
            private set
        private var systemText : DropCapTextView? = itemView.findViewById(UiConstants.INSTANCE.idDivider)
        private var progressView: CircleProgressView? = itemView.findViewById(UiConstants.INSTANCE.typeLink)
        private var imageView: AppCompatImageView? = itemView.findViewById(UiConstants.INSTANCE.typeAudio)
        private var infoText : TextView? = itemView.findViewById(UiConstants.INSTANCE.typeGif)
        private var titleText: TextView? = itemView.findViewById(UiConstants.INSTANCE.typeContact)
        private var contactCardView: AvatarView? = itemView.findViewById(UiConstants.INSTANCE.typeAttachmentAvatar)
        private var cardImage: AppCompatImageView? = itemView.findViewById(UiConstants.INSTANCE.typeLocationIcon)
        private var callIcon: AppCompatImageView? = itemView.findViewById(UiConstants.INSTANCE.typeCallIcon)

        private var avatarImage: AppCompatImageView? = itemView.findViewById(UiConstants.INSTANCE.typeQuoteImage)
        private var nameText: TextView? = itemView.findViewById(UiConstants.INSTANCE.typeQuoteAuthor)

        private var descriptionText: TextView? = itemView.findViewById(UiConstants.INSTANCE.typeQuoteText)

        /**
         * Registers this holder as listener. senderName and the three reply views take taps only.
         * messageText takes long presses plus a LinkClickMethod. Every other found view takes both
         * taps and long presses.
         */
        init {
            val group: ViewGroup? = itemView.findViewById(UiConstants.INSTANCE.typeImage)
            val layout: LinearLayout? = itemView.findViewById(UiConstants.INSTANCE.typeQuote)

            bubbleLayout?.setOnClickListener(this)
            contentContainer?.setOnClickListener(this)
            contactView?.setOnClickListener(this)
            senderName?.setOnClickListener(this)
            imageView?.setOnClickListener(this)
            progressView?.setOnClickListener(this)
            cardImage?.setOnClickListener(this)
            contactCardView?.setOnClickListener(this)
            bubbleLayout?.setOnLongClickListener(this)
            contentContainer?.setOnLongClickListener(this)
            contactView?.setOnLongClickListener(this)
            imageView?.setOnLongClickListener(this)
            progressView?.setOnLongClickListener(this)
            cardImage?.setOnLongClickListener(this)
            contactCardView?.setOnLongClickListener(this)
            replyLayout?.setOnClickListener(this)
            replyImage?.setOnClickListener(this)
            replyMedia?.setOnClickListener(this)

            messageText?.setOnLongClickListener(this)

            // Taps on a link pass its URL to view.showNotice unless view is busy; for mentions and
            // hashtags the URL is the matched text itself. Touches that hit no link count as a tap
            // on messageText, so plain text still reaches onMessageClick through onClick.
            messageText?.movementMethod = object : LinkClickMethod() {
                override fun onLinkClicked(url: String) {
                    noOp("onLinkClick = $url")
                    if(!view.isBusy()) { view.showNotice(url) }
                }

                override fun onNoLinkTouched() = onClick(messageText)

            }

        }

        /**
         * Uses the video-call icon when actionTitle starts with "1". Otherwise, including when
         * actionTitle is null, it uses the call icon. A length above zero is shown as a duration;
         * zero or null shows the cancelled-call text.
         */
        fun bindCall(m1: Message) {
            when {
                m1.actionTitle?.startsWith("1") ?: false -> callIcon?.imageResource = R.drawable.ic_video_call
                else -> callIcon?.imageResource = R.drawable.ic_call
            }
            when {
                (m1.attachmentLength ?: 0L) > 0L -> {
                    infoText?.text = FileIcons.formatDuration(m1.attachmentLength?.toString())
                }
                else -> infoText?.text = itemView.context.getLocalizedString(R.string.canceled_call)
            }
        }

        /**
         * The avatar receives attachmentFirstname and the combined lastname-and-phone string. The
         * title repeats that string. infoText gets attachmentContactNumber and is then reformatted
         * in place by formatPhoneNumber.
         */
        fun bindContact(m1: Message) {
            contactCardView?.setAvatar(m1.attachmentFirstname, "${m1.attachmentLastname} ${m1.attachmentPhone}", itemView.context)
            titleText?.text = "${m1.attachmentLastname} ${m1.attachmentPhone}"
            infoText?.text = m1.attachmentContactNumber.toString()
            infoText?.formatPhoneNumber()
        }

        fun bindDate(m1: Message) {
            systemText?.text = DateFormatter.formatDate(m1.date)
        }

        /**
         * Writes systemText for the listed service types. For created, renamed and photo-changed
         * events, comparing userId with Conversation.TYPE_GROUP picks group or channel wording. A
         * missing actionTitle is shown as an empty name.
         */
        fun bindSystemMessage(m1: Message) {

                when(m1.type) {
                    Message.TYPE_HISTORY_CLEARED -> systemText?.text = itemView.context.getLocalizedString(R.string.history_was_cleared)
                    Message.TYPE_CHAT_CREATED -> systemText?.text = when(userId) {
                        Conversation.TYPE_GROUP -> itemView.context.getLocalizedString(R.string.group_created)
                        else -> itemView.context.getLocalizedString(R.string.channel_created)
                    }
                    Message.TYPE_NAME_CHANGED -> systemText?.text = when(userId) {
                        Conversation.TYPE_GROUP -> itemView.context.getLocalizedStringFormatted(R.string.group_name_changed_to, m1.actionTitle ?: "")
                        else -> itemView.context.getLocalizedStringFormatted(R.string.channel_name_changed_to, m1.actionTitle ?: "")
                    }
                    Message.TYPE_PHOTO_CHANGED -> systemText?.text = when(userId) {
                        Conversation.TYPE_GROUP -> itemView.context.getLocalizedString(R.string.group_photo_changed)
                        else -> itemView.context.getLocalizedString(R.string.channel_photo_updated)
                    }
                    Message.TYPE_PHOTO_DELETED -> systemText?.text = itemView.context.getLocalizedString(R.string.photo_deleted)
                    Message.TYPE_MEMBER_ADDED -> systemText?.text = itemView.context.getLocalizedString(R.string.added_new_member_to_the_group)
                    Message.TYPE_ACCOUNT_DELETED -> systemText?.text = itemView.context.getLocalizedString(R.string.deleted_account)
                    Message.TYPE_ACCESS_UPDATED -> systemText?.text = itemView.context.getLocalizedString(R.string.group_admin_updated_access_controls)
                    Message.TYPE_FRIEND_JOINED -> systemText?.text = itemView.context.getLocalizedString(R.string.friend_joined_pager)
                }

        }

        /**
         * File rows show the name and the size formatted from attachmentSize, then the progress
         * state from the cache.
         */
        fun bindTransaction(m1: Message) {
            titleText?.setText(m1.attachmentName)
            infoText?.text  = FileIcons.formatSize(m1.attachmentSize.toString())
            updateDownloadState(m1)
        }

        /**
         * Fills a link preview. The name falls back to attachmentLocation when attachmentName is
         * null or blank. The description falls back to the loading text when attachmentBlur is
         * null or blank.
         */
        fun bindAvatarAndName(m1: Message) {

            nameText?.setText(when { m1.attachmentName.isNullOrBlank() -> m1.attachmentLocation; else -> m1.attachmentName })

            descriptionText?.run {
                text = when { m1.attachmentBlur.isNullOrBlank() -> itemView.context.getLocalizedString(R.string.loading); else -> m1.attachmentBlur}
            }

            // The thumbnail loads without animation. The !! requires every layout that reaches
            // here to contain avatarImage.
            itemView.context.let(GlideHelper::getRequestManager).load(m1.attachmentThumbnail).dontAnimate().into(avatarImage!!)

            // A preview is requested only when attachmentName is present but blank. With a null
            // name the safe call yields null, which is not equal to true, so loadPreview is
            // skipped.
            if(m1.attachmentName?.isBlank() == true) itemView.context.linkManager.loadPreview(m1)

        }

        /**
         * Both coordinates pass through formatDecimal(6) and are joined with a comma.
         */
        fun bindLocationCoords(m1: Message) {
            infoText?.text    = "${m1.attachmentLat?.toDouble()?.formatDecimal(6)}, ${m1.attachmentLong?.toDouble()?.formatDecimal(6)}"
        }

        /**
         * Fills the row in a fixed order. Date headers and rows without flags return early. Then
         * sender, reply, media, contact, location, call, text and link-preview parts are each
         * bound only when their flag is set. Time, delivery ticks and the background come last.
         * Inside a flag the message type picks the binder, and a type with no branch binds nothing
         * there.
         */
        fun bindMessage(m1: Message) {
            // Recomputed because the holder may have been recycled from another message. The
            // download setting passed here is the one for this message's own type.
            viewType = uiflags(m1, chatId, userId, autoMediaDownload.isEnabledFor(m1.type))

            when {
                m1.type          == Message.TYPE_DATE -> { bindDate(m1);       return }
                isNoFlags(viewType)           -> { bindSystemMessage(m1);    return }
            }

            val p1 = isGroup(viewType)
            // The avatar is set for rows flagged outgoing but not group, from the sender's photo
            // and name.
            if(!p1 && isOutgoing(viewType)) contactView?.setAvatar(m1.sender?.photo, m1.sender?.fullName, itemView.context)
            if(hasReplies(viewType)) {
                senderName?.text = m1.sender?.fullName ?: ""
                // Forwarded rows (forwardId not 0) replace the name with forwarded-from text
                // naming m1.chat, or the deleted-account text when chat is null.
                if(m1.forwardId != 0L) senderName?.setSpannedText(itemView.context.getLocalizedStringFormatted(R.string.forwarded_from_a, m1.chat?.fullName ?: itemView.context.getLocalizedString(R.string.deleted_account)))
            }

            // The !! means every row flagged by hasButtons must carry a parent message.
            if(hasButtons(viewType)) bindReply(m1.parent!!)
            if(hasSpecial(viewType)) when { m1.type == Message.TYPE_PHOTO -> bindImage(m1); m1.type == Message.TYPE_VIDEO -> bindVideo(m1) }
            if(isMedia(viewType)) when {
                m1.type == Message.TYPE_FILE -> bindTransaction(m1)
                m1.type == Message.TYPE_VOICE -> bindVoice(m1)
                m1.type == Message.TYPE_MUSIC -> bindTransfer(m1)
            }

            if(isLocation(viewType)) bindContact(m1)

            if(isContact(viewType)) bindLocationCoords(m1)

            if(hasExternalLink(viewType)) {
                bindCall(m1)
            }

            // Sets the plain text, then runs three link passes: mentions, hashtags, then web
            // addresses. The two custom patterns need their prefix followed by a run of allowed
            // characters ending at a word boundary. For example, "hi @bob, see #news" links "@bob"
            // and "#news".
            if(hasText(viewType)) {

                messageText?.text         = m1.text

                val vb = Pattern.compile("[#]+[A-Za-z0-9-_]+\\b")

                val bs = Pattern.compile("[@]+[A-Za-z0-9-_]+\\b")

                // Links keep the matched text unchanged
                val filter = Linkify.TransformFilter { match, _ -> match.group() }

                Linkify.addLinks(messageText!!, bs, null, null, filter)

                Linkify.addLinks(messageText!!, vb, null, null, filter)

                Linkify.addLinks(messageText!!, Patterns.WEB_URL, null, null, filter)

            }
            if(hasLinkPreview(viewType)) {
                bindAvatarAndName(m1)
            }

            timeText?.text = DateFormatter.formatTime(m1.date)

            if(isGroup(viewType)) {
                when {
                    // && binds tighter than ||. A row becomes STATUS_SEEN when its id is at or
                    // below lastReadId, or when m1.chatId equals chatId and it is not
                    // STATUS_NOT_SENT. The status is written into the message object, so it stays
                    // after later binds. Example: with lastReadId 50, id 48 becomes seen, while id
                    // 52 does so only through the second condition.
                    m1.messageId <= lastReadId || m1.chatId == chatId && m1.status != Message.STATUS_NOT_SENT -> { m1.status = Message.STATUS_SEEN }
                }
                when(m1.status) {
                    Message.STATUS_NOT_SENT -> statusIcon?.imageResource = R.drawable.ic_message_not_sent
                    Message.STATUS_SENT -> statusIcon?.imageResource = R.drawable.ic_message_sent
                    Message.STATUS_SEEN  -> statusIcon?.imageResource = R.drawable.ic_message_seen
                }
            }

            when {
                // Outgoing rows get accentAlphaColor and return here, so the seen highlight below
                // applies only to other rows.
                m1.isOutgoing   -> {
                    bubbleLayout?.backgroundColor = itemView.context.getAppTheme().accentAlphaColor
                    return
                }
                else -> {
                    bubbleLayout?.backgroundColor = R.color.transparent
                }
            }

            when {
                // isSeen rows flash: the transition drawable cross-fades over 1000 ms. 3000 ms
                // later isSeen is cleared on the message, so a later bind shows the static end
                // state instead of the fade. The Handler posts to the looper of the binding
                // thread.
                m1.isSeen       -> {
                    bubbleLayout?.backgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.transition_drawable) as TransitionDrawable
                    (bubbleLayout?.background   as TransitionDrawable).isCrossFadeEnabled = true
                    (bubbleLayout?.background   as TransitionDrawable).startTransition(1000)
                    Handler().postDelayed({ m1.isSeen = false }, 3000L)
                }
                else -> {
                    bubbleLayout?.backgroundResource = R.drawable.transition_end
                }
            }

        }

        /**
         * Music rows show the name, then "duration, size" on one line, then the progress state.
         */
        fun bindTransfer(m1: Message) {
            titleText?.setText(m1.attachmentName)
            infoText?.setText("${FileIcons.formatDuration(m1.attachmentLength.toString())}, ${FileIcons.formatSize(m1.attachmentSize.toString())}")
            updateDownloadState(m1)
        }

        /**
         * Shows the blurred preview decoded from attachmentBlur at once, then either the cached
         * file or the transfer state. The file counts as complete only when its length equals
         * attachmentSize. File.length() is 0 for a missing file, so a photo of 2048 bytes not yet
         * fetched goes to updateDownloadState. That method calls back into bindImage only when the
         * lengths match, and this one calls it only when they differ.
         */
        fun bindImage(m1: Message) {

            val b1 = BitmapUtil.INSTANCE.fromBase64(m1.attachmentBlur)
            // A missing or unparsable ratio counts as 1.0. That is not below 1.0, so the layout
            // height is kept.
            val r1 = m1.attachmentWHRatio?.toDoubleOrNull() ?: 1.0

            setScaledBitmap(b1, imageView, r1 < 1.0)

            val file = File(itemView.context.cacheDir, m1.fileName)

            val fl = file.length()

            if(fl != m1.attachmentSize) {
                updateDownloadState(m1)
            } else {
                progressView?.visibility = View.GONE
                itemView
                    .context
                    .let(GlideHelper::getRequestManager)
                    .load(file)
                    .dontAnimate()
                    .placeholder(b1?.toDrawable(itemView.resources))
                    .into(imageView!!)
                // Marking the file offline makes a tap on the image open the photo instead of
                // starting a transfer.
                progressView?.setFileAvailableOffline(true)
            }
        }

        /**
         * The header shows the parent's sender, or the reply text when there is none. Text parents
         * hide the image. Photo and video parents show their blurred preview with no padding.
         * Voice, music, file, contact and location parents show an accent-tinted icon with 8 dp
         * padding. Any other type shows the reply text and hides the image.
         */
        fun bindReply(replyMessage: Message) {
            replyHeader?.text = replyMessage.sender?.fullName ?: itemView.context.getLocalizedString(R.string.reply)
            when {
                replyMessage.type == Message.TYPE_TEXT -> { replyText?.text = replyMessage.text;       replyImage?.visibility = View.GONE }
                replyMessage.type == Message.TYPE_PHOTO -> {
                    replyText?.text = itemView.context.getLocalizedString(R.string.photo)
                    replyImage?.padding = 0
                    val bitmap = BitmapUtil.INSTANCE.fromBase64(replyMessage.attachmentBlur)
                    replyImage?.setImageBitmap(bitmap)
                }
                replyMessage.type == Message.TYPE_VIDEO -> {
                    replyText?.text = itemView.context.getLocalizedString(R.string.video)
                    val bitmap = BitmapUtil.INSTANCE.fromBase64(replyMessage.attachmentBlur)
                    replyImage?.padding = 0
                    replyImage?.setImageBitmap(bitmap)
                }
                replyMessage.type == Message.TYPE_VOICE -> { replyText?.text = itemView.context.getLocalizedString(R.string.voice_message); replyImage?.padding = dpToPx(8f, itemView.context.resources).toInt(); replyImage?.setIconColor(itemView.context,itemView.context.getAppTheme().accentColor); replyImage?.imageResource = R.drawable.ic_voice }
                replyMessage.type == Message.TYPE_MUSIC -> { replyText?.text = itemView.context.getLocalizedString(R.string.music); replyImage?.padding = dpToPx(8f, itemView.context.resources).toInt(); replyImage?.setIconColor(itemView.context,itemView.context.getAppTheme().accentColor); replyImage?.imageResource = R.drawable.ic_music }
                replyMessage.type == Message.TYPE_FILE -> { replyText?.text = itemView.context.getLocalizedString(R.string.file); replyImage?.padding = dpToPx(8f, itemView.context.resources).toInt(); replyImage?.setIconColor(itemView.context,itemView.context.getAppTheme().accentColor); replyImage?.imageResource = R.drawable.ic_file }
                replyMessage.type == Message.TYPE_CONTACT -> { replyText?.text = itemView.context.getLocalizedString(R.string.contact); replyImage?.padding = dpToPx(8f, itemView.context.resources).toInt(); replyImage?.setIconColor(itemView.context,itemView.context.getAppTheme().accentColor); replyImage?.imageResource = R.drawable.ic_contact }
                replyMessage.type == Message.TYPE_LOCATION -> { replyText?.text = itemView.context.getLocalizedString(R.string.location); replyImage?.padding = dpToPx(8f, itemView.context.resources).toInt(); replyImage?.setIconColor(itemView.context,itemView.context.getAppTheme().accentColor); replyImage?.imageResource = R.drawable.ic_location }
                else -> {replyText?.text = itemView.context.getLocalizedString(R.string.reply); replyImage?.visibility = View.GONE }
            }
        }

        /**
         * Icon for a downloaded file that is neither playing nor paused: play for voice, music and
         * video, and the file icon for everything else.
         */
        fun getIconForType(l1: Long): Int {
            return when(l1) {
                Message.TYPE_VOICE -> R.drawable.ic_play
                Message.TYPE_MUSIC -> R.drawable.ic_play
                Message.TYPE_VIDEO -> R.drawable.ic_play
                else                    -> R.drawable.ic_file
            }
        }

        /**
         * Unlike photos, a video also counts as not ready while sortKey is anything but
         * STATE_IDLE, so a transfer state keeps its progress icon even when the length already
         * matches. A ready video loads the cached file through Glide, with the blurred placeholder
         * and a visible play overlay.
         */
        fun bindVideo(m1: Message) {
            val bitmap = BitmapUtil.INSTANCE.fromBase64(m1.attachmentBlur)
            val ratio  = m1.attachmentWHRatio?.toDoubleOrNull() ?: 1.0

            setScaledBitmap(bitmap, imageView, ratio < 1.0)
            infoText?.text  = "${FileIcons.formatDuration(m1.attachmentLength.toString())}, ${FileIcons.formatSize(m1.attachmentSize.toString())}"

            val file = File(itemView.context.cacheDir, m1.fileName)

            val fl = file.length()

            when {
                fl != m1.attachmentSize || m1.sortKey != Message.STATE_IDLE -> {
                    updateDownloadState(m1)
                }
                else -> {
                    itemView.context
                        .let(GlideHelper::getRequestManager)
                        .load(file)
                        .dontAnimate()
                        .placeholder(bitmap?.toDrawable(itemView.resources))
                        .into(imageView!!)
                    progressView?.visibility = View.VISIBLE
                    progressView?.setOfflineReady(R.drawable.ic_play)
                }
            }
        }

        /**
         * Does nothing unless both view and bitmap exist. When z is true, the height becomes
         * bitmap height × 200 dp ÷ bitmap width, keeping the image's proportions for a 200 dp
         * width. For example, a 30×60 preview at 2 px per dp gives 60 × 400 / 30 = 800 px.
         * Assigning layoutParams back makes the view lay out again.
         */
        fun setScaledBitmap(bitmap: Bitmap?, view: ImageView?, z: Boolean) {
            if(view == null || bitmap == null) return
            val layoutParams = view.layoutParams
            if (z) {
                layoutParams.height = ((bitmap.height.toFloat() * dpToPx(200f, view.resources) ) / bitmap.width).toInt()
            }
            view.layoutParams = layoutParams
            view.setImageBitmap(bitmap)
        }

        /**
         * Voice rows show "duration, size" and then the progress state.
         */
        fun bindVoice(m1: Message) {
           infoText?.text  = "${FileIcons.formatDuration(m1.attachmentLength.toString())}, ${FileIcons.formatSize(m1.attachmentSize.toString())}"
            updateDownloadState(m1)
        }

        /**
         * Shows the progress view and picks its state from the cached file and sortKey. For an
         * incomplete file, STATE_LOADING shows "done / total" sizes, the range and a cancel icon.
         * Any other state shows the download icon and starts a download when autoMediaDownload
         * allows this type and the message is not STATUS_NOT_SENT. For a complete file, photos go
         * to bindImage, and other types show the range with a pause, play or type icon chosen by
         * sortKey.
         */
        fun updateDownloadState(m1: Message) {
            progressView?.visibility = View.VISIBLE
            val file = File(itemView.context.cacheDir, m1.fileName)

            val fl = file.length()
            when {
                fl != m1.attachmentSize -> {
                    when {
                        m1.sortKey == Message.STATE_LOADING -> {
                            infoText?.text  = "${FileIcons.formatSize(m1.progress.toString())} / ${FileIcons.formatSize(m1.progressMax.toString())}"
                            progressView?.setRange(m1.progress, m1.progressMax)
                            progressView?.setDrawable(R.drawable.ic_clear)
                        }
                        else -> {
                            progressView?.setFileAvailableOffline(false)
                            progressView?.setDrawable(R.drawable.ic_download)
                            when {
                                autoMediaDownload.isEnabledFor(m1.type) && m1.status != Message.STATUS_NOT_SENT -> {
                                    itemView.context.uploadDownloadManager.start(m1)
                                }
                            }
                        }
                    }
                }
                else -> {

                    when {
                        m1.type == Message.TYPE_PHOTO -> { bindImage(m1);       return }
                        else -> {
                            progressView?.setFileAvailableOffline(true)
                            progressView?.setRange(m1.progress, m1.progressMax)
                            when {
                                m1.sortKey == Message.STATE_PLAYING -> { progressView?.setDrawable(R.drawable.ic_pause) }
                                m1.sortKey == Message.STATE_PAUSED -> { progressView?.setDrawable(R.drawable.ic_play) }
                                else -> { progressView?.setOfflineReady(getIconForType(m1.type)) }
                            }
                        }
                    }
                }
            }

        }

        /**
         * While view.isBusy() is true, any tap toggles selection. Otherwise each block below tests
         * v's id against one group of views and routes the tap to view, the transfer manager or
         * the music player.
         */
        override fun onClick(v: View?) {

            // RecyclerView reports -1 (NO_POSITION) for a row that is being removed or not yet
            // laid out. Such taps are dropped.
            when(adapterPosition) {
                -1 -> return
            }

            val m1 = messages[adapterPosition]

            when {
                view.isBusy().not() -> {
                    when(v?.id) {
                        // On image and progress taps, a file marked offline opens by type: the
                        // photo viewer, the music player for music and voice, the video player, or
                        // the generic file opener. It then returns so no later block runs.
                        // Otherwise the tap toggles the transfer.
                        progressView?.id, imageView?.id -> when {
                            progressView?.isAvailableOffline() ?: false -> {
                                when(m1.type) {
                                    Message.TYPE_PHOTO -> view.openPhoto(Photo(m1.messageId, m1.attachmentLocation, m1.attachmentThumbnail, Date(m1.date)))
                                    Message.TYPE_MUSIC, Message.TYPE_VOICE -> itemView.context.musicPlayer.play(m1)
                                    Message.TYPE_VIDEO -> view.openVideo(File(itemView.context.cacheDir, m1.fileName))
                                    else -> view.openFile(File(itemView.context.cacheDir, m1.fileName))
                                }
                                return
                            }
                            else -> when {
                                // To cancel, the state goes back to STATE_IDLE and insertMessage
                                // updates the listed row in place. Unsent uploads also notify
                                // view.onUploadCanceled. cancel gets true for every message that
                                // is not STATUS_NOT_SENT.
                                m1.sortKey == Message.STATE_LOADING -> {
                                    m1.sortKey = Message.STATE_IDLE
                                    insertMessage(m1)
                                    when {
                                        m1.status == Message.STATUS_NOT_SENT -> view.onUploadCanceled(m1)
                                    }
                                    itemView.context.uploadDownloadManager.cancel(m1.status != Message.STATUS_NOT_SENT, m1)
                                }
                                else -> {
                                    // To start, the state is set to STATE_LOADING and the row
                                    // refreshed before the transfer begins, so the cancel icon
                                    // shows at once.
                                    m1.sortKey = Message.STATE_LOADING
                                    insertMessage(m1)
                                    itemView.context.uploadDownloadManager.start(m1)
                                }
                            }
                        }
                    }

                    when(v?.id) {
                        contentContainer?.id, bubbleLayout?.id, messageText?.id -> {
                            view.onMessageClick(m1)
                        }
                    }

                    when(v?.id) {
                        replyMedia?.id -> {
                            view.onMessageClick(m1)
                        }
                    }

                    when (v?.id) {
                        // Tapping a reply scrolls to the parent when it is listed. If not, the
                        // list is cleared and only the parent is inserted, which also adds a fresh
                        // date header because the list then has one row.
                        replyLayout?.id, replyImage?.id -> m1.parent?.let { parent -> when {
                            getMessageIndex(parent) > -1 -> {
                                scrollToMessage(parent)
                            }
                            else -> {
                                messages.clear()

                                insertMessage(parent)
                            }
                        } }
                    }

                        when(v?.id) {
                            contactCardView?.id -> {
                                // An actionAccountId equal to 0 opens nothing.
                                val accountId = m1.actionAccountId
                                if(accountId == null || accountId != 0L) view.openProfile(m1.actionAccountId ?: 0L)
                            }
                        }

                            when(v?.id) {
                                contactView?.id -> {
                                    view.openProfile(m1.fromId)
                                }
                            }

                                when(v?.id) {
                                    senderName?.id -> {
                                        // Forwarded rows open the profile of the original chat;
                                        // other rows open the sender's profile.
                                        when { m1.forwardId != 0L -> view.openProfile(m1.chat!!.id)
                                            else -> view.openProfile(m1.fromId)
                                        }
                                    }
                                }

                                    when(v?.id) {
                                        cardImage?.id -> {
                                            view.openLocation(m1.attachmentLat, m1.attachmentLong)
                                        }
                                    }

                }
                else -> view.toggleSelection(m1)
            }


        }

        /**
         * Long presses toggle selection for ordinary messages; service actions are left out. It
         * returns true in every case, including NO_POSITION, so the press is consumed and no tap
         * follows.
         */
        override fun onLongClick(v: View?): Boolean {
            if(adapterPosition == -1) return true
            val m1 = messages[adapterPosition]
            when {
                m1.isServiceAction.not() -> {
                    view.toggleSelection(m1)
                }
            }
            return true
        }

    }

}
