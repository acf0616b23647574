/*
 * Clears the background color filter each time it runs and calls interaction only until the shared
 * invoked flag is set.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

internal class ClearBackgroundFilterRunnable3(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        view.background.clearColorFilter()
        // If several runnables share one BooleanRef, only the first one to run calls interaction.
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
