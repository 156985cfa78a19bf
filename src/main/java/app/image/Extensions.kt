/*
 * Small shared helpers: dp-to-pixel conversion, database access from any Context, bitmap wrapping,
 * MD5 and Base64 encoding, decimal formatting and link extraction. The JvmName annotations give
 * the plain-argument overloads their own Java names, so they don't clash with the extension
 * functions that compile to the same signature.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package app.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import app.db.parsers.PagerDbHelper
import java.util.regex.Pattern

fun dpToPx(dp: Float, resources: Resources): Float {
    // Adding 0.5 lets a caller that truncates to int get rounding to the nearest pixel;
    // density 2.625 at 10dp gives 26.75, which truncates to 26.
    return (resources.displayMetrics.density * dp).toDouble().plus(0.5).toFloat()
}

fun Context.database(): PagerDbHelper {
    // The application context is passed so the singleton does not hold a reference to an
    // Activity; every accessor below follows the same rule.
    return PagerDbHelper.companion.getInstance(applicationContext)
}

/**
 * Java callers that hold a Context use databaseOf(ctx) in place of the extension.
 */
@JvmName("databaseOf")
fun database(ctx: Context): PagerDbHelper = ctx.database()

/** Also on a fragment's context as Kotlin types it (nullable), which is set while the fragment is attached. */
val Context?.database: PagerDbHelper
    get() = this!!.database()

fun Bitmap.bitmapToDrawable(resources: Resources): Drawable = BitmapDrawable(resources, this)

fun Bitmap.toDrawable(resources: Resources): Drawable = bitmapToDrawable(resources)

fun String.md5(): ByteArray {
    // UTF-8 is fixed so the same text hashes identically regardless of the platform default
    // charset.
    return Md5Hasher.instance.md5(toByteArray(Charsets.UTF_8))
}

fun Double.formatDecimal(decimalPlaces: Int): String {
    // String.format uses the default locale, so the decimal separator may be a comma;
    // decimalPlaces must not be negative.
    return String.format("%." + decimalPlaces + "f", this)
}

fun ByteArray.toBase64(): String {
    // Base64 flag 0 is DEFAULT, which adds line breaks every 76 characters and a trailing
    // newline.
    return Base64.encodeToString(this, 0) ?: ""
}

fun String.extractLink(): String {
    val w = ("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
            + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
            + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)")
    val m = Pattern.compile(w, Pattern.MULTILINE or Pattern.CASE_INSENSITIVE or Pattern.DOTALL).matcher(this)
    // Only the first match is returned; the result is an empty string, never null, when
    // there is none.
    return if (m.find()) substring(m.start(1), m.end()) else ""
}

fun noOp(l: String) {
}
