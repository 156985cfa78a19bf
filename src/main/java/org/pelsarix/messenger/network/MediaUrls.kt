package org.pelsarix.messenger.network

/** Full addresses of media that the server names by location (photos, thumbnails). */
object MediaUrls {

    /** The same media base that CloudMedia.getUrl uses. */
    private const val mediaBase = "https://api.messenger.example/user-media/"

    /** A location becomes its full address; an empty one stays empty, a full address stays as it is. */
    fun resolveUrl(location: String?): String = when {
        location.isNullOrEmpty() -> ""
        location.startsWith("http://") || location.startsWith("https://") -> location
        else -> mediaBase + location
    }

    /** The full address of a photo by its location. */
    fun photoUrl(location: String?): String = resolveUrl(location)

    /**
     * Upload and download addresses of message media (MessageTransferManager). Uploads go to the
     * API host by kind (photo or file) and the signed-in user's id; downloads resolve the location.
     */
    object UrlHelper {
        private const val uploadBase = "https://api.messenger.example/upload/"

        /** How an invite link names its chat: ".../joinchat/<key>". */
        const val INVITE_PATH = "joinchat/"

        fun getPhotoUrl(userId: Long): String = uploadBase + "photo/" + userId

        fun getFileUrl(userId: Long): String = uploadBase + "file/" + userId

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
    }
}
