package unnamed

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    /** Takes the view out of its parent. */
    fun remove(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
