/*
 * Prepares photos for sending. loadOriented decodes a file and turns it upright from its EXIF tag,
 * compressToLimit shrinks it so its longest side fits the send limit, extractThumbnail makes a
 * tiny copy with the same proportions, and toBase64 turns a bitmap into text. Each later step
 * accepts null and returns null for it, so when the steps are chained, an unreadable file ends up
 * as null rather than an exception.
 */
package app.chat.core.util.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.ThumbnailUtils
import app.image.BitmapUtil

/** Longest side, in pixels, of a photo that the attach jobs send. */
private const val SEND_LIMIT = 1280

/** Longest side, in pixels, of the blurred preview that goes with a photo or video message. */
private const val THUMB_SIZE = 48

/** The image at [path] turned upright as its EXIF orientation says; null when it can't be read. */
fun loadOriented(path: String): Bitmap? {
    val bitmap = BitmapFactory.decodeFile(path) ?: return null
    // A missing or unreadable EXIF tag leaves the image as decoded, with no rotation.
    val degrees = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } catch (e: Exception) {
        0f
    }
    if (degrees == 0f) return bitmap
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/** [bitmap] scaled down so that its longest side is at most [limit] pixels. */
fun compressToLimit(bitmap: Bitmap?, limit: Int = SEND_LIMIT): Bitmap? {
    if (bitmap == null) return null
    val longest = maxOf(bitmap.width, bitmap.height)
    if (longest <= limit) return bitmap
    val scale = limit.toFloat() / longest
    // Example: a 4000x3000 image with limit 1280 gives scale 0.32 and a 1280x960 result. maxOf(1,
    // …) keeps a very thin image from collapsing to zero width.
    return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
}

/** A small copy of [bitmap] with the same proportions, for the message's preview. */
fun extractThumbnail(bitmap: Bitmap?): Bitmap? {
    if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return null
    // Example: a 1280x960 image gives scale 48/1280 = 0.0375, so the thumbnail is 48x36.
    val scale = THUMB_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height)
    return ThumbnailUtils.extractThumbnail(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()))
}

/** [bitmap] as Base64 PNG text; null for no bitmap. */
fun toBase64(bitmap: Bitmap?): String? = BitmapUtil.INSTANCE.toBase64(bitmap)
