/*
 * Clears the ImageView's colour filter, then asks the controller's router to handle back unless
 * the shared flag is already set.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class OnCancelImageViewRunnable(private val view: View?, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    /**
     * A null view, or one that is not an ImageView, makes the cast throw.
     */
    override fun run() {
        (view as ImageView).colorFilter = null
        // Run the action at most once
        if (!invoked.element) {
            controller.router.handleBack()
            invoked.element = true
        }
    }
}
