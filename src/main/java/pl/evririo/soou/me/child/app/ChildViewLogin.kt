package pl.evririo.soou.me.child.app

/**
 * Event singleton with no fields; equality is identity of its one instance.
 */
object ChildViewLogin : Event()
