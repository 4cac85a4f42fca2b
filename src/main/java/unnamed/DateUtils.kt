/*
 * Truncates a calendar to midnight on a clone, leaving the caller's calendar unchanged:
 * 14:35:20.123 becomes 00:00:00.000.
 */
package unnamed

import java.util.Calendar

object DateUtils {

    /** Midnight of [calendar]'s day, in milliseconds. */
    fun getStartOfDay(calendar: Calendar): Long = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
