/*
 * Each method writes one Logcat debug line under the tag EventTracker, with its arguments joined
 * by single spaces in the order given.
 */
package unnamed

import android.util.Log

/** Tracking events; analytics sends nothing here, so they go to the log. */
object EventTracker {
    /**
     * Static for Java callers; the other methods need EventTracker.INSTANCE from Java.
     */
    @JvmStatic
    fun track(page: String, element: String, event: String, source: String) {
        Log.d("EventTracker", "$page $element $event $source")
    }

    fun track(event: String, value: Any) {
        Log.d("EventTracker", "$event $value")
    }

    fun trackScreen(page: String) {
        Log.d("EventTracker", page)
    }

    fun trackClick(page: String, element: String) {
        Log.d("EventTracker", "$page $element")
    }

    /**
     * A null element prints as the word null, e.g. pick null 3.
     */
    fun trackSelection(event: String, element: String?, value: String) {
        Log.d("EventTracker", "$event $element $value")
    }

    fun trackEvent(event: String, value: String) {
        Log.d("EventTracker", "$event $value")
    }

    fun report(event: String, value: String) {
        Log.d("EventTracker", "$event $value")
    }

    fun send(event: String, value: String) {
        Log.d("EventTracker", "$event $value")
    }
}
