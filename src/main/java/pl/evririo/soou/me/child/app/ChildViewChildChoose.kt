/*
 * Event with no payload; as an object, one shared instance serves every use.
 */
package pl.evririo.soou.me.child.app

object ChildViewChildChoose : Event()
