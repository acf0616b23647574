/*
 * Wraps a raw battery reading of level, status code and plugged code, and turns it into the
 * PeerBattery form. status and plugged first reduce the raw BatteryManager codes to local enums.
 * mapToRemote then combines the two, and the unplugged check takes priority over the charging
 * status.
 */
package pl.evririo.soou.me.child.deviceinfo.battery

import android.os.BatteryManager
import pl.evririo.soou.me.child.deviceinfo.remote.ChargingState
import pl.evririo.soou.me.child.deviceinfo.remote.PeerBattery

data class SooumeBattery(
    val level: Int,
    val status: Int,
    val plugged: Int
) {
    // BatteryManager reports 0 in EXTRA_PLUGGED when the device runs on battery
    private val UNPLUGGED = 0

    /**
     * Only CHARGING and FULL codes are kept, so discharging or not-charging codes become UNKNOWN.
     */
    fun status(): BatteryChargingState {
        return when (this.status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> BatteryChargingState.CHARGING
            BatteryManager.BATTERY_STATUS_FULL -> BatteryChargingState.FULL
            else -> BatteryChargingState.UNKNOWN
        }
    }

    fun plugged(): BatteryPluggedState {
        return when {
            plugged == UNPLUGGED -> BatteryPluggedState.UNPLUGGED
            plugged == BatteryManager.BATTERY_PLUGGED_AC -> BatteryPluggedState.PLUGGED
            plugged == BatteryManager.BATTERY_PLUGGED_USB -> BatteryPluggedState.PLUGGED
            plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS -> BatteryPluggedState.PLUGGED
            else -> BatteryPluggedState.UNKNOWN
        }
    }

    fun mapToRemote(): PeerBattery {
        // The level is divided by 100, so a level of 57 becomes 0.57f.
        return PeerBattery(
            level = level.toFloat() / 100,
            state = when {
                // Being unplugged wins over status, so a FULL status with plugged 0 gives
                // UNPLUGGED, and a charger with an unknown status gives UNKNOWN.
                plugged() == BatteryPluggedState.UNPLUGGED -> ChargingState.UNPLUGGED
                status() == BatteryChargingState.CHARGING -> ChargingState.CHARGING
                status() == BatteryChargingState.FULL -> ChargingState.FULL
                else -> ChargingState.UNKNOWN
            }
        )
    }
}
