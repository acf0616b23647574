/*
 * Clears the ImageView's colour filter, then toggles playback through playerManager unless the
 * shared flag is set.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * A null view, or one that is not an ImageView, makes the cast throw.
 */
class OnPlayOrPauseImageViewRunnable(private val view: View?, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    override fun run() {
        (view as ImageView).colorFilter = null

        // Run the action at most once
        if (!invoked.element) {
            // isPlaying is read at run time, so audio that is playing then gets paused and
            // anything else gets resumed.
            if (controller.playerManager.isPlaying) {
                controller.playerManager.pauseAudio()
            } else {
                controller.playerManager.resumeAudio()
            }
            invoked.element = true
        }
    }
}
