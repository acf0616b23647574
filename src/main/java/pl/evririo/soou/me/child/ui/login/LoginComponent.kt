/*
 * Dagger component that injects a LoginController, drawing on AppComponent's exposed bindings and
 * LoginModule.
 */
package pl.evririo.soou.me.child.ui.login

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [LoginModule::class])
interface LoginComponent {
    fun inject(controller: LoginController)
}
