package pl.evririo.soou.me.child.app

/**
 * Event fired on book playing
 */
data class ChildBookPlayed(
    val childId: Int,
    val bookId: Int,
    val title: String,
    val duration: Int,
    val playedTime: Int): Event()
