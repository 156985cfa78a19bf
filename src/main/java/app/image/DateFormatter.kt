/*
 * Turns Unix times into display text for message rows, chat date separators and last-seen labels.
 * Message dates arrive in seconds and are multiplied by 1000 for Calendar and Date. The last-seen
 * format takes milliseconds and divides by 1000 before reusing the seconds-based format.
 * createDateHeader builds synthetic date messages that the chat list places between days.
 */
package app.image

import android.content.Context
import app.chat.model.Message2
import org.pelsarix.messenger.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates of messages (seconds since 1970) and last-online times (milliseconds) as text. */
object DateFormatter {

    /** A message date: the time of day today, else the day. */
    @JvmStatic
    fun format(date: Long): String {
        // The day check compares year and day of year in the default time zone, so a message from
        // yesterday at 23:59 shows its date, not its time.
        val then = Calendar.getInstance().apply { timeInMillis = date * 1000 }
        val now = Calendar.getInstance()
        return if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
            formatTime(date) else formatDate(date)
    }

    /**
     * A new SimpleDateFormat is made on each call, so no formatter instance is shared between
     * threads.
     */
    @JvmStatic
    fun formatTime(date: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(date * 1000))

    @JvmStatic
    fun formatDate(date: Long): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(date * 1000))

    /**
     * The date row of the chat above the messages of [message]'s day: a TYPE_DATE message dated at
     * the start of that day, with one id a day (minus that date), so the same day's header replaces
     * itself instead of showing twice.
     */
    @JvmStatic
    fun createDateHeader(message: Message2): Message2 {
        val day = Calendar.getInstance().apply {
            timeInMillis = message.date * 1000
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val start = day.timeInMillis / 1000
        // The id is the negated start, so a day starting at 1,700,000,000 s gets id
        // -1,700,000,000, and every message of that day maps to the same header id.
        return Message2(-start).apply {
            type = Message2.TYPE_DATE
            date = start
            chatId = message.chatId
        }
    }

    /**
     * A last-online time as Profile.updateLastOnlineAt keeps it: online until a minute before the
     * state expires (so a time still ahead is online now), 0 and the marker 1 (recently, long ago)
     * without a time, else the time the account was last online.
     */
    @JvmStatic
    fun format(lastOnlineAt: Long, context: Context): String = when {
        lastOnlineAt > System.currentTimeMillis() -> getLocalizedString(context, R.string.online)
        lastOnlineAt == 0L || lastOnlineAt == 1L -> getLocalizedString(context, R.string.last_seen_recently)
        else -> getLocalizedString(context, R.string.last_seen) + " " + format(lastOnlineAt / 1000)
    }

    /**
     * A null time is treated as 0, so it shows as last seen recently.
     */
    @JvmStatic
    fun formatLastSeen(lastOnlineAt: Long?, context: Context): String = format(lastOnlineAt ?: 0L, context)

    @JvmStatic
    fun formatLastOnline(lastOnlineAt: Long, context: Context): String = format(lastOnlineAt, context)
}
