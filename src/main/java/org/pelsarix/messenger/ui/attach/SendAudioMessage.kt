/*
 * Turns one recorded audio file into an outgoing voice message as an Anko background task. It
 * reads the file's duration, builds a Message2 whose id and body depend on the item index, and
 * saves it. It then folds the message into the current conversation and saves that too. Finally it
 * hops to the UI thread to show the message, start its upload and clear the pending reply and
 * pins.
 */
package org.pelsarix.messenger.ui.attach

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.chat.model.Message2
import app.image.Preferences
import app.image.database
import app.image.uploadDownloadManager
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.File

internal class SendAudioMessage(
    private val path: String,
    private val i: Int,
    private val fragment: ChatFragment,
    firstId: Int,
    private val text: String,
    private val mId: Long,
    private val list: ArrayList<*>
) :
    Function1<AnkoAsyncContext<ChatFragment>, Unit> {
    /**
     * Meant to run inside Anko's doAsync: file reads and database writes stay on that thread, and
     * only the uiThread block touches views.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<ChatFragment>) {
        val file = File(path)
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(fragment.requireContext(), Uri.fromFile(file))
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Freed as soon as the duration string is read; nothing else is taken from the retriever.
        retriever.release()

        val senderId =
            Preferences.getUserId(fragment.requireContext())
        // Only the first item (i == 0) carries the typed text; later items get an empty body. Ids
        // count up from mId, so with mId = 500 the third item (i = 2) gets 502.
        val msg = Message2.create(
            body = if (i == 0) text else "",
            senderId = senderId,
            chatId = fragment.presenter.currentConversation().id,
            messageId = mId + i
        )
        msg.type = Message2.typeVoice
        msg.attachmentName = file.name
        msg.attachmentSize = file.length()
        // The duration key yields milliseconds as a string or null; null or non-numeric values
        // become 0.
        msg.attachmentLength = duration?.toLongOrNull() ?: 0L
        msg.attachmentLocation = path
        msg.sortKey = Message2.statusRead
        // Upload progress starts at 0 out of 100.
        msg.progress = 0
        msg.progressMax = 100

        // The pending reply is attached only when exactly one item is being sent and the pending
        // action names a message (id not 0).
        if (list.size == 1 && fragment.presenter.pendingAction().messageId != 0L) {
            msg.replyId = fragment.presenter.pendingAction().messageId
            msg.applyAction(fragment.presenter.pendingAction())
        }

        // The message is written first; the current conversation is then updated with it and
        // written as well.
        database(
            fragment.requireContext()
        ).saveMessage(msg, false)

        val conversation = fragment.presenter.currentConversation()

        conversation.updateMessage(msg)
        database(
            fragment.requireContext()
        ).saveConversation(conversation)

        // Runs after both database writes, so the shown message and the started upload match what
        // is stored.
        asyncContext.uiThread {
            fragment.controller.addMessage(msg)
            fragment.recyclerView.scrollToPosition(0)
            fragment.requireContext().uploadDownloadManager().upload(msg)
            fragment.presenter.clearPendingAction()
            fragment.unpinAll()
        }
    }
}
