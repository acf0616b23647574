/*
 * Event singleton with no fields, so every use shares the same instance.
 */
package pl.evririo.soou.me.child.app

object ChildViewContact : Event()
