/*
 * OkHttp interceptor that attaches the stored OAuth2 access token as a Bearer Authorization
 * header. It also adds an Accept-Language header chosen from the device locale. With no token, or
 * a blank one, the request goes out unchanged, with neither header.
 */
package pl.evririo.soou.me.child.network

import okhttp3.Interceptor
import okhttp3.Response
import pl.evririo.soou.me.child.app.OAuth2TokenStorage
import timber.log.Timber
import java.util.Locale

class BearerAccessTokenInterceptor constructor(
    private val oAuth2TokenStorage: OAuth2TokenStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = oAuth2TokenStorage.accessToken ?: ""

        Timber.d("Bearer interceptor")

        if (accessToken.isBlank()) {
            return chain.proceed(chain.request())
        }

        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(
                    "Accept-Language",
                    when (Locale.getDefault().language != "pl") {
                        // Any device language other than Polish gets English; for example, de
                        // falls back to en.
                        true -> "en"
                        false -> "pl"
                    }
                )
                .apply {
                    if (oAuth2TokenStorage.accessToken != null) {
                        addHeader(
                            "Authorization",
                            "Bearer $accessToken"
                        )
                    }
                }
                .build()
        )
    }
}
