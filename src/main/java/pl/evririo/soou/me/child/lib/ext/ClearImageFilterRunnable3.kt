/*
 * Clears the ImageView's color filter on every run and calls interaction only until the shared
 * invoked flag is set.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ClearImageFilterRunnable3(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    /**
     * The view must be an ImageView, or the cast throws a ClassCastException and neither step
     * runs.
     */
    override fun run() {
        (view as ImageView).clearColorFilter()
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
