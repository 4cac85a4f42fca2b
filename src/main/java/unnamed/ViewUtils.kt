package unnamed

import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object ViewUtils {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun gone(view: View) = view.gone()

    fun visible(view: View) = view.visible()

    /** Beats the view: grows and shrinks it, again and again. */
    fun pulse(view: View) {
        view.startAnimation(ScaleAnimation(1f, 1.1f, 1f, 1.1f, view.width / 2f, view.height / 2f).apply {
            duration = 600
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    /** Sets the text in the bold style of titles. */
    fun setTitleStyle(view: TextView) {
        view.paint.isFakeBoldText = true
        view.invalidate()
    }

    /** Takes the view out of its parent. */
    fun remove(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
