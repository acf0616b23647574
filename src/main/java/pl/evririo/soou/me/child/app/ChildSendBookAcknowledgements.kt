package pl.evririo.soou.me.child.app

/**
 * Event fired to send book acknowledgements
 */
data class ChildSendBookAcknowledgements(val childId: Int, val bookId: Int, val readerId: Int): Event()
