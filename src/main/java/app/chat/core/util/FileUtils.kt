/*
 * Copies an input stream into a file, closing both streams whether the copy succeeds or throws,
 * and turns any failure into a false result.
 */
package app.chat.core.util

import java.io.File
import java.io.InputStream

/** File helpers. */
object FileUtils {

    /** Writes the whole stream to the file and closes the stream; false when either fails. */
    fun saveStream(file: File, stream: InputStream?): Boolean {
        if (stream == null) return false
        return try {
            stream.use { input -> file.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            false
        }
    }
}
