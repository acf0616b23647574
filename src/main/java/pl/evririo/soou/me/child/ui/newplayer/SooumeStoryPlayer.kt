/*
 * Drives one ExoPlayer over all chapters and keeps each chapter's reached position in progresses,
 * indexed like tracks. initializePlayer must run first: every control call returns at once while
 * player is null. A main-thread Handler polls reportPosition, which writes progresses and tells
 * the callback, and the listener starts and stops that poll. releasePlayer stops the poll and
 * drops the player. A later initializePlayer builds a new one.
 */
package pl.evririo.soou.me.child.ui.newplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import javax.inject.Inject

/**
 * Plays the tracks as one ExoPlayer playlist, so the window index is the chapter index. Each
 * chapter keeps the position reached in it; changing chapter resumes there (from the start if it
 * was played to the end). While audio plays, the position is reported every 500 ms.
 */
class SooumeStoryPlayer @Inject constructor(private val context: Context) : StoryPlayer {

    companion object {
        /**
         * Poll interval of the position loop, in milliseconds.
         */
        private const val POSITION_UPDATE_MS = 500L
    }

    private var player: SimpleExoPlayer? = null
    private var callback: StoryPlayer.PlayerCallback? = null
    private var tracks: List<StoryTrack> = emptyList()
    /**
     * Milliseconds reached per chapter, one entry per track, read by startPosition and summed by
     * storyProgressSeconds.
     */
    private var progresses: LongArray = LongArray(0)
    /**
     * Bound to the main looper, so the poll runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val positionUpdater = object : Runnable {
        override fun run() {
            reportPosition()
            // Reposts itself, so the loop runs until removeCallbacks stops it.
            handler.postDelayed(this, POSITION_UPDATE_MS)
        }
    }

    override val isInitialized: Boolean
        get() = player != null

    override val isPlaying: Boolean
        get() = player?.playWhenReady ?: false

    override val storyDurationSeconds: Long
        get() = tracks.sumOf { it.duration } / 1000

    override val storyProgressSeconds: Long
        get() = progresses.sum() / 1000

    override fun initializePlayer(tracks: List<StoryTrack>) {
        this.tracks = tracks
        // Starts from each track's saved progress, so resuming follows what the caller passed in.
        progresses = LongArray(tracks.size) { tracks[it].progress }
        player = SimpleExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    // The callback is null until setPlayerCallback, so events before it are
                    // dropped.
                    callback?.onPlayerStateChanged(playWhenReady)
                }

                // Polls only while audio really advances (ready and not paused or buffering).
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Removed first so that two true events in a row never leave two copies of the
                    // loop posted.
                    handler.removeCallbacks(positionUpdater)
                    if (isPlaying) handler.post(positionUpdater)
                }

                override fun onPlaybackStateChanged(state: Int) {
                    if (state == Player.STATE_ENDED) {
                        // Records the final position before the loop stops.
                        reportPosition()
                        // Clearing playWhenReady makes isPlaying false and lets play restart from
                        // the beginning.
                        playWhenReady = false
                        callback?.onPlaybackEnded()
                    }
                }
            })
            // Starts in chapter 0 at its resume point instead of at zero.
            setMediaItems(tracks.map { MediaItem.fromUri(it.uri) }, 0, startPosition(0))
            prepare()
            // Prepared but paused, so nothing plays until play is called.
            playWhenReady = false
        }
    }

    override fun setPlayerCallback(callback: StoryPlayer.PlayerCallback) {
        this.callback = callback
    }

    override fun play() {
        val player = player ?: return
        // After the end, play restarts at chapter 0, position 0, not at a saved position.
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0, 0)
        player.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun nextChapter() {
        if (!isLastChapter()) changeChapter(currentIndex() + 1)
    }

    override fun previousChapter() {
        // At chapter 0 this does nothing.
        if (currentIndex() > 0) changeChapter(currentIndex() - 1)
    }

    override fun changeChapter(index: Int) {
        val player = player ?: return
        // Out-of-range indexes are ignored.
        if (index !in tracks.indices) return
        player.seekTo(index, startPosition(index))
        // Reports at once, since the poll only runs while audio plays and a paused seek would
        // otherwise go unreported.
        reportPosition()
    }

    override fun changePosition(position: Long) {
        val player = player ?: return
        player.seekTo(position)
        reportPosition()
    }

    override fun restartAllProgresses() {
        // Resets the story total and the resume points. The player's current position stays where
        // it is.
        progresses.fill(0)
    }

    /**
     * With no tracks, size - 1 is -1 and this is true.
     */
    override fun isLastChapter(): Boolean = currentIndex() >= tracks.size - 1

    override fun releasePlayer() {
        // Stops the self-reposting loop, which would otherwise keep running.
        handler.removeCallbacks(positionUpdater)
        player?.release()
        player = null
    }

    /**
     * Falls back to 0 when no player exists.
     */
    private fun currentIndex(): Int = player?.currentWindowIndex ?: 0

    /**
     * Where a chapter resumes: its saved position, or its start when it was played to the end.
     */
    private fun startPosition(index: Int): Long {
        val track = tracks.getOrNull(index) ?: return 0
        // For a 60000 ms chapter, a saved 42000 resumes at 42000, while a saved 60000 (played to
        // the end) restarts at 0.
        return if (progresses[index] < track.duration) progresses[index] else 0
    }

    private fun reportPosition() {
        val player = player ?: return
        val index = player.currentWindowIndex
        if (index !in tracks.indices) return
        val position = player.currentPosition
        progresses[index] = position
        // While ExoPlayer does not know the duration yet (TIME_UNSET), the track's stored duration
        // is reported instead.
        val duration = player.duration.takeIf { it != C.TIME_UNSET } ?: tracks[index].duration
        callback?.onPlaybackPositionChanged(index, position, duration)
    }
}
