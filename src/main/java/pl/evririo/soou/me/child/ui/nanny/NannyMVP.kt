/*
 * Contract between the nanny screen and its presenter. The presenter fetches monitoring data and
 * device info on request and reports each outcome back through the View callbacks.
 */
package pl.evririo.soou.me.child.ui.nanny

import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.deviceinfo.SooumeDeviceInfo
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.network.responses.MonitoringData

interface NannyMVP {
    interface View {
        fun onDataFetchError(throwable: Throwable)
        fun onDataFetchSuccess(monitoringData: MonitoringData)
        fun onDeviceInfoUpdated(sooumeDeviceInfo: SooumeDeviceInfo)
    }

    interface Presenter : LifecyclePresenter<View> {
        /**
         * In NannyPresenter this throws when no child is selected.
         */
        fun getSelectedChild(): Child

        fun getNannyData()
        fun getSooumeDeviceInfo()
    }
}
