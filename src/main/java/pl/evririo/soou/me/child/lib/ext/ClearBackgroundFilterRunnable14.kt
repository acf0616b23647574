/*
 * Each run clears the background's color filter and calls interaction while the shared flag is
 * still false.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

class ClearBackgroundFilterRunnable14(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val interaction: () -> Unit,
) : Runnable {
    override fun run() {
        view.background.colorFilter = null

        if (!invoked.element) {
            interaction()
            // Set after the call, so an interaction that throws leaves it false.
            invoked.element = true
        }
    }
}
