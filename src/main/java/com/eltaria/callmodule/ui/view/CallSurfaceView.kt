/*
 * A SurfaceView that fills its whole area with the source frame at one uniform scale, cropping
 * whatever overflows, by adjusting its own scaleX and scaleY from the source frame size.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import kotlin.math.max

/**
 *SurfaceView渲染视图 做缩放到全屏 裁剪显示
 */
class CallSurfaceView : SurfaceView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 伸缩满屏
     */
    fun scaleToFill(srcWidth: Int, srcHeight: Int) {
        // width and height are zero before layout, so this must be called once the view has been
        // laid out.
        val dstWidth = width
        val dstHeight = height

        val widthScale = 1.0f * dstWidth / srcWidth
        val heightScale = 1.0f * dstHeight / srcHeight
        // Example: a 1000x2000 view with a 1000x1000 source gives widthScale 1 and heightScale 2,
        // so imageScale is 2, scaleX becomes 2 and scaleY 1; the content then grows evenly by 2
        // and the extra width is cropped.
        val imageScale = max(widthScale.toDouble(), heightScale.toDouble()).toFloat()
        scaleX = imageScale / widthScale
        scaleY = imageScale / heightScale
    }
}
