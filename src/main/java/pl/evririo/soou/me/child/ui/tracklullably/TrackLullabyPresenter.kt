/*
 * Downloads the lullaby through FileManager on an I/O thread. Once the download completes, it
 * tells the view to play the stored file and starts a one-minute interval timer that stops
 * playback when the set duration has passed. Every setting comes from the attached view, so
 * attachView must run before onAttach. The download subscription goes into the base class's
 * disposables, while the timer is kept in its own field so the controller can end it through
 * disposeTimer.
 */
package pl.evririo.soou.me.child.ui.tracklullably

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.evririo.soou.me.child.lib.files.FileManager
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import timber.log.Timber

class TrackLullabyPresenter @Inject constructor(
        private val fileManager: FileManager
): DefaultLifecyclePresenter<TrackLullabyMVP.View>(), TrackLullabyMVP.Presenter {

        /**
         * Null until the download completes and startLullabyTimer runs, so disposeTimer has
         * nothing to dispose before then.
         */
        private var timerDisposable: Disposable? = null

        override fun onAttach() {
                downloadAndPlayLullaby(
                        view.providedDownloadLink,
                        view.providedUseSecureChannel,
                        view.providedVolumeLevel
                )
        }

        override fun disposeTimer() {
                timerDisposable?.dispose()
        }

        private fun downloadAndPlayLullaby(
                url: String,
                useSecureClient: Boolean,
                volume: Float
        ) {
                // Items emitted by downloadFile are not used; playback starts only on completion.
                // An error is only logged, so no playback or timer starts, and the screen stays
                // until the user authenticates.
                val playLullabyDisposable = fileManager.downloadFile(url, useSecureClient)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinct()
                        .subscribeBy(
                                onError = { Timber.e("Get lullably error: ${it.localizedMessage}") },
                                onComplete = {
                                        view.playLullaby(fileManager.getFileUri(url), volume)
                                        startLullabyTimer(view.providedDuration)
                                }
                        )
                disposables.plusAssign(playLullabyDisposable)
        }

        private fun startLullabyTimer(lullabyDuration: Long) {
                // interval already runs on RxJava's computation scheduler; results are moved to
                // the main thread before the view is touched.
                timerDisposable = Observable.interval(1, TimeUnit.MINUTES).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                                // The n-th tick carries n - 1, so it + 1 is the number of whole
                                // minutes elapsed. For a 30-minute duration, playback stops on the
                                // tick with it = 29. A duration of 0 or 1 stops on the first tick,
                                // after one minute.
                                if(it + 1 >= lullabyDuration) {
                                        view.stopLullaby()
                                }
                        }
        }
}
