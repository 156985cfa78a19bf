/*
 * Wraps permission request codes in Code objects that can also open the app's settings page
 * through PermissionHelper.
 */
package app.image

import android.app.Activity

/** Request codes of runtime permissions, one object a permission: contacts (reading the address book to import it). */
object PermissionCodes {
    /**
     * Code 6 stays clear of PermissionHelper's codes 2 to 5.
     */
    val contacts = Code(6)

    class Code(private val code: Int) {
        fun requestCode() = code

        fun openSettings(activity: Activity) = PermissionHelper.openAppSettings(activity)
    }
}
