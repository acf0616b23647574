/*
 * Casts the view to ImageView and clears its color filter on each run, then calls interaction only
 * while the shared invoked flag is false.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ClearImageFilterRunnable2(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        (view as ImageView).clearColorFilter()
        // The flag is set only after interaction returns, so an interaction that throws is called
        // again on the next run.
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
