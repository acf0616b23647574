package pl.evririo.soou.me.child.app

/**
 * A singleton event, so evaluate matches it by equality and attaches no parameters.
 */
object ChildViewSales : Event()
