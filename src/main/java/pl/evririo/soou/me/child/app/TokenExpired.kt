package pl.evririo.soou.me.child.app

/**
 * This is not an Event subclass, so eventParams never receives it.
 */
object TokenExpired
