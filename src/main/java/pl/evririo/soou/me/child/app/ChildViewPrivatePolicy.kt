package pl.evririo.soou.me.child.app

/**
 * Event singleton without fields; one instance is shared across the program.
 */
object ChildViewPrivatePolicy : Event()
