/*
 * One clipboard copy under three names, so each screen keeps its own call; all three end in
 * share().
 */
package app.image

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Hands a text on from a screen's "Copy" action: to the clipboard, where the user pastes it. */
object ShareHelper {
    fun share(text: String, activity: Activity) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /** The chat-info screen's name for the same copy. */
    fun copyText(text: String, activity: Activity) = share(text, activity)

    /** The same, as the cloud screen copies a public link. */
    fun copyToClipboard(text: String, activity: Activity) = share(text, activity)
}
