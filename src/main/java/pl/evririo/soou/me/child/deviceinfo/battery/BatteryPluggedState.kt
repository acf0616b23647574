package pl.evririo.soou.me.child.deviceinfo.battery

/**
 * AC, USB and wireless all map to PLUGGED; other nonzero values become UNKNOWN.
 */
internal enum class BatteryPluggedState {
    PLUGGED,
    UNPLUGGED,
    UNKNOWN
}
