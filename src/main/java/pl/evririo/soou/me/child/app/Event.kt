/*
 * Root type that every loggable analytics event extends.
 */
package pl.evririo.soou.me.child.app

sealed class Event
