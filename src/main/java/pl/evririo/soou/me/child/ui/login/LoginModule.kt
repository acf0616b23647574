/*
 * Binds LoginPresenter as the implementation injected wherever LoginMVP.Presenter is requested.
 */
package pl.evririo.soou.me.child.ui.login

import dagger.Binds
import dagger.Module

@Module
interface LoginModule {

    @Binds
    fun presenter(loginPresenter: LoginPresenter): LoginMVP.Presenter
}
