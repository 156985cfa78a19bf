/*
 * Holds the distinct codes that a screen passes with camera and audio permission requests and
 * reads back in the result.
 */
package app.core.data.utils

/**
 * Request codes of runtime permission requests; onRequestPermissionsResult tells the requests
 * apart by them, so each is distinct.
 */
object RequestCodes {
    object Permission {
        const val camera = 1
        const val audio = 2
    }
}
