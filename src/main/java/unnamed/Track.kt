package unnamed

import android.util.Log

/** Tracking of the permission dialogs; analytics sends nothing here, so it goes to the log. */
fun track(event: String) {
    Log.d("Track", event)
}

fun trackEvent(event: String, value: String) {
    Log.d("Track", "$event $value")
}
