/*
 * Clears the view background's color filter on each run, but calls interaction only once,
 * recording that in the shared BooleanRef.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

private class ClearFilterAndInvokeRunnable(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {

    override fun run() {
        view.background.colorFilter = null
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
