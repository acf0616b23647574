/*
 * Dagger component scoped per activity that builds on AppComponent and NewPlayerModule to inject a
 * NewPlayerController.
 */
package pl.evririo.soou.me.child.ui.newplayer

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [(NewPlayerModule::class)])
interface NewPlayerComponent {
    fun inject(newPlayerController: NewPlayerController)
}
