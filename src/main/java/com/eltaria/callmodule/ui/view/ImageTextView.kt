package com.eltaria.callmodule.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.ViewUtils

/** A button of an icon (android:src) over its text (android:text). */
class ImageTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val imageView = ImageView(context)
    val textView = TextView(context)
    private val icon: Drawable?
    private val label: CharSequence?

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        icon = a.getDrawable(0)
        label = a.getText(1)
        a.recycle()
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView)
        addView(textView)
        setup()
    }

    /** Shows the icon and the text that the layout gives. */
    fun setup() {
        imageView.setImageDrawable(icon)
        textView.text = label
    }

    /** Marks the button on (selected) or off. */
    fun setThemeResource(selected: Boolean) {
        isSelected = selected
    }

    /** Beats the button to draw the eye to it. */
    fun play() = ViewUtils.pulse(this)
}
