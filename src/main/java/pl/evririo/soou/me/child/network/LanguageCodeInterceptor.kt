package pl.evririo.soou.me.child.network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Sends the device's language code as Accept-Language. It runs after the token interceptors, so a
 * header they already set is kept and not sent twice.
 */
class LanguageCodeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept-Language") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .addHeader("Accept-Language", Locale.getDefault().language)
                .build()
        )
    }
}
