/*
 * Clears the ImageView's colour filter and, once per shared flag, turns off
 * acknowledgementEnabled, pauses audio, shows an AcknowledgementDialog and logs the
 * acknowledgement.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import pl.evririo.soou.me.child.lib.ext.requireActivity

class OnFavouriteImageViewRunnable(private val view: View?, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    /**
     * A null view, or one that is not an ImageView, makes the cast throw.
     */
    override fun run() {
        (view as ImageView).colorFilter = null

        // Run the action at most once
        if (!invoked.element) {
            controller.acknowledgementEnabled = false
            controller.playerManager.pauseAudio()
            val dialog = AcknowledgementDialog()
            // The chosen file name goes to the presenter with controller.playerType and
            // controller.bookOrRecoId.
            dialog.sendFile = { fileName: String ->
                controller.presenter.sendAcknowledgement(fileName, controller.playerType, controller.bookOrRecoId)
            }
            dialog.show(controller.requireActivity().supportFragmentManager, PlayerController.ACKNOWLEDGE_DIALOG)
            controller.logAcknowledgement()
            invoked.element = true
        }
    }
}
