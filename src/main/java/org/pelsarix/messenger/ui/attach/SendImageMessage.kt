/*
 * Sends one local image as an outgoing message from an Anko background task. It loads the image
 * and shrinks it to a thumbnail encoded as Base64 for the blurred preview, and records the
 * width-to-height ratio. It then saves the message, updates and saves the current conversation,
 * and on the UI thread shows the message, starts its upload and clears pending reply and pins.
 */
package org.pelsarix.messenger.ui.attach

import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.chat.model.Message2
import app.image.Preferences
import app.image.database
import app.chat.core.util.image.compressToLimit
import app.chat.core.util.image.extractThumbnail
import app.chat.core.util.image.loadOriented
import app.chat.core.util.image.toBase64
import app.image.uploadDownloadManager
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SendImageMessage(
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
     * Decoding, compressing and encoding all run on the doAsync thread, off the main thread.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<ChatFragment>) {
        val bitmap = loadOriented(path)
        val compressed = compressToLimit(bitmap)
        val thumbnail = extractThumbnail(compressed)
        // Base64 of the compressed thumbnail; a null result becomes an empty string, so
        // attachmentBlur is never null.
        val thumb = toBase64(thumbnail) ?: ""

        val senderId =
                Preferences.getUserId(fragment.requireContext())
        // Only the first item (i == 0) gets the typed text. Ids are mId + i, so mId = 200, i = 3
        // gives 203.
        val msg = Message2.create(
            body = if (i == 0) text else "",
            senderId = senderId,
            chatId = fragment.presenter.currentConversation().id,
            messageId = mId + i
        )
        msg.type = Message2.typeImageFile
        msg.attachmentBlur = thumb
        msg.attachmentLocation = path
        // A null bitmap counts as height 1 with width 0.0, giving ratio "0.0"; a height of 0 is
        // divided as 1.
        val height = bitmap?.height ?: 1
        // Stored as the text of a Double: 1920x1080 gives "1.7777777777777777".
        msg.attachmentWHRatio = "${(bitmap?.width?.toDouble() ?: 0.0) / (if (height == 0) 1 else height)}"
        msg.sortKey = Message2.statusRead
        msg.progress = 0
        msg.progressMax = 100

        // A reply is attached only when exactly one item is sent and the pending action has a
        // non-zero message id.
        if (list.size == 1 && fragment.presenter.pendingAction().messageId != 0L) {
            msg.replyId = fragment.presenter.pendingAction().messageId
            msg.applyAction(fragment.presenter.pendingAction())
        }

        // Message first, then the conversation updated with it, both written before any UI work.
        database(
            fragment.requireContext()
        ).saveMessage(msg, false)

        val conversation = fragment.presenter.currentConversation()

        conversation.updateMessage(msg)
        database(
            fragment.requireContext()
        ).saveConversation(conversation)


        // Back on the main thread: show the message at the top, start the upload, then clear
        // pending reply and pins.
        asyncContext.uiThread {
            fragment.controller.addMessage(msg)
            fragment.recyclerView.scrollToPosition(0)
            fragment.requireContext().uploadDownloadManager().upload(msg)
            fragment.presenter.clearPendingAction()
            fragment.unpinAll()
        }
    }
}
