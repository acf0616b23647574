/*
 * Assigns a presenter to an InfoController's presenter field. The static injectPresenter takes a
 * presenter directly, while injectMembers pulls one from the stored Provider.
 */
package pl.evririo.soou.me.child.ui.info;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoController_MembersInjector implements MembersInjector<InfoController> {
    private final Provider<InfoMVP.Presenter> presenterProvider;

    public InfoController_MembersInjector(Provider<InfoMVP.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<InfoController> create(Provider<InfoMVP.Presenter> presenterProvider) {
        return new InfoController_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(InfoController instance) {
        // Asks the provider again on every call, so whether controllers share a presenter depends
        // only on that provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(InfoController instance, InfoMVP.Presenter presenter) {
        instance.presenter = presenter;
    }

}
