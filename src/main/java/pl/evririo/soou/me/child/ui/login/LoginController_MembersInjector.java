/*
 * Fills two fields on a LoginController: presenter and callbackManager. injectMembers draws one
 * value from each stored Provider, presenter first. The static injectPresenter and
 * injectCallbackManager let callers set each field alone with values they already hold.
 */
package pl.evririo.soou.me.child.ui.login;

import com.facebook.CallbackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginController_MembersInjector implements MembersInjector<LoginController> {
    private final Provider<LoginMVP.Presenter> presenterProvider;
    private final Provider<CallbackManager> callbackManagerProvider;

    public LoginController_MembersInjector(Provider<LoginMVP.Presenter> presenterProvider, Provider<CallbackManager> callbackManagerProvider) {
        this.presenterProvider = presenterProvider;
        this.callbackManagerProvider = callbackManagerProvider;
    }

    public static MembersInjector<LoginController> create(Provider<LoginMVP.Presenter> presenterProvider, Provider<CallbackManager> callbackManagerProvider) {
        return new LoginController_MembersInjector(presenterProvider, callbackManagerProvider);
    }

    @Override
    public void injectMembers(LoginController instance) {
        injectPresenter(instance, presenterProvider.get());
        // If the presenter provider succeeds and this provider throws, the controller is left with
        // a presenter but no callback manager.
        injectCallbackManager(instance, callbackManagerProvider.get());
    }

    public static void injectPresenter(LoginController instance, LoginMVP.Presenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * There is no null check, so a null argument is stored as is.
     */
    public static void injectCallbackManager(LoginController instance, CallbackManager callbackManager) {
        instance.callbackManager = callbackManager;
    }

}
