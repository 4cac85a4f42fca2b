/*
 * Shows a looping Lottie animation with a message while content loads. initView inflates the
 * layout on each construction and caches the animation and text views. showLoading configures and
 * starts the animation and makes the view visible; hideLoading cancels the animation and removes
 * the view from layout.
 */
package com.eltaria.aiface.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.eltaria.aiface.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder

class TemplateLoadingAnimView : FrameLayout {
    private var lottieView: LottieAnimationView? = null
    private var loadingText: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // The layout is inflated without a parent, so its root layout params are dropped and
        // addView gives it FrameLayout's default match_parent size.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_template_loading, null
        )
        addView(view)
        lottieView = view.findViewById(R.id.lottie_view)
        loadingText = view.findViewById(R.id.lottie_text)
    }

    fun showLoading(message: String) {
        // The image folder is set before the animation is loaded, so the animation's images are
        // looked up in that folder.
        lottieView?.imageAssetsFolder = StringDecoder.decode("")
        lottieView?.setAnimation(StringDecoder.decode(""))
        // The animation loops until hideLoading cancels it.
        lottieView?.repeatCount = LottieDrawable.INFINITE
        visibility = View.VISIBLE
        // consumes clicks so they do not reach the views underneath
        setOnClickListener @SensorsDataInstrumented { view ->
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        lottieView?.playAnimation()
        loadingText?.text = message
    }

    fun hideLoading() {
        lottieView?.cancelAnimation()
        visibility = View.GONE
    }
}
