/*
 * Shows a full-size failure screen with a refresh button and a looping Lottie animation. Each
 * constructor builds the content through initView. show and hide only switch visibility, and the
 * refresh listener is read when the button is clicked, so it can be set at any time.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.eltaria.callmodule.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.StringDecoder

class LoadFailView : FrameLayout {
    interface OnRefreshListener {
        fun onRefresh()
    }

    private var refreshListener: OnRefreshListener? = null
    private var refreshButton: TextView? = null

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

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.refreshListener = listener
    }

    /**
     * hide uses GONE, so the view takes no layout space until shown again.
     */
    fun show() {
        this.visibility = View.VISIBLE
    }

    fun hide() {
        this.visibility = View.GONE
    }

    private fun initView() {
        // Inflated without a root, so the layout params below decide how it fills this frame.
        val view: View = LayoutInflater.from(context).inflate(R.layout.call_load_fail_view, null)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        addView(view, params)
        refreshButton = findViewById(R.id.btn_refresh)
        refreshButton?.setOnClickListener {
            // Does nothing beyond tracking if no listener has been set.
            refreshListener?.onRefresh()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<LottieAnimationView>(R.id.la_refresh).run {
            imageAssetsFolder = StringDecoder.decode("")
            setAnimation(StringDecoder.decode(""))
            // Loops without end and starts at construction, even while the view is hidden.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
