/*
 * Every address is built on each call from server(), so a changed setting applies at once. Uploads
 * sit under upload/ and downloads under user-media/. The many one-line functions are aliases of
 * resolveUrl, getPhotoUrl or getFileUrl kept for their callers, so they return the same strings.
 */
package org.pelsarix.messenger.network

import app.image.Preferences
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager

/**
 * Full addresses of media that the server names by location (photos, thumbnails), all under the
 * media server address: the setting Preferences.mediaUrlKey, by default R.string.media_url.
 */
object MediaUrls {

    /** The media server address with a trailing "/", read from the settings at each call. */
    private fun server(): String {
        // Throws when Pager has no instance, so none of these may run before the application
        // exists.
        val app = Pager.getInstance() ?: throw IllegalStateException("no application to read the media server setting from")
        val url = Preferences.getString(app, Preferences.mediaUrlKey, app.getString(R.string.media_url))
        // The slash is added only when missing, so the paths below append without a lost or
        // doubled separator.
        return if (url.endsWith("/")) url else "$url/"
    }

    /** Where downloads are; CloudMedia.getUrl uses the same base. */
    @JvmStatic
    fun mediaBase(): String = server() + "user-media/"

    /** A location becomes its full address; an empty one stays empty, a full address stays as it is. */
    fun resolveUrl(location: String?): String = when {
        // null and "" both give "", never the bare base.
        location.isNullOrEmpty() -> ""
        // Only http and https count as full addresses; "a/b.jpg" becomes mediaBase() + "a/b.jpg".
        location.startsWith("http://") || location.startsWith("https://") -> location
        else -> mediaBase() + location
    }

    /** The full address of media by its location, as the photo viewer and the backgrounds name it. */
    fun buildUrl(location: String?): String = resolveUrl(location)

    /** The full address of a photo by its location. */
    fun photoUrl(location: String?): String = resolveUrl(location)

    /**
     * Upload and download addresses of message media (MessageTransferManager). Uploads go to the
     * media server by kind (photo or file) and the signed-in user's id; downloads resolve the location.
     */
    object UrlHelper {
        private fun uploadBase(): String = server() + "upload/"

        /** How an invite link names its chat: ".../joinchat/<key>". */
        const val INVITE_PATH = "joinchat/"

        // User 42's photo upload goes to the server address + "upload/photo/42".
        fun getPhotoUrl(userId: Long): String = uploadBase() + "photo/" + userId

        fun getFileUrl(userId: Long): String = uploadBase() + "file/" + userId

        /** Profile and group photos (SetProfilePhotoService, SetGroupPhotoService): photo and thumbnail parts. */
        @JvmStatic
        fun getUploadUrl(userId: Long): String = getPhotoUrl(userId)

        fun getPhotoDownloadUrl(location: String?): String = resolveUrl(location)

        fun getFileDownloadUrl(location: String?): String = resolveUrl(location)

        /** Cloud uploads (MediaTransferManager) by the user's token: files here, photos at mediaUrl. */
        @JvmStatic
        fun uploadUrl(token: Long): String = getFileUrl(token)

        @JvmStatic
        fun mediaUrl(token: Long): String = getPhotoUrl(token)

        /** Cloud downloads by location: media and photos. */
        @JvmStatic
        fun mediaUrl(location: String?): String = resolveUrl(location)

        @JvmStatic
        fun photoUrl(location: String?): String = resolveUrl(location)

        /** An album photo's thumbnail (AlbumAdapter). */
        @JvmStatic
        fun buildUrl(location: String?): String = resolveUrl(location)

        /** A chat photo's thumbnail (ConversationPhotosAdapter). */
        @JvmStatic
        fun getUrl(location: String?): String = resolveUrl(location)

        /** A profile photo's thumbnail (ProfilePhotosAdapter). */
        @JvmStatic
        fun toFullUrl(location: String?): String = resolveUrl(location)
    }
}

/** The invite path's holder as the chat-info screen imports it. */
typealias UrlHelper = MediaUrls.UrlHelper
