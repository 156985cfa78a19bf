/*
 * Kotlin extensions and Java-callable statics for views, fragments and contexts: touch ripples,
 * icon tints, toasts, text styles, phone formatting, string lookup and the app theme. Most
 * functions are aliases that forward to one implementation, so a change to the base function
 * reaches every alias. The @JvmName variants give Java a static with the receiver as first
 * argument; without the rename they would compile to the same signature as the extension they
 * wrap. Every string lookup passes through localizedContext, which rebuilds the configuration with
 * the language saved in Preferences, so text follows the app's language setting rather than the
 * device's.
 */
@file:JvmName("ViewUtilsKt")

package app.image

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme
import java.util.Locale

/**
 * ctx, not the bar's own context, supplies the resources for the animator.
 */
fun AppBarLayout.setAppbarElevation(ctx: Context) {
    try {
        // State list animators need API 21; older devices keep the default elevation.
        if (Build.VERSION.SDK_INT < 21)
            return
        // Any failure to load or apply the animator is swallowed, leaving the bar unchanged.
        val stateListAnimator = AnimatorInflater.loadStateListAnimator(ctx, R.animator.appbar_always_elevated)
            ?: return
        this.stateListAnimator = stateListAnimator
    } catch (ignored: Exception) {
    }
}

fun View.setRippleBorderless() {
    // Below API 21 the view is left untouched, including its clickable state.
    if (Build.VERSION.SDK_INT >= 21) {
        val outValue = TypedValue()
        // resolveRefs is true, so resourceId names the drawable even when the theme attribute
        // points at another attribute.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        setBackgroundResource(outValue.resourceId)
        // Made clickable because the ripple reacts to the pressed state, which a view that is not
        // clickable does not enter on touch.
        isClickable = true
    }
}

@JvmName("setRippleBorderlessOf")
fun setRippleBorderless(view: View) = view.setRippleBorderless()

fun View.setBorderlessRippleEffect() = setRippleBorderless()

/** The members screen's name for setRippleBorderless on its back icon. */
fun ImageView.formatPhoneNumber() = setRippleBorderless()

/**
 * The bounded counterpart of setRippleBorderless: the ripple stays inside the view. It has the
 * same API gate and the same side effect of making the view clickable.
 */
fun View.setRippleEffect() {
    if (Build.VERSION.SDK_INT >= 21) {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        isClickable = true
    }
}

fun View.setRippleBackground() = setRippleEffect()

fun View.applySelectableBackground() = setRippleEffect()

/** The channel settings layout's name for the same touch feedback, without taking taps: a styled title leaves them to its row. */
fun View.applyViewStyle() {
    val clickable = isClickable
    // setRippleEffect sets isClickable to true on API 21 and later; the saved flag is written back
    // afterwards.
    setRippleEffect()
    isClickable = clickable
}

fun View.setSelectableBackground() = setRippleEffect()

/** The drawer's update row: a tap target with the rows' ripple. */
fun View.applyRowStyle() = setRippleEffect()

/**
 * requireContext throws IllegalStateException while the fragment is detached, so this may only be
 * called while it is attached.
 */
fun Fragment.showToastResource(resourceId: Int) {
    Toast.makeText(requireContext(), resourceId, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastResourceOf")
fun showToastResource(fragment: Fragment, resourceId: Int) = fragment.showToastResource(resourceId)

fun TextView.formatPhoneNumber() {
    // The original text is kept for the check below. formatNumber returns null when it cannot
    // format, and string concatenation turns that null into "+null".
    val text = this.text
    if (Build.VERSION.SDK_INT >= 21) {
        // Region "UZ" decides the grouping; the text is assumed to hold digits without the
        // leading plus, which is added here.
        this.text = "+" + PhoneNumberUtils.formatNumber(text.toString(), "UZ")
    } else {
        // The single-argument form takes no region.
        this.text = "+" + PhoneNumberUtils.formatNumber(text.toString())
    }
    // Formatting failed: restore the original text
    if (this.text.toString() == "+null")
        this.text = text
}

fun TextView.setTextStyle(context: Context, id: Int) {
    // The Context overload is used before API 23, where the single-argument form is
    // unavailable.
    if (Build.VERSION.SDK_INT < 23)
        setTextAppearance(context, id)
    else
        setTextAppearance(id)
}

fun Fragment.showToast(s: String) {
    Toast.makeText(requireContext(), s, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOf")
fun showToast(fragment: Fragment, s: String) = fragment.showToast(s)

/**
 * Goes through the activity instead of the fragment's own getString, so the language saved in
 * preferences applies; requireActivity throws if the fragment is detached.
 */
fun Fragment.getString2(resId: Int): String = requireActivity().getLocalizedString(resId)

@JvmName("getString2Of")
fun getString2(fragment: Fragment, resId: Int): String = fragment.getString2(resId)

/**
 * These wrappers all forward to getString2 and share its language and attachment rules.
 */
fun getString(fragment: Fragment, resId: Int): String = fragment.getString2(resId)

fun getFragmentString(fragment: Fragment, resId: Int): String = fragment.getString2(resId)

fun getStringResource(fragment: Fragment, resId: Int): String = fragment.getString2(resId)

fun Fragment.stringRes(resId: Int): String = getString2(resId)

fun Fragment.stringResource(resId: Int): String = getString2(resId)

fun Fragment.localizedString(resId: Int): String = getString2(resId)

fun Fragment.getLocalizedString(resId: Int): String = getString2(resId)

/**
 * Placeholders are filled from the localized resources, so "%1$s" receives formatArgs[0].
 */
fun Fragment.getStringFormatted(resId: Int, vararg formatArgs: String): String =
    requireActivity().getLocalizedStringFormatted(resId, *formatArgs)

@JvmName("getStringFormattedOf")
fun getStringFormatted(fragment: Fragment, resId: Int, formatArgs: Array<String>): String =
    fragment.getStringFormatted(resId, *formatArgs)

/** A copy of the context whose resources use the language stored in preferences, not the device's. */
private fun Context.localizedContext(): Context {
    // A copy, so the context's own configuration is left as it was.
    val newConf = Configuration(resources.configuration)
    // Preferences.defaultLanguage is used when no language is stored.
    val language = Preferences.getString(this, Preferences.languageKey, Preferences.defaultLanguage)
    newConf.setLocale(Locale(language))
    // A new configuration context is built on every lookup; nothing is cached.
    return createConfigurationContext(newConf)
}

/**
 * The string is resolved in the language stored in preferences, not the device locale, by
 * building a copy of the current configuration.
 */
fun Context.getLocalizedString(resource: Int): String = localizedContext().resources.getString(resource)

@JvmName("getLocalizedStringOf")
fun getLocalizedString(ctx: Context, resource: Int): String = ctx.getLocalizedString(resource)

fun getString(ctx: Context, resource: Int): String = ctx.getLocalizedString(resource)

fun Context.getResString(resource: Int): String = getLocalizedString(resource)

fun Context.getLocalizedStringFormatted(resource: Int, vararg formatArgs: String): String =
    localizedContext().resources.getString(resource, *formatArgs)

fun Context.getAppTheme(): ChatTheme {
    // A theme id of 0 is requested when none has been stored.
    return ChatTheme.FACTORY.getThemeById(Preferences.getLong(this, Preferences.getThemeKey(), 0L))
}

@JvmName("getAppThemeOf")
fun getAppTheme(ctx: Context): ChatTheme = ctx.getAppTheme()

fun Context.appTheme(): ChatTheme = getAppTheme()

fun getTheme(ctx: Context): ChatTheme = ctx.getAppTheme()

/** The app's typeface: the system's regular one (the app ships no font). */
fun TextView.applyTypeface() {
    typeface = Typeface.DEFAULT
}

fun TextView.setMaxLength(maxLength: Int) {
    // Replaces every existing input filter with the single length filter.
    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
}

/**
 * Like the TextView overload, this drops any filters the field already had. A maxLength of 0
 * accepts no input.
 */
fun EditText.setMaxLength(maxLength: Int) {
    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
}

fun TextView.setSingleLineEllipsis() {
    // Called with true before the line limit and end ellipsis are set.
    setSingleLine(true)
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
}

fun TextView.ellipsizeEnd() = setSingleLineEllipsis()

/** A title bar's text (the cloud screen's selection count): the app's typeface on one line, and its start indent in dp. */
fun TextView.applyTitleStyle() {
    applyTypeface()
    setSingleLineEllipsis()
}

/**
 * dp becomes pixels by the screen density, truncated: 15 dp at density 2.75 gives 41.25, so 41 px.
 * Only the start padding changes; top, end and bottom stay as they were.
 */
fun TextView.applyTitleIndent(dp: Int) = setPaddingRelative((dp * resources.displayMetrics.density).toInt(), paddingTop, paddingEnd, paddingBottom)

/**
 * colorId is a color resource resolved through ContextCompat. SRC_IN keeps the icon's shape by its
 * alpha and fills it with that single color.
 */
fun FloatingActionButton.setIconColor(context: Context, colorId: Int) {
    setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN)
}

fun AppCompatImageView.setIconColor(context: Context, colorId: Int) {
    setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN)
}

/**
 * FloatingActionButton and AppCompatImageView both extend ImageView. The overloads above are
 * picked when the receiver's static type is one of them, and all three behave the same.
 */
fun ImageView.setIconColor(context: Context, colorId: Int) {
    setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN)
}

@JvmName("setIconColorOf")
fun setIconColor(view: ImageView, context: Context, colorId: Int) = view.setIconColor(context, colorId)

fun ImageView.applyTint(context: Context, colorId: Int) = setIconColor(context, colorId)

fun ImageView.setTint(context: Context, colorId: Int) = setIconColor(context, colorId)

fun ImageView.setTintColor(context: Context, colorId: Int) = setIconColor(context, colorId)

fun ImageView.setTextColorIcon(context: Context, colorId: Int) = setIconColor(context, colorId)

/**
 * Takes a color value, not a resource id like setIconColor does.
 */
fun AppCompatImageView.setIconColorValue(color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun ImageView.setIconColorValue(color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun ImageView.setTint(color: Int) = setIconColorValue(color)

fun ImageView.setTintColor(color: Int) = setIconColorValue(color)

fun TextView.setSpannedText(s: String) {
    // API 24 and later require an explicit mode; compact mode separates block elements with
    // single line breaks.
    text = if (Build.VERSION.SDK_INT >= 24)
        Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
    else
        Html.fromHtml(s)
}
