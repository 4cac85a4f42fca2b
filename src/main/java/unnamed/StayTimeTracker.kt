package unnamed

import android.util.Log

/** Analytics of the time spent on a page; sends nothing, so it goes to the log. */
object StayTimeTracker {
    @JvmStatic
    fun track(page: String, seconds: Long, index: Int) {
        Log.d("StayTimeTracker", "$page $seconds $index")
    }
}
