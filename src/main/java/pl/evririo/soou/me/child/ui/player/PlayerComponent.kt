/*
 * Dagger component scoped per activity, built on AppComponent and PlayerModule, that injects
 * PlayerController's dependencies.
 */
package pl.evririo.soou.me.child.ui.player

import dagger.Component

import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [(PlayerModule::class)])
interface PlayerComponent {

    fun inject(playerController: PlayerController)

}
