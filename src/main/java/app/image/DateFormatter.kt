package app.image

import android.content.Context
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
        val then = Calendar.getInstance().apply { timeInMillis = date * 1000 }
        val now = Calendar.getInstance()
        return if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
            formatTime(date) else formatDate(date)
    }

    @JvmStatic
    fun formatTime(date: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(date * 1000))

    @JvmStatic
    fun formatDate(date: Long): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(date * 1000))

    /** A last-online time: 1 marks online now, 0 an unknown time. */
    @JvmStatic
    fun format(lastOnlineAt: Long, context: Context): String = when (lastOnlineAt) {
        1L -> getLocalizedString(context, R.string.online)
        0L -> getLocalizedString(context, R.string.last_seen_recently)
        else -> getLocalizedString(context, R.string.last_seen) + " " + format(lastOnlineAt / 1000)
    }

    @JvmStatic
    fun formatLastSeen(lastOnlineAt: Long?, context: Context): String = format(lastOnlineAt ?: 0L, context)

    @JvmStatic
    fun formatLastOnline(lastOnlineAt: Long, context: Context): String = format(lastOnlineAt, context)
}
