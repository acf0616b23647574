/*
 * Event holding child, recording and reader Int ids, compared by value.
 */
package pl.evririo.soou.me.child.app

data class ChildSendRecordingAcknowledgements(
    val childId: Int,
    val recordingId: Int,
    val readerId: Int
) : Event()
