/*
 * Dagger component for the entrance screen that uses the app component's bindings and
 * EntranceModule to inject EntranceController.
 */
package pl.evririo.soou.me.child.ui.entrance

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(
        dependencies = [(AppComponent::class)],
        modules = [EntranceModule::class]
)
interface EntranceComponent {

    fun inject(entranceController: EntranceController)
}
