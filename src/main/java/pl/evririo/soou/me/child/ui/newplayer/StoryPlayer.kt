package pl.evririo.soou.me.child.ui.newplayer

/**
 * Plays a story's chapters in order. Positions and durations passed in and out are milliseconds
 * within the current chapter; the story totals are seconds over all chapters.
 */
interface StoryPlayer {
    val isInitialized: Boolean
    val isPlaying: Boolean
    /** Sum of the chapter durations. */
    val storyDurationSeconds: Long
    /** Sum of the positions reached in each chapter. */
    val storyProgressSeconds: Long

    fun initializePlayer(tracks: List<StoryTrack>)
    fun setPlayerCallback(callback: PlayerCallback)
    fun play()
    fun pause()
    fun nextChapter()
    fun previousChapter()
    fun changeChapter(index: Int)
    fun changePosition(position: Long)
    fun restartAllProgresses()
    fun isLastChapter(): Boolean
    fun releasePlayer()

    interface PlayerCallback {
        fun onPlaybackPositionChanged(chapterIndex: Int, currentPosition: Long, duration: Long)
        fun onPlayerStateChanged(isPlaying: Boolean)
        fun onPlaybackEnded()
    }
}
