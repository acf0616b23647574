/*
 * Turns ACTION_BATTERY_CHANGED broadcasts into a Flowable of SooumeBattery, buffering values the
 * subscriber has not yet requested. Because that broadcast is sticky, registering usually delivers
 * the current battery state at once.
 */
package pl.evririo.soou.me.child.deviceinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import pl.evririo.soou.me.child.deviceinfo.battery.SooumeBattery

class RxBattery {
    companion object {
        /**
         * Default for any extra missing from the intent, so a field of -1 means the broadcast did
         * not carry it.
         */
        const val UNKNOWN = -1

        @JvmStatic
        fun observe(context: Context): Flowable<SooumeBattery> {
            return Flowable.create<SooumeBattery>({ emitter ->
                // Each subscription has its own receiver, unregistered when that subscription ends.
                val receiver = createBroadcastReceiver(emitter)
                context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                // Without this, the receiver would stay registered after cancellation and keep
                // pushing into an emitter that no longer has a subscriber.
                emitter.setCancellable { context.unregisterReceiver(receiver) }
            }, BackpressureStrategy.BUFFER)
        }

        private fun createBroadcastReceiver(emitter: FlowableEmitter<SooumeBattery>): BroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A null intent carries no data, so nothing is emitted.
                    intent ?: return
                    val status: Int = intent.getIntExtra(BatteryManager.EXTRA_STATUS, UNKNOWN)
                    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, UNKNOWN)
                    // The level is passed on as the raw EXTRA_LEVEL value, without scaling.
                    val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, UNKNOWN)

                    emitter.onNext(
                        SooumeBattery(
                            level = level,
                            status = status,
                            plugged = plugged
                        )
                    )
                }

            }
    }
}
