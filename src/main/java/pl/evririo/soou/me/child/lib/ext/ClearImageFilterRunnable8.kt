/*
 * Clears the ImageView's color filter when run, then triggers the interaction callback only if it
 * has not fired yet.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ClearImageFilterRunnable8(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        (view as ImageView).clearColorFilter()
        // The flag may be shared with other runnables, so setting it after the call makes later
        // runs skip the callback.
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
