package unnamed

import android.util.Log

/** Events of the call-show permission flow; analytics sends nothing here, so they go to the log. */
object EventReporter {
    @JvmStatic
    fun reportGranted() {
        Log.d("EventReporter", "granted")
    }

    @JvmStatic
    fun execute(event: Int) {
        Log.d("EventReporter", event.toString())
    }

    @JvmStatic
    fun track(event: String) {
        Log.d("EventReporter", event)
    }
}
