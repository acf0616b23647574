/*
 * Error carrying a status code and description, plus an optional developer message and error type
 * sent by the server.
 */
package pl.evririo.soou.me.child.network

data class ApiException(
    val code: Int,
    val description: String,
    val developerMessage: String? = null,
    val errorType: String? = null
) : Exception()
