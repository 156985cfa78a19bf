package app.image

object FileIcons {
    /** [millis] is a count of milliseconds as decimal text; gives "m:ss" ("0:00" for other text). */
    fun formatTime(millis: String?): String {
        val seconds = (millis?.toLongOrNull() ?: 0L) / 1000
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }
}
