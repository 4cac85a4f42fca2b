/*
 * Draws a filled rounded rectangle over the whole view, using a colour and corner radius read from
 * XML attributes. The constructors that take attributes call loadAttributes, which sets up the
 * shared paint that onDraw uses. onMeasure falls back to a fixed default size when the parent
 * leaves the size open.
 */
package com.eltaria.aiface.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.eltaria.aiface.R
import unnamed.toPx

class RoundLineView : View {
    /**
     * 圆角矩形圆角半径以及画笔
     */
    private var radius = 2f.toPx()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 背景颜色
     */
    private var backgroundColor = Color.BLACK

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        //绘制圆角矩形
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            radius,
            radius,
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //设置自定义View的默认宽高
        val defaultWidth = 200.toPx()
        val defaultHeight = 200.toPx()

        //当自定义View的布局属性是wrap_content时，这里需要进行手动处理
        val measureWidth = defaultWidth.resolveSize(widthMeasureSpec)
        val measureHeight = defaultHeight.resolveSize(heightMeasureSpec)
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * 加载自定义属性
     */
    private fun loadAttributes(attributeSet: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.RoundLineView)
        backgroundColor =
            typedArray.getColor(R.styleable.RoundLineView_round_background_color, Color.BLACK)
        radius =
            typedArray.getDimensionPixelSize(R.styleable.RoundLineView_round_radius, 0).toFloat()
        // The array is recycled only after both values are read, and it must not be used
        // afterwards.
        typedArray.recycle()
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
    }

    /**
     * 尺寸合成拓展
     */
    @JvmName("resolveDefaultSize")
    private fun Int.resolveSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // The receiver is the default size. It is used when the parent sets no limit, or when it
        // fits within an AT_MOST limit; otherwise the spec's size wins.
        val defaultSize = when (mode) {
            MeasureSpec.AT_MOST -> this <= size
            MeasureSpec.EXACTLY -> false
            else -> true
        }
        return if (defaultSize) this else size
    }
}
