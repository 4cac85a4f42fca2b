/*
 * Shortcuts for view visibility, plus two animations. visible, gone and hideCompletely only call
 * show and hide, and hide uses GONE, so the view also gives up its layout space.
 */
package unnamed

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

fun View.hideCompletely() = hide()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Blinks the view on and off, again and again. */
fun View.flash() {
    // Fades between full and 40% opacity, 800 ms each way, until another animation replaces it.
    startAnimation(AlphaAnimation(1f, 0.4f).apply {
        duration = 800
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    })
}

/** Shakes the view sideways once. */
fun View.shake() {
    // CycleInterpolator(4f) runs four sine cycles in the 500 ms, so the view swings between 10 px
    // right and 10 px left before it settles.
    startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply {
        duration = 500
        interpolator = CycleInterpolator(4f)
    })
}
