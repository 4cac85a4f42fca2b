package unnamed

import android.util.Log

/** Tracking events; analytics sends nothing here, so they go to the log. */
object EventTracker {
    @JvmStatic
    fun track(page: String, element: String, event: String, source: String) {
        Log.d("EventTracker", "$page $element $event $source")
    }
}
