package pl.evririo.soou.me.child.app

/**
 * Event fired on demo entering
 */
object ChildEnterDemo: Event()
