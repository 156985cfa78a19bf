/*
 * Holds the request codes passed to requestPermissions and checks the answers in
 * onRequestPermissionsResult. It also offers a shortcut to the app's settings page for permissions
 * the user refused. A screen compares the code it receives with the one it asked under, so each
 * permission needs its own code.
 */
package app.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat

/** Request codes of the runtime permissions the screens ask for, and what they do with the answer. */
object PermissionHelper {
    /** The request code of the storage permission. */
    val storageRequestCode = 2

    /** The request codes of the camera and the fine location permissions. */
    val cameraRequestCode = 3
    val locationRequestCode = 4

    /** The camera request code as the profile screen names it (its QR code scanner). */
    val requestCode = cameraRequestCode

    /** The request code of the microphone permission (voice messages). */
    val recordAudioRequest = 5

    /** True when [requestCode] is [expectedCode] and every permission asked for was granted. */
    fun isPermissionGranted(requestCode: Int, grantResults: IntArray, expectedCode: Int): Boolean =
        requestCode == expectedCode && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    /** Opens the system's settings page of this app, where the user can grant a refused permission. */
    fun openAppSettings(activity: Activity?) {
        // A null activity, such as that of a detached fragment, makes the call do nothing.
        if (activity == null) return
        // The "package" URI with this app's name selects this app's own details page.
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }

    /** The storage request code under the names the gallery screens call. */
    fun requestCode(): Int = storageRequestCode

    fun storageRequestCode(): Int = storageRequestCode

    /**
     * An empty grantResults, as when the request was cancelled, gives false, and so does a code
     * that differs from the expected one.
     */
    fun isGranted(requestCode: Int, grantResults: IntArray, expectedCode: Int): Boolean =
        isPermissionGranted(requestCode, grantResults, expectedCode)

    fun openSettings(activity: Activity?) = openAppSettings(activity)

    /** Asks again for the camera (the invite screen's QR scanner), under requestCode(). */
    fun requestPermission(activity: Activity) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), requestCode())
}
