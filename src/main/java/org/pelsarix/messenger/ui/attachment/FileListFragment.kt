/*
 * Builds a padded vertical RecyclerView and gives it a SharedFileAdapter that holds this fragment,
 * so taps on rows come back through the SharedMediaDataView methods. Between onViewCreated and
 * onFragmentStop the fragment is registered on the EventBus, and it passes only the document
 * messages of its own chat to the adapter. A tap goes to SharedMediaPresenter with the cache
 * directory, and the cached File it returns is opened through a FileProvider URI by whichever app
 * takes the view intent.
 */
package org.pelsarix.messenger.ui.attachment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Message2 as Message
import org.pelsarix.messenger.network.model.MessageList
import app.image.showToastResource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.media.SharedMediaDataView
import org.pelsarix.messenger.ui.shared.media.adapter.SharedFileAdapter
import org.pelsarix.messenger.ui.sharedmedia.presenter.SharedMediaPresenter
import java.io.File

/**
 * The files page of a chat's shared media, newest first: a tap downloads a file, and a downloaded
 * one opens in an app that shows it. Like MediaListFragment, the chat id comes through the
 * constructor.
 */
class FileListFragment(private var chatId: Long) : BaseFragment(), SharedMediaDataView {
    lateinit var rv: RecyclerView
    /**
     * Set in onViewCreated before the EventBus registration, so an event handler never reaches it
     * uninitialised.
     */
    lateinit var filesController: SharedFileAdapter
    lateinit var presenter: SharedMediaPresenter

    override fun onCreateView(context: Context): View? {
        // Created here, before any row exists, so a tap can always reach openMedia.
        presenter = SharedMediaPresenter(this)
        rv = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
            layoutManager = LinearLayoutManager(context)
            // With no animator, rows that updateMessage changes in place redraw at once, without a
            // change fade.
            itemAnimator = null
            bottomPadding = dip(88)
            // The 88dp bottom padding with clipping off lets the last rows scroll clear of the
            // list's bottom edge while the rest of the list still draws into the padding.
            clipToPadding = false
        }
        return rv
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filesController = SharedFileAdapter(this).also { rv.adapter = it }
        // Registering only after the adapter is set means any event that arrives finds
        // filesController ready.
        EventBus.getDefault().register(this)
    }

    override fun onFragmentStop() {
        // Pairs with the registration in onViewCreated, so no events reach this page once it has
        // stopped.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagesSend(message: MessageList) {
        // Each message of a batch goes through the same filter as a single one.
        message.messages.forEach { onOneMessageSend(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneMessageSend(message: Message) {
        // For example, in the page for chat 7 a document from chat 42 is ignored, and so is a
        // failed one from chat 7.
        if (message.type == Message.DOCUMENT && message.chatId == chatId && message.status != Message.FAILED) {
            filesController.updateMessage(message)
        }
    }

    /** The presenter finds the file in the cache and hands it to openFile(File). */
    override fun openFile(m: Message) = presenter.openMedia(m, ctx.cacheDir.path)

    override fun openFile(f: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        intent.setData(FileProvider.getUriForFile(ctx.applicationContext, "org.pelsarix.messenger.provider", f))
        // The read grant lets the receiving app open the content URI, and NEW_TASK allows starting
        // it from a context that is not an Activity.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            showToastResource(R.string.open_the_file_in_explorer)
        }
    }

    override fun shareFile(f: File) {
    }

    override fun showMessage(m: Message) {
    }

    override fun scrollToPosition(position: Int) {
    }

    override fun deleteMessage(m: Message) {
    }
}
