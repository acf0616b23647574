/*
 * Transfer statistics, where both values default to 0.0 when they are omitted.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

data class RemoteTransferInfo(
    val internetSpeed: Double = 0.0,
    val dataUsage: Double = 0.0,
)
