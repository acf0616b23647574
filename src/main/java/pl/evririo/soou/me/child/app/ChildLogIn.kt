package pl.evririo.soou.me.child.app

/**
* Event fired on logging into an account
 */
object ChildLogIn: Event()
