/*
 * A FrameLayout that inflates a loading layout and, while shown, displays a tip text and runs
 * looping animations on a circle image and two dialer images. showTip makes the view and tip
 * visible, then calls startAnimations. startAnimations builds each animator on first use, then
 * resumes or starts them. hide and pauseAnimations pause the animators rather than cancel them, so
 * a later showTip continues from the paused point. The child views must already be found by
 * initViews, which the init block runs, before any animator is built.
 */
package com.eltaria.callmodule.ui.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltaria.callmodule.R
import unnamed.StringDecoder

class LoadingView : FrameLayout {

    lateinit var circleView: ImageView
    lateinit var dialer1View: ImageView
    lateinit var dialer2View: ImageView
    lateinit var coinTipView: TextView


    /**
     * Created on demand by startAnimations and reused for every later show/hide cycle; the
     * isInitialized checks guard each access.
     */
    lateinit var rotationAnimator: ObjectAnimator
    lateinit var dialer1AnimatorSet: AnimatorSet
    lateinit var dialer2AnimatorSet: AnimatorSet

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    /**
     * Runs for whichever constructor is used, after the FrameLayout super constructor, so the
     * child views exist before any public method is called.
     */
    init {
        initViews()
    }

    /**
     * 显示提示
     * [tip] 提示文本
     */
    fun showTip(tip: String?) {
        this.visibility = VISIBLE
        coinTipView.visibility = VISIBLE
        coinTipView.text = tip
        startAnimations()
    }

    fun startAnimations() {

        // Built only once, so the settings below apply to the first call alone; later calls reuse
        // this animator.
        if (!::rotationAnimator.isInitialized) {
            rotationAnimator = ObjectAnimator.ofFloat(
                circleView,
                StringDecoder.decode(""),
                0f,
                360f
            ).apply {
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                // With a linear interpolator and RESTART, 0 to 360 over 1600 ms advances at a
                // steady 0.225 per ms and jumps back to 0 at each loop.
                duration = 1600 // 1.6秒一圈
            }
        }

        if (!::dialer1AnimatorSet.isInitialized) {
            val translationYAnimator = ObjectAnimator.ofFloat(
                dialer1View, StringDecoder.decode(""), 0f, -12f
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                // REVERSE makes the value travel 0 to -12 and then back to 0 instead of jumping.
                repeatMode = ValueAnimator.REVERSE
            }

            val alphaAnimator = ObjectAnimator.ofFloat(
                dialer1View, StringDecoder.decode(""), 1f, 0.5f
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

            dialer1AnimatorSet = AnimatorSet().apply {
                interpolator = LinearInterpolator()
                duration = 1600
                play(translationYAnimator).with(alphaAnimator)
            }
        }

        if (!::dialer2AnimatorSet.isInitialized) {
            val translationYAnimator = ObjectAnimator.ofFloat(
                dialer2View, StringDecoder.decode(""), 0f, -12f
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

            // The range is the reverse of the first dialer's (0.5 to 1 against 1 to 0.5), so the
            // two values move in opposite directions at the same time.
            val alphaAnimator = ObjectAnimator.ofFloat(
                dialer2View, StringDecoder.decode(""), 0.5f, 1f
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

            dialer2AnimatorSet = AnimatorSet().apply {
                interpolator = LinearInterpolator()
                duration = 1600L
                play(translationYAnimator).with(alphaAnimator)
            }
        }

        val rotator = rotationAnimator
        val set1 = dialer1AnimatorSet
        val set2 = dialer2AnimatorSet
        // Only the rotator's state is checked; the two sets are taken to match because
        // pauseAnimations pauses all three together. A paused animator is resumed so the loop
        // continues where it stopped, while start() begins again from the first value.
        if (rotator.isPaused) {
            rotator.resume()
            set1.resume()
            set2.resume()
        } else {
            rotator.start()
            set1.start()
            set2.start()
        }

    }

    fun pauseAnimations() {
        // Each pause is guarded because hide can be called before startAnimations has built
        // anything.
        if (::rotationAnimator.isInitialized) {
            rotationAnimator.pause()
        }
        if (::dialer1AnimatorSet.isInitialized) {
            dialer1AnimatorSet.pause()
        }
        if (::dialer2AnimatorSet.isInitialized) {
            dialer2AnimatorSet.pause()
        }
    }

    fun hide() {
        this.visibility = GONE
        coinTipView.visibility = GONE
        pauseAnimations()
    }

    fun initViews() {
        // Inflated with no parent, so the root's XML layout attributes are dropped and addView
        // gives it default FrameLayout params.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_loading, null)
        addView(rootView)

        // findViewById searches this view's hierarchy, so these lookups work only after the
        // addView above.
        circleView = findViewById(R.id.iv_circle)
        dialer1View = findViewById(R.id.iv_dialer1)
        dialer2View = findViewById(R.id.iv_dialer2)
        coinTipView = findViewById(R.id.tv_coin_tip)
    }
}
