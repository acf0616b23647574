package pl.evririo.soou.me.child.app

/**
 * eventParams logs this with ChildId, ReaderId and RecordingId integer parameters.
 */
data class ChildViewRecordingAcknowledgements(val childId: Int, val recordingId: Int, val readerId: Int) : Event()
