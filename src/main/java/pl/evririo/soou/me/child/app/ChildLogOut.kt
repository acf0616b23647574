package pl.evririo.soou.me.child.app

/**
 * Event fired on logging out of an account
 */
object ChildLogOut: Event()
