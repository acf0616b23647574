/*
 * Casts the view to ImageView and clears its color filter each time it runs, then calls
 * interaction once per shared invoked flag.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ClearImageFilterRunnable4(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        (view as ImageView).clearColorFilter()
        // When runnables share this BooleanRef, only the first one to complete interaction stops
        // the others from calling it.
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
