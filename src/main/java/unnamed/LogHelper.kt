package unnamed

import android.util.Log

/** The app's debug log. */
object LogHelper {
    @JvmStatic
    fun log(message: String) {
        Log.d("LogHelper", message)
    }

    @JvmStatic
    fun log(code: Int, message: String) {
        Log.d("LogHelper", "$code $message")
    }
}
