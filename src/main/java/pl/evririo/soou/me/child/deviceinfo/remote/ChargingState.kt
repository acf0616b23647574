/*
 * Remote charging states, each paired with a string equal to its name.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

enum class ChargingState(val chargingState: String) {
    UNKNOWN("UNKNOWN"),
    UNPLUGGED("UNPLUGGED"),
    CHARGING("CHARGING"),
    FULL("FULL")
}
