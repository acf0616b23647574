/*
 * Clears the background's color filter on each run and calls interaction only until the shared
 * invoked flag becomes true.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

internal class ClearBackgroundFilterRunnable6(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        // A view with no background makes this call throw a NullPointerException before
        // interaction can run.
        view.background.clearColorFilter()
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
