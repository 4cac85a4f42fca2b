package unnamed

import android.view.View

object ImageHelper {
    fun show(view: View?) = view?.show()

    fun hide(view: View?) = view?.hide()
}
