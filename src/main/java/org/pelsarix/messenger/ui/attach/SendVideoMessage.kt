/*
 * Sends one local video as an outgoing video message from an Anko background task. It reads the
 * duration and grabs a frame thumbnail. The frame is compressed and Base64-encoded for the blurred
 * preview, and its size gives the width-to-height ratio. The file name, size, length and path are
 * filled in, and the pending reply is applied for single-item sends. It then saves the message and
 * the updated conversation, and on the UI thread shows it, starts the upload and clears pending
 * reply and pins.
 */
package org.pelsarix.messenger.ui.attach

import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import app.db.parsers.saveConversation
import app.db.parsers.saveMessage
import app.chat.model.Message2
import app.image.Preferences
import app.image.database
import app.chat.core.util.image.compressToLimit
import app.chat.core.util.image.extractThumbnail
import app.chat.core.util.image.toBase64
import app.image.uploadDownloadManager
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.File

internal class SendVideoMessage(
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
     * Decoding and database writes happen on the doAsync thread; only the final block touches
     * views.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<ChatFragment>) {
        val file = File(path)
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(fragment.requireContext(), Uri.fromFile(file))
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Released once the duration string is read; the thumbnail is taken separately from the
        // path.
        retriever.release()

        // createVideoThumbnail returns null when no frame can be decoded, which the null checks
        // below handle.
        val bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
        val compressed = compressToLimit(bitmap)
        // A null encoding becomes an empty string, so attachmentBlur is never null.
        val thumb = toBase64(extractThumbnail(compressed)) ?: ""

        val senderId =
            Preferences.getUserId(fragment.requireContext())
        // Only the first item (i == 0) carries the typed text; ids are mId + i, e.g. mId = 7, i =
        // 2 gives 9.
        val msg = Message2.create(
            body = if (i == 0) text else "",
            senderId = senderId,
            chatId = fragment.presenter.currentConversation().id,
            messageId = mId + i
        )
        msg.type = Message2.typeVideoFile
        msg.attachmentBlur = thumb
        // The ratio comes from the thumbnail frame, not the video's metadata. With no frame it is
        // "0.0"; height 0 is divided as 1. A 640x360 frame gives "1.7777777777777777".
        val height = bitmap?.height ?: 1
        msg.attachmentWHRatio = "${(bitmap?.width?.toDouble() ?: 0.0) / (if (height == 0) 1 else height)}"
        msg.attachmentName = file.name
        msg.attachmentSize = file.length()
        // Milliseconds parsed from the metadata string; null or non-numeric values become 0.
        msg.attachmentLength = duration?.toLongOrNull() ?: 0L
        msg.attachmentLocation = path
        msg.sortKey = Message2.statusRead
        msg.progress = 0
        msg.progressMax = 100

        // The pending reply is attached only for a one-item list whose pending action has a
        // non-zero message id.
        if (list.size == 1 && fragment.presenter.pendingAction().messageId != 0L) {
            msg.replyId = fragment.presenter.pendingAction().messageId
            msg.applyAction(fragment.presenter.pendingAction())
        }

        // The message is written first, then the conversation is updated with it and written.
        database(
            fragment.requireContext()
        ).saveMessage(msg, false)

        val conversation = fragment.presenter.currentConversation()

        conversation.updateMessage(msg)
        database(
            fragment.requireContext()
        ).saveConversation(conversation)

        // Runs on the main thread after both saves: shows the message at the top, starts the
        // upload, then clears reply and pin state.
        asyncContext.uiThread {
            fragment.controller.addMessage(msg)
            fragment.recyclerView.scrollToPosition(0)
            fragment.requireContext().uploadDownloadManager().upload(msg)
            fragment.presenter.clearPendingAction()
            fragment.unpinAll()
        }
    }
}
