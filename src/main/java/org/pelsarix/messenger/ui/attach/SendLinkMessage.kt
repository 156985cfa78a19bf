/*
 * Sends one ImageItem as an outgoing image message from an Anko background task. It decodes the
 * item's image path, compresses it and Base64-encodes a thumbnail for the blurred preview, and
 * derives the width-to-height ratio. It picks a body from the item's caption or the typed text,
 * then saves the message and the updated current conversation. On the UI thread it shows the
 * message, starts its upload and clears the pending action.
 */
package org.pelsarix.messenger.ui.attach

import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.chat.model.ImageItem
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

internal class SendLinkMessage(
    private val image: ImageItem,
    private val i: Int,
    private val fragment: ChatFragment,
    private val text: String,
    private val mId: Long,
    private val list: List<*>
) :
    Function1<AnkoAsyncContext<ChatFragment>, Unit> {
    /**
     * Image work and database writes run on the doAsync thread; only the final block runs on the
     * UI thread.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<ChatFragment>) {
        val bitmap = loadOriented(image.imagePath)
        val compressed = compressToLimit(bitmap)
        val thumbnail = extractThumbnail(compressed)
        // A null Base64 result is stored as an empty string.
        val thumb = toBase64(thumbnail) ?: ""

        val senderId =
            Preferences.getUserId(fragment.requireContext())
        // The typed text is used only when the caption is blank and this is the first item.
        // Otherwise the caption is kept, so a blank caption on item 2 leaves a blank body. Ids are
        // mId + i.
        val msg = Message2.create(
            body = if (image.caption.isBlank() && i == 0) text else image.caption,
            senderId = senderId,
            chatId = fragment.presenter.currentConversation().id,
            messageId = mId + i
        )
        msg.type = Message2.typeImageFile
        msg.attachmentBlur = thumb
        msg.attachmentLocation = image.imagePath
        // A missing bitmap gives ratio "0.0"; height 0 is divided as 1. For 800x600 the stored
        // string is "1.3333333333333333".
        val height = bitmap?.height ?: 1
        msg.attachmentWHRatio = "${(bitmap?.width?.toDouble() ?: 0.0) / (if (height == 0) 1 else height)}"
        msg.sortKey = Message2.statusRead
        msg.progress = 0
        msg.progressMax = 100

        // A reply is attached only for a one-item list whose pending action names a message
        // (non-zero id).
        if (list.size == 1 && fragment.presenter.pendingAction().messageId != 0L) {
            msg.replyId = fragment.presenter.pendingAction().messageId
            msg.applyAction(fragment.presenter.pendingAction())
        }

        // Saved with the one-argument call; the conversation is then updated with the message and
        // saved.
        database(
            fragment.requireContext()
        ).saveMessage(msg)

        val conversation = fragment.presenter.currentConversation()

        conversation.updateMessage(msg)
        database(
            fragment.requireContext()
        ).saveConversation(conversation)


        // This block clears the pending action but does not unpin anything.
        asyncContext.uiThread {
            fragment.controller.addMessage(msg)
            fragment.recyclerView.scrollToPosition(0)
            fragment.requireContext().uploadDownloadManager().upload(msg)
            fragment.presenter.clearPendingAction()
        }
    }
}
