/*
 * Fallback descriptions that BaseService puts into NetworkException and ApiException when the
 * server gives none.
 */
package pl.evririo.soou.me.child.network

data class DefaultErrorMessages(
    val noInternetConnection: String,
    val unknownError: String,
    val invalidDataError: String
)
