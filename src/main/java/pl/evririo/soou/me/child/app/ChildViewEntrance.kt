/*
 * Event singleton carrying no data; every reference is the same instance.
 */
package pl.evririo.soou.me.child.app

object ChildViewEntrance : Event()
