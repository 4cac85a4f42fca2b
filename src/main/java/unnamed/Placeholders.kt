package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/** What the theme lists show while a picture loads. */
object Placeholders {
    /** The colour shown behind the cover of the theme at [position] while it loads: a hue per position. */
    @JvmStatic
    fun colorFor(position: Int) = Color.HSVToColor(floatArrayOf(position * 47f % 360, 0.4f, 0.4f))

    /** The placeholder of a picture that is still loading. */
    fun loading() = ColorDrawable(Color.DKGRAY)
}
