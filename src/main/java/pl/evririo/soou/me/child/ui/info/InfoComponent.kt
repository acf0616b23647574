/*
 * Per-activity Dagger component that adds InfoModule to the app component's graph and injects
 * InfoController.
 */
package pl.evririo.soou.me.child.ui.info

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(InfoModule::class))
interface InfoComponent {
    fun inject(controller: InfoController)
}
