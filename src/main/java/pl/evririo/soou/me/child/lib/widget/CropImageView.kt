/*
 * Shows an image scaled to cover the padded view while keeping its aspect ratio, cropping the
 * overflow. A horizontal and a vertical fraction choose which part stays visible. Size changes,
 * new drawables and setCropOffset all lead to one routine that rebuilds the image matrix from
 * these values.
 */
package pl.evririo.soou.me.child.lib.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private var DEFAULT_HORIZONTAL_OFFSET = 0.5f
        private var DEFAULT_VERTICAL_OFFSET = 0.5f
    }

    private var mHorizontalOffsetPercent = DEFAULT_HORIZONTAL_OFFSET
    private var mVerticalOffsetPercent = DEFAULT_VERTICAL_OFFSET

    init {
        // Only the MATRIX scale type makes the view use the imageMatrix built below instead of its
        // own scaling.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Called when the view first gets its size assigned and whenever it changes size.
     * NOTE - AT TIME OF CALL, THERE IS NO GUARANTEE THAT THIS IMAGE WILL BE VISIBLE
     * OR BE A CERTAIN SIZE! THIS IS JUST WHEN THE SIZE FIRST CHANGES
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyCropOffset()
    }

    /**
     * Recomputed for every new drawable too, since scale and offsets depend on its size.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyCropOffset()
    }

    fun setCropOffset(horizontalOffsetPercent: Float, verticalOffsetPercent: Float) {
        // Both fractions must lie in 0..1 inclusive; 0 keeps the left or top edge visible, 1 the
        // right or bottom edge.
        if (horizontalOffsetPercent < 0 || verticalOffsetPercent < 0 || horizontalOffsetPercent > 1 || verticalOffsetPercent > 1) {
            throw IllegalArgumentException("Offset values must be a float between 0.0 and 1.0")
        }
        mHorizontalOffsetPercent = horizontalOffsetPercent
        mVerticalOffsetPercent = verticalOffsetPercent
        applyCropOffset()
    }

    private fun applyCropOffset() {
        val matrix = imageMatrix
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val drawable = drawable
        var drawableWidth = 0
        var drawableHeight = 0
        if (drawable != null) {
            drawableWidth = drawable.intrinsicWidth
            drawableHeight = drawable.intrinsicHeight
        }
        val scale: Float
        // Cross-multiplying compares aspect ratios without dividing, so the scale chosen makes the
        // image cover the view. For example, a 200x100 drawable in a 100x100 view gives 20000 >
        // 10000, so the scale is 100/100 = 1.
        scale = if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            viewHeight.toFloat() / drawableHeight.toFloat()
        } else {
            viewWidth.toFloat() / drawableWidth.toFloat()
        }
        // These are the view's dimensions in drawable pixels, here a 100x100 window of the 200x100
        // image.
        val visibleWidth = viewWidth / scale
        val visibleHeight = viewHeight / scale
        // The fraction places the window within the overflow; 0.5 of 100 px overflow starts it at
        // 50.
        val dx = mHorizontalOffsetPercent * (drawableWidth - visibleWidth)
        val dy = mVerticalOffsetPercent * (drawableHeight - visibleHeight)
        val source = RectF(dx, dy, visibleWidth + dx, visibleHeight + dy)
        val target = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Both rects have the same aspect ratio, so FILL scales the window evenly without
        // distortion.
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.FILL)
        imageMatrix = matrix
    }
}
