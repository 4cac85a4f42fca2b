package unnamed

import android.view.View
import android.widget.ImageView

object ImageHelper {
    fun show(view: View?) = view?.show()

    fun hide(view: View?) = view?.hide()

    fun clearImage(view: ImageView) = view.setImageDrawable(null)
}
