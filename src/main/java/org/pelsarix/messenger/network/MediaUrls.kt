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
}
