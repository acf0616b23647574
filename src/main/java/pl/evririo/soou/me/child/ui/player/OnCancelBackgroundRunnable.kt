/*
 * Clears the colour filter on the view's background drawable, then asks the controller's router to
 * handle back, but only while the shared flag is still false.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import kotlin.jvm.internal.Ref

class OnCancelBackgroundRunnable(private val view: View, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    override fun run() {
        view.background.colorFilter = null

        // Run the action at most once
        if (!invoked.element) {
            controller.router.handleBack()
            invoked.element = true
        }
    }
}
