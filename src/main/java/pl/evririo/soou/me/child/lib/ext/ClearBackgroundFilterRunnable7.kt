/*
 * Clears the view background's color filter on every run, then calls interaction once per shared
 * invoked flag.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

internal class ClearBackgroundFilterRunnable7(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        view.background.clearColorFilter()
        // Every runnable that holds this same BooleanRef skips interaction once any one of them
        // has called it.
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
