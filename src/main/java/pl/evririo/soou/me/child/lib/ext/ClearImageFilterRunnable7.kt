/*
 * Clears the ImageView's color filter each time it runs and calls interaction only once per shared
 * invoked flag.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ClearImageFilterRunnable7(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        (view as ImageView).clearColorFilter()
        if (!invoked.element) {
            interaction()
            // The flag is set after the call, so an interaction that throws leaves it false and
            // can be retried.
            invoked.element = true
        }
    }
}
