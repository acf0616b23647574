/*
 * Provides the application-wide Dagger bindings for the unauthenticated API: an OkHttp client, a
 * Retrofit instance bound to the shared endpoint, and the Api implementation created from it. Each
 * provider takes the previous one through its Named qualifier, so those names must match for the
 * graph to resolve.
 */
package pl.evririo.soou.me.child.network.api

import android.content.Context
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.evririo.soou.me.child.app.OAuth2TokenStorage
import pl.evririo.soou.me.child.lib.di.DaggerNames
import pl.evririo.soou.me.child.lib.di.PerApplication
import pl.evririo.soou.me.child.network.BasicAccessTokenInterceptor
import pl.evririo.soou.me.child.network.LanguageCodeInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ApiModule {

    @Provides
    @Named(DaggerNames.API_HTTP_CLIENT)
    @PerApplication
    fun okHttpClient(storage: OAuth2TokenStorage, context: Context): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // Request bodies carry passwords and tokens, so only request lines are logged
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Application interceptors run in the order they are added. The logger therefore sees each
        // request before the basic-token and language interceptors change it. Stetho is a network
        // interceptor and sees the final request. Timeouts are 5 s to connect, 60 s per read and
        // 10 s per write.
        return OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addNetworkInterceptor(StethoInterceptor())
                .addInterceptor(BasicAccessTokenInterceptor())
                .addInterceptor(LanguageCodeInterceptor())
                .build()
    }

    @Provides
    @Named(DaggerNames.API_RETROFIT)
    @PerApplication
    internal fun retrofit(@Named(DaggerNames.API_HTTP_CLIENT) okHttpClient: OkHttpClient,
                                   gson: Gson,
                                   @Named(DaggerNames.API_ENDPOINT) endpoint: String): Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .baseUrl(endpoint)
            .build()

    @Provides
    @PerApplication
    fun api(@Named(DaggerNames.API_RETROFIT) retrofit: Retrofit): Api {
        // Retrofit builds a proxy that turns the Api annotations into calls on the client above.
        // It converts bodies with the injected Gson and returns RxJava 2 Singles.
        return retrofit.create(Api::class.java)
    }

}
