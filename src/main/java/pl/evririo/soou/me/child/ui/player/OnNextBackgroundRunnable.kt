/*
 * Clears the view's background colour filter, then calls playerManager.onNext() on the controller
 * unless the shared flag shows that call already happened.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import kotlin.jvm.internal.Ref

class OnNextBackgroundRunnable(private val view: View, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    override fun run() {
        view.background.colorFilter = null

        // Run the action at most once
        if (!invoked.element) {
            controller.playerManager.onNext()
            invoked.element = true
        }
    }
}
