/*
 * Raised by BaseService when the call itself fails, carrying the no-connection fallback
 * description.
 */
package pl.evririo.soou.me.child.network

class NetworkException(val description: String) : Exception()
