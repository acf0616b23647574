/*
 * Restores the TextView's text colour to oldColor, then has the controller's router handle back
 * unless the shared flag is set.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class OnCancelTextViewRunnable(private val view: View?, private val oldColor: Int, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    /**
     * The colour is restored on every run; only the back call is guarded by the flag.
     */
    override fun run() {
        (view as TextView).setTextColor(oldColor)
        // Run the action at most once
        if (!invoked.element) {
            controller.router.handleBack()
            invoked.element = true
        }
    }
}
