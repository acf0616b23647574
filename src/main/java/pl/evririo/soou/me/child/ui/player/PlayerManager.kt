/*
 * Plays a list of chapters as one ExoPlayer playlist and keeps a seek bar, time labels, the shown
 * illustration and the previous/next buttons in step with playback, reporting progress through
 * PlayerCallbacks. initialize must be called first: it builds the player, seeks to the saved
 * progress and, when updateProgress is set, attaches a player listener and a seek bar listener.
 * While continueUpdating is true, a Handler loop in updateProgressBar copies the player position
 * into the seek bar and into the chapter's readingProgress; pauseAudio and resumeAudio stop and
 * restart that loop. Seek bar changes refresh the time labels and pick the illustration whose
 * interval in intervalMap covers the position, and intervalMap is rebuilt for the current chapter.
 */
package pl.evririo.soou.me.child.ui.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import pl.evririo.soou.me.child.R

import timber.log.Timber

/**
 * seekBar, currentTimeField and timeLeftField may be null, and every use of them is null-safe;
 * updateProgress decides whether any listeners are attached at all.
 */
class PlayerManager(
        val playerView: View,
        val context: Context,
        val chapters: List<ChapterItem>,
        val recordingCover: String?,
        val updateProgress: Boolean,
        val seekBar: SeekBar?,
        val updateTime: Boolean,
        val currentTimeField: TextView?,
        val timeLeftField: TextView?,
        val playerType: PlayerType,
        val playerCallbacks: PlayerCallbacks,
        val isDemo: Boolean
) {

    /**
     * Only set by initialize; navigation, isPlaying and destroy throw if called before it.
     */
    lateinit var player: ExoPlayer
    /**
     * Index into chapters and also the window index in the concatenated source, because sources
     * are built one per chapter in the same order.
     */
    var currentIndex: Int = 0
    var isSeeking = false
    /**
     * Set by onPrevious, onNext and moveTo, which change currentIndex before the player reports
     * the transition, so the discontinuity handler still treats it as a chapter change and
     * restores saved progress.
     */
    var manualChapterChange = false
    /**
     * True after resumeAudio and false after pauseAudio; a seek bar drag uses it to decide whether
     * to pause and then resume playback.
     */
    private var wasPlaying: Boolean = false
    /**
     * Gates the rescheduling in updateProgressBar, so clearing it ends the loop after the current
     * tick.
     */
    private var continueUpdating = false
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the updater runs
     * on that thread.
     */
    private val handler = Handler()
    private val progressUpdater = Runnable { updateProgressBar() }
    private var audioInitialised: Boolean = false

    /**
     * Holds the first element of the intervalMap key now shown; 0 is the cover entry.
     */
    var currentIllustrationIndex: Long = 0

    /**
     * Keys are (illustration index, start ms, end ms) and values are the image to show;
     * validateCurrentImage checks that it was built before reading it.
     */
    lateinit var intervalMap: MutableMap<Triple<Long, Long, Long>, String?>

    fun initialize() {
        player = ExoPlayerFactory.newSimpleInstance(context)

        val audioSources =
                chapters.map {
                    // Each chapter gets its own progressive source, all sharing one data source
                    // setup and user agent.
                    ProgressiveMediaSource.Factory(
                                    DefaultDataSourceFactory(
                                            context,
                                            Util.getUserAgent(context, context.getString(R.string.app_name))
                                    )
                            )
                            .createMediaSource(Uri.parse(it.chapterData.audio))
                }

        val playerSource = ConcatenatingMediaSource(*audioSources.toTypedArray())

        player.prepare(playerSource)
        // Throws if the chapter has no readingProgress; the position is applied to the player's
        // current window.
        player.seekTo(chapters[currentIndex].readingProgress!!.progress)

        if (updateProgress) {
            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(
                        playWhenReady: Boolean,
                        playbackState: Int
                ) {
                    // Rebuilt on every state change so the map always matches the chapter at
                    // currentIndex.
                    initIllustrationIntervalMap()

                    // The duration is negative until it is known, so the seek bar range is only
                    // set once the player reports a real length.
                    if (player.duration >= 0) {
                        seekBar?.max = player.duration.toInt()
                        seekBar?.progress = chapters[currentIndex].readingProgress!!.progress.toInt()
                    }

                    if (updateTime) {
                        displayPlayerTime()
                    }

                    //Prevent phone from sleeping
                    playerView.keepScreenOn = !(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) && playWhenReady
                }

                override fun onPositionDiscontinuity(reason: Int) {
                    // True for a jump within the same window, such as a seek, that no navigation
                    // method started.
                    val isSameChapter = currentIndex == player.currentWindowIndex && !manualChapterChange
                    manualChapterChange = false
                    currentIndex = player.currentWindowIndex

                    initIllustrationIntervalMap()

                    if (!isSameChapter) {
                        when {
                            // A chapter saved as finished restarts at 1 ms instead of landing on
                            // its end and skipping straight on.
                            chapters[currentIndex].readingProgress!!.progress == player.duration -> {
                                player.seekTo(1)
                            }
                            else -> {
                                player.seekTo(chapters[currentIndex].readingProgress!!.progress)
                            }
                        }
                    }

                    seekBar?.progress = chapters[currentIndex].readingProgress!!.progress.toInt()

                    //Refresh chapter UI only when the change did not come from dragging the seek bar
                    if (!isSeeking && (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION || reason == Player.DISCONTINUITY_REASON_SEEK)) {
                        Timber.d("CURRENT CHPT: $currentIndex")
                        playerCallbacks.updateChapterUIs(chapters[currentIndex], recordingCover)
                        validateChapter()
                    }
                    // Clears the drag flag set by onStartTrackingTouch once the seek it caused has
                    // been reported.
                    isSeeking = false
                }
            })

            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int, fromUser: Boolean) {
                        // Runs for both user drags and programmatic updates, so the labels and the
                        // illustration follow the thumb during a drag.
                        if (updateTime) {
                            displayPlayerTime()
                            validateCurrentImage()
                        }

                        //Pause once the last chapter reaches its end
                        if (currentIndex == (chapters.size - 1) && seekBar.progress.toLong() == player.duration) {
                            pauseAudio()
                            validateChapter()
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        // Stops the progress loop so it cannot overwrite the thumb position while
                        // the user is dragging.
                        continueUpdating = false
                        isSeeking = true
                        handler.removeCallbacksAndMessages(null)
                        if (wasPlaying) {
                            player.playWhenReady = false
                            playerCallbacks.onSeekStartTracking()
                        }
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // Seek bar progress is in milliseconds because its max was set to the
                        // player duration.
                        player.seekTo(seekBar.progress.toLong())
                        continueUpdating = true
                        // Restarts the loop immediately, which also saves and reports the new
                        // position.
                        updateProgressBar()
                        if (wasPlaying) {
                            player.playWhenReady = true
                            playerCallbacks.onSeekStopTracking()
                        }
                    }
                })
            }
        }
        // The player always starts paused; validateChapter then sets the button locks for the
        // starting chapter.
        player.playWhenReady = false
        audioInitialised = true
        validateChapter()
    }

    /**
     * Example: a 60000 ms chapter with illustrations at 10000 and 30000 gives (0,0,10000) for the
     * cover, (1,10000,30000) for the first photo and (2,30000,60000) for the second. For BOOK the
     * chapter cover is used even when null; other types fall back to recordingCover.
     */
    private fun initIllustrationIntervalMap() {
        val chapterDuration = chapters[currentIndex].chapterData.duration
        val chapter = chapters[currentIndex]
        intervalMap = mutableMapOf()
        intervalMap[Triple(0L, 0L, if (chapter.illustrations.isEmpty()) chapterDuration else chapter.illustrations[0].startTime)] =
                if (playerType == PlayerType.BOOK) {
                    chapter.chapterData.cover
                } else {
                    chapter.chapterData.cover ?: recordingCover
                }
        if (chapter.illustrations.isNotEmpty()) {
            for (i in 0 until chapter.illustrations.size) {
                intervalMap[Triple((i + 1).toLong(),
                        chapter.illustrations[i].startTime,
                        if (i + 1 < chapter.illustrations.size) chapter.illustrations[i + 1].startTime else chapterDuration)] =
                        chapter.illustrations[i].photo
            }
        }
    }

    fun pauseAudio() {
        player.playWhenReady = false
        wasPlaying = false
        if (updateProgress) {
            continueUpdating = false
            handler.removeCallbacksAndMessages(null)
        }
        playerCallbacks.onAudioPaused()
    }

    fun resumeAudio() {
        player.playWhenReady = true
        wasPlaying = true
        if (updateProgress) {
            continueUpdating = true
            updateProgressBar()
        }
        playerCallbacks.onAudioResumed()
    }

    /**
     * Seeking to position 0 of the new window triggers a discontinuity, and because
     * manualChapterChange is set the handler then moves to that chapter's saved progress.
     */
    fun onPrevious() {
        if (currentIndex > 0) {
            currentIllustrationIndex = 0
            currentIndex--
            manualChapterChange = true
            player.seekTo(currentIndex, 0)
            validateChapter()
        }
    }

    fun onNext() {
        if (currentIndex < chapters.size - 1) {
            currentIndex += 1
            currentIllustrationIndex = 0
            manualChapterChange = true
            player.seekTo(currentIndex, 0)
            validateChapter()
        }
    }

    /**
     * Does not check bounds, so the caller must pass an index within chapters.
     */
    fun moveTo(index: Int) {
        currentIndex = index
        currentIllustrationIndex = 0
        manualChapterChange = true
        player.seekTo(index, 0)
        validateChapter()
    }

    /**
     * Unlocks first and then locks the ends; with a single chapter both buttons end up locked.
     */
    fun validateChapter() {
        playerCallbacks.unlockButtons()

        if (currentIndex == 0) {
            playerCallbacks.lockPreviousButton()
        }

        if (currentIndex == chapters.size - 1) {
            playerCallbacks.lockNextButton()
        }
    }

    interface PlayerCallbacks {
        fun lockPreviousButton()
        fun lockNextButton()
        fun unlockButtons()
        fun onAudioPaused()
        fun onAudioResumed()
        fun onSeekStartTracking()
        fun onSeekStopTracking()
        fun changeIllustration(illustration: String?)
        fun updateChapterUIs(chapterItem: ChapterItem, recordingCover: String?)
        fun updateProgress(index: Int, progress: Long)
    }

    val isInitialized get() = audioInitialised

    /**
     * Reflects the requested state, so buffering still counts as playing.
     */
    val isPlaying get() = player.playWhenReady

    /**
     * The player cannot be used after release; pending progress updates are also dropped.
     */
    fun destroy() {
        player.release()
        handler.removeCallbacksAndMessages(null)
    }

    //---------
    // PRIVATE
    //---------

    private fun updateProgressBar() {
        val currentPlayerPos= player.currentPosition

        seekBar?.progress = currentPlayerPos.toInt()
        // Saves the position into the chapter's model so later chapter switches restore it.
        chapters[currentIndex].readingProgress?.progress = currentPlayerPos

        //Report read progress
        if(!isDemo) {
            playerCallbacks.updateProgress(currentIndex, currentPlayerPos)
        }

        // Removes any pending tick so resumeAudio and onStopTrackingTouch cannot start a second
        // loop.
        handler.removeCallbacks(progressUpdater)
        val playbackState = player.playbackState
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            var delayMs: Long = 50

            if (player.playWhenReady && playbackState == Player.STATE_READY) {
                // Aims at the next multiple of 10 ms: position 12345 gives 5 ms, while 12349 gives
                // 1, which is raised to 51 ms.
                delayMs = 10 - currentPlayerPos % 10
                if (delayMs < 2) {
                    delayMs += 50
                }
            }
            if (continueUpdating) handler.postDelayed(progressUpdater, delayMs)
        }
    }

    private fun validateCurrentImage() {
        val currentSeekProgress = seekBar?.progress

        // Nothing to match until the first state change or discontinuity has built the map.
        if (!this::intervalMap.isInitialized) return

        var current = mapOf<Triple<Long, Long, Long>, String?>()

        for (entry in intervalMap.entries) {
            // Both ends are inclusive, so a boundary such as 10000 ms matches two intervals and
            // the earlier-inserted one wins at list[0].
            val range = LongRange(entry.key.second, entry.key.third)
            if (currentSeekProgress != null && range.contains(currentSeekProgress.toLong())) {
                current = current.plus(entry.toPair())
            }
        }

        val list = current.toList()

        // Empty when the seek bar is missing or the position lies beyond every interval.
        if (list.isEmpty()) {
            currentIllustrationIndex = 0
        } else {
            // Notifies only when the interval changes, not on every progress tick.
            if (list[0].first.first != currentIllustrationIndex) {
                currentIllustrationIndex = list[0].first.first
                playerCallbacks.changeIllustration(list[0].second)
            }
        }
    }

    private fun displayPlayerTime() {
        // Reads the seek bar rather than the player, so the labels show the dragged position
        // during a drag.
        val currentPos: Int = seekBar?.progress ?: 0
        val remainingPos: Long = player.duration - currentPos

        currentTimeField?.text = formatMillisecondsToTime(currentPos.toLong())

        // 100 hours is 360,000,000 ms; a larger remainder leaves the label unchanged.
        if (remainingPos < (100 * 60 * 60 * 1000)) {
            timeLeftField?.text = context.getString(R.string.time_left, formatMillisecondsToTime(remainingPos))
        }
    }

    /**
     * Example: 3725000 ms gives 1 h, 2 min, 5 s and "01:02:05", while 125000 ms gives "02:05";
     * fractions of a second are dropped.
     */
    private fun formatMillisecondsToTime(milliseconds: Long): String {
        val secondsTotal = milliseconds / 1000
        val hours = secondsTotal / 3600
        val minutes = (secondsTotal - (hours * 3600)) / 60
        val seconds = secondsTotal - (hours * 3600) - (minutes * 60)

        return if (hours > 0) {
            "${String.format("%02d", hours)}:${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
        } else {
            "${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
        }
    }
}
