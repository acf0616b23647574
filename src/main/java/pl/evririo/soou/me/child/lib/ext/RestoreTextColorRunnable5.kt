/*
 * Restores oldColor as the text color of the view, which must be a TextView, and calls interaction
 * while the shared flag is false.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class RestoreTextColorRunnable5(
    private val view: View,
    private val oldColor: Int,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        (view as TextView).setTextColor(oldColor)
        if (!invoked.element) {
            interaction()
            // Set after the call, so a throw leaves it false.
            invoked.element = true
        }
    }
}
