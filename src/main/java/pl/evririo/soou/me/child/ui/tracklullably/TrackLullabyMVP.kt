/*
 * Contract between the lullaby screen and its presenter: the view supplies the playback settings
 * and plays or stops audio, and the presenter adds disposeTimer to its lifecycle.
 */
package pl.evririo.soou.me.child.ui.tracklullably

import android.net.Uri
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface TrackLullabyMVP {

    interface View {

        fun playLullaby(fileUri: Uri, volume: Float)

        fun stopLullaby()

        /**
         * Length of the lullaby in minutes, as used by both the end-time text and the presenter's
         * timer.
         */
        val providedDuration: Long

        val providedDownloadLink: String
        val providedVolumeLevel: Float
        val providedUseSecureChannel: Boolean
    }

    interface Presenter : LifecyclePresenter<View> {
        fun disposeTimer()
    }
}
