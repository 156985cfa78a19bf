/*
 * Runs one chat screen: it reads the chat id from its arguments, loads that conversation from the
 * local database, creates a ChatPresenter and a MessageAdapter, and then turns taps and typing
 * into presenter calls. The presenter and adapter reply through the ChatView overrides, which
 * mostly show or hide the bars the layout handed in, fill titles, or scroll the list. The fields
 * chatId, userId and lastMessageId are shared by all of these paths and can be changed later by
 * the presenter's setters. onViewCreated must run before any handler, because the presenter, the
 * adapter and the views are lateinit. The attach menu's pickers report back through the listener
 * interfaces, and each picked item goes out as its own message.
 */
package org.pelsarix.messenger.ui.attach

import android.app.AlertDialog
import android.content.ClipData
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Conversation
import app.chat.model.ImageItem
import app.chat.model.Message2
import app.chat.model.Profile
import app.db.parsers.getConversation
import app.db.parsers.getProfile
import app.db.parsers.getProfileConversation
import app.db.parsers.requestNextMessages
import app.db.parsers.requestPreviousMessages
import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.image.DateFormatter
import app.image.Preferences
import app.image.database
import app.image.getLocalizedString
import app.image.musicPlayer
import app.image.showToast
import app.image.showToastResource
import com.wang.avi.AVLoadingIndicatorView
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.doAsync
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.MediaUrls.UrlHelper.INVITE_PATH
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.call.screen2.CallFragment
import org.pelsarix.messenger.ui.chatinfo.ChatInfoFragment
import org.pelsarix.messenger.ui.profile.ProfileFragment
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.audios.view.SelectAudiosFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.GlideHelper
import org.pelsarix.messenger.ui.base.component.dropcap.DropCapTextView
import org.pelsarix.messenger.ui.base.component.reveal.MenuItem
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel
import org.pelsarix.messenger.ui.camera.view.CameraFragment
import org.pelsarix.messenger.ui.caption.view.GalleryFragment
import org.pelsarix.messenger.ui.chat.attach.AttachMenuFragment
import org.pelsarix.messenger.ui.chat.conversation.ChatPresenter
import org.pelsarix.messenger.ui.chat.messages.MessageAdapter
import org.pelsarix.messenger.ui.chat.messages.MessageFilter
import org.pelsarix.messenger.ui.music.view.MusicFragment
import org.pelsarix.messenger.ui.chat.voice.VoiceRecordFragment
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment
import org.pelsarix.messenger.ui.filepicker.view.FileSelectFragment
import org.pelsarix.messenger.ui.layouts2.VideoFragment
import org.pelsarix.messenger.ui.profiles.list.ProfileListFragment
import org.pelsarix.messenger.ui.search.ShareFragment
import org.pelsarix.messenger.ui.share.location.view.LocationShareFragment
import uz.pager.network.core.call.InputCall
import uz.pager.network.core.media.MessageAttachment
import uz.pager.network.core.media.Photo
import uz.pager.network.core.search.SearchRequest
import java.io.File
import java.util.Date
import kotlin.random.Random

/**
 * The chat screen: ConversationLayout builds it and hands its views over with the setters below,
 * ChatPresenter drives it through ChatView, MessageAdapter shows the messages (newest at the
 * bottom). History comes from the local database and, page by page, from the server.
 */
class ChatFragment : BaseFragment(), ChatView, IntListener, SelectionListener, LocationListener, BatchListener, PacketListener {

    /**
     * Stores the id under the key "id". createMenu and onViewCreated both read it back from there,
     * and if the arguments are missing they fall back to 0.
     */
    companion object ChatFragmentFactory {
        fun newInstance(id: Long): ChatFragment = ChatFragment().apply {
            arguments = Bundle().apply { putLong("id", id) }
        }

        /** Messages asked for at a time, from the database and from the server. */
        private const val PAGE = 50

        /** At most one typing action goes out in this many milliseconds. */
        private const val TYPING_INTERVAL = 3000L

        /**
         * Ids of the title menu's items, matched in onMenuItemClick. fillMenu adds MENU_BLOCK only
         * for a private chat with someone other than the user.
         */
        private const val MENU_SEARCH = 0
        private const val MENU_NOTIFICATIONS = 1
        private const val MENU_BLOCK = 2

        /** The attach menu's photo item: the gallery sends its pick back to onBatch. */
        private const val ATTACH_PHOTO = 1

        /** The attach menu's file item, and the result code of the file picker. */
        private const val ATTACH_FILE = 4

        /** The attach menu's camera and location items; the camera's photo comes back with its item's code. */
        private const val ATTACH_CAMERA = 0
        private const val ATTACH_LOCATION = 5
        /** The attach menu's music, contact and voice items; music and voice are also their pickers' result codes. */
        private const val ATTACH_MUSIC = 3
        private const val ATTACH_CONTACT = 6
        private const val ATTACH_VOICE = 7
        /** The attach menu's video item: the music picker lists the device's videos, each sent as a video message. */
        private const val ATTACH_VIDEO = 2
    }

    /**
     * ConversationLayout assigns the views below while it builds the screen. Reading one before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var addFriendView: TextView
    lateinit var attachButton: ImageView
    lateinit var backgroundImage: ImageView
    lateinit var callButton: ImageView
    lateinit var chatSubtitle: TextView
    lateinit var chatTitle: TextView
    lateinit var circleProgressView: AvatarView
    lateinit var dropCapView: DropCapTextView
    lateinit var emojiButton: ImageView
    lateinit var forwardReplyCancel: ImageView
    lateinit var forwardReplyIcon: ImageView
    lateinit var forwardReplyInfo: TextView
    lateinit var forwardReplyParent: LinearLayout
    lateinit var forwardReplyTitle: TextView
    lateinit var hideSpamButton: ImageView
    lateinit var joinBar: LinearLayout
    lateinit var joinChannelIcon: ImageView
    lateinit var joinView: TextView
    lateinit var messageBar: LinearLayout
    lateinit var messageInput: EditText
    lateinit var musicNameView: TextView
    lateinit var musicPlayButton: ImageView
    lateinit var musicPlayerLayout: LinearLayout
    lateinit var musicStopButton: ImageView
    lateinit var replyPhotoView: ImageView
    lateinit var searchBackButton: ImageView
    lateinit var searchBar: LinearLayout
    lateinit var searchClearButton: ImageView
    lateinit var searchDownButton: ImageView
    lateinit var searchInChatBar: LinearLayout
    lateinit var searchInChatView: TextView
    lateinit var searchInput: EditText
    lateinit var searchUpButton: ImageView
    lateinit var selectBar: LinearLayout
    lateinit var selectClearButton: ImageView
    lateinit var selectCopyButton: ImageView
    lateinit var selectCountView: TextView
    lateinit var selectDeleteButton: ImageView
    lateinit var selectForwardButton: ImageView
    lateinit var spamReportLayout: LinearLayout
    lateinit var spamView: TextView
    lateinit var typingIndicator: AVLoadingIndicatorView
    lateinit var voiceButton: ImageView

    /**
     * recyclerView arrives through showMessage(RecyclerView). presenter and controller are created
     * in onViewCreated, so no handler may run before it.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var presenter: ChatPresenter
    lateinit var controller: MessageAdapter

    /**
     * Starts as the id from the arguments. setChatId and setGroupId can replace it, and every
     * database request and every new message uses the current value.
     */
    private var chatId = 0L
    /**
     * The signed-in user's id. It marks which messages are the user's own and is the sender of
     * every outgoing message.
     */
    private var userId = 0L
    /**
     * The highest message id the presenter reported, through setLastMessageId or setMessageId.
     * markRead compares it with the conversation's own last id.
     */
    private var lastMessageId = 0L
    /**
     * Time in milliseconds when the last typing action went out. It starts at 0, so the first
     * typed character always sends one.
     */
    private var lastTypingSent = 0L

    /**
     * Builds the view tree with Anko, passing this fragment as owner so the layout can call the
     * setters on it.
     */
    override fun onCreateView(context: Context): View? =
        ConversationLayout().createView(AnkoContext.create(context, this))

    /** ConversationLayout hands the message list over under this name. */
    fun showMessage(list: RecyclerView) {
        recyclerView = list
    }

    /**
     * Never returns null. It prefers the stored conversation, then one built from the stored
     * profile with the same id, and otherwise one built from a bare Profile(chatId).
     */
    private fun conversation(ctx: Context): Conversation {
        val db = database(ctx)
        return db.getConversation(chatId) ?: db.getProfileConversation(db.getProfile(chatId) ?: Profile(chatId))
    }

    /** The title bar's menu: search, mute or unmute, and block or unblock in a private chat; kept in step with the chat. */
    private val menu = MenuModel()

    /**
     * Reads chatId from the arguments itself, so the menu is right even if it is built before
     * onViewCreated sets the field.
     */
    override fun createMenu(): MenuModel {
        chatId = arguments?.getLong("id") ?: 0L
        fillMenu(conversation(requireContext()))
        return menu
    }

    /**
     * Clears the menu and rebuilds it, so repeated calls from hideLoading and the block states
     * never duplicate items. It does nothing while detached. Each label names the action a tap
     * would take: notifications on shows "mute". If the profile is missing, the chat counts as not
     * blocked.
     */
    private fun fillMenu(c: Conversation) {
        val ctx = context ?: return
        menu.clear()
        menu.addItem(MENU_SEARCH, getLocalizedString(ctx, R.string.search_in_this_chat))
        menu.addItem(MENU_NOTIFICATIONS, getLocalizedString(ctx, if (c.isNotifyEnabled) R.string.mute else R.string.unmute))
        if (c.type == Conversation.TYPE_PRIVATE && c.id != userIdOf(ctx)) {
            val blocked = database(ctx).getProfile(chatId)?.isBlocked ?: false
            menu.addItem(MENU_BLOCK, getLocalizedString(ctx, if (blocked) R.string.unblock else R.string.block))
        }
    }

    private fun userIdOf(ctx: Context) = Preferences.getUserId(ctx)

    /**
     * Closes the menu before acting. Search first collapses the presenter's panels, then shows the
     * search bar with the keyboard focus in its input. Block and unblock use performPrimaryAction,
     * the same call the join bar falls back to.
     */
    override fun onMenuItemClick(item: MenuItem) {
        closeMenu(true)
        when (item.id) {
            MENU_SEARCH -> {
                presenter.collapse()
                searchBar.visibility = View.VISIBLE
                searchInput.requestFocus()
            }
            MENU_NOTIFICATIONS -> presenter.toggleNotifications()
            MENU_BLOCK -> presenter.performPrimaryAction()
        }
    }

    /**
     * Order matters here. chatId and userId must be set before the conversation is loaded and the
     * presenter built. The adapter must exist before the list gets it. The presenter joins the
     * event bus only after both exist, and onDestroyView removes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        chatId = arguments?.getLong("id") ?: 0L
        userId = userIdOf(ctx)
        val c = conversation(ctx)
        presenter = ChatPresenter(userId, this)
        // The adapter's chatId is the user it tells own messages by, userId the kind of chat, peerId the chat.
        // A channel the user reads shows its posts as a channel's.
        controller = MessageAdapter(this, userId, if (c.type == Conversation.TYPE_BROADCAST) Conversation.TYPE_CHANNEL else c.type, c.lastReadMessageIdByOthers, chatId,
            autoDownload(ctx), appTheme)
        // From here on, every view callback that touches controller can rely on it being attached
        // to the list.
        recyclerView.adapter = controller
        EventBus.getDefault().register(presenter)
        // Loads the title, panels and menu state from the loaded conversation. Only a private chat
        // gets a profile, read from the database by the same id.
        presenter.showConversation(c)
        if (c.type == Conversation.TYPE_PRIVATE) presenter.showProfile(database(ctx).getProfile(chatId))
        // Runs after the presenter exists, since almost every listener calls it.
        bindControls()
        // The chat background chosen in the settings (an address Glide loads; empty: none) lies behind the messages.
        Preferences.getString(ctx, Preferences.backgroundKey, "").takeIf { it.isNotEmpty() }
            ?.let { GlideHelper.getRequestManager(backgroundImage).load(it).into(backgroundImage) }
        // The newest page from the database, then the newest page from the server.
        database(ctx).requestPreviousMessages(presenter.peer, Long.MAX_VALUE, chatId, PAGE, 0L)
        // Example: with lastMessageId 120 and lastReadMessageIdBySelf 100, markRead sends a
        // receipt for max(0, 120) = 120. The field is still 0 at this point.
        if (c.unreadCount > 0 || c.lastMessageId > c.lastReadMessageIdBySelf) markRead()
        // The player bar shows a track of this chat that plays or is paused.
        ctx.musicPlayer.currentTrack?.let { presenter.onMessage(it) }
    }

    /**
     * What downloads by itself, from the auto-download switches with the settings screen's defaults: the
     * main switch covers the types the filter does not name (photo, video, voice: their switches have no
     * slot of their own); link previews follow text and links, GIFs stickers, music audio; the media slot
     * takes video.
     */
    private fun autoDownload(ctx: Context): MessageFilter {
        // Reads one stored switch, returning def when the key was never saved.
        fun on(key: String, def: Boolean) = Preferences.getBoolean(ctx, key, def)
        // With nothing stored, the filter gets true, true, false, true, true, false, false, true,
        // in the order of the arguments. The fifth slot is always true, and linkPreviewKey fills
        // both the second and the last slot.
        return MessageFilter(on(Preferences.downloadKey, true), on(Preferences.linkPreviewKey, true), on(Preferences.videoKey, false),
            on(Preferences.gifKey, true), true, on(Preferences.audioKey, false), on(Preferences.fileKey, false),
            on(Preferences.linkPreviewKey, true))
    }

    /**
     * Unregisters before the views are torn down, so no bus event reaches the presenter once the
     * screen is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(presenter)
        super.onDestroyView()
    }

    /**
     * Called once from onViewCreated. Every view it touches must already be set, or a lateinit
     * read throws.
     */
    private fun bindControls() {
        // The same button records voice or sends text; only its icon changes, in the watcher
        // below. A tap with blank text does nothing here, because send returns early.
        voiceButton.setOnClickListener { send() }
        attachButton.setOnClickListener { openAttachMenu() }
        messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including setText from code, so clearing the box also
            // switches the icon back to voice.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                voiceButton.setImageResource(if (text.isBlank()) R.drawable.ic_voice else R.drawable.ic_send)
                presenter.onTextChanged(text)
                val now = System.currentTimeMillis()
                // Example: the first character at t=10000 with lastTypingSent 0 sends an action.
                // One at 12000 does not, because 2000 is not above 3000. One at 13001 does. Blank
                // text and editing a message never send one.
                if (text.isNotBlank() && !presenter.editing && now - lastTypingSent > TYPING_INTERVAL) {
                    lastTypingSent = now
                    presenter.sendTypingAction()
                }
            }
        })
        // Dropping a reply or edit also empties the box, so text from an edit does not stay behind
        // as a new message.
        forwardReplyCancel.setOnClickListener { presenter.resetActiveMessage(); clearInput() }
        // showDefaults restores the normal panels only once the selection bar has gone, which the
        // presenter's clearSelection or copy is expected to cause.
        selectClearButton.setOnClickListener { presenter.clearSelection(); showDefaults() }
        selectCopyButton.setOnClickListener { presenter.copySelectedMessages(); showDefaults() }
        selectForwardButton.setOnClickListener { presenter.forwardSelectedMessages() }
        selectDeleteButton.setOnClickListener { askDelete(null) }
        // Closing the result bar also restores the chat's default panels.
        searchBackButton.setOnClickListener { searchInChatBar.visibility = View.GONE; presenter.showDefaultPanels() }
        searchClearButton.setOnClickListener { searchInput.setText("") }
        // Any editor action, such as the keyboard's search key, starts the search. Returning true
        // consumes the action.
        searchInput.setOnEditorActionListener { _, _, _ -> search(); true }
        searchUpButton.setOnClickListener { presenter.showNextSearchResult() }
        searchDownButton.setOnClickListener { presenter.showPreviousSearchResult() }
        joinBar.setOnClickListener { join() }
        spamView.setOnClickListener { presenter.reportSpam() }
        addFriendView.setOnClickListener { presenter.addContact() }
        hideSpamButton.setOnClickListener { hideAddContactBar() }
        callButton.setOnClickListener { presenter.requestCall() }
        musicPlayButton.setOnClickListener { requireContext().musicPlayer.playPause() }
        musicStopButton.setOnClickListener { requireContext().musicPlayer.stop() }
        // Opens the music list for this chat; the cast assumes the host is MainActivity.
        musicNameView.setOnClickListener { (hostActivity as MainActivity).showFragment(MusicFragment.newInstance(chatId, false)) }
        // The title of a private chat opens the person's profile, a group's or channel's its info.
        titleBar?.setOnClickListener {
            // Decided at tap time from the presenter's conversation, so it follows a chat whose
            // type changed after the screen opened.
            if (presenter.conversation.type == Conversation.TYPE_PRIVATE) openProfile(chatId)
            else (hostActivity as MainActivity).showFragment(ChatInfoFragment.newInstance(chatId))
        }
    }

    /** The join bar: a chat opened by its invite link joins by that link, any other by the presenter's action. */
    private fun join() {
        // Example: a link of INVITE_PATH followed by "abc" gives setPrivateLink("abc") and then
        // openLink with the whole link and true.
        val link = presenter.conversation.link
        if (link.startsWith(INVITE_PATH)) {
            presenter.setPrivateLink(link.removePrefix(INVITE_PATH))
            presenter.openLink(link, true)
        } else {
            presenter.performPrimaryAction()
        }
    }

    /**
     * Leaves the panels alone while a selection is still shown, so copying or clearing cannot hide
     * a live selection bar.
     */
    private fun showDefaults() {
        if (selectBar.visibility != View.VISIBLE) presenter.showDefaultPanels()
    }

    /** Searches this chat on the server for the words typed. */
    private fun search() {
        // Blank input sends nothing and leaves the keyboard open.
        val text = searchInput.text.toString()
        if (text.isBlank()) return
        hideKeyboard()
        searchInChatBar.visibility = View.VISIBLE
        // The request starts at offset 0 and asks for PAGE (50) results. It travels on the event
        // bus inside the event object, and is not sent from here.
        EventBus.getDefault().post(GroupPhotoUploadEvent(
            SearchRequest.create(presenter.peer, text, 0, PAGE, 0L)))
    }

    /** Sends the text typed (or saves the edit); an empty message is not sent. */
    private fun send() {
        // Example: "  hi " goes out as "hi". "   " trims to empty and nothing happens.
        val text = messageInput.text.toString().trim()
        if (text.isEmpty()) return
        // While editing, the trimmed text replaces the active message's text and no new message is
        // created.
        if (presenter.editing) {
            presenter.submitEdit(text)
            return
        }
        // nextLong excludes its upper bound, so the id lies in 1 to Long.MAX_VALUE - 1 and is
        // never 0.
        val randomId = Random.nextLong(1L, Long.MAX_VALUE)
        presenter.sendMessage(Message2.create(text, userId, chatId, randomId), null)
    }

    /** The attach menu over the chat; the picked item comes back to onIntValue. */
    private fun openAttachMenu() {
        // The menu gets this fragment as sender, and the item the user picks comes back through
        // onIntValue.
        val menu = AttachMenuFragment()
        menu.sender = this
        (hostActivity as MainActivity).showPopup(menu, true)
    }

    /** An item of the attach menu was picked: the menu closes and the item's picker opens. */
    override fun onIntValue(value: Int) {
        // The attach menu closes first, whatever the value. A value no branch matches only closes
        // it.
        val host = hostActivity as MainActivity
        host.hideBottomSheet(false)
        when (value) {
            // The gallery reports its picks to onBatch, not onSelected.
            ATTACH_PHOTO -> host.showFragment(GalleryFragment().apply { callback = this@ChatFragment })
            ATTACH_FILE -> host.showFragment(FileSelectFragment().apply { listener = this@ChatFragment })
            ATTACH_CAMERA -> host.showFragment(CameraFragment().apply { listener = this@ChatFragment })
            ATTACH_LOCATION -> host.showFragment(LocationShareFragment().apply { selectListener = this@ChatFragment })
            ATTACH_MUSIC -> host.showFragment(SelectAudiosFragment().apply { selectionListener = this@ChatFragment })
            ATTACH_CONTACT -> host.showFragment(ProfileListFragment().apply { setListener(this@ChatFragment) })
            // The voice recorder opens as a popup over the chat rather than as a full screen.
            ATTACH_VOICE -> host.showPopup(VoiceRecordFragment().apply { sender = this@ChatFragment }, true)
            // Reuses the audio picker pointed at the device's video store. The wrapping listener
            // ignores the reported position and always passes ATTACH_VIDEO, so onSelected sends
            // videos.
            ATTACH_VIDEO -> host.showFragment(SelectAudiosFragment().apply {
                setMediaUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                selectionListener = SelectionListener { items, _ -> onSelected(items, ATTACH_VIDEO) }
            })
        }
    }

    /** Files picked for [position]'s item: each is sent as its own message, the typed text with the first. */
    override fun onSelected(items: ArrayList<String>, position: Int) {
        // An empty pick sends nothing and keeps the typed text. firstId lies in 1 to
        // Long.MAX_VALUE / 2 - 1, and every task gets this same firstId, its own index and the
        // whole list.
        if (items.isEmpty()) return
        val text = messageInput.text.toString().trim()
        val firstId = Random.nextLong(1L, Long.MAX_VALUE / 2)
        when (position) {
            // Each path becomes its own background task through doAsync, so the sends may finish
            // in any order. Positions with no branch here return early and leave the input as it
            // was.
            ATTACH_FILE -> items.forEachIndexed { i, path -> doAsync(SendFileMessage(path, i, this, 0, text, firstId, items)) }
            ATTACH_CAMERA -> items.forEachIndexed { i, path -> doAsync(SendImageMessage(path, i, this, 0, text, firstId, items)) }
            ATTACH_MUSIC -> items.forEachIndexed { i, path -> doAsync(SendMusicMessage(path, i, this, 0, text, firstId, items)) }
            ATTACH_VOICE -> items.forEachIndexed { i, path -> doAsync(SendAudioMessage(path, i, this, 0, text, firstId, items)) }
            ATTACH_VIDEO -> items.forEachIndexed { i, path -> doAsync(SendVideoMessage(path, i, this, 0, text, firstId, items)) }
            else -> return
        }
        // The text was copied into the tasks above, so clearing the box now cannot change what is
        // sent.
        messageInput.setText("")
    }

    /** Delete for me, or for everyone when every message is the user's own and within the time window. */
    private fun askDelete(message: Message2?) {
        // With a message, the selection is replaced by that message alone. With null, it works on
        // the current selection from the selection bar.
        val ctx = requireContext()
        if (message != null) {
            presenter.clearSelection()
            presenter.toggleSelection(message)
        }
        // Deleting for everyone is offered only when both checks pass for every selected message,
        // judged at the moment the dialog opens.
        val forAll = presenter.allSelectedAreOwn() && presenter.allWithinDeleteWindow(System.currentTimeMillis())
        val items = if (forAll) arrayOf(getLocalizedString(ctx, R.string.delete_for_me), getLocalizedString(ctx, R.string.delete_for_everyone))
        else arrayOf(getLocalizedString(ctx, R.string.delete_for_me))
        // Index 1 exists only in the two-item list, so which == 1 means delete for everyone. Index
        // 0 is always delete for me.
        AlertDialog.Builder(ctx).setItems(items) { _, which -> presenter.deleteSelectedMessages(which == 1) }.show()
    }

    // ---- ChatView: the calls of ChatPresenter and MessageAdapter ----

    override fun initViews() {
        // Registered by the presenter's call, not in onViewCreated, so scrolling reports nothing
        // until initViews runs.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val manager = rv.layoutManager as LinearLayoutManager
                val first = manager.findFirstVisibleItemPosition()
                // first is negative when the list is empty. dy of 0 comes from layout passes
                // rather than real scrolls. Both are skipped.
                if (first < 0 || dy == 0) return
                // Passes the first and last visible positions, the item count, and the date of the
                // first visible message.
                presenter.onScrolled(first, manager.findLastVisibleItemPosition(), controller.itemCount, controller.getMessage(first).date)
            }
        })
    }

    /**
     * The typing indicator doubles as the loading indicator, so a typing update can hide or show
     * it while a load runs.
     */
    override fun showLoading() {
        typingIndicator.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the menu once loading ends, so the mute and block labels follow the presenter's
     * current conversation.
     */
    override fun hideLoading() {
        typingIndicator.visibility = View.GONE
        fillMenu(presenter.conversation)
    }

    override fun setTypingVisible(visible: Boolean) {
        typingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSubtitle(subtitleRes: Int) {
        // The title bar's own context: the presenter's typing timer may call after the screen has gone.
        chatSubtitle.text = getLocalizedString(chatSubtitle.context, subtitleRes)
    }

    override fun setSubtitle(subtitle: String) {
        chatSubtitle.text = subtitle
    }

    override fun setSubtitleCount(pluralRes: Int, count: Int) {
        // Example: count 5 with a plural text of "Members" shows "5 members".
        chatSubtitle.text = "$count " + getLocalizedString(chatSubtitle.context, pluralRes).lowercase()
    }

    /**
     * The date shows on the drop-cap view, which hideNotice also hides.
     */
    override fun showDateBadge(time: Long) {
        dropCapView.text = DateFormatter.formatDate(time)
        dropCapView.visibility = View.VISIBLE
    }

    override fun hideDateBadge() {
        dropCapView.visibility = View.GONE
    }

    override fun showToolbar() {
        titleBar?.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the title bar's space, so the layout below does not jump. showToolbar brings
     * it back.
     */
    override fun hideToolbar() {
        titleBar?.visibility = View.INVISIBLE
    }

    override fun showInputPanel() {
        messageBar.visibility = View.VISIBLE
    }

    override fun hideInputPanel() {
        messageBar.visibility = View.GONE
    }

    override fun hideSearchBar() {
        searchBar.visibility = View.GONE
    }

    override fun setAvatar(photo: String?, title: String?) {
        circleProgressView.setAvatar(photo, title, requireContext())
    }

    override fun setAvatarRes(drawableRes: Int) {
        circleProgressView.setAvatar(drawableRes)
    }

    override fun showTitle(title: String?) {
        chatTitle.text = title
    }

    override fun setTitle(titleRes: Int) {
        chatTitle.text = getLocalizedString(requireContext(), titleRes)
    }

    override fun showTitleAndSubtitle(title: String?, subtitle: String?) {
        chatTitle.text = title
        chatSubtitle.text = subtitle
    }

    /**
     * Group and channel subtitles stay as they are; only a private chat shows last-seen.
     */
    override fun showStatus(lastOnlineAt: Long) {
        if (presenter.conversation.type == Conversation.TYPE_PRIVATE) {
            chatSubtitle.text = DateFormatter.format(lastOnlineAt, requireContext())
        }
    }

    /**
     * The owner of a channel types messages instead of seeing the join bar.
     */
    override fun showOwnerPanel() {
        joinBar.visibility = View.GONE
        messageBar.visibility = View.VISIBLE
    }

    /** A channel's bar for one who does not own it (join, or notifications on/off): it takes the message box's place. */
    override fun showActionButton() {
        joinBar.visibility = View.VISIBLE
        messageBar.visibility = View.GONE
    }

    /**
     * Hides only the join bar; the message box keeps whatever visibility it had.
     */
    override fun hideActionButton() {
        joinBar.visibility = View.GONE
    }

    override fun setActionButton(iconRes: Int, textRes: Int) {
        joinChannelIcon.setImageResource(iconRes)
        joinView.text = getLocalizedString(requireContext(), textRes)
    }

    override fun showCallButton() {
        callButton.visibility = View.VISIBLE
    }

    override fun hideCallButton() {
        callButton.visibility = View.GONE
    }

    /**
     * Same field as setMessageId; both only raise or lower the id that markRead sends.
     */
    override fun setLastMessageId(messageId: Long) {
        lastMessageId = messageId
    }

    override fun setUnreadCount(count: Int) {}

    /**
     * isBusy reports true while this bar is visible.
     */
    override fun showSelectionToolbar() {
        selectBar.visibility = View.VISIBLE
    }

    /**
     * Leaving selection always restores the default panels, since the bar is known to be gone.
     */
    override fun hideSelectionToolbar() {
        selectBar.visibility = View.GONE
        presenter.showDefaultPanels()
    }

    override fun setSelectedCount(count: Int) {
        selectCountView.text = count.toString()
    }

    override fun showCopyAction() {
        selectCopyButton.visibility = View.VISIBLE
    }

    override fun hideCopyAction() {
        selectCopyButton.visibility = View.GONE
    }

    /**
     * Puts the text on the clipboard under the label "messages", then confirms with a toast.
     */
    override fun copyToClipboard(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("messages", text))
        showToastResource(R.string.copied)
    }

    /**
     * The share screen gets only the message ids, not the messages.
     */
    override fun forwardMessages(ids: List<Long>) {
        (hostActivity as MainActivity).showFragment(ShareFragment.newInstanceWithIds(ids))
    }

    override fun toggleSelection(message: Message2) {
        presenter.toggleSelection(message)
    }

    /**
     * Date separators and service actions get no menu. Labels and actions sit in one list, so the
     * dialog's index picks the action. Example: the user's own text message lists reply, edit,
     * copy, forward, delete, and index 2 copies. Someone else's photo with no text lists reply,
     * forward, delete.
     */
    override fun onMessageClick(message: Message2) {
        if (message.type == Message2.TYPE_DATE || message.isServiceAction) return
        val ctx = requireContext()
        val own = message.fromId == userId
        val actions = ArrayList<Pair<Int, () -> Unit>>()
        actions.add(R.string.reply to { replyMessage(message) })
        if (own && message.type == Message2.TYPE_TEXT) actions.add(R.string.edit to { editMessage(message) })
        if (message.text.isNotEmpty()) actions.add(R.string.copy to { copyMessage(message) })
        actions.add(R.string.forward to { forwardMessage(message) })
        actions.add(R.string.delete to { deleteMessage(message) })
        AlertDialog.Builder(ctx).setItems(actions.map { getLocalizedString(ctx, it.first) }.toTypedArray()) { _, which ->
            actions[which].second()
        }.show()
    }

    /**
     * Setting activeMessage before showActiveMessage is required, since the panel shows the
     * presenter's active message.
     */
    override fun replyMessage(message: Message2) {
        presenter.activeMessage = message
        presenter.showActiveMessage()
    }

    /**
     * The presenter's edit mode changes send to submit an edit and stops typing actions.
     */
    override fun editMessage(message: Message2) {
        presenter.activeMessage = message
        presenter.startEditing()
    }

    /**
     * The selection is replaced by this message alone, so an earlier selection is lost.
     */
    override fun copyMessage(message: Message2) {
        presenter.clearSelection()
        presenter.toggleSelection(message)
        presenter.copySelectedMessages()
    }

    /**
     * Same single-message selection as copying, then the presenter's forward, which ends in
     * forwardMessages.
     */
    override fun forwardMessage(message: Message2) {
        presenter.clearSelection()
        presenter.toggleSelection(message)
        presenter.forwardSelectedMessages()
    }

    override fun deleteMessage(message: Message2) = askDelete(message)

    /**
     * The title falls back to the localized "Reply" label when the message has no sender.
     */
    override fun showReplyPanel(message: Message2) {
        forwardReplyParent.visibility = View.VISIBLE
        forwardReplyIcon.setImageResource(R.drawable.ic_reply)
        forwardReplyTitle.text = message.sender?.fullName ?: getLocalizedString(requireContext(), R.string.reply)
        forwardReplyInfo.text = message.text
        messageInput.requestFocus()
    }

    override fun showEditPanel(message: Message2) {
        forwardReplyParent.visibility = View.VISIBLE
        forwardReplyIcon.setImageResource(R.drawable.ic_edit_black_24dp)
        forwardReplyTitle.text = getLocalizedString(requireContext(), R.string.edit)
        forwardReplyInfo.text = message.text
        // Filling the box runs the text watcher, so the button shows send. The caret then moves to
        // the end of the text.
        messageInput.setText(message.text)
        messageInput.setSelection(messageInput.text.length)
    }

    override fun hideMessagePanel() {
        forwardReplyParent.visibility = View.GONE
    }

    override fun finishEditing() {
        messageInput.setText("")
    }

    override fun onTextIdle(text: String) {}

    /**
     * Stored as not yet confirmed, by the false flag. Position 0 holds the newest message, as
     * scrollDown also assumes.
     */
    override fun onMessageSent(message: Message2) {
        database(requireContext()).saveMessage(message, false)
        recyclerView.scrollToPosition(0)
    }

    override fun updateConversation(conversation: Conversation) {
        database(requireContext()).saveConversation(conversation)
    }

    /**
     * Jumps to the newest only if the user is already at position 0 or 1, so reading older
     * messages is not interrupted. A read receipt goes out either way.
     */
    override fun onNewIncomingMessage() {
        if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() <= 1) recyclerView.scrollToPosition(0)
        markRead()
    }

    /**
     * Only the list changes here; the database is not touched.
     */
    override fun onMessageDeleted(message: Message2) {
        controller.removeMessage(message)
    }

    override fun onMessagesDeleted() {
        showDefaults()
    }

    /** The player bar: the title of the track playing or paused (paused: its button shows play). */
    override fun showMediaStatus(text: String, sending: Boolean) {
        musicNameView.text = text
        musicPlayButton.setImageResource(if (sending) R.drawable.ic_play else R.drawable.ic_pause)
        musicPlayerLayout.visibility = View.VISIBLE
    }

    override fun onPlaybackCompleted() {
        musicPlayerLayout.visibility = View.GONE
    }

    override fun showToast(textRes: Int) {
        showToastResource(textRes)
    }

    /**
     * Controls the search bar only; the result bar has its own back button.
     */
    override fun setExpanded(expanded: Boolean) {
        searchBar.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    override fun scrollToMessage(message: Message2) {
        controller.scrollToMessage(message)
    }

    /**
     * Example: the third of twelve results shows "3 / 12".
     */
    override fun showSearchPosition(position: Int, count: Int) {
        searchInChatView.text = "$position / $count"
    }

    override fun showSearchMessage(textRes: Int) {
        searchInChatView.text = getLocalizedString(requireContext(), textRes)
    }

    override fun showServiceNotice() {
        hideInputPanel()
    }

    override fun showNotice(notice: String) {
        // A tapped link: a username or an invite link opens its chat (or profile), anything else the browser.
        when {
            // Example: "@news" resolves the name "news".
            notice.startsWith("@") -> presenter.resolveUsername(notice.substring(1))
            // Matches the invite path anywhere in the text and keeps only what follows it. The
            // join bar, by contrast, requires the link to start with it.
            notice.contains(INVITE_PATH) -> presenter.setPrivateLink(notice.substringAfter(INVITE_PATH))
            else -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(notice)))
        }
    }

    override fun hideNotice() {
        dropCapView.visibility = View.GONE
    }

    override fun showAddContactBar() {
        spamReportLayout.visibility = View.VISIBLE
    }

    override fun hideAddContactBar() {
        spamReportLayout.visibility = View.GONE
    }

    /**
     * The join bar becomes an unblock button, and the menu is rebuilt so its item reads unblock.
     */
    override fun showBlockedState() {
        setActionButton(R.drawable.ic_block, R.string.unblock)
        joinBar.visibility = View.VISIBLE
        fillMenu(presenter.conversation)
    }

    override fun showUnblockedState() {
        // Only a private chat hides the join bar here, since groups and channels use it for
        // joining.
        if (presenter.conversation.type == Conversation.TYPE_PRIVATE) joinBar.visibility = View.GONE
        fillMenu(presenter.conversation)
    }

    /**
     * Asking for the chat already open does nothing, rather than stacking a second copy.
     */
    override fun openConversation(conversationId: Long) {
        if (conversationId != chatId) (hostActivity as MainActivity).showFragment(newInstance(conversationId))
    }

    /** A person's profile; from the chat with that person its chat button comes back here. */
    override fun openProfile(profileId: Long) {
        // Id 0 is ignored. The second argument is true only when the profile belongs to the person
        // this private chat is with.
        if (profileId != 0L) (hostActivity as MainActivity).showFragment(ProfileFragment.newInstance(profileId, profileId == chatId))
    }

    /** The server took the call that the call button asked for: the call screen rings the person. */
    override fun startCall(participantId: Long, inputCall: InputCall) {
        (hostActivity as MainActivity).showFragment(CallFragment.newInstance(participantId, false, inputCall))
    }

    /**
     * Asks the database for the PAGE messages before messageId. messageId is passed again as the
     * last argument; the first load in onViewCreated passes 0 there instead.
     */
    override fun loadOlderMessages(messageId: Long, chatId: Long) {
        database(requireContext()).requestPreviousMessages(presenter.peer, messageId, chatId, PAGE, messageId)
    }

    /**
     * Like loadOlderMessages, but for the page after messageId.
     */
    override fun loadNewerMessages(messageId: Long, chatId: Long) {
        database(requireContext()).requestNextMessages(presenter.peer, messageId, chatId, PAGE, messageId)
    }

    override fun showMessage(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    /**
     * The message is looked up by position before removal, so position must lie within 0 to
     * itemCount - 1.
     */
    override fun removeMessage(position: Int) {
        controller.removeMessage(controller.getMessage(position))
    }

    override fun onUploadCanceled(message: Message2) {}

    /** The chat's photos, oldest first, full screen from the tapped one; each page shows its message's cached file. */
    override fun openPhoto(photo: Photo) {
        // Walks positions from the last to 0, which is oldest to newest. Only photo messages are
        // kept, each turned into a Photo with its message id, cached file, thumbnail and date.
        val photos = (controller.itemCount - 1 downTo 0).map { controller.getMessage(it) }.filter { it.type == Message2.TYPE_PHOTO }
            .map { Photo(it.messageId, it.attachmentLocation, it.attachmentThumbnail, Date(it.date)) }
        // A photo missing from the loaded list gives -1, which becomes 0, so the viewer opens at
        // the oldest photo.
        val current = photos.indexOfFirst { it.photoId == photo.photoId }.coerceAtLeast(0)
        (hostActivity as? MainActivity)?.openScreen(PhotoViewerFragment.newInstance(chatId, photos, false, current, false, true))
    }

    override fun openVideo(file: File) = (activity as MainActivity).replaceFragmentRight(VideoFragment.newInstance(file.path))

    override fun openLocation(latitude: String, longitude: String) {
        // Example: latitude "41.3" and longitude "69.2" open "geo:41.3,69.2" in whatever maps app
        // handles geo links.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude")))
    }

    /**
     * Sends the larger of the id the presenter reported and the conversation's last id. With 0 and
     * 120 the receipt is for 120.
     */
    override fun markRead() {
        presenter.sendReadReceipt(maxOf(lastMessageId, presenter.conversation.lastMessageId))
    }

    override fun setProgress(progress: Int) {}

    override fun showBadge(count: Int) {}

    override fun showEmpty() {}

    /**
     * The oldest loaded message is at the last position.
     */
    override fun scrollUp() {
        recyclerView.scrollToPosition(controller.itemCount - 1)
    }

    override fun scrollDown() {
        recyclerView.scrollToPosition(0)
    }

    override fun refreshList() {
        controller.notifyDataSetChanged()
    }

    /**
     * The screen counts as busy only while messages are selected.
     */
    override fun isBusy(): Boolean = selectBar.visibility == View.VISIBLE

    override fun clearInput() {
        messageInput.setText("")
    }

    override fun showKeyboard() {
        messageInput.requestFocus()
    }

    override fun setChatId(chatId: Long) {
        this.chatId = chatId
    }

    override fun setRange(from: Long, to: Long) {}

    override fun setInputCall(chatId: Long, inputCall: InputCall) {}

    override fun addMessageHolder(conversation: Conversation) {}

    /**
     * Adds or refreshes the message in the list through insertMessage, like updateMessage.
     */
    override fun showMessage(message: Message2) = updateMessage(message)

    override fun attachFile(file: File) {}

    override fun showText(text: String) {
        messageInput.setText(text)
    }

    override fun setTextAndEnabled(text: String, enabled: Boolean) {
        joinView.text = text
        joinBar.isEnabled = enabled
    }

    override fun showDialog() {}

    override fun setDimensions(width: Int, height: Int) {}

    override fun selectChat(chatId: Long) = openConversation(chatId)

    override fun selectRange(from: Long, to: Long) {}

    override fun showNamedLink(name: String, link: String) = showNotice(link)

    override fun showResult(photo: Photo) = openPhoto(photo)

    override fun hideDialog() {}

    /**
     * Scrolls so the item at position sits offset pixels from the list's start edge.
     */
    override fun setPosition(position: Int, offset: Int) {
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }

    /**
     * Closing the screen is the whole response when this chat is removed.
     */
    override fun removeChat(chatId: Long) = finish()

    override fun removeMessage(message: Message2) {
        controller.removeMessage(message)
    }

    /** Another app opens the file through the app's file provider, as the photo viewer's openFile does; with none that can, a toast says so. */
    override fun openFile(file: File) {
        // The authority must match the FileProvider the app's manifest declares. getUriForFile
        // throws IllegalArgumentException for a file outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(requireContext(), "org.pelsarix.messenger.provider", file)
        try {
            // The flag lets the receiving app read the content URI; without it, the other app
            // cannot open the file.
            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            showToastResource(R.string.open_the_file_in_explorer)
        }
    }

    override fun updatePosition(position: Int, offset: Int) = setPosition(position, offset)

    /**
     * insertMessage is called once per message, in the given order.
     */
    override fun showMessages(messages: List<Message2>) {
        messages.forEach { controller.insertMessage(it) }
        // The add-contact bar looks at the latest message from the other side.
        messages.lastOrNull { it.fromId == chatId }?.let { presenter.setReplyTarget(it); presenter.showProfile(presenter.profile) }
    }

    override fun resetState() = presenter.resetActiveMessage()

    override fun finish() {
        (hostActivity as? MainActivity)?.closeFragment(this)
    }

    override fun setMessageId(messageId: Long) {
        lastMessageId = messageId
    }

    override fun showAlert(alert: String) = showToast(alert)

    /**
     * The adapter gets each id wrapped in a Message2 built from that id alone.
     */
    override fun removeIds(ids: List<Long>) {
        ids.forEach { controller.removeMessage(Message2(it)) }
    }

    /**
     * New and changed messages both go through insertMessage.
     */
    override fun updateMessage(message: Message2) {
        controller.insertMessage(message)
    }

    override fun hideMenu() = closeMenu(true)

    override fun setUserId(userId: Long) {
        this.userId = userId
    }

    override fun highlightMessage(message: Message2) = scrollToMessage(message)

    override fun resetScroll() = scrollDown()

    override fun setGroupId(groupId: Long) = setChatId(groupId)

    override fun setEnabled(enabled: Boolean) {
        messageInput.isEnabled = enabled
    }

    override fun setMenuItem(item: Int) {}

    override fun pinMessage(message: Message2) = updateMessage(message)

    override fun unpinAll() {}

    /**
     * Ending the presenter's load hides the indicator and rebuilds the menu.
     */
    override fun onReady() = hideLoading()

    override fun setVisible(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun notifyChanged() = refreshList()

    override fun setColorRes(colorRes: Int) {}

    /**
     * Swaps the send or voice button's icon; the text watcher sets it again on the next edit.
     */
    override fun setIconRes(iconRes: Int) {
        voiceButton.setImageResource(iconRes)
    }

    override fun showSnackbar(text: String) = showToast(text)

    override fun dismiss() = finish()

    override fun startRecording() {}

    override fun showPage(page: Int) {}

    override fun stopRecording() {}

    override fun startLoading() = showLoading()

    override fun clearFocus() {
        messageInput.clearFocus()
    }

    override fun restoreState() {}

    override fun setAlpha(alpha: Int) {}

    override fun onCreate() {}

    override fun setHeight(height: Int) {}

    override fun stopPlayback() {}

    /** The point picked on the share-location screen goes out as a location message. */
    override fun onLocation(lat: Double, lng: Double) {
        // Location messages carry empty text and a fresh random id. The type is set before the
        // attachment is applied, and the attachment also goes to the presenter with the message.
        val attachment = MessageAttachment.createLocation("", lat, lng)
        val message = Message2.create("", userId, chatId, Random.nextLong(1L, Long.MAX_VALUE))
        message.type = Message2.typeLocation
        message.applyAttachment(attachment)
        presenter.sendMessage(message, attachment)
    }

    /** Photos picked in the gallery: each is sent as its own photo message with its caption. */
    override fun onBatch(imageItems: List<ImageItem>) {
        // As in onSelected: an empty pick keeps the text. Each photo runs on its own background
        // task with its index, the shared firstId and the caption, and the box is cleared once all
        // are started.
        if (imageItems.isEmpty()) return
        val text = messageInput.text.toString().trim()
        val firstId = Random.nextLong(1L, Long.MAX_VALUE / 2)
        imageItems.forEachIndexed { i, image -> doAsync(SendLinkMessage(image, i, this, text, firstId, imageItems)) }
        messageInput.setText("")
    }

    /** A contact picked from the contact list: sent as a contact card with its names and phone. */
    override fun onPacket(profile: Profile) {
        // Names and phone are copied as given into the message. The attachment needs the phone as
        // a number: "998901234567" parses, while "90 123 45" gives null and is sent as 0.
        val message = Message2.create("", userId, chatId, Random.nextLong(1L, Long.MAX_VALUE))
        message.type = Message2.typeContact
        message.attachmentFirstname = profile.firstname
        message.attachmentLastname = profile.lastname
        message.attachmentPhone = profile.phone
        presenter.sendMessage(message, MessageAttachment.createContact(profile.firstname, profile.lastname, profile.phone.toLongOrNull() ?: 0L))
    }
}
