package com.eltaria.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The ad slot of a screen: holds the ad's views and runs the given action when the ad is clicked. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setOnClick(action: Runnable) = setOnClickListener { action.run() }
}
