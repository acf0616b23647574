/*
 * Dagger component scoped per activity that takes its bindings from AppComponent and injects
 * DeviceNameController's fields.
 */
package pl.evririo.soou.me.child.ui.settings.name

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(
        dependencies = [AppComponent::class]
)
interface DeviceNameComponent {
    fun inject(deviceNameController: DeviceNameController)
}
