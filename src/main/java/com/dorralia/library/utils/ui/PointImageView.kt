package com.dorralia.library.utils.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * Image with a marked point (a filled circle with an outline) and optionally a marked rectangle
 * (the area of the right answer) drawn over it. Coordinates and sizes are given in percent
 * (0..100) of the shown picture, so they stay right whatever the picture is scaled to.
 */
class PointImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var isResult = false
    private var point: Pair<Float, Float>? = null
    private var rect: RectF? = null

    private val density = resources.displayMetrics.density
    private val pointRadius = 10 * density
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        pathEffect = android.graphics.DashPathEffect(floatArrayOf(6 * density, 4 * density), 0f)
    }

    /** Result mode: the image only shows the marks and takes no touches. */
    fun setIsResult() {
        isResult = true
    }

    /** Marks the point ([x], [y] in percent) with an outline of [strokeColorRes] and a fill of [fillColorRes]. */
    fun setPointWithColor(x: Number?, y: Number?, strokeColorRes: Int, fillColorRes: Int) {
        if (x == null || y == null) return
        point = Pair(x.toFloat(), y.toFloat())
        strokePaint.color = ContextCompat.getColor(context, strokeColorRes)
        fillPaint.color = ContextCompat.getColor(context, fillColorRes)
        invalidate()
    }

    /** Marks the area of the right answer: top-left corner [x], [y] and size [width], [height], all in percent. */
    fun drawRectangle(height: Number?, width: Number?, x: Number?, y: Number?) {
        if (height == null || width == null || x == null || y == null) return
        rect = RectF(x.toFloat(), y.toFloat(), x.toFloat() + width.toFloat(), y.toFloat() + height.toFloat())
        rectPaint.color = ContextCompat.getColor(context, android.R.color.holo_green_dark)
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isResult) return false
        return super.onTouchEvent(event)
    }

    /** The picture's shown bounds in view coordinates. */
    private fun pictureBounds(): RectF {
        val d = drawable ?: return RectF(0f, 0f, width.toFloat(), height.toFloat())
        val bounds = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(bounds)
        bounds.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return bounds
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bounds = pictureBounds()
        rect?.let {
            canvas.drawRect(
                bounds.left + bounds.width() * it.left / 100f,
                bounds.top + bounds.height() * it.top / 100f,
                bounds.left + bounds.width() * it.right / 100f,
                bounds.top + bounds.height() * it.bottom / 100f,
                rectPaint
            )
        }
        point?.let { (x, y) ->
            val cx = bounds.left + bounds.width() * x / 100f
            val cy = bounds.top + bounds.height() * y / 100f
            canvas.drawCircle(cx, cy, pointRadius, fillPaint)
            canvas.drawCircle(cx, cy, pointRadius, strokePaint)
        }
    }
}
