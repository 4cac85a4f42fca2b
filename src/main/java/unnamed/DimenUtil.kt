package unnamed

import android.content.Context

object DimenUtil {
    @JvmStatic
    fun toPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
