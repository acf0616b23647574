/*
 * Pairs a device id with its name; both are non-null and reassignable.
 */
package pl.evririo.soou.me.child.network.responses

data class NetworkConnectedDevice(
    var deviceId: String,
    var deviceName: String
)
