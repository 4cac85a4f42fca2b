package unnamed

import android.util.Log

/** Events of the permission guide pages; analytics sends nothing here, so they go to the log. */
object EventReporter2 {
    private fun log(vararg values: Any?) {
        Log.d("EventReporter2", values.joinToString())
    }

    @JvmStatic
    fun report(event: CharSequence?) = log(event)

    @JvmStatic
    fun report() = log()

    @JvmStatic
    fun reportSuccess(success: Boolean) = log(success)

    @JvmStatic
    fun reportTip(tip: CharSequence?) = log(tip)

    @JvmStatic
    fun reportFinish(name: CharSequence?, finished: Boolean) = log(name, finished)

    @JvmStatic
    fun reportResume() = log()

    @JvmStatic
    fun reportShow(page: String) = log(page)

    @JvmStatic
    fun reportFlowStart() = log()
}
