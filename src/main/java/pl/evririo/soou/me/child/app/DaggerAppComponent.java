/*
 * Wires the app's object graph. initialize gives each dependency a Provider, built from a module
 * factory and the providers that dependency needs. The AppComponent accessors and inject methods
 * then read from those providers. Most providers are wrapped in DoubleCheck, so the first get()
 * builds the object and later calls return that same instance for the component's lifetime. Two
 * HTTP stacks are assembled: an API one whose client comes from token storage and context, and an
 * auth one whose client also takes the ApiService and the token-expired bus.
 */
package pl.evririo.soou.me.child.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.facebook.CallbackManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider;
import pl.evririo.soou.me.child.lib.files.FileManager;
import pl.evririo.soou.me.child.lib.files.FileManager_Factory;
import pl.evririo.soou.me.child.network.DefaultErrorMessages;
import pl.evririo.soou.me.child.network.api.Api;
import pl.evririo.soou.me.child.network.api.ApiModule;
import pl.evririo.soou.me.child.network.api.ApiModule_ApiFactory;
import pl.evririo.soou.me.child.network.api.ApiModule_OkHttpClientFactory;
import pl.evririo.soou.me.child.network.api.ApiModule_Retrofit$app_prodReleaseFactory;
import pl.evririo.soou.me.child.network.api.ApiService;
import pl.evririo.soou.me.child.network.api.ApiService_Factory;
import pl.evririo.soou.me.child.network.auth.Auth;
import pl.evririo.soou.me.child.network.auth.AuthModule;
import pl.evririo.soou.me.child.network.auth.AuthModule_AuthFactory;
import pl.evririo.soou.me.child.network.auth.AuthModule_OkHttpClientFactory;
import pl.evririo.soou.me.child.network.auth.AuthModule_Retrofit$app_prodReleaseFactory;
import pl.evririo.soou.me.child.network.auth.AuthService;
import pl.evririo.soou.me.child.network.auth.AuthService_Factory;
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyController;
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyController_Factory;
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyPlayer;
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyPlayer_MembersInjector;
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyEventBus;
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyEventBus_Factory;
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController;
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController_Factory;

import retrofit2.Retrofit;

/**
 * Holds only provider fields; nothing is constructed until some provider's get() is first called,
 * either from an accessor below or from another provider's factory.
 */
@SuppressWarnings("unused")
public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> gsonProvider;

  private Provider<Context> contextProvider;

  /**
   * Together with preferencesModeProvider and contextProvider, feeds the factory behind
   * internalPreferencesProvider.
   */
  private Provider<String> preferencesCodeProvider;

  private Provider<Integer> preferencesModeProvider;

  private Provider<SharedPreferences> internalPreferencesProvider;

  /**
   * Typed preferences built from gson and the internal SharedPreferences; token storage, device
   * info, the monitoring controller and every inject method draw on it.
   */
  private Provider<AppPreferences> preferencesProvider;

  private Provider<AudioManager> audioManagerProvider;

  private Provider<App> applicationProvider;

  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private Provider<CallbackManager> facebookCallbackManagerProvider;

  private Provider<String> languageCodeProvider;

  private Provider<DefaultErrorMessages> defaultErrorMessagesProvider;

  /**
   * Client built from AppModule alone; noAuthClient() returns it and FileManager receives it
   * alongside the auth client.
   */
  private Provider<OkHttpClient> okHttpProvider;

  private Provider<OAuth2TokenStorage> oauth2TokenStorageProvider;

  /**
   * API-side client, built from token storage and context; only retrofit$app_prodReleaseProvider
   * consumes it.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<String> endpointProvider;

  private Provider<Retrofit> retrofit$app_prodReleaseProvider;

  private Provider<Api> apiProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() goes back to ApiService_Factory instead of reusing
   * one instance.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<TokenExpiredEventBus> tokenExpiredEventBusProvider;

  /**
   * Auth-side client; authClient() returns it and FileManager receives it, so both see the same
   * cached instance.
   */
  private Provider<OkHttpClient> okHttpClientProvider2;

  /**
   * Shares gson and endpointProvider with the API Retrofit but sits on okHttpClientProvider2.
   */
  private Provider<Retrofit> retrofit$app_prodReleaseProvider2;

  private Provider<Auth> authProvider;

  private Provider<Database> databaseProvider;

  private Provider<DeviceInfoProvider> deviceInfoProvider;

  private Provider<SoundLevelProvider> soundLevelProvider;

  /**
   * Uncached like apiServiceProvider; it feeds only the monitoring controller.
   */
  private Provider<AuthService> authServiceProvider;

  /**
   * Uncached; only lullabyControllerProvider uses it, while LullabyPlayer injection goes through
   * getFileManager instead.
   */
  private Provider<FileManager> fileManagerProvider;

  private Provider<LullabyEventBus> lullabyEventBusProvider;

  private Provider<LullabyController> lullabyControllerProvider;

  private Provider<String> wsEndpointProvider;

  private Provider<MonitoringController> monitoringControllerProvider;

  /**
   * Private, so instances come only from Builder.build(), which guarantees all three modules are
   * non-null.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam,
      AuthModule authModuleParam) {
    initialize(appModuleParam, apiModuleParam, authModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new FileManager on every call from the same four providers fileManagerProvider uses.
   * Each LullabyPlayer therefore gets its own FileManager, while the context, messages and both
   * clients inside it are the shared cached ones.
   */
  private FileManager getFileManager() {
    return new FileManager(contextProvider.get(), defaultErrorMessagesProvider.get(), okHttpProvider.get(), okHttpClientProvider2.get());
  }

  /**
   * Only wires providers: DoubleCheck.provider and the factories defer work to get(), so no module
   * method runs here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final AuthModule authModuleParam) {
    // Order matters because each factory captures the provider fields passed to it at this moment.
    // A provider must be assigned above any line that passes it. Moving the
    // oauth2TokenStorageProvider line below okHttpClientProvider, for example, would hand null to
    // the API client factory.
    this.gsonProvider = DoubleCheck.provider(AppModule_GsonFactory.create(appModuleParam));
    this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(appModuleParam));
    this.preferencesCodeProvider = DoubleCheck.provider(AppModule_PreferencesCodeFactory.create(appModuleParam));
    this.preferencesModeProvider = DoubleCheck.provider(AppModule_PreferencesModeFactory.create(appModuleParam));
    // Depends on three providers assigned just above; all are cached, so the preferences file name
    // and mode are fixed once first read.
    this.internalPreferencesProvider = DoubleCheck.provider(AppModule_InternalPreferencesFactory.create(appModuleParam, contextProvider, preferencesCodeProvider, preferencesModeProvider));
    this.preferencesProvider = DoubleCheck.provider(AppModule_PreferencesFactory.create(appModuleParam, gsonProvider, internalPreferencesProvider));
    this.audioManagerProvider = DoubleCheck.provider(AppModule_AudioManagerFactory.create(appModuleParam, contextProvider));
    this.applicationProvider = DoubleCheck.provider(AppModule_ApplicationFactory.create(appModuleParam));
    this.firebaseAnalyticsProvider = DoubleCheck.provider(AppModule_FirebaseAnalyticsFactory.create(appModuleParam, contextProvider));
    this.facebookCallbackManagerProvider = DoubleCheck.provider(AppModule_FacebookCallbackManagerFactory.create(appModuleParam));
    this.languageCodeProvider = DoubleCheck.provider(AppModule_LanguageCodeFactory.create(appModuleParam));
    this.defaultErrorMessagesProvider = DoubleCheck.provider(AppModule_DefaultErrorMessagesFactory.create(appModuleParam, contextProvider));
    this.okHttpProvider = DoubleCheck.provider(AppModule_OkHttpFactory.create(appModuleParam));
    // Token storage sits on the typed preferences, so the API client, both services and the auth
    // client all share that one storage instance.
    this.oauth2TokenStorageProvider = DoubleCheck.provider(AppModule_Oauth2TokenStorageFactory.create(appModuleParam, preferencesProvider));
    this.okHttpClientProvider = DoubleCheck.provider(ApiModule_OkHttpClientFactory.create(apiModuleParam, oauth2TokenStorageProvider, contextProvider));
    this.endpointProvider = DoubleCheck.provider(AppModule_EndpointFactory.create(appModuleParam));
    this.retrofit$app_prodReleaseProvider = DoubleCheck.provider(ApiModule_Retrofit$app_prodReleaseFactory.create(apiModuleParam, okHttpClientProvider, gsonProvider, endpointProvider));
    this.apiProvider = DoubleCheck.provider(ApiModule_ApiFactory.create(apiModuleParam, retrofit$app_prodReleaseProvider));
    // Left uncached; the two service accessors further down bypass it and call the constructors
    // directly.
    this.apiServiceProvider = ApiService_Factory.create(apiProvider, gsonProvider, oauth2TokenStorageProvider, defaultErrorMessagesProvider);
    this.tokenExpiredEventBusProvider = DoubleCheck.provider(TokenExpiredEventBus_Factory.create());
    // The auth client reaches the API side through apiServiceProvider. The whole chain of
    // okHttpClientProvider, retrofit$app_prodReleaseProvider, apiProvider and apiServiceProvider
    // therefore has to be assigned above this line, along with the token bus.
    this.okHttpClientProvider2 = DoubleCheck.provider(AuthModule_OkHttpClientFactory.create(authModuleParam, oauth2TokenStorageProvider, apiServiceProvider, tokenExpiredEventBusProvider));
    this.retrofit$app_prodReleaseProvider2 = DoubleCheck.provider(AuthModule_Retrofit$app_prodReleaseFactory.create(authModuleParam, okHttpClientProvider2, gsonProvider, endpointProvider));
    this.authProvider = DoubleCheck.provider(AuthModule_AuthFactory.create(authModuleParam, retrofit$app_prodReleaseProvider2));
    this.databaseProvider = DoubleCheck.provider(AppModule_DatabaseFactory.create(appModuleParam));
    this.deviceInfoProvider = DoubleCheck.provider(AppModule_DeviceInfoProviderFactory.create(appModuleParam, preferencesProvider, contextProvider));
    this.soundLevelProvider = DoubleCheck.provider(AppModule_SoundLevelProviderFactory.create(appModuleParam));
    this.authServiceProvider = AuthService_Factory.create(authProvider, gsonProvider, oauth2TokenStorageProvider, defaultErrorMessagesProvider);
    // Same dependencies as getFileManager; the two paths build equivalent but separate FileManager
    // objects.
    this.fileManagerProvider = FileManager_Factory.create(contextProvider, defaultErrorMessagesProvider, okHttpProvider, okHttpClientProvider2);
    this.lullabyEventBusProvider = DoubleCheck.provider(LullabyEventBus_Factory.create());
    this.lullabyControllerProvider = LullabyController_Factory.create(fileManagerProvider, lullabyEventBusProvider);
    this.wsEndpointProvider = DoubleCheck.provider(AppModule_WsEndpointFactory.create(appModuleParam));
    // Cached, so the first monitoringController() call wires a controller from these seven
    // providers and later calls return it.
    this.monitoringControllerProvider = DoubleCheck.provider(MonitoringController_Factory.create(contextProvider, preferencesProvider, deviceInfoProvider, soundLevelProvider, authServiceProvider, lullabyControllerProvider, wsEndpointProvider));
  }

  @Override
  public AppPreferences preferences() {
    return preferencesProvider.get();
  }

  @Override
  public AudioManager audioManager() {
    return audioManagerProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  @Override
  public App app() {
    return applicationProvider.get();
  }

  @Override
  public FirebaseAnalytics firebaseAnalytics() {
    return firebaseAnalyticsProvider.get();
  }

  @Override
  public CallbackManager facebookCallbackManager() {
    return facebookCallbackManagerProvider.get();
  }

  @Override
  public String languageCode() {
    return languageCodeProvider.get();
  }

  @Override
  public DefaultErrorMessages errorMessages() {
    return defaultErrorMessagesProvider.get();
  }

  /**
   * Returns AppModule's plain client, whose factory takes no token storage, unlike the one from
   * authClient().
   */
  @Override
  public OkHttpClient noAuthClient() {
    return okHttpProvider.get();
  }

  @Override
  public OkHttpClient authClient() {
    return okHttpClientProvider2.get();
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  /**
   * Builds a new ApiService per call, bypassing apiServiceProvider; its four arguments are the
   * cached instances, but callers must not expect the same service object twice.
   */
  @Override
  public ApiService apiService() {
    return new ApiService(apiProvider.get(), gsonProvider.get(), oauth2TokenStorageProvider.get(), defaultErrorMessagesProvider.get());
  }

  /**
   * Same pattern as apiService(): a new AuthService per call around the cached Auth, gson, token
   * storage and messages.
   */
  @Override
  public AuthService authService() {
    return new AuthService(authProvider.get(), gsonProvider.get(), oauth2TokenStorageProvider.get(), defaultErrorMessagesProvider.get());
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public OAuth2TokenStorage oauth2TokenStorage() {
    return oauth2TokenStorageProvider.get();
  }

  @Override
  public Database database() {
    return databaseProvider.get();
  }

  @Override
  public DeviceInfoProvider deviceInfoProvider() {
    return deviceInfoProvider.get();
  }

  @Override
  public MonitoringController monitoringController() {
    return monitoringControllerProvider.get();
  }

  @Override
  public SoundLevelProvider soundLevelProvider() {
    return soundLevelProvider.get();
  }

  @Override
  public void inject(LullabyPlayer player) {
    injectLullabyPlayer(player);
  }

  @Override
  public void inject(AppFirebaseMessagingService service) {
    injectAppFirebaseMessagingService(service);
  }

  @Override
  public TokenExpiredEventBus tokenExpiredEventBus() {
    return tokenExpiredEventBusProvider.get();
  }

  /**
   * Sets only the preferences field, from the cached AppPreferences, and returns the same object
   * it was given.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectAppPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private AppFirebaseMessagingService injectAppFirebaseMessagingService(
      AppFirebaseMessagingService instance) {
    AppFirebaseMessagingService_MembersInjector.injectAppPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * Fills three fields: the FileManager is new per injection through getFileManager, while the
   * event bus and analytics are the shared cached instances.
   */
  private LullabyPlayer injectLullabyPlayer(LullabyPlayer instance) {
    LullabyPlayer_MembersInjector.injectFileManager(instance, getFileManager());
    LullabyPlayer_MembersInjector.injectEventBus(instance, lullabyEventBusProvider.get());
    LullabyPlayer_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  /**
   * Collects modules; only appModule must be supplied, the other two fall back to defaults in
   * build().
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private AuthModule authModule;

    private Builder() {
    }

    /**
     * A null argument fails immediately in checkNotNull rather than at build(); leaving the call
     * out is handled by build() instead.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    /**
     * Fails if appModule was never set, and substitutes new ApiModule and AuthModule when those
     * were not given. For example, builder().appModule(m).build() yields a component over m and
     * two default modules.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      return new DaggerAppComponent(appModule, apiModule, authModule);
    }
  }
}
