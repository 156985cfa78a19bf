/*
 * Writes a bitmap as a PNG into a per-app folder of the public Pictures directory, then asks
 * MediaScannerConnection to index it so gallery apps can see it. The write goes through
 * BitmapUtil, and a failed write throws IOException instead of returning null.
 */
package app.image

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.io.IOException
import org.pelsarix.messenger.R

/** Saves pictures to the device's gallery: its shared Pictures folder, under the app's name, known to the media store. */
object ImageSaver {

    /** Writes [bitmap] as a PNG named [name] (a time stamp when empty) and gives its file; null without an activity. */
    fun saveToGallery(activity: Activity?, bitmap: Bitmap, name: String): File? {
        if (activity == null) return null
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name))
        folder.mkdirs()
        // .png is always appended, and an empty name becomes something like IMG_1700000000000.png.
        val file = File(folder, name.ifEmpty { "IMG_${System.currentTimeMillis()}" } + ".png")
        if (!BitmapUtil.INSTANCE.saveToFile(bitmap, file, Bitmap.CompressFormat.PNG, false)) throw IOException("could not write $file")
        // The scan runs asynchronously with no callback, so the file is returned before indexing
        // finishes.
        MediaScannerConnection.scanFile(activity, arrayOf(file.path), arrayOf("image/png"), null)
        return file
    }
}
