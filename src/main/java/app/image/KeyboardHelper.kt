/*
 * Opens and closes the soft keyboard through InputMethodManager, and KeyboardUtils and hide are
 * other names for the same calls.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The same helper under the name the search screen imports. */
typealias KeyboardUtils = KeyboardHelper

object KeyboardHelper {
    /** Focuses [view] and opens the soft keyboard for it. */
    fun showKeyboard(activity: Activity, view: View) {
        // The view takes focus first so that showSoftInput has a target to attach the keyboard to.
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the soft keyboard that [view] has open. */
    fun hideKeyboard(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard however it was opened, and the window token ties the request
        // to the view's window.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The same, as the cloud's folder name screen calls it. */
    fun hide(activity: Activity, view: View) = hideKeyboard(activity, view)
}
