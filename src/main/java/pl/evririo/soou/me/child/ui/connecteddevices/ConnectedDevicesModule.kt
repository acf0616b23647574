/*
 * Dagger module that supplies ConnectedDevicesPresenter wherever ConnectedDevicesMVP.Presenter is
 * requested.
 */
package pl.evririo.soou.me.child.ui.connecteddevices

import dagger.Binds
import dagger.Module

@Module
interface ConnectedDevicesModule {
    @Binds
    fun presenter(connectedDevicesPresenter: ConnectedDevicesPresenter):
            ConnectedDevicesMVP.Presenter
}
