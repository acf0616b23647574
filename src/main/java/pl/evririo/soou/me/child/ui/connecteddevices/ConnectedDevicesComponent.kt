/*
 * Activity-scoped Dagger component that takes dependencies from AppComponent and the presenter
 * binding from ConnectedDevicesModule to inject the controller.
 */
package pl.evririo.soou.me.child.ui.connecteddevices

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@Component(modules = [ConnectedDevicesModule::class], dependencies = [AppComponent::class])
@PerActivity
interface ConnectedDevicesComponent {
    fun inject(connectedDevicesController: ConnectedDevicesController)
}
