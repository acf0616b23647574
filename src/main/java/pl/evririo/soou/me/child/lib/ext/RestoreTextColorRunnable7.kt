/*
 * Restores the TextView's saved text color when run, then triggers the interaction callback only
 * if it has not fired yet.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class RestoreTextColorRunnable7(
    private val view: View,
    private val oldColor: Int,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        (view as TextView).setTextColor(oldColor)
        // Checking the shared flag first keeps the callback from repeating when several runnables
        // hold the same flag.
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
