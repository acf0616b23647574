/*
 * Clears the ImageView's color filter on every run and calls interaction only while the shared
 * invoked flag is still false.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ClearImageFilterRunnable5(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit
) : Runnable {
    override fun run() {
        (view as ImageView).clearColorFilter()
        // Clearing comes before this check, so the filter is removed on every run even after
        // interaction has fired.
        if (!invoked.element) {
            interaction()
            invoked.element = true
        }
    }
}
