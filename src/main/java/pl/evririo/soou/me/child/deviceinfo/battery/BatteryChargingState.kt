/*
 * Local charging status that SooumeBattery.status derives from raw BatteryManager status codes.
 */
package pl.evririo.soou.me.child.deviceinfo.battery

enum class BatteryChargingState {
    UNKNOWN,
    FULL,
    CHARGING
}
