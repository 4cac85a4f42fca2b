package unnamed

import android.os.Handler
import android.os.Looper

object MainDelayer {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
