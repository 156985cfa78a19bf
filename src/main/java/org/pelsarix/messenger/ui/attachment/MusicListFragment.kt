/*
 * Builds the same padded list as the files page, but with a SharedMusicAdapter and no presenter. A
 * tap hands the message straight to the shared music player. The type given to the constructor,
 * AUDIO_FILE by default, decides which EventBus messages pass the filter, which lets a subclass
 * reuse the whole page for another message type. Events arrive only between the registration in
 * onViewCreated and the unregistration in onFragmentStop, and each message that passes goes to the
 * adapter's updateMessage.
 */
package org.pelsarix.messenger.ui.attachment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Message2 as Message
import org.pelsarix.messenger.network.model.MessageList
import app.image.musicPlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.media.SharedMediaDataView
import org.pelsarix.messenger.ui.shared.media.adapter.SharedMusicAdapter
import java.io.File

/**
 * The music page of a chat's shared media (or, with another type, the voice page), newest first:
 * a tap downloads a track, and a downloaded one plays or pauses in the music player, whose state
 * the row shows. Like MediaListFragment, the chat id comes through the constructor.
 */
open class MusicListFragment(private var chatId: Long, private val type: Long = Message.AUDIO_FILE) : BaseFragment(), SharedMediaDataView {
    lateinit var rv: RecyclerView
    /**
     * Set in onViewCreated before the EventBus registration, so the handlers can rely on it.
     */
    lateinit var musicController: SharedMusicAdapter

    override fun onCreateView(context: Context): View? {
        rv = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
            layoutManager = LinearLayoutManager(context)
            // No change animation, so the frequent player updates redraw a row without flicker.
            itemAnimator = null
            bottomPadding = dip(88)
            clipToPadding = false
        }
        return rv
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        musicController = SharedMusicAdapter(this).also { rv.adapter = it }
        // Registered only after the adapter exists, and unregistered in onFragmentStop.
        EventBus.getDefault().register(this)
    }

    override fun onFragmentStop() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagesSend(message: MessageList) {
        // Each message of a batch passes through the same type, chat and status filter.
        message.messages.forEach { onOneMessageSend(it) }
    }

    /** The player posts its track on each change, so the row redraws with play or pause. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneMessageSend(message: Message) {
        // The filter compares against the constructor's type, so the voice page passes VOICE and
        // drops audio files, while this page drops voice messages.
        if (message.type == type && message.chatId == chatId && message.status != Message.FAILED) {
            musicController.updateMessage(message)
        }
    }

    /**
     * The message goes to the player from musicPlayer(ctx) as it is, and no local file path is
     * worked out here.
     */
    override fun openFile(m: Message) = musicPlayer(ctx).play(m)

    override fun openFile(f: File) {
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
