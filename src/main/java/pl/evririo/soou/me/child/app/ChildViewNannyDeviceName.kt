package pl.evririo.soou.me.child.app

/**
 * Event singleton without fields; all references point to one shared instance.
 */
object ChildViewNannyDeviceName : Event()
