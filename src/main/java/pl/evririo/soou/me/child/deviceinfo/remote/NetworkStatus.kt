/*
 * Remote reachability states, each paired with a string equal to its name.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

enum class NetworkStatus(val status: String) {
    UNKNOWN("UNKNOWN"),
    NOT_REACHABLE("NOT_REACHABLE"),
    REACHABLE_VIA_WIFI("REACHABLE_VIA_WIFI"),
    REACHABLE_VIA_WWAN("REACHABLE_VIA_WWAN")
}
