/*
 * Casts the view to ImageView and clears its color filter on each run, then calls interaction
 * until the shared invoked flag is set.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ClearImageFilterRunnable6(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    /**
     * Any view that is not an ImageView makes this run throw a ClassCastException before the flag
     * is checked.
     */
    override fun run() {
        (view as ImageView).clearColorFilter()
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
