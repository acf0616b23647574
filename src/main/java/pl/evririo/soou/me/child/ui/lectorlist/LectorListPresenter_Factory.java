/*
 * Creates LectorListPresenter objects from AppPreferences. get fetches preferences from the stored
 * provider each time, and newInstance builds a presenter from preferences the caller passes in.
 */
package pl.evririo.soou.me.child.ui.lectorlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;

public final class LectorListPresenter_Factory implements Factory<LectorListPresenter> {
    private final Provider<AppPreferences> preferencesProvider;

    public LectorListPresenter_Factory(Provider<AppPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public LectorListPresenter get() {
        // Returns a fresh presenter on each call. Presenters share preferences only if the
        // provider returns the same object.
        return new LectorListPresenter(preferencesProvider.get());
    }

    public static LectorListPresenter_Factory create(Provider<AppPreferences> preferencesProvider) {
        return new LectorListPresenter_Factory(preferencesProvider);
    }

    public static LectorListPresenter newInstance(AppPreferences preferences) {
        return new LectorListPresenter(preferences);
    }
}
