/*
 * Thrown by TokenAuthenticator when a token refresh fails, after the stored tokens are cleared.
 */
package pl.evririo.soou.me.child.network

class TokenExpiredException : Exception()
