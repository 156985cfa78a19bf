/*
 * Formatting and file helpers for the media screens: durations and sizes as text, file icons,
 * copying a stream to a file, and MediaStore path queries. Several functions only forward to one
 * implementation, so changing formatTime, formatSize or queryPaths changes every screen that
 * reaches them under another name.
 */
package app.image

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import org.pelsarix.messenger.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale

object FileIcons {
    /** [millis] is a count of milliseconds as decimal text; gives "m:ss" ("0:00" for other text). */
    fun formatTime(millis: String?): String {
        // Null or non-numeric text counts as 0, and "125000" gives 125 s, which prints as "2:05".
        val seconds = (millis?.toLongOrNull() ?: 0L) / 1000
        // Minutes are not wrapped into hours, so 3,725,000 ms prints as "62:05".
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    /** The length of a voice, music or video message or a call: [millis] as in formatTime. */
    fun formatDuration(millis: String?): String = formatTime(millis)

    /** [bytes] as decimal text (other text counts as 0) in the largest fitting unit: "1.2 MB". */
    fun formatSize(bytes: String?): String = formatSize(bytes?.toLongOrNull() ?: 0L)

    /** The shared-media screen's name of formatSize. */
    fun formatFileSize(bytes: String?): String = formatSize(bytes)

    /** A count of bytes in the largest fitting unit: "512 B", "2.0 KB", "1.2 MB", "3.4 GB". */
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        // Each loop step divides by 1024 once more: 1,258,291 bytes gives 1228.8 KB, which is
        // still at least 1024, so the result is "1.2 MB".
        var value = bytes.toDouble() / 1024
        for (unit in listOf("KB", "MB")) {
            // Locale.US keeps the decimal point a dot on every device.
            if (value < 1024) return String.format(Locale.US, "%.1f %s", value, unit)
            value /= 1024
        }
        // There is no larger unit, so 5 TB prints as "5120.0 GB".
        return String.format(Locale.US, "%.1f GB", value)
    }

    /** The icon of [file] in the file picker: one for every kind of file. */
    fun getIconRes(file: File): Int = R.drawable.ic_file

    /** The icon of a file message named [name] in the shared files: the picker's one for every kind. */
    fun getIcon(name: String?): Int = R.drawable.ic_file

    fun getIconResource(name: String?): Int = getIcon(name)

    /** Copies [input] into [file] and closes it; false when there is no stream or the copy fails. */
    fun copyStreamToFile(file: File, input: InputStream?): Boolean {
        if (input == null) return false
        return try {
            // use closes both streams even when copyTo throws; only IOException is caught, and any
            // other exception propagates.
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            true
        } catch (e: IOException) {
            false
        }
    }

    /** The file paths of the media rows under [uri] (e.g. the device's images or songs), newest first; empty when it can't be read. */
    fun queryPaths(context: Context, uri: Uri): ArrayList<String> {
        val paths = ArrayList<String>()
        // A null cursor leaves the list empty, and rows whose path is null are skipped.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null,
            MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) cursor.getString(0)?.let { paths.add(it) }
        }
        return paths
    }

    /** The caption gallery's and the music picker's names of queryPaths. */
    fun getImagePaths(context: Context, uri: Uri): ArrayList<String> = queryPaths(context, uri)

    fun getMediaPaths(context: Context, uri: Uri): ArrayList<String> = queryPaths(context, uri)
}
