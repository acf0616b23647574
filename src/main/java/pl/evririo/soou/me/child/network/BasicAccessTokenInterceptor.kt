/*
 * OkHttp interceptor that adds a Polish Accept-Language header to every request. It also adds HTTP
 * Basic credentials built from the client id and secret in BuildConfig.
 */
package pl.evririo.soou.me.child.network

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response
import pl.evririo.soou.me.child.BuildConfig
import timber.log.Timber

class BasicAccessTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        Timber.d("Basic interceptor")



        // addHeader appends, so a header of the same name already on the request is kept alongside
        // the new one.
        return chain.proceed(
            chain.request().newBuilder()

                .addHeader(
                    "Accept-Language","pl"
                )
                .addHeader(
                    "Authorization",
                    Credentials.basic(
                        BuildConfig.API_CLIENT_ID,
                        BuildConfig.API_CLIENT_SECRET
                    )
                )
                .build()
        )
    }
}
