/*
 * Converts dp to pixels. The Int forms round by adding 0.5, so 10 dp at density 2.75 gives 28. The
 * Float form keeps the fraction.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

object DimenUtil {
    @JvmStatic
    fun toPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
