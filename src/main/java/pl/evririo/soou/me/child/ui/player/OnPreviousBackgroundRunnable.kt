package pl.evririo.soou.me.child.ui.player

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Calls onPrevious at most once for all runnables sharing the same invoked flag, but clears the
 * tint on every run.
 */
class OnPreviousBackgroundRunnable(
    private val view: View,
    private val invoked: Ref.BooleanRef,
    private val controller: PlayerController
) : Runnable {
    override fun run() {
        view.background.colorFilter = null
        if (!invoked.element) {
            // Throws if the controller's playerManager is not yet set when this runs.
            controller.playerManager.onPrevious()
            invoked.element = true
        }
    }
}
