package pl.evririo.soou.me.child.app

/**
 * A singleton event, so eventParams matches it by equality and attaches no parameters.
 */
object ChildViewTerms : Event()
