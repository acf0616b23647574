/*
 * Extension that builds a Twinkle for this view, with defaults for drawable, duration, sparsity
 * and size.
 */
package bg.renlatec.twinkle

import android.view.View
import androidx.annotation.DrawableRes

fun View.twinkle(
        @DrawableRes drawableRes: Int = R.drawable.twinkle,
        duration: Int = 600,
        sparsity: Int = 120,
        size: Int = 80
): Twinkle {
    return Twinkle(this, drawableRes, duration, sparsity, size)
}
