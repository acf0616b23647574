/*
 * Clears the view's background colour filter, then toggles playback through the controller's
 * playerManager, but only while the shared flag is false.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import kotlin.jvm.internal.Ref

class OnPlayOrPauseBackgroundRunnable(private val view: View, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    override fun run() {
        view.background.colorFilter = null

        // Run the action at most once
        if (!invoked.element) {
            // isPlaying is read when the runnable runs, so audio that is playing then gets paused
            // and anything else gets resumed.
            if (controller.playerManager.isPlaying) {
                controller.playerManager.pauseAudio()
            } else {
                controller.playerManager.resumeAudio()
            }
            invoked.element = true
        }
    }
}
