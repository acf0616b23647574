/*
 * Turns a stream of Retrofit Response objects into a stream of response bodies, and maps every
 * failure to a typed exception. Any upstream error, such as a failed connection, becomes a
 * NetworkException. A non-2xx response becomes an ApiException. Its code and description come from
 * the parsed ErrorResponse when the error body can be read, and from the HTTP status and
 * DefaultErrorMessages otherwise.
 */
package pl.evririo.soou.me.child.network

import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleTransformer
import pl.evririo.soou.me.child.network.responses.ErrorResponse
import retrofit2.Response
import timber.log.Timber

open class BaseService constructor(
    internal val gson: Gson,
    internal val defaultErrorMessages: DefaultErrorMessages
) {

    fun <T> unpackResponseAndHandleErrors() = SingleTransformer<Response<T>, T> {

        // This comes before flatMap, so the ApiExceptions raised below are not rewritten into
        // NetworkException.
        it.onErrorResumeNext {
            Single.error(NetworkException(defaultErrorMessages.noInternetConnection))
        }.flatMap { response ->
            when {
                response.isSuccessful -> Single.just(response.body())
                // an empty error body can't be parsed; -1 means an unknown length and is still parsed
                response.errorBody() == null || response.errorBody()!!.contentLength().let { length ->
                    length <= 0L && length != -1L
                } -> Single.error(
                    ApiException(
                        code = response.code(),
                        description = defaultErrorMessages.unknownError
                    )
                )
                else -> try{
                    val errorResponse =
                        gson.fromJson(response.errorBody()!!.charStream(), ErrorResponse::class.java)
                    // The code prefers status, then errorCode, and falls back to -1 rather than to
                    // the HTTP status.
                    Single.error(
                        ApiException(
                            code = errorResponse?.status ?: errorResponse?.errorCode ?: -1,
                            description = errorResponse?.errorDescription ?: defaultErrorMessages.unknownError,
                            developerMessage = errorResponse?.developerMessage,
                            errorType = errorResponse?.errorType
                        )
                    )
                }
                catch(e:Throwable){
                    // Malformed JSON, or a body of the wrong shape, lands here and keeps the HTTP
                    // status.
                    Timber.e(e)
                    Single.error(
                        ApiException(
                            code = response.code(),
                            description = defaultErrorMessages.invalidDataError
                        )
                    )
                }
            }
        }
    }
}
