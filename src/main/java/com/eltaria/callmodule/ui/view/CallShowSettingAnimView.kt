/*
 * An overlay that plays a looping Lottie animation with an optional caption. show loads the
 * animation, makes the view visible and starts playback. hide cancels playback and removes the
 * view from layout.
 */
package com.eltaria.callmodule.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.eltaria.callmodule.databinding.LayoutCallShowSettingAnimBinding

import unnamed.StringDecoder

class CallShowSettingAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching so that init can add the root as this frame's only child.
     */
    private val binding =
        LayoutCallShowSettingAnimBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun hide() {
        binding.lottieView.cancelAnimation()
        visibility = View.GONE
    }

    fun show(text: String?) {
        // A null text keeps whatever caption was shown before.
        text?.apply {
            binding.textView.text = this
        }
        binding.lottieView.setImageAssetsFolder(StringDecoder.decode(""))
        binding.lottieView.setAnimation(StringDecoder.decode(""))
        //播放次数为无限次
        binding.lottieView.repeatCount = ValueAnimator.INFINITE
        //显示lottieView
        binding.lottieView.visibility = View.VISIBLE
        visibility = View.VISIBLE
        // The empty listener consumes clicks, so views underneath cannot be tapped while the
        // overlay is visible.
        setOnClickListener {
            //do nothing skip this event
        }
        //开始播放
        binding.lottieView.playAnimation()
    }

}
