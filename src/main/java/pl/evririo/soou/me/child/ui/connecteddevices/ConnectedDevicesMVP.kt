/*
 * Contract between the connected devices screen and its presenter: the presenter loads devices or
 * deletes one by id and answers with a list, a deletion or an error.
 */
package pl.evririo.soou.me.child.ui.connecteddevices

import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.ui.model.UiConnectedDevice

interface ConnectedDevicesMVP {
    interface View {
        fun onDataFetchSuccess(devices: List<UiConnectedDevice>)
        fun onConnectedDeviceDeleted()
        fun onError(errorMessage: String)
    }

    interface Presenter : LifecyclePresenter<View> {
        fun getConnectedDevices()
        fun deleteConnectedDevice(deviceId: String)
    }
}
