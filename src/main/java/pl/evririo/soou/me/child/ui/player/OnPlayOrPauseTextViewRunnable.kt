/*
 * Restores the TextView's colour to oldColor, then toggles playback through playerManager unless
 * the shared flag is set.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * A null view, or one that is not a TextView, makes the cast throw.
 */
class OnPlayOrPauseTextViewRunnable(private val view: View?, private val oldColor: Int, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    override fun run() {
        (view as TextView).setTextColor(oldColor)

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
