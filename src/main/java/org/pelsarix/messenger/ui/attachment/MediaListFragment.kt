/*
 * Lists the photos and videos of one chat in a two-column grid and opens them full screen.
 * Messages arrive as event-bus events on the main thread. Those of this chat that did not fail go
 * into the adapter, and photos from batch events also collect in selectedItems, the list the photo
 * viewer is opened with. The adapter is built with this fragment and reaches back through the view
 * methods, such as deleteMessage for a tapped item. The subscription starts in onViewCreated,
 * after the adapter exists, and ends in onFragmentStop.
 */
package org.pelsarix.messenger.ui.attachment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.chat.model.Message2 as Message
import org.pelsarix.messenger.network.model.MessageList
import app.image.getAppTheme
import app.image.musicPlayer
import app.image.setIconColor
import app.image.setRippleBorderless
import app.image.showToastResource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment
import org.pelsarix.messenger.ui.layouts2.VideoFragment
import org.pelsarix.messenger.ui.media.SharedMediaDataView
import org.pelsarix.messenger.ui.shared.media.adapter.SharedPhotosAdapter
import org.pelsarix.messenger.ui.sharedmedia.presenter.SharedMediaPresenter
import uz.pager.network.core.media.Photo
import java.io.File
import java.util.Date

class MediaListFragment(private var chatId: Long) : BaseFragment(), SharedMediaDataView {
    override fun onFragmentStop() {
        EventBus.getDefault().unregister(this)
    }

    lateinit var rv: RecyclerView
    /**
     * Photos gathered from batch events since the viewer was last opened; scrollToPosition copies
     * this list and then empties it.
     */
    private var selectedItems = ArrayList<Photo>()
    /**
     * Offline file names of one batch's photos, held only while onMessagesSend runs.
     */
    private var pendingNames = ArrayList<String>()
    private val sentNames = ArrayList<String>()
    lateinit var photosVideosController: SharedPhotosAdapter
    lateinit var presenter: SharedMediaPresenter

    /**
     * Opens the viewer on the photos gathered so far, starting at tag; toList hands it a copy, so
     * clearing the list afterwards leaves the viewer's list intact.
     */
    override fun scrollToPosition(tag: Int) {
        (hostActivity as MainActivity).replaceFragmentRight(PhotoViewerFragment.newInstance(
            chatId, selectedItems.toList(), false, tag, false, true
        ))
        selectedItems.clear()
        sentNames.clear()
    }

    override fun onCreateView(context: Context): View? {
        presenter = SharedMediaPresenter(this)
        rv = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
            // Replaced by the two-column grid in onViewCreated.
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            bottomPadding = dip(88)
            clipToPadding = false
        }
        return rv
    }

    override fun shareFile(f: File) {
        // Playback is paused so it does not run over the video.
        musicPlayer(ctx).pause()

        (hostActivity as MainActivity).replaceFragmentRight(
            VideoFragment.newInstance(f.path)
        )
    }

    /**
     * Despite its name, this opens the message. A video with a location plays from its offline
     * file in the cache directory, and attachmentName must be non-null or !! throws. A photo goes
     * to the presenter together with the photos gathered so far.
     */
    override fun deleteMessage(m: Message) {
        if (m.type == Message.VIDEO) {
            if (m.attachmentLocation != null) {
                (hostActivity as MainActivity).replaceFragmentRight(
                    VideoFragment.newInstance(
                        File(ctx.cacheDir, m.offlineFileName()).path,
                        m.attachmentName!!
                    )
                )
            }
        } else if (m.type == Message.PHOTO) {
            presenter.scrollToMessage(selectedItems, m)

        }
    }

    override fun openFile(f: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(
            FileProvider.getUriForFile(
                ctx.applicationContext,
                "org.pelsarix.messenger.provider", f
            )
        )
        // Assigning flags replaces any others, leaving only the read grant that the viewing app
        // needs for the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // If no app can view the file, or starting one fails, a toast points the user to a file
        // explorer.
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            showToastResource(R.string.open_the_file_in_explorer)
        }
    }

    override fun showMessage(m: Message) {
    }

    /** A photo or video on the device opens full screen, as deleteMessage routes it. */
    override fun openFile(m: Message) = deleteMessage(m)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagesSend(message: MessageList) {
        // As in MediaFragment, foreign and failed messages are skipped.
        for (request in message.messages) {
            if (request.chatId == chatId && request.status != Message.FAILED) {
                if (request.type == Message.PHOTO || request.type == Message.VIDEO) {
                    photosVideosController.addMessage(request)
                    if (request.type == Message.PHOTO) {
                        selectedItems.add(
                            Photo(
                                request.messageId,
                                request.attachmentLocation,
                                request.attachmentThumbnail,
                                Date(request.date)
                            )
                        )
                        pendingNames.add(request.offlineFileName())
                    }

                }

            } else
                // a message of another chat or a failed one is skipped
                continue
        }
        // Names move into sentNames once the batch is read.
        pendingNames.toList().forEach { sentNames.add(it) }
        pendingNames.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneMessageSend(message: Message) {
        // Unlike the batch handler, a single message only reaches the adapter; it is not added to
        // selectedItems, so the viewer does not include it.
        if (message.type == Message.PHOTO || message.type == Message.VIDEO) {
            if (message.chatId == chatId && message.status != Message.FAILED) {
                photosVideosController.addMessage(message)
            } else
                return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleBar = getTitle
        if (titleBar != null) {
            val ivControl = titleBar.ivControl
            val ctx = titleBar.context
            ivControl.layoutParams = FrameLayout.LayoutParams(ctx.dip(56), ctx.dip(56))
            ivControl.setPadding(ctx.dip(16), ctx.dip(16), ctx.dip(16), ctx.dip(16))
            ivControl.setImageResource(R.drawable.ic_back)
            val themeManager = getAppTheme(ctx)
            ivControl.setIconColor(ctx, themeManager.iconColor)
            ivControl.setRippleBorderless()

            titleBar.addView(ivControl)
            ivControl.setOnClickListener(View.OnClickListener {
                // The button disables itself first so a second tap cannot call onBackPressed
                // again.
                it.isClickable = false
                onBackPressed()
            })
        }
        rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The adapter is created before the event-bus registration below, since both handlers use
        // it.
        photosVideosController = SharedPhotosAdapter(this).also { rv.adapter = it }
        EventBus.getDefault().register(this)
    }
}
