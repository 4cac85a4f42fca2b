/*
 * A pull-to-refresh header for the SmartRefreshLayout library that shows a looping Lottie
 * animation, a state label and the time of the last refresh. The refresh layout drives it:
 * onStateChanged swaps the label text as the user pulls, releases and refreshes, onStartAnimator
 * starts the animation, and onFinish sets the result text and stamps the current time.
 * setLastUpdateTime is the one place the time changes: it updates the date label and, outside edit
 * mode, stores the milliseconds in SharedPreferences, so the constructor can restore the time when
 * the header is next created.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.eltaria.callmodule.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.StringDecoder

class CallShowRefreshHeader : ConstraintLayout, RefreshHeader {
    private val animationView: LottieAnimationView
    private val dateView: TextView
    private val stateView: TextView
    private var lastUpdateDate: Date? = null
    private val dateFormat: SimpleDateFormat
    private val preferences: SharedPreferences?

    /**
     * 最后更新时间的key
     */
    var KEY_LAST_UPDATE_TIME: String = StringDecoder.decode("")

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this, true)
        animationView = findViewById(R.id.lottieAnimationView)
        dateView = findViewById(R.id.date)
        stateView = findViewById(R.id.state)
        animationView.setAnimation(StringDecoder.decode(""))
        animationView.repeatCount = LottieDrawable.INFINITE
        dateFormat =
            SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
        // Appending the host context's class name gives each host screen its own stored timestamp;
        // the append runs once per instance, so reading the key before construction finishes gives
        // the bare prefix.
        KEY_LAST_UPDATE_TIME += context.javaClass.name
        preferences = context.getSharedPreferences(
            StringDecoder.decode(""),
            Context.MODE_PRIVATE
        )
        // With nothing stored yet the fallback is the current time, so a first display shows
        // "now"; this call also writes that value straight back to preferences.
        setLastUpdateTime(Date(preferences!!.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())))
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        // The animation was set to repeat infinitely in the constructor, so it keeps looping after
        // this call.
        animationView.playAnimation()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (success) {
            stateView.text = StringDecoder.decode("")
        } else {
            stateView.text = StringDecoder.decode("")
        }
        setLastUpdateTime(Date())
        // SmartRefreshLayout treats the returned value as the delay in milliseconds before the
        // header closes, which leaves the success or failure text visible for half a second.
        return 500
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header slide in with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getView(): View {
        return this
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // States not listed here leave the label as it was.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                stateView.text = StringDecoder.decode("")
            }

            RefreshState.Refreshing -> {
                stateView.text = StringDecoder.decode("")
            }

            RefreshState.ReleaseToRefresh -> {
                stateView.text = StringDecoder.decode("")
            }

            else -> {}
        }
    }

    /**
     * 设置最后更新时间
     */
    fun setLastUpdateTime(date: Date): CallShowRefreshHeader {
        lastUpdateDate = date
        dateView.text = dateFormat.format(date)
        // isInEditMode is true in the layout preview, where nothing should be written to
        // preferences.
        if (preferences != null && !isInEditMode) {
            preferences.edit().putLong(KEY_LAST_UPDATE_TIME, date.time).apply()
        }
        return this
    }
}
