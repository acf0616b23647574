package bg.renlatec.twinkle

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.util.Random

/**
 * While running, every [sparsity] ms draws the drawable ([size] px square) at a random spot in the
 * view's overlay, fading it in and out over [duration] ms and then removing it. Starts at once;
 * [stop] halts it and removes the sparkles still shown.
 */
class Twinkle(
        private val view: View,
        @DrawableRes private val drawableRes: Int,
        private val duration: Int,
        private val sparsity: Int,
        private val size: Int
) {
    private val handler = Handler(Looper.getMainLooper())
    private val random = Random()
    private val sparkles = mutableMapOf<Drawable, ValueAnimator>()

    private val tick = object : Runnable {
        override fun run() {
            addSparkle()
            handler.postDelayed(this, sparsity.toLong())
        }
    }

    init {
        handler.post(tick)
    }

    private fun addSparkle() {
        // The view may not be laid out yet, or may be smaller than a sparkle.
        if (view.width <= size || view.height <= size) return
        val drawable = ContextCompat.getDrawable(view.context, drawableRes)?.mutate() ?: return
        val left = random.nextInt(view.width - size)
        val top = random.nextInt(view.height - size)
        drawable.setBounds(left, top, left + size, top + size)
        drawable.alpha = 0
        view.overlay.add(drawable)
        val animator = ValueAnimator.ofInt(0, 255, 0).setDuration(duration.toLong())
        animator.addUpdateListener {
            drawable.alpha = it.animatedValue as Int
            view.invalidate()
        }
        sparkles[drawable] = animator
        animator.start()
        handler.postDelayed({ remove(drawable) }, duration.toLong())
    }

    private fun remove(drawable: Drawable) {
        sparkles.remove(drawable)?.cancel()
        view.overlay.remove(drawable)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        sparkles.keys.toList().forEach { remove(it) }
    }
}
