/*
 * A square rounded-rectangle outline that draws a gradient stroke when selected and a plain,
 * separately sized stroke when not. onSizeChanged loads the stroke widths and corner radius from
 * dimension resources and builds a gradient across the view. onDraw insets the outline by half the
 * active stroke width so the stroke stays inside the bounds. setSelect flips the state and asks
 * for a redraw.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.max

import com.eltaria.callmodule.R

import unnamed.StringDecoder

class CategoryStrokeView : View {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context?):super(context)
    /**
     * Stays null until the first onSizeChanged, because the gradient has to span the view's final
     * size.
     */
    private var gradient: LinearGradient?=null
    private var selectedStrokeWidth = 0f
    private var selected = false
    private var unselectedStrokeWidth = 0f
    private var cornerRadius = 0f
    /**
     * Separate paints keep the gradient shader on one and the plain color on the other, so
     * switching state never needs the shader restored.
     */
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val unselectedColor = Color.parseColor(StringDecoder.decode(""))
    private val gradientStartColor = Color.parseColor(StringDecoder.decode(""))
    private val gradientEndColor = Color.parseColor(StringDecoder.decode(""))
    private var rect = RectF()
    override fun onDraw(canvas: Canvas) {
        // The inset depends on which stroke width is active, so the rect is rebuilt on every draw.
        updateRect()
        if (selected) {
            //选中状态，画选中渐变色
            selectedPaint.shader=gradient
            selectedPaint.strokeWidth = selectedStrokeWidth
        } else {
            //非选中状态，画未选中颜色
            unselectedPaint.shader=null
            unselectedPaint.color=unselectedColor
            unselectedPaint.strokeWidth = unselectedStrokeWidth
        }
        unselectedPaint.style = Paint.Style.STROKE
        selectedPaint.style = Paint.Style.STROKE
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        if (selected) {
            canvas.drawPath(path, selectedPaint)
        } else {
            canvas.drawPath(path, unselectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 200 px is the fallback size when the parent gives no exact size.
        val width = resolveStrokeSize(200, widthMeasureSpec)
        val height = resolveStrokeSize(200, heightMeasureSpec)
        // Taking the larger side keeps the view square: with a width of EXACTLY 150 and an
        // UNSPECIFIED height the height resolves to 200, so the view measures 200x200.
        val size = max(width, height)
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Dimensions are truncated to whole pixels before being used as stroke widths.
        unselectedStrokeWidth =resources.getDimensionPixelOffset(R.dimen.category_tab_unselect).toFloat()
        selectedStrokeWidth= resources.getDimensionPixelOffset(R.dimen.base_dp_2).toFloat()
        cornerRadius= resources.getDimensionPixelOffset(R.dimen.base_dp_4).toFloat()
        // The gradient runs diagonally from the top-left to the bottom-right corner; because it
        // spans exactly the view, REPEAT never shows inside the outline.
        gradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.REPEAT
        )
    }

    fun setSelect(select: Boolean) {
        selected = select
        // invalidate schedules onDraw, which picks up the new state.
        invalidate()
    }

    private fun resolveStrokeSize(desiredSize: Int, measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.UNSPECIFIED -> desiredSize
            // AT_MOST caps the desired size at the limit the parent allows.
            MeasureSpec.AT_MOST -> if (desiredSize > specSize) specSize else desiredSize
            MeasureSpec.EXACTLY -> specSize
            else -> desiredSize
        }
    }


    private fun updateRect(){
        if(selected){
            // A stroke is centred on its path, so insetting by half its width puts its outer edge
            // on the view border: a 4 px stroke on a 100 px view gives a rect from 2 to 98.
            rect.set(selectedStrokeWidth / 2, selectedStrokeWidth / 2, (width - selectedStrokeWidth / 2), (height - selectedStrokeWidth / 2))
        }else{
            rect.set(unselectedStrokeWidth / 2, unselectedStrokeWidth / 2, (width - unselectedStrokeWidth / 2), (height - unselectedStrokeWidth / 2))
        }
    }


}
