/*
 * Saves a bitmap as a time-stamped JPEG in the cache directory and returns its path, or "" when
 * the write fails.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import java.io.File

class ImageUtils {
    companion object {
        /** Saves [bitmap] as a JPEG in the cache dir through BitmapUtil; gives its path, or "" when saving fails. */
        fun saveBitmap(context: Context, bitmap: Bitmap): String {
            val file = File(context.cacheDir, "CROP_${System.currentTimeMillis()}.jpg")
            return if (BitmapUtil.INSTANCE.saveToFile(bitmap, file, Bitmap.CompressFormat.JPEG, false)) file.path else ""
        }
    }
}
