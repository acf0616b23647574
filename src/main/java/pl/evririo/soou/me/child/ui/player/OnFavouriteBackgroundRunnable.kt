/*
 * Clears the background colour filter and, once per shared flag, turns off acknowledgementEnabled,
 * pauses audio, shows an AcknowledgementDialog and logs the acknowledgement.
 */
package pl.evririo.soou.me.child.ui.player

import android.view.View
import kotlin.jvm.internal.Ref
import pl.evririo.soou.me.child.lib.ext.requireActivity

class OnFavouriteBackgroundRunnable(private val view: View, private val invoked: Ref.BooleanRef, private val controller: PlayerController) : Runnable {
    override fun run() {
        view.background.colorFilter = null

        // Run the action at most once
        if (!invoked.element) {
            controller.acknowledgementEnabled = false
            controller.playerManager.pauseAudio()
            val dialog = AcknowledgementDialog()
            // The dialog passes back a file name, which goes to the presenter together with
            // controller.playerType and controller.bookOrRecoId.
            dialog.sendFile = { fileName: String ->
                controller.presenter.sendAcknowledgement(fileName, controller.playerType, controller.bookOrRecoId)
            }
            dialog.show(controller.requireActivity().supportFragmentManager, PlayerController.ACKNOWLEDGE_DIALOG)
            controller.logAcknowledgement()
            invoked.element = true
        }
    }
}
