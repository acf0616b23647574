/*
 * Plug state derived by SooumeBattery.plugged, where every recognised charger type counts as
 * PLUGGED.
 */
package pl.evririo.soou.me.child.deviceinfo.battery

enum class BatteryPluggedState {
    PLUGGED,
    UNPLUGGED,
    UNKNOWN
}
