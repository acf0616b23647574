/*
 * Clears the color filter of the view, which must be an ImageView, and calls interaction while the
 * shared flag is false.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class ClearImageFilterRunnable12(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit,
) : Runnable {
    override fun run() {
        (view as ImageView).colorFilter = null
        if (!invoked.element) {
            interaction()
            // Set after the call, so a throw leaves it false.
            invoked.element = true
        }
    }
}
