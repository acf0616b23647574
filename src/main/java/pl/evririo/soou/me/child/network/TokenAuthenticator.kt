package pl.evririo.soou.me.child.network

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import pl.evririo.soou.me.child.app.OAuth2TokenStorage
import pl.evririo.soou.me.child.app.TokenExpiredEventBus
import pl.evririo.soou.me.child.network.api.ApiService
import pl.evririo.soou.me.child.network.responses.AccessTokenResponse
import timber.log.Timber

class TokenAuthenticator(
    val apiService: ApiService,
    private val prefs: OAuth2TokenStorage,
    private val tokenExpiredEventBus: TokenExpiredEventBus
) : Authenticator {

    /**
     * OkHttp calls this after a 401; the returned request is retried with the new bearer token.
     * Calls that get 401 together refresh one at a time, since each refresh token works once.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        Timber.d("Refreshing token using refresh token")
        // could not authenticate
        if (prefs.refreshToken.isNullOrEmpty()) {
            // Listeners are told before throwing, since there is no refresh token to use.
            tokenExpiredEventBus.publishTokenExpired()
            throw ApiException(
                401,
                "Attempted to refresh access token without actual refresh token",
                "",
                ""
            )
        }

        // Another call refreshed the tokens after this request was sent: retry with its token.
        if (prefs.accessToken != null && response.request().header("Authorization") != "Bearer ${prefs.accessToken}") {
            return response.request().newBuilder()
                .header("Authorization", "Bearer ${prefs.accessToken}")
                .build()
        }

        try {
            // Blocks this OkHttp thread until the refresh call completes.
            val tokenResponse: AccessTokenResponse = apiService.refreshToken().blockingGet()
            // Both stored tokens are replaced by the values returned.
            prefs.accessToken = tokenResponse.accessToken
            prefs.refreshToken = tokenResponse.refreshToken
            Timber.d("New access token received")
            Timber.d("New refresh token received")
            return response.request().newBuilder()
                .header("Authorization", "Bearer ${prefs.accessToken}")
                .build()
        } catch (e: Exception) {
            Timber.e(e, "Access token expired. ")
            // Any refresh failure clears both tokens, so later requests go without Authorization.
            prefs.accessToken = null
            prefs.refreshToken = null
            tokenExpiredEventBus.publishTokenExpired()
            throw TokenExpiredException()
        }
    }
}
