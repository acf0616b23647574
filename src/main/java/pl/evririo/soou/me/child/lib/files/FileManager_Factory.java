/*
 * Builds a FileManager for Dagger from four providers. get() reads a Context, a
 * DefaultErrorMessages and two OkHttpClient instances and passes them to the FileManager
 * constructor, so every call produces a new FileManager. create only wraps the providers without
 * reading them, so nothing is resolved until get() runs.
 */
package pl.evririo.soou.me.child.lib.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.evririo.soou.me.child.network.DefaultErrorMessages;

@SuppressWarnings("unchecked")
public final class FileManager_Factory implements Factory<FileManager> {
    private final Provider<Context> appContextProvider;

    private final Provider<DefaultErrorMessages> defaultErrorMessagesProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Both clients share one type, so only argument position tells the plain client from the auth
     * client; swapping them in create or newInstance would still compile.
     */
    private final Provider<OkHttpClient> authOkHttpClientProvider;

    public FileManager_Factory(Provider<Context> appContextProvider,
            Provider<DefaultErrorMessages> defaultErrorMessagesProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<OkHttpClient> authOkHttpClientProvider) {
        this.appContextProvider = appContextProvider;
        this.defaultErrorMessagesProvider = defaultErrorMessagesProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.authOkHttpClientProvider = authOkHttpClientProvider;
    }

    @Override
    public FileManager get() {
        // Each provider is asked again on every call, and whether it returns a shared instance
        // depends on how that provider is bound.
        return newInstance(appContextProvider.get(), defaultErrorMessagesProvider.get(), okHttpClientProvider.get(), authOkHttpClientProvider.get());
    }

    public static FileManager_Factory create(Provider<Context> appContextProvider,
            Provider<DefaultErrorMessages> defaultErrorMessagesProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<OkHttpClient> authOkHttpClientProvider) {
        return new FileManager_Factory(appContextProvider, defaultErrorMessagesProvider, okHttpClientProvider, authOkHttpClientProvider);
    }

    /**
     * Builds a FileManager directly from instances already in hand, with no providers involved.
     */
    public static FileManager newInstance(Context appContext,
            DefaultErrorMessages defaultErrorMessages, OkHttpClient okHttpClient,
            OkHttpClient authOkHttpClient) {
        return new FileManager(appContext, defaultErrorMessages, okHttpClient, authOkHttpClient);
    }
}
