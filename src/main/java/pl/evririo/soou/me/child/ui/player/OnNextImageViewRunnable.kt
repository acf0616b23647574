/*
 * Clears the ImageView's colour filter, then calls playerManager.onNext() unless the shared flag
 * is set.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class OnNextImageViewRunnable(private val view: View?, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    /**
     * A null view, or one that is not an ImageView, makes the cast throw.
     */
    override fun run() {
        (view as ImageView).colorFilter = null

        // Run the action at most once
        if (!invoked.element) {
            controller.playerManager.onNext()
            invoked.element = true
        }
    }
}
