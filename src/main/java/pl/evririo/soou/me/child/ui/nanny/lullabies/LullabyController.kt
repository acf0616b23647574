/*
 * Downloads a lullaby file and, once the download completes, publishes a play command on the
 * lullaby event bus. Pause, resume, stop and volume requests are published on the same bus as
 * one-off commands. getPlayerState relays the bus's player-state stream, sampled on a five-second
 * period, and records each event it sees in lastPlayerState, which isPlaying reads.
 */
package pl.evririo.soou.me.child.ui.nanny.lullabies

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.evririo.soou.me.child.lib.ext.sampleExceptPredicate
import pl.evririo.soou.me.child.lib.files.FileManager
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyEventBus
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyInfoEvent
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyPlayerCommand

class LullabyController @Inject constructor(
    private val fileManager: FileManager,
    private val eventBus: LullabyEventBus
) {

    /**
     * Assigned only inside getPlayerState's predicate, so it stays null until that stream has been
     * subscribed and has received an event; while null, isPlaying returns false.
     */
    var lastPlayerState: LullabyInfoEvent? = null

    fun getPlayLullabyObservable(
        childId: Int?,
        lullabyId: Int?,
        lullabyTitle: String?,
        bookChapterId: Int?,
        recordingChapterId: Int?,
        url: String,
        useSecureClient: Boolean,
        lullabyDuration: Long?,
        noiseLevel: Int?
    ): Flowable<Float> {
        // Values from downloadFile pass through with repeats dropped by distinct. The play command
        // is published only on completion, so a download that errors or is cancelled never starts
        // playback.
        return fileManager
            .downloadFile(url, useSecureClient)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinct()
            .doOnComplete {
                eventBus.publishCommand(
                    LullabyPlayerCommand.PlayLullaby(
                        childId,
                        lullabyId,
                        bookChapterId,
                        recordingChapterId,
                        noiseLevel,
                        lullabyTitle,
                        url,
                        lullabyDuration!!,
                        useSecureClient
                    )
                )
            }
    }

    fun pauseLullaby() {
        eventBus.publishCommand(LullabyPlayerCommand.PauseLullaby)
    }

    fun resumeLullaby() {
        eventBus.publishCommand(LullabyPlayerCommand.ResumeLullaby)
    }

    fun stopLullaby() {
        eventBus.publishCommand(LullabyPlayerCommand.StopLullaby)
    }

    fun setLullabyVolume(volume: Float) {
        eventBus.publishCommand(LullabyPlayerCommand.ChangeVolume(volume))
    }

    /**
     * True only when the last recorded event is Started; any other event type, or null, gives
     * false.
     */
    fun isPlaying() = lastPlayerState is LullabyInfoEvent.Started

    fun getPlayerState(): Observable<LullabyInfoEvent> {
        return eventBus.playerState
            .sampleExceptPredicate(5, TimeUnit.SECONDS) { event ->
                // An event bypasses sampling when its type or volume differs from the last one
                (event::class.java != lastPlayerState?.javaClass || event.volume != lastPlayerState?.volume).also {
                    // The assignment runs after the comparison, so each event is compared against
                    // the one before it.
                    lastPlayerState = event
                }
            }
    }
}
