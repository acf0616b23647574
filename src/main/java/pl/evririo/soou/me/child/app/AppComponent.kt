/*
 * Dagger component that exposes the application-scoped graph built from AppModule, ApiModule and
 * AuthModule. Its provision methods let other code or dependent components pull shared objects
 * such as the database, Gson, the two HTTP clients and the services. The inject methods fill
 * @Inject fields of classes that Android creates itself, such as App and the messaging service.
 * Scoped bindings are created once per component, and App holds a single component for its
 * lifetime.
 */
package pl.evririo.soou.me.child.app

import android.content.Context
import android.media.AudioManager
import com.facebook.CallbackManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import dagger.Component
import javax.inject.Named
import okhttp3.OkHttpClient
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider
import pl.evririo.soou.me.child.lib.di.BaseComponent
import pl.evririo.soou.me.child.lib.di.DaggerNames
import pl.evririo.soou.me.child.lib.di.PerApplication
import pl.evririo.soou.me.child.network.DefaultErrorMessages
import pl.evririo.soou.me.child.network.api.ApiModule
import pl.evririo.soou.me.child.network.api.ApiService
import pl.evririo.soou.me.child.network.auth.AuthModule
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyPlayer
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController

@PerApplication
@Component(modules = [AppModule::class, ApiModule::class, AuthModule::class])
interface AppComponent : BaseComponent {

    fun database(): Database

    fun facebookCallbackManager(): CallbackManager

    fun gson(): Gson

    /**
     * Two OkHttpClient bindings exist, so the qualifier picks one; the no-auth client is the one
     * AppModule builds with fixed timeouts.
     */
    @Named(DaggerNames.NO_AUTH_HTTP_CLIENT)
    fun noAuthClient(): OkHttpClient

    @Named(DaggerNames.AUTH_HTTP_CLIENT)
    fun authClient(): OkHttpClient

    fun apiService(): ApiService

    fun authService(): AuthService

    /**
     * This resolves to the same AppPreferences instance, through AppModule.oauth2TokenStorage.
     */
    fun oauth2TokenStorage(): OAuth2TokenStorage

    fun preferences(): AppPreferences

    fun context(): Context

    /**
     * This is the default locale's language, read once when first needed and then kept for the
     * component's life.
     */
    @Named(DaggerNames.LANGUAGE_CODE)
    fun languageCode(): String

    fun audioManager(): AudioManager

    fun soundLevelProvider(): SoundLevelProvider

    fun app(): App

    fun deviceInfoProvider(): DeviceInfoProvider

    fun monitoringController(): MonitoringController

    fun tokenExpiredEventBus(): TokenExpiredEventBus

    fun errorMessages(): DefaultErrorMessages

    fun firebaseAnalytics(): FirebaseAnalytics

    /**
     * Called from App.onCreate before anything reads appPreferences.
     */
    fun inject(app: App)

    fun inject(player: LullabyPlayer)

    /**
     * Used from the service's own onCreate, since Android creates the service, not Dagger.
     */
    fun inject(service: AppFirebaseMessagingService)
}
