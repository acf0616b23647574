/*
 * Restores the TextView's colour to oldColor, then calls playerManager.onNext() unless the shared
 * flag is set.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class OnNextTextViewRunnable(private val view: View?, private val oldColor: Int, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    /**
     * A null view, or one that is not a TextView, makes the cast throw.
     */
    override fun run() {
        (view as TextView).setTextColor(oldColor)

        // Run the action at most once
        if (!invoked.element) {
            controller.playerManager.onNext()
            invoked.element = true
        }
    }
}
