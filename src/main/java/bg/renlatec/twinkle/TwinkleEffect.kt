package bg.renlatec.twinkle

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.util.Random
import kotlin.math.abs

/**
 * While running, every [sparsity] ms draws the drawable ([size] px square) at a random spot in the
 * view's overlay, fading it in and out over [duration] ms and then removing it. Starts at once;
 * [stop] halts it and removes the sparkles still shown. One handler step every 40 ms updates all
 * sparkles (no animators, so a paused test looper can idle).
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
    // Each sparkle with the time it appeared.
    private val sparkles = mutableMapOf<Drawable, Long>()
    private var nextSparkleAt = 0L

    private val step = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            if (now >= nextSparkleAt) {
                addSparkle(now)
                nextSparkleAt = now + sparsity
            }
            for ((drawable, start) in sparkles.entries.toList()) {
                val fraction = (now - start).toFloat() / duration
                if (fraction >= 1f) {
                    sparkles.remove(drawable)
                    view.overlay.remove(drawable)
                } else {
                    // Rises to full alpha at half the duration, then falls back to clear.
                    drawable.alpha = (255 * (1f - abs(2f * fraction - 1f))).toInt()
                }
            }
            view.invalidate()
            handler.postDelayed(this, STEP_MS)
        }
    }

    init {
        handler.post(step)
    }

    private fun addSparkle(now: Long) {
        // The view may not be laid out yet, or may be smaller than a sparkle.
        if (view.width <= size || view.height <= size) return
        val drawable = ContextCompat.getDrawable(view.context, drawableRes)?.mutate() ?: return
        val left = random.nextInt(view.width - size)
        val top = random.nextInt(view.height - size)
        drawable.setBounds(left, top, left + size, top + size)
        drawable.alpha = 0
        view.overlay.add(drawable)
        sparkles[drawable] = now
    }

    fun stop() {
        handler.removeCallbacks(step)
        sparkles.keys.forEach { view.overlay.remove(it) }
        sparkles.clear()
        view.invalidate()
    }

    companion object {
        private const val STEP_MS = 40L
    }
}
