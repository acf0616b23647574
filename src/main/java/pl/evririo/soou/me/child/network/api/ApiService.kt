/*
 * Wraps each Api call in BaseService's unpackResponseAndHandleErrors transformer, which turns a
 * Single of a Retrofit Response into a Single of the body, so callers get plain models. The
 * refresh call reads its token from OAuth2TokenStorage, and the other methods only pass their
 * arguments through.
 */
package pl.evririo.soou.me.child.network.api

import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject
import pl.evririo.soou.me.child.app.OAuth2TokenStorage
import pl.evririo.soou.me.child.network.BaseService
import pl.evririo.soou.me.child.network.DefaultErrorMessages
import pl.evririo.soou.me.child.network.responses.AccessTokenResponse
import pl.evririo.soou.me.child.network.responses.Categories
import pl.evririo.soou.me.child.network.responses.Content
import pl.evririo.soou.me.child.network.responses.Profile

class ApiService @Inject internal constructor(private val api: Api,
                                               gson: Gson,
                                               private val oAuth2TokenStorage: OAuth2TokenStorage,
                                               defaultErrorMessages: DefaultErrorMessages): BaseService(gson, defaultErrorMessages) {

    fun login(login: String, password: String, deviceId: String?): Single<AccessTokenResponse> {
        return api.login(login, password, deviceId)
                .compose(unpackResponseAndHandleErrors())
    }

    fun loginWithFacebook(token: String): Single<AccessTokenResponse> {
        return api.loginWithFacebook(token)
                .compose(unpackResponseAndHandleErrors())
    }


    fun refreshToken(): Single<AccessTokenResponse> {
        // With no stored refresh token an empty string is sent, so the call still runs and any
        // failure comes back through the same transformer.
        return api.refreshToken(oAuth2TokenStorage.refreshToken ?: "")
                .compose(unpackResponseAndHandleErrors())
    }

    /**
     * Taking a non-null code here narrows the nullable path parameter of Api.getContent.
     */
    fun getContent(code: String): Single<Content> {
        return api.getContent(code)
                .compose(unpackResponseAndHandleErrors())
    }

    fun getDemo(lang: String): Single<Profile> {
        return api.getDemo(lang)
                .compose(unpackResponseAndHandleErrors())
    }

    fun getContentCategories(lang: String): Single<Categories> {
        return api.getCategories(lang)
                .compose(unpackResponseAndHandleErrors())
    }

}
