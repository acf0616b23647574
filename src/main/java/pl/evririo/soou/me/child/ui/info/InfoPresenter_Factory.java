/*
 * Builds InfoPresenter instances. get takes an ApiService from the stored provider for each new
 * presenter, while newInstance takes one directly and needs no provider.
 */
package pl.evririo.soou.me.child.ui.info;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.network.api.ApiService;

public final class InfoPresenter_Factory implements Factory<InfoPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    public InfoPresenter_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public InfoPresenter get() {
        // No instance is kept, so every get returns a new presenter.
        return new InfoPresenter(apiServiceProvider.get());
    }

    public static InfoPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
        return new InfoPresenter_Factory(apiServiceProvider);
    }

    public static InfoPresenter newInstance(ApiService apiService) {
        return new InfoPresenter(apiService);
    }
}
