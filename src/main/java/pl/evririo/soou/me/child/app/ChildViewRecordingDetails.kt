package pl.evririo.soou.me.child.app

/**
 * eventParams logs the same three ids as the recording acknowledgements event.
 */
data class ChildViewRecordingDetails(val childId: Int, val recordingId: Int, val readerId: Int) : Event()
