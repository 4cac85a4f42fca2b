package unnamed

import android.content.Context

object ResourceUtils {
    /** [dp] in pixels of [context]'s display. */
    @JvmStatic
    fun getInt(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
