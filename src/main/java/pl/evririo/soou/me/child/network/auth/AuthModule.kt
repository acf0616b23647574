/*
 * Provides the Dagger bindings for token-authenticated calls: an OkHttp client, a Retrofit
 * instance on the same endpoint name as ApiModule, and the Auth implementation. The client depends
 * on ApiService, whose Api runs on the separate API client. Token refresh requests made from the
 * authenticator therefore do not pass through this client's own authenticator or bearer
 * interceptor.
 */
package pl.evririo.soou.me.child.network.auth

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.evririo.soou.me.child.app.OAuth2TokenStorage
import pl.evririo.soou.me.child.app.TokenExpiredEventBus
import pl.evririo.soou.me.child.lib.di.DaggerNames
import pl.evririo.soou.me.child.lib.di.PerApplication
import pl.evririo.soou.me.child.network.BearerAccessTokenInterceptor
import pl.evririo.soou.me.child.network.LanguageCodeInterceptor
import pl.evririo.soou.me.child.network.TokenAuthenticator
import pl.evririo.soou.me.child.network.api.ApiService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AuthModule {

    @Provides
    @Named(DaggerNames.AUTH_HTTP_CLIENT)
    @PerApplication
    fun okHttpClient(storage: OAuth2TokenStorage, apiService: ApiService, tokenExpiredEventBus: TokenExpiredEventBus): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // Bodies and headers carry tokens, so only request lines are logged
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The logger is the first application interceptor, so it logs each request before the
        // bearer and language interceptors modify it. OkHttp consults the authenticator when a
        // response is 401. It retries with the request the authenticator returns, or gives up when
        // it returns null.
        return OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addNetworkInterceptor(StethoInterceptor())
                .addInterceptor(BearerAccessTokenInterceptor(storage))
                .authenticator(TokenAuthenticator(apiService, storage, tokenExpiredEventBus))
                .addInterceptor(LanguageCodeInterceptor())
                .build()
    }

    @Provides
    @Named(DaggerNames.AUTH_RETROFIT)
    @PerApplication
    internal fun retrofit(@Named(DaggerNames.AUTH_HTTP_CLIENT) okHttpClient: OkHttpClient,
                                   gson: Gson,
                                   @Named(DaggerNames.API_ENDPOINT) endpoint: String): Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .baseUrl(endpoint)
            .build()

    @Provides
    @PerApplication
    fun auth(@Named(DaggerNames.AUTH_RETROFIT) retrofit: Retrofit): Auth {
        // Auth proxies use this client, so every call carries the interceptors and authenticator
        // configured above.
        return retrofit.create(Auth::class.java)
    }

}
