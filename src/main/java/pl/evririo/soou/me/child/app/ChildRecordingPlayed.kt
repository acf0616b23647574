package pl.evririo.soou.me.child.app

/**
 * Event fired on recording playing
 */
data class ChildRecordingPlayed(
    val childId: Int,
    val recordingId: Int,
    val title: String,
    val duration: Int,
    val playedTime: Int): Event()
