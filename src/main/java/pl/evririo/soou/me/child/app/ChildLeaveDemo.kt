package pl.evririo.soou.me.child.app

/**
 * Event fired on demo leaving
 */
object ChildLeaveDemo: Event()
