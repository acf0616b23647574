/*
 * Event fired on default lullaby play; all six fields are nullable.
 */
package pl.evririo.soou.me.child.app

data class ChildNannyDefaultLullabyPlay(
    val childId: Int?,
    val lullabyId: Int?,
    val bookChapterId: Int?,
    val recordingChapterId: Int?,
    val lullabyTitle: String?,
    val noiseLevel: Int?
): Event()
