package pl.evririo.soou.me.child.app

/**
 * Event with three optional ids and an optional title, plus required Int duration and played time.
 */
data class ChildViewLullabyBlockade(
    val childId: Int,
    val lullabyId: Int?,
    val bookChapterId: Int?,
    val recordingChapterId: Int?,
    val lullabyTitle: String?,
    val duration: Int,
    val playedTime: Int
) : Event()
