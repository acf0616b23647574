/*
 * Clears the view background's color filter on each run, then calls interaction once per shared
 * invoked flag.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

internal class ClearBackgroundFilterRunnable4(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        // Clearing runs before the flag check, so the filter is removed even after interaction has
        // already fired.
        view.background.clearColorFilter()
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
