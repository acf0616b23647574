/*
 * Wraps the list of connected devices into a single response value.
 */
package pl.evririo.soou.me.child.network.responses

data class NetworkConnectedDevicesResponse(val devices: List<NetworkConnectedDevice>)
