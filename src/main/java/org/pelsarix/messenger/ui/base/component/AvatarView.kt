/*
 * Stacks an ImageView under a centred white TextView, both filling the frame. setAvatar(photo,
 * name, ctx) first writes the initials and resets the image to the circle drawable. Then, if there
 * is a photo, it clears the text and has Glide load the resolved URL, circle-cropped. load and
 * loadAvatar make that same call.
 */
package org.pelsarix.messenger.ui.base.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.MediaUrls

/**
 * A round avatar: the photo when there is one, else the initials of the name on a coloured circle.
 */
class AvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val imageView = ImageView(context)

    val textView = TextView(context)

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The plain circle stays behind the initials until a photo replaces it.
        imageView.setImageResource(R.drawable.circle)
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        textView.gravity = Gravity.CENTER
        textView.setTextColor(0xFFFFFFFF.toInt())
        textView.textSize = 18f
        // Added second, so the text draws above the image.
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The initials of a name: the first letters of its first two words. */
    fun formatText(name: String?): String =
        (name ?: "").trim().split(" ").filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.substring(0, 1).toUpperCase() }

    fun setName(name: String?) {
        // For example, "  mary  ann jones" gives "MA", because the extra spaces are filtered out,
        // and a null or blank name gives empty text.
        textView.text = formatText(name)
    }

    fun setText(text: String?) {
        textView.text = text
    }

    fun setAvatar(@DrawableRes res: Int) {
        imageView.setImageResource(res)
    }

    fun setAvatar(photo: String?, name: String?, ctx: Context) {
        setName(name)
        // Clearing cancels any earlier Glide request on this view, so a slow older load cannot
        // overwrite the new avatar when the view is reused.
        Glide.with(ctx).clear(imageView)
        imageView.setImageResource(R.drawable.circle)
        if (!photo.isNullOrEmpty()) {
            // The initials are blanked only when a photo will load, so a null or empty photo
            // leaves them on the circle.
            textView.text = ""
            Glide.with(ctx).load(MediaUrls.resolveUrl(photo)).circleCrop().into(imageView)
        }
    }

    fun load(photo: String?, name: String?, ctx: Context) = setAvatar(photo, name, ctx)

    fun loadAvatar(photo: String?, name: String?, ctx: Context) = setAvatar(photo, name, ctx)
}
