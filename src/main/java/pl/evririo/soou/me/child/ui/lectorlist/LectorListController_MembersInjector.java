/*
 * Sets a LectorListController's presenter field. The value is either passed straight to
 * injectPresenter or drawn from the stored Provider when injectMembers runs.
 */
package pl.evririo.soou.me.child.ui.lectorlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LectorListController_MembersInjector implements MembersInjector<LectorListController> {
    private final Provider<LectorListMVP.Presenter> presenterProvider;

    public LectorListController_MembersInjector(Provider<LectorListMVP.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LectorListController> create(Provider<LectorListMVP.Presenter> presenterProvider) {
        return new LectorListController_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LectorListController instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so presenter cannot be private in LectorListController. No null
     * check is made.
     */
    public static void injectPresenter(LectorListController instance, LectorListMVP.Presenter presenter) {
        instance.presenter = presenter;
    }

}
