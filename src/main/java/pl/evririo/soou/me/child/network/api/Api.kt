/*
 * Declares the Retrofit endpoints that need no user access token: the password and refresh grants
 * against the OAuth token path, Facebook login, content categories, content by code and the demo
 * profile. ApiModule builds its implementation on the client with the basic-token interceptor.
 * ApiService wraps each call so that callers get the body rather than a Response.
 */
package pl.evririo.soou.me.child.network.api

import io.reactivex.Single
import pl.evririo.soou.me.child.BuildConfig
import pl.evririo.soou.me.child.network.responses.AccessTokenResponse
import pl.evririo.soou.me.child.network.responses.Categories
import pl.evririo.soou.me.child.network.responses.Content
import pl.evririo.soou.me.child.network.responses.Profile
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    /**
     * Kotlin fills in the defaulted client, grant and scope fields at the call site, so Retrofit
     * still encodes every field. A null deviceId is left out of the form.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun login(@Field("username") username: String,
              @Field("password") password: String,
              @Field("device_id") deviceId: String?,
              @Field("client_id") clientId: String = BuildConfig.API_CLIENT_ID,
              @Field("client_secret") clientSecret: String = BuildConfig.API_CLIENT_SECRET,
              @Field("grant_type") grantType: String = "password",
              @Field("scope") scope: String = "read write"): Single<Response<AccessTokenResponse>>

    @FormUrlEncoded
    @POST("oauth/token#Refresh")
    fun refreshToken(@Field("refresh_token") refreshToken: String,
                     @Field("grant_type") grantType: String = "refresh_token",
                     @Field("client_id") clientId: String = BuildConfig.API_CLIENT_ID,
                     @Field("client_secret") clientSecret: String = BuildConfig.API_CLIENT_SECRET,
                     @Field("scope") scope: String = "read write"): Single<Response<AccessTokenResponse>>

    @GET("sooume/books/categories")
    fun getCategories(@Query("lang") lang: String): Single<Response<Categories>>

    @GET("sooume/content/{code}")
    fun getContent(@Path("code") code: String?): Single<Response<Content>>

    @GET("sooume/offline/demo")
    fun getDemo(@Query("lang") lang: String): Single<Response<Profile>>

    @FormUrlEncoded
    @POST("sooume/users/login-fb")
    fun loginWithFacebook(@Field("facebookToken") token: String): Single<Response<AccessTokenResponse>>

}
