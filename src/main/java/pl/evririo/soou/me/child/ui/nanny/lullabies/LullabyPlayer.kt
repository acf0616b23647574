/*
 * Plays lullaby audio files in a background Android service with ExoPlayer, driven by commands
 * from LullabyEventBus and reporting its state back on the same bus. The first start command
 * injects dependencies, builds the player, starts the fade loop, subscribes to commands and starts
 * a one-second ticker that republishes state while playback runs. Later start commands return
 * early. A PlayLullaby command records the file URL and client flag, prepares the media, arms a
 * stop timer and logs an analytics event. All Rx subscriptions share one CompositeDisposable,
 * which onDestroy disposes before releasing the player.
 */
package pl.evririo.soou.me.child.ui.nanny.lullabies

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildNannyDefaultLullabyPlay
import pl.evririo.soou.me.child.app.Event
import pl.evririo.soou.me.child.app.eventParams
import pl.evririo.soou.me.child.lib.files.FileManager
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyEventBus
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyInfoEvent
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyPlayerCommand

import timber.log.Timber

/**
 * Length of the closing fade in milliseconds, compared directly with player positions and
 * durations, which are also in milliseconds.
 */
private const val FADE_TIME = 5_000
/**
 * Period of the fade loop in milliseconds, so the volume is recomputed up to ten times a second.
 */
private const val FADE_INTERVAL = 100L

class LullabyPlayer : Service() {

    @Inject
    lateinit var eventBus: LullabyEventBus

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var fileManager: FileManager

    /**
     * Created only in initPlayer on the first start command, which is why onDestroy checks
     * isInitialized before releasing it.
     */
    lateinit var player: SimpleExoPlayer

    private val compositeDisposable = CompositeDisposable()
    // The stop timer of the lullaby last played; setting a new one disposes the one before.
    private val stopTimer = SerialDisposable().also { compositeDisposable += it }

    /**
     * Volume set by ChangeVolume. playLullaby restores it, and the fade scales it down without
     * overwriting it.
     */
    private var targetVolume: Float = 1f
    /**
     * Set together with fileUrl by PlayLullaby, so it is non-null whenever sendPlayerInfoEvent
     * gets past its fileUrl check.
     */
    private var useSecuredClient: Boolean? = null
    private lateinit var fileUrl: String

    /**
     * Every player state or playWhenReady change publishes an info event, so a pause or end is
     * reported at once; the ticker skips paused players.
     */
    private fun initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(this)
        player.addListener(object : Player.EventListener {

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                sendPlayerInfoEvent()
            }
        })
        // The fade loop is started once and runs for the whole life of the service, across all
        // tracks.
        fadeAudio()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start request to the running service (monitoring started again) keeps its player and
        // subscriptions.
        if (this::player.isInitialized) return super.onStartCommand(intent, flags, startId)
        (applicationContext as App).component.inject(this)
        initPlayer()
        compositeDisposable += eventBus.playerCommands.subscribeBy {
            onNewCommand(it)
        }
        // Emits only while the player is not idle and is set to play, so positions refresh each
        // second during playback. Observed on the main thread, where the player is used.
        compositeDisposable += Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                player.playbackState != Player.STATE_IDLE && player.playWhenReady
            }
            .subscribeBy {
                sendPlayerInfoEvent()
            }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * True only inside the last FADE_TIME ms. Example: with duration 180000 and position 176000,
     * 175000 <= 176000 and 180000 >= 176000, so it is fading.
     */
    private fun isFading() = player.duration - FADE_TIME <= player.currentPosition && player.duration >= player.currentPosition

    // Lowers the volume linearly towards zero during the last FADE_TIME ms of the track
    private fun fadeAudio() {
        compositeDisposable += Observable.interval(FADE_INTERVAL, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { player.playWhenReady && player.playbackState == Player.STATE_READY }
            .subscribe {
                // Same test as isFading. Example: duration 180000, position 177500, targetVolume
                // 0.8 gives (2500 / 5000) * 0.8 = 0.4.
                if (player.duration - FADE_TIME <= player.currentPosition && player.duration >= player.currentPosition) {
                    player.volume = ((player.duration - player.currentPosition).toFloat() / FADE_TIME) * targetVolume
                }
            }
    }

    private fun playLullaby(fileUri: Uri) {
        Timber.d("play lullaby ${fileUri.path}")
        // A previous track may have ended faded close to zero, so the chosen volume is restored
        // before the new one starts.
        player.volume = targetVolume
        player.playWhenReady = true

        val dataSourceFactory = DefaultDataSourceFactory(applicationContext, Util.getUserAgent(applicationContext, getString(R.string.app_name)))


        val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
            fileUri
        )

        // Preparing a new source replaces the current one, so a second PlayLullaby switches tracks
        // instead of queueing.
        player.prepare(audioSource)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun logFirebaseEvent(event: Event) {
        firebaseAnalytics.logEvent(event.javaClass.simpleName, eventParams(event))
    }

    private fun stopLullabyAfterDuration(lullabyDuration: Long) {
        // lullabyDuration is in minutes. When the timer fires, playback stops even if the track
        // has not finished. A later lullaby's timer replaces this one.
        stopTimer.set(Observable.timer(lullabyDuration, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = {
                player.playWhenReady = false
                player.stop()
            }))
    }

    private fun onNewCommand(playerCommand: LullabyPlayerCommand) {
        when (playerCommand) {
            is LullabyPlayerCommand.PlayLullaby -> {
                // Assigned before playLullaby so that state events raised by prepare can already
                // read the URL and flag.
                fileUrl = playerCommand.url
                useSecuredClient = playerCommand.useSecureClient
                playLullaby(
                    fileManager.getFileUri(
                        fileUrl
                    )
                )
                // Arms a new stop timer for every played lullaby, which cancels the previous
                // lullaby's timer.
                stopLullabyAfterDuration(playerCommand.lullabyDuration)
                logFirebaseEvent(
                    ChildNannyDefaultLullabyPlay(
                        playerCommand.childId,
                        playerCommand.lullabyId,
                        playerCommand.bookChapterId,
                        playerCommand.recordingChapterId,
                        playerCommand.lullabyTitle,
                        playerCommand.noiseLevel
                    )
                )
            }
            is LullabyPlayerCommand.ResumeLullaby -> {
                player.playWhenReady = true
            }
            is LullabyPlayerCommand.StopLullaby -> {
                // Stopping moves the player to idle, and the listener then publishes a Stopped
                // event.
                player.stop()
            }
            is LullabyPlayerCommand.PauseLullaby -> {
                player.playWhenReady = false
            }
            is LullabyPlayerCommand.ChangeVolume -> {
                targetVolume = playerCommand.volume
                // During the fade only the target changes. The fade loop applies it within one
                // FADE_INTERVAL, keeping the fade continuous.
                if (!isFading()) {
                    player.volume = targetVolume
                }
                // Published directly because a volume change alone causes no player state change,
                // so the listener would not report it.
                sendPlayerInfoEvent()
            }
        }
    }

    private fun sendPlayerInfoEvent() {
        // Reads fileUrl and useSecuredClient, which are set only by a PlayLullaby command, so
        // nothing is published before one. Buffering states publish nothing.
        if (!this::fileUrl.isInitialized) return
        // Ended and idle both report Stopped. Buffering matches no branch and publishes nothing.
        when (player.playbackState) {
            Player.STATE_ENDED, Player.STATE_IDLE -> {
                eventBus.publishInfo(
                    LullabyInfoEvent.Stopped(
                        player.currentPosition,
                        player.duration,
                        targetVolume,
                        fileUrl,
                        useSecuredClient!!
                    )
                )
            }
            Player.STATE_READY -> {
                // READY with playWhenReady false is reported as Paused.
                if (player.playWhenReady) {
                    eventBus.publishInfo(
                        LullabyInfoEvent.Started(
                            player.currentPosition,
                            player.duration,
                            targetVolume,
                            fileUrl,
                            useSecuredClient!!
                        )
                    )
                } else {
                    eventBus.publishInfo(
                        LullabyInfoEvent.Paused(
                            player.currentPosition,
                            player.duration,
                            targetVolume,
                            fileUrl,
                            useSecuredClient!!
                        )
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first stops the fade loop, ticker, command subscription and stop timer, so
        // none of their callbacks reaches a released player.
        compositeDisposable.dispose()
        if (this::player.isInitialized) {
            player.release()
        }
    }
}
