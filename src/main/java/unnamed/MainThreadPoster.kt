package unnamed

import android.os.Handler
import android.os.Looper

object MainThreadPoster {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMs: Long) = handler.postDelayed(runnable, delayMs)
}
