/*
 * Builds its single child in code: a TextView that shows the back string with the back icon on its
 * left, centred in its bounds. setOnBackClickListener is the only way to react to it.
 */
package com.eltaria.module_flash.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.eltaria.module_flash.R

/** The flash pages' title bar: a back button at the start. */
class BaseCustomTitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val backView = TextView(context).apply {
        setText(R.string.flash_back)
        gravity = Gravity.CENTER
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.flash_ic_back, 0, 0, 0)
    }

    init {
        // MATCH_PARENT height makes the back view span the bar's height, so its centre gravity
        // places the text mid-bar.
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        // The listener replaces any earlier one; clicks on the rest of the bar do not reach it.
        backView.setOnClickListener(listener)
    }
}
