/*
 * Dagger module that supplies application-wide objects derived from the App instance: context,
 * preferences, JSON, HTTP, database, audio and analytics. Bindings chain through each other:
 * Context feeds SharedPreferences, which together with Gson builds AppPreferences, which is also
 * handed out as OAuth2TokenStorage and passed into DeviceInfoProvider. Every provider here is
 * @PerApplication, so each value is created once per component and then reused.
 */
package pl.evririo.soou.me.child.app

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import androidx.room.Room
import com.facebook.CallbackManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.OkHttpClient
import pl.evririo.soou.me.child.BuildConfig
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider
import pl.evririo.soou.me.child.lib.di.DaggerNames
import pl.evririo.soou.me.child.lib.di.PerApplication
import pl.evririo.soou.me.child.network.DefaultErrorMessages
import pl.evririo.soou.me.child.network.ISO8601DateTypeAdapter

@Module
class AppModule(private val app: App) {

    @Provides
    @PerApplication
    fun context(): Context = app.applicationContext

    @Provides
    @PerApplication
    fun firebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @Provides
    @PerApplication
    fun application(): App = app

    /**
     * Dates go through ISO8601DateTypeAdapter; AppPreferences uses this Gson to store Child,
     * Reader and AccountDetails as JSON.
     */
    @Provides
    @PerApplication
    fun gson(): Gson =
            GsonBuilder()
                    .registerTypeAdapter(Date::class.java, ISO8601DateTypeAdapter())
                    .create()

    /**
     * A connection attempt gives up after 5 s, while a response may take up to 60 s to arrive and
     * a request body up to 10 s to send.
     */
    @Provides
    @PerApplication
    @Named(DaggerNames.NO_AUTH_HTTP_CLIENT)
    fun okHttp(): OkHttpClient =
            OkHttpClient().newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build()

    @Provides
    @PerApplication
    fun preferences(gson: Gson, sharedPreferences: SharedPreferences): AppPreferences = AppPreferences(gson, sharedPreferences)

    @Provides
    @PerApplication
    fun audioManager(context: Context): AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Provides
    @PerApplication
    @Named(DaggerNames.PREFERENCES_CODE)
    fun preferencesCode() = "preferences"

    /**
     * Context.MODE_PRIVATE: the file is readable only by this app.
     */
    @Provides
    @PerApplication
    @Named(DaggerNames.PREFERENCES_MODE)
    fun preferencesMode() = Context.MODE_PRIVATE

    /**
     * Name and mode come from the two named bindings above, so this opens the file "preferences"
     * in private mode.
     */
    @Provides
    @PerApplication
    fun internalPreferences(context: Context,
                            @Named(DaggerNames.PREFERENCES_CODE) preferencesCode: String,
                            @Named(DaggerNames.PREFERENCES_MODE) preferencesMode: Int): SharedPreferences {
        return context.getSharedPreferences(preferencesCode, preferencesMode)
    }

    /**
     * Returns the same object rather than a new one, so tokens written through either type end up
     * in one SharedPreferences file.
     */
    @Provides
    @PerApplication
    fun oauth2TokenStorage(preferences: AppPreferences): OAuth2TokenStorage {
        return preferences
    }

    @Provides
    @PerApplication
    @Named(DaggerNames.LANGUAGE_CODE)
    fun languageCode(): String {
        // Only the language part, e.g. "pl" for a pl_PL locale; the value is fixed at first use
        // and stays the same if the locale changes later.
        val locale = Locale.getDefault()
        return locale.language
    }

    @Provides
    @PerApplication
    fun defaultErrorMessages(context: Context): DefaultErrorMessages {
        // Strings are resolved once from the current resources, so a later locale change does not
        // update them.
        val noInternetConnectionError = context.getString(R.string.no_internet_connection)
        val unknownError = context.getString(R.string.unknown_error)
        val invalidDataError = context.getString(R.string.invalid_data_error)

        return DefaultErrorMessages(noInternetConnectionError, unknownError, invalidDataError)
    }

    @Provides
    @PerApplication
    fun database(): Database {
        // With destructive fallback, Room drops and recreates the tables when a schema version has
        // no migration, so stored rows are lost.
        return Room.databaseBuilder(app.applicationContext, Database::class.java, DaggerNames.DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }

    @Provides
    @PerApplication
    fun facebookCallbackManager(): CallbackManager = CallbackManager.Factory.create()

    @Provides
    @PerApplication
    fun deviceInfoProvider(preferences: AppPreferences, context: Context): DeviceInfoProvider {
        return DeviceInfoProvider(preferences, context)
    }

    @Provides
    @PerApplication
    fun soundLevelProvider(): SoundLevelProvider = SoundLevelProvider()

    /**
     * Both endpoints come from BuildConfig, so they are fixed at build time.
     */
    @Provides
    @PerApplication
    @Named(DaggerNames.API_ENDPOINT)
    fun endpoint() = BuildConfig.API_ENDPOINT

    @Provides
    @PerApplication
    @Named(DaggerNames.WS_ENDPOINT)
    fun wsEndpoint() = BuildConfig.WS_ENDPOINT
}
