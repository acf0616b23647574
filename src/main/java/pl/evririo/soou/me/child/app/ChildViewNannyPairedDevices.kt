package pl.evririo.soou.me.child.app

/**
 * Event singleton without payload, so no per-use data can be attached.
 */
object ChildViewNannyPairedDevices : Event()
