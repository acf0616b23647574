/*
 * Clears the view background's color filter on every run and calls interaction only while the
 * shared invoked flag is false.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

internal class ClearBackgroundFilterRunnable5(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        view.background.clearColorFilter()
        if (!invoked.element) {
            interaction()
            // Setting the flag after the call lets a throwing interaction be retried on the next
            // run.
            invoked.element = true
        }
    }
}
