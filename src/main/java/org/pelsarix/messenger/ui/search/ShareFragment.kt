/*
 * Screen for choosing a conversation to share content into: forwarded message ids, a link, cloud
 * files, a QR image, or whatever the activity's intent carries. The Factory methods pack a payload
 * and a "type" int into the arguments. onViewCreated unpacks them into a SharePresenter it
 * creates, builds the list and wires the listeners, and registers the presenter on EventBus last.
 * The presenter then drives the SearchView callbacks. The send methods each build Message2
 * records, save the message and the updated conversation, and then either start an upload or post
 * a SendMessageRequest on EventBus. presenter, controller and the lateinit views must all be set
 * before any callback touches them.
 */
package org.pelsarix.messenger.ui.search

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.db.parsers.requestConversationsViaString
import app.db.parsers.requestForwardConversations
import app.db.parsers.requestProfileConversationViaSearch
import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.chat.model.CloudMedia
import app.chat.model.Conversation
import app.chat.model.Message2
import app.image.KeyboardHelper
import app.image.Preferences
import app.image.database
import app.image.getAppTheme
import app.image.BitmapUtil.INSTANCE as BitmapUtil
import app.image.setIconColor
import app.image.setRippleBorderless
import app.image.showToastResource
import app.image.stringRes
import app.image.uploadDownloadManager
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.uiThread
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.ChatFragment
import org.pelsarix.messenger.ui.contacts.ConversationAdapter
import org.pelsarix.messenger.ui.sharing.SharePresenter
import uz.pager.network.core.media.Peer
import uz.pager.network.core.api.SendMessageRequest
import java.io.File
import java.io.FileOutputStream

class ShareFragment : BaseFragment(), SearchView, ConversationAdapter.Listener {


    /**
     * Created in onViewCreated. Any callback that runs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SharePresenter
        private set
    /**
     * rv, etSearch, ivClear and tvNoResults are never assigned in this class. They must be set
     * before onViewCreated, which dereferences them right away.
     */
    lateinit var rv: RecyclerView

    /**
     * Adapter behind rv. Built in onViewCreated and filled by addConversation, and the search text
     * watcher empties it on every keystroke.
     */
    lateinit var controller: ConversationAdapter
        private set

    lateinit var etSearch: EditText
    lateinit var ivClear: AppCompatImageView

    override fun showSearchBar() {
        titleBar?.tvTitle?.visibility = View.VISIBLE
    }

    override fun navigateBack() {
        goBack()
    }

    /**
     * The toolbar colors and visibility flag are assigned before super.onStart() is called.
     */
    override fun onStart() {
        toolbarColor = BaseFragment.toolbar()
        statusBarColor = BaseFragment.statusBar()

        isToolbarVisible = false
        super.onStart()
    }

    override fun clearSearch() {
        tvNoResults.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        etSearch.visibility = View.VISIBLE
    }

    /**
     * Undoes the EventBus.register(presenter) call at the end of onViewCreated.
     */
    override fun unregisterPresenter() {
        EventBus.getDefault().unregister(presenter)
    }

    override fun clearChat() {
        hideResults()
    }

    /**
     * Opens the chat first, then copies and sends each image in the background. A uri that fails
     * to copy is only logged and skipped, so fileList can be shorter than uris. The second loop's
     * index counts copied files, not original uris.
     */
    override fun showUriResults(uris: List<Uri>, conversation: Conversation) {
        (activity as MainActivity).openFragment(ChatFragment.ChatFragmentFactory.newInstance(conversation.id), true)
        doAsync {
            var fileList = ArrayList<File>()
            uris.forEachIndexed { index, uri ->
                var dest = File(ctx.cacheDir, "${System.currentTimeMillis()}${index}.jpg")
                try {
                    // A null stream makes !! throw, and the catch below skips that uri.
                    var `is` = ctx.contentResolver.openInputStream(uri)!!
                    // available() may report 0, which would leave read() returning 0 forever on an empty buffer
                    val bufferSize = Math.min(Math.max(`is`.available(), DEFAULT_BUFFER_SIZE), 1024 * 1024)
                    // The buffer stays between 8192 bytes (DEFAULT_BUFFER_SIZE) and 1 MiB.
                    // available() = 0 gives 8192, and available() = 5,000,000 gives 1,048,576.
                    var buf = ByteArray(bufferSize)
                    var len = 0;
                    var os = FileOutputStream(dest);
                    // The lambda stores the read count in len and returns it, so the loop copies
                    // chunks until read() signals end of stream with -1.
                    while ({ len = `is`.read(buf); len }() != -1) {
                        os.write(buf, 0, len);
                    }
                    // Only added after the whole stream has been copied, so the send loop never
                    // sees a partial file.
                    fileList.add(dest)
                    `is`.close()
                    os.close();
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }


            // Read once. Each file gets counter + index, so with counter 40 three files use 40, 41
            // and 42.
            var counter = Preferences.getCounter(ctx)
            fileList.forEachIndexed { index, file ->
                var bitmap = BitmapUtil.loadOriented(file.path)

                val scaledBitmap = BitmapUtil.compressToLimit(bitmap)
                val scaledBitmapV2 = BitmapUtil.extractThumbnail(scaledBitmap)

                // The Base64 of the small thumbnail is stored as the blur preview. A null result
                // is stored as an empty string.
                val text = BitmapUtil.toBase64(scaledBitmapV2) ?: ""


                val my = Preferences.getAccountId(ctx)

                val remote = conversation.id

                val message = Message2.create("", my, remote, counter + index)

                message.type = Message2.typeImageFile
                message.attachmentBlur = text
                message.attachmentLocation = file.path
                // Width over height. A missing or zero height is replaced by 1.0 to avoid dividing
                // by zero. 1920×1080 gives 1.777…, and a null bitmap gives 0.0.
                var ratio =
                    ((bitmap?.width?.toDouble() ?: 0.0) / ((bitmap?.height?.toDouble()
                        ?: 1.0).takeIf { it != 0.0 } ?: 1.0))
                message.attachmentWHRatio = "${ratio}"
                message.sortKey = Message2.sortKeyNone
                message.progress = 0
                // Upload progress starts at 0 of 100.
                message.progressMax = 100

                database(ctx).saveMessage(message, false)
                // apply mutates the caller's conversation on each pass, so after the loop it holds
                // the last file's message.
                database(ctx).saveConversation(conversation.apply { updateMessage(message) })

                // Uploads are queued one per file, in fileList order.
                uploadDownloadManager(ctx).upload(message)
            }
        }

    }


    /**
     * For content uris it takes the provider's DISPLAY_NAME. Otherwise it falls back to the last
     * path segment, so "/a/b/clip.mp4" becomes "clip.mp4". A null path makes !! throw.
     */
    fun getFileName(uri: Uri): String? {
        var result: String? = null

        if (uri.scheme == "content") {
            val cursor: Cursor? = (activity as MainActivity).contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor?.close()
            }

        }

        if (result == null) {
            result = uri.path!!
            val cut = result.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)

            }
        }
        return result
    }


    /**
     * Video counterpart of showUriResults. The copying and skipping rules are the same, but each
     * file also gets a duration, a name and a size.
     */
    override fun showUriSuggestions(uris: List<Uri>, conversation: Conversation) {
        (activity as MainActivity).openFragment(ChatFragment.ChatFragmentFactory.newInstance(conversation.id), true)
        doAsync {

            var fileList = ArrayList<File>()
            uris.forEachIndexed { index, uri ->

                val fileName = "${System.currentTimeMillis()}_${getFileName(uri)?.substringAfterLast('/')}"
                var dest = File(ctx.cacheDir, "$fileName")
                try {
                    var `is` = ctx.contentResolver.openInputStream(uri)!!
                    // available() may report 0, which would leave read() returning 0 forever on an empty buffer
                    val bufferSize = Math.min(Math.max(`is`.available(), DEFAULT_BUFFER_SIZE), 1024 * 1024)
                    var buf = ByteArray(bufferSize)
                    var len = 0;
                    var os = FileOutputStream(dest);
                    while ({ len = `is`.read(buf); len }() != -1) {
                        os.write(buf, 0, len);
                    }
                    fileList.add(dest)
                    `is`.close()
                    os.close();
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }


            var counter = Preferences.getCounter(ctx)
            fileList.forEachIndexed { index, file ->

                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(
                    ctx,
                    Uri.fromFile(file)
                )

                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

                var time = duration
                retriever.release()
                // The frame thumbnail may be null. The ratio below then falls back to 0.0.
                val scaledBitmap = ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Images.Thumbnails.MINI_KIND)
                val thumb = BitmapUtil.compressToLimit(scaledBitmap)
                val scaledBitmapV2 = BitmapUtil.extractThumbnail(thumb)

                val text = BitmapUtil.toBase64(scaledBitmapV2) ?: ""


                val my = Preferences.getAccountId(ctx)

                val remote = conversation.id
                val message = Message2.create("", my, remote, counter + index)
                message.type = Message2.typeVideoFile
                message.attachmentBlur = text
                // Uses the raw thumbnail's dimensions, before compression and extraction, so it
                // matches the video frame's shape.
                var ratio =
                    ((scaledBitmap?.width?.toDouble() ?: 0.0) / ((scaledBitmap?.height?.toDouble()
                        ?: 1.0).takeIf { it != 0.0 } ?: 1.0))

                message.attachmentWHRatio = "${ratio}"
                message.attachmentName = file.name
                // Length in bytes of the cached copy.
                message.attachmentSize = file.length()
                // A missing or non-numeric duration becomes 0.
                message.attachmentLength = time?.toLongOrNull() ?: 0L
                message.attachmentLocation = file.path
                message.sortKey = Message2.sortKeyNone
                message.progress = 0
                message.progressMax = 100

                database(ctx).saveMessage(message, false)
                database(ctx).saveConversation(conversation.apply { updateMessage(message) })

                uploadDownloadManager(ctx).upload(message)
            }
        }
    }


    /**
     * Each constructor stores the payload plus an int under "type", and onViewCreated switches on
     * that int. The five type values 0–4 are private and exposed through read-only getters.
     */
    companion object Factory {
        /**
         * Carries no payload. Type intent makes onViewCreated hand the activity's current intent
         * to the presenter.
         */
        fun newInstance(): ShareFragment = ShareFragment().apply {
            arguments = Bundle().apply { putInt("type", intentType) }
        }

        private val typeIds = 0
        private var typeFiles = 1
            get() = field

        private var typeQr = 2
            get() = field

        private var typeIntent = 3
            get() = field
        private var typeLink = 4
            get() = field

        val idsType
            get() = typeIds

        /**
         * Ids travel as strings and are parsed back with toLong in onViewCreated. [5, 12] is
         * stored as ["5", "12"].
         */
        fun newInstanceWithIds(list: List<Long>) = ShareFragment().apply {
            val ids = arrayListOf<String>()
            list.forEach { ids.add(it.toString()) }
            arguments = Bundle().apply {
                putStringArrayList("ids", ids);
                putInt("type", idsType)
            }
        }

        /** Cloud files, as the cloud screen shares them: sent as files (newInstanceWithFiles). */
        @JvmName("newInstanceWithMedia")
        fun newInstanceWithIds(list: List<CloudMedia>) = newInstanceWithFiles(ArrayList(list))

        val linkType
            get() = typeLink

        fun newInstanceWithLink(link: String) = ShareFragment().apply {
            arguments = Bundle().apply {

                putString("link", link)

                putInt("type", linkType)
            }
        }

        val intentType
            get() = typeIntent

        val qrType
            get() = typeQr

        /**
         * Same as newInstanceWithQr.
         */
        fun newInstance(qrFilePath: String) = newInstanceWithQr(qrFilePath)

        fun newInstanceWithQr(qrFilePath: String) = ShareFragment().apply {
            arguments = Bundle().apply {
                putString("qr", qrFilePath)
                putInt("type", qrType)
            }
        }

        val filesType
            get() = typeFiles

        /**
         * Names, locations and sizes are parallel lists aligned by index. onViewCreated relies on
         * that alignment. Sizes are narrowed to Int for the Bundle and widened back to Long there.
         */
        fun newInstanceWithFiles(list: ArrayList<CloudMedia>) = ShareFragment().apply {
            val names = ArrayList<String>()
            val locations = ArrayList<String>()
            val sizes = ArrayList<Int>()
            list.forEach { media ->
                names.add(media.name)
                locations.add(media.location)
                sizes.add(media.size.toInt())
            }
            arguments = Bundle().apply {
                putStringArrayList("names", names)
                putStringArrayList("locations", locations)
                putIntegerArrayList("sizes", sizes)
                putInt("type", filesType)
            }
        }
    }


    /**
     * The layout is built with an AnkoContext owned by this fragment.
     */
    override fun createView(context: Context): View {
        return SearchLayout().createView(AnkoContext.create(context, this))
    }

    override fun showLoading() {
        tvNoResults.visibility = View.INVISIBLE
    }

    lateinit var tvNoResults: TextView

    /**
     * Cache file that showTextResultsForMessage reads as the QR image. This class never writes it.
     */
    val qrFileName = "MyQrCode.jpg"

    /**
     * The order matters. presenter exists before the payload is handed over, the adapter exists
     * before listeners can clear it, and EventBus registration comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = SharePresenter(this)

        // A missing "type" key falls back to typeIds.
        when (arguments?.getInt("type", typeIds)) {
            typeIds -> {
                val list = ArrayList<Long>()
                arguments?.getStringArrayList("ids")?.forEach { list.add(it.toLong()) };
                presenter.setForwardIds(list)

            }
            typeLink -> {
                arguments?.getString("link")?.let { presenter.setLink(it) }
            }
            typeFiles -> {
                // names is required. locations and sizes are read at the same index, so each must
                // be at least as long as names.
                val names: ArrayList<String> = arguments?.getStringArrayList("names")!!
                val locations: ArrayList<String>? = arguments!!.getStringArrayList("locations")
                val sizes: ArrayList<Int>? = arguments!!.getIntegerArrayList("sizes")

                val medias = ArrayList<CloudMedia>()
                names.forEachIndexed { index, name ->
                    val media = CloudMedia()
                    media.name = name
                    media.location = locations!![index]
                    media.size = sizes!![index].toLong()

                    medias.add(media)
                }
                presenter.setSendingMedias(medias)

            }
            typeQr -> {
                // The QR file path is passed as the pending text.
                presenter.setPendingText(arguments!!.getString("qr"))
            }

            typeIntent -> {
                presenter.handleIntent((activity as MainActivity).intent)

            }

        }

        // The back button is 56dp square with 16dp padding on each side, leaving 56 − 2×16 = 24dp
        // for the icon.
        titleBar?.let { titleBar ->
            titleBar.ivControl.layoutParams = FrameLayout.LayoutParams(titleBar.dip(56), titleBar.dip(56))
            titleBar.ivControl.setPadding(titleBar.dip(16), titleBar.dip(16), titleBar.dip(16), titleBar.dip(16))
            titleBar.ivControl.setImageResource(R.drawable.ic_back)
            setIconColor(
                titleBar.ivControl,
                titleBar.context,
                titleBar.context.getAppTheme().primaryColor
            )


            setRippleBorderless(titleBar.ivControl)

            titleBar.addView(titleBar.ivControl)
            titleBar.ivControl.setOnClickListener {
                // Disabled on the first tap so repeated taps during the transition do not call
                // goBack twice.
                it.isClickable = false

                goBack()
            }
        }

        // With text present it clears the field, which fires onTextChanged and so clears the list
        // and sends "" to the presenter, then hides the title. With the field empty it tells the
        // presenter whether etSearch is currently visible.
        ivClear.setOnClickListener {

            if (etSearch.text.length > 0) {
                etSearch.setText("")
                showError()
            } else {
                presenter.setSearchEnabled(etSearch.visibility == View.VISIBLE)
            }
        }



        // The adapter is given the account id and Conversation.TYPE_GROUP.
        controller = ConversationAdapter(
            Preferences.getAccountId(ctx), Conversation.TYPE_GROUP
        )


        rv.adapter = controller

        controller.setListener(this)

        // Every scroll state change hides the keyboard, including the return to idle.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                (activity as MainActivity).hideKeyboard()
            }
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The list is emptied before the presenter handles the new query, so rows from the
                // previous query never mix with new ones.
                controller.clear()
                presenter.onQueryChanged(s.toString())
            }
        })

        EventBus.getDefault().register(presenter)

    }


    /**
     * On "yes" the presenter receives the account id and current counter along with the
     * conversation, and the toast appears as soon as that call returns. "No" uses DismissAction.
     */
    override fun showShareDialog(conversation: Conversation) {
        ctx.alert {
            title = stringRes(R.string.share_to) + " " + conversation.title
            positiveButton(android.R.string.yes) {
                presenter.onConversationSelected(
                    Preferences.getAccountId(ctx),
                    Preferences.getCounter(ctx),
                    conversation
                )
                showToastResource(R.string.done_upper_case)
            }
            negativeButton(android.R.string.no, DismissAction)
        }.show()
    }

    override fun addConversation(c: Conversation) {
        // The conversation whose id equals the account's own id gets the largest possible message
        // date.
        if (c.id == Preferences.getAccountId(ctx)) {
            c.message?.date = Long.MAX_VALUE
        }
        // A zero lastSeen with a message present has its subtitle replaced by the "last seen
        // recently" text.
        if (c.lastSeen == 0L && c.message != null) {
            c.message!!.subtitle = ctx.getString(R.string.last_seen_recently)
        }
        controller.add(c)
    }

    /**
     * Only persists the conversation and does not touch the list.
     */
    override fun showResultsForItem(conversation: Conversation) {


        database(ctx).saveConversation(conversation)


    }

    override fun showResultsForMessage(m: Message2) {

        database(ctx).saveMessage(m, false)

    }

    override fun onConversationSelected(conversation: Conversation) {
        showShareDialog(conversation)
    }

    /**
     * Focuses etSearch and shows the keyboard for it.
     */
    override fun hideLoading() {
        KeyboardHelper.showKeyboard(activity as MainActivity, etSearch)
    }

    override fun showError() {
        titleBar?.tvTitle?.visibility = View.INVISIBLE
    }


    override fun focusSearch() {

        (activity as MainActivity).hideKeyboard()
    }

    /**
     * Searches conversations of TYPE_NONE and TYPE_PRIVATE by the query and also runs the profile
     * search with the same text.
     */
    override fun setQuery(query: String?) {
        database(ctx).requestConversationsViaString(listOf(
            Conversation.TYPE_NONE,
            Conversation.TYPE_PRIVATE
        ), query.toString())
        database(ctx).requestProfileConversationViaSearch(query.toString())
    }


    override fun setTitle(stringResource: Int) {
        titleBar?.setTitle(stringRes(stringResource))
    }


    override fun showHint(stringResource: Int) {
        // Puts the given drawable id on the clear button.
        ivClear.imageResource = stringResource

    }

    override fun hideKeyboard() {
        etSearch.visibility = View.INVISIBLE
    }

    /**
     * Loads the cached QR image, stores its path and Base64 thumbnail on the given message, and
     * saves message and conversation. It then starts the upload on the UI thread.
     */
    override fun showTextResultsForMessage(
        qr: String,
        message: Message2,
        conversation: Conversation
    ) {
        // Called after the presenter has closed this screen: the application outlives it.
        val ctx = Pager.getInstance()
        doAsync {
            val file = File(ctx.cacheDir, qrFileName)
            val bitmap = BitmapUtil.loadOriented(file.path)
            val scaledBitmap = BitmapUtil.compressToLimit(bitmap)
            val scaledBitmapV2 = BitmapUtil.extractThumbnail(scaledBitmap)
            val text = BitmapUtil.toBase64(scaledBitmapV2) ?: ""

            message.attachmentLocation = file.path
            message.attachmentBlur = text

            // Unlike the other send paths, saveMessage is called here without the false argument.
            database(ctx).saveMessage(message)
            database(ctx).saveConversation(conversation.apply { updateMessage(message) })

            uiThread {
                uploadDownloadManager(ctx).upload(message)
            }
        }
    }

    /**
     * Sends the link as a text message without an upload. The message is saved, the conversation
     * is updated with 0L, and the SendMessageRequest is posted on EventBus before the screen
     * closes.
     */
    override fun shareLink(link: String, conversation: Conversation) {
        val my = Preferences.getAccountId(ctx)
        val remote = conversation.id
        val counter = Preferences.getCounter(ctx)
        val message = Message2.create(link, my, remote, counter)

        // Private conversations address an account whose id must fit in Int. All others address
        // a chat.
        val peer = if (conversation.type == Conversation.TYPE_PRIVATE)
            Peer.createAccount(conversation.id.toInt()) else Peer.createChat(conversation.id)

        // The request carries the same text and randomId as the saved message.
        val request = SendMessageRequest(peer, message.text, message.randomId)

        database(ctx).saveMessage(message, false)
        database(ctx).saveConversation(conversation.apply { updateMessage(message, 0L) })
        EventBus.getDefault().post(GroupPhotoUploadEvent(request))
        goBack()
    }


    /**
     * Reloads the unfiltered list of TYPE_NONE and TYPE_PRIVATE conversations and reruns the
     * profile search with an empty query.
     */
    override fun hideResults()
    {
        database(ctx).requestForwardConversations(listOf(
            Conversation.TYPE_NONE,
            Conversation.TYPE_PRIVATE
        ))
        database(ctx).requestProfileConversationViaSearch("")
    }

    /**
     * Same steps as shareLink for plain text, except that it opens the target chat instead of
     * going back.
     */
    override fun showTextResults(s: String, conversation: Conversation) {



        val my = Preferences.getAccountId(ctx)

        val remote = conversation.id

        val counter = Preferences.getCounter(ctx)
        val message = Message2.create(s, my, remote, counter)


        val peer = if (conversation.type == Conversation.TYPE_PRIVATE)
            Peer.createAccount(conversation.id.toInt()) else Peer.createChat(conversation.id)

        val request = SendMessageRequest(peer, message.text, message.randomId)

        database(ctx).saveMessage(message, false)
        database(ctx).saveConversation(conversation.apply { updateMessage(message, 0L) })
        EventBus.getDefault().post(GroupPhotoUploadEvent(request))

        (activity as MainActivity).openFragment(ChatFragment.ChatFragmentFactory.newInstance(conversation.id), true)


    }

}
