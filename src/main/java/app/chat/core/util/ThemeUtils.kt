/*
 * Exposes three app.image extension functions as JvmStatic methods, so Java callers can get the
 * app theme, add a touch ripple to a row and tint an icon without extension syntax.
 */
package app.chat.core.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.image.getAppTheme
import app.image.setIconColor
import app.image.setRippleEffect
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme

/** The theme helpers of app.image under the names the add-member row uses. */
object ThemeUtils {
    @JvmStatic
    fun getTheme(context: Context): ChatTheme = context.getAppTheme()

    /** A selectable row: touch feedback over its whole area. */
    @JvmStatic
    fun applyStyle(view: View) = view.setRippleEffect()

    @JvmStatic
    fun tint(view: ImageView, context: Context, colorId: Int) = view.setIconColor(context, colorId)
}
