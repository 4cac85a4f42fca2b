package com.eltaria.callmodule.ui.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.eltaria.callmodule.R

/** The small floating label of a call in progress (its state or time), shown while the call screen is left. */
class InCallFloatView(context: Context) : AppCompatTextView(context) {
    init {
        setBackgroundResource(R.color.call_float_bg)
        setTextColor(context.getColor(R.color.call_text))
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
