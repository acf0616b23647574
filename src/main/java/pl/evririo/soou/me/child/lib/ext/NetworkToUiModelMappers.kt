/*
 * Extension functions that copy network response fields one to one into UI model objects without
 * converting anything, each network type mapping to its own UI type.
 */
package pl.evririo.soou.me.child.lib.ext

import pl.evririo.soou.me.child.network.responses.NetworkConnectedDevice
import pl.evririo.soou.me.child.network.responses.NetworkNannyActivity
import pl.evririo.soou.me.child.ui.model.UiConnectedDevice
import pl.evririo.soou.me.child.ui.model.UiNannyActivity

/**
 * Network -> UI mappings
 */

fun NetworkNannyActivity.mapToUiModel() = UiNannyActivity(
    id = id,
    title = title,
    date = date
)

fun NetworkConnectedDevice.mapToUiModel() = UiConnectedDevice(
    deviceId = deviceId,
    deviceName = deviceName
)
