/*
 * A tip view that shows a message with an icon, attaches itself to the content view of the top
 * activity and plays a repeating scale animation on its root. showMessage sets the text and swaps
 * the icon when isSupportShow is false. It then calls attachToActivity, which posts the attach to
 * run on a later turn of the content view's message loop. The class name serves as a view tag, so
 * an existing tagged instance in that content view is removed before this one is added.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.eltaria.callmodule.R
import com.eltaria.callmodule.databinding.ViewRewardVideoAdTipBinding

class RewardVideoAdTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    val binding: ViewRewardVideoAdTipBinding
    @JvmField
    var scaleAnimation: Animation? = null

    init {
        // Loaded once per instance and shared by showMessage and hide; INFINITE with REVERSE makes
        // it pulse back and forth indefinitely.
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.reward_tip_scale).apply {
            repeatCount = Animation.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            repeatMode = Animation.REVERSE
        }

        // attachToRoot true adds the inflated layout as this FrameLayout's child.
        binding = ViewRewardVideoAdTipBinding.inflate(LayoutInflater.from(context), this, true)
    }


    fun hide() {
        binding.root.startAnimation(scaleAnimation)
        this.visibility = View.GONE
    }

    fun showMessage(message: String, isSupportShow: Boolean = true) {
        binding.messageText.text = message

        // Wrap-content and centred horizontally; these params are used only when the view is added
        // to the content view.
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL
        )

        if (!isSupportShow) {
            // The icon is only changed for the unsupported case and is not set back here, so a
            // reused instance keeps the forbid icon on later calls.
            binding.iconImage.setImageResource(R.mipmap.toast_ic_forbid)
        }

        attachToActivity(params)
        binding.root.startAnimation(scaleAnimation)
        this.visibility = View.VISIBLE
    }

    fun attachToActivity(params: LayoutParams) {
        // The container is looked up at call time, so the tip goes to whichever activity is in
        // front now.
        val decorView = ActivityUtils.getTopActivity().findViewById<View>(android.R.id.content)
        val tag = RewardVideoAdTipView::class.java.name
        val newView = this
        (decorView as? ViewGroup)?.post {
            val existing = decorView.findViewWithTag<RewardVideoAdTipView>(tag)
            if (existing != null) {
                // This instance is already in the container, so it is left as is rather than
                // removed and re-added.
                if (existing === newView) {
                    return@post
                }
                (decorView as ViewGroup).removeView(existing)
            }
            newView.tag = tag
            // A view can have only one parent, and addView throws if it still has one, so it is
            // detached from any previous container first.
            newView.parent?.let { parentView ->
                if (parentView is ViewGroup) {
                    parentView.removeView(newView)
                }
            }
            // 将 View 添加到 decorView (容器)
            try {
                (decorView as ViewGroup).addView(newView, params)
            } catch (e: Exception) {
            }
            // Moves it to the end of the container's child order so it draws above the other
            // content.
            newView.bringToFront()
        }
    }
}
