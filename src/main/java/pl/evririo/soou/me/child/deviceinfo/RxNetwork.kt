/*
 * Turns Android connectivity broadcasts into an RxJava Flowable of SooumeNetwork snapshots.
 * observe caches the system ConnectivityManager and WifiManager in companion state, and each
 * subscription registers a receiver for CONNECTIVITY_ACTION that is unregistered on cancel. On
 * each broadcast, or on a notifyPermissionChanged call, the connection type and Wi-Fi SSID are
 * read again and emitted. observe must run first, since the managers and the emitter are lateinit.
 */
package pl.evririo.soou.me.child.deviceinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RequiresApi
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import pl.evririo.soou.me.child.deviceinfo.network.NetworkConnectionType
import pl.evririo.soou.me.child.deviceinfo.network.SooumeNetwork

class RxNetwork {
    companion object {
        private lateinit var connectivityManager: ConnectivityManager
        private lateinit var wifiManager: WifiManager
        /**
         * Last connection type and SSID read, shared by the receiver path and
         * notifyPermissionChanged.
         */
        internal lateinit var networkConnectionType : NetworkConnectionType
        internal var wifiName : String? = null
        /**
         * Set by each new subscription, overwriting the previous one, so notifyPermissionChanged
         * pushes only to the most recent subscriber.
         */
        internal lateinit var flowableEmitter: FlowableEmitter<SooumeNetwork>

        @JvmStatic
        fun observe(context: Context): Flowable<SooumeNetwork> {
            // The safe cast plus elvis turns a null or wrong-typed service into a
            // TypeCastException, so observe fails before any Flowable is built.
            connectivityManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                            ?: throw TypeCastException("null cannot be cast to non-null type android.net.ConnectivityManager")
            wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                            ?: throw TypeCastException("null cannot be cast to non-null type android.net.wifi.WifiManager")

            // BUFFER queues every snapshot without bound when downstream is slow, so no change is
            // dropped.
            return Flowable.create(FlowableOnSubscribe<SooumeNetwork> {
                val receiver = createBroadcastReceiver(it)
                flowableEmitter = it
                context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                // Ties unregistering to dispose or cancel, so the receiver lives exactly as long
                // as the subscription.
                it.setCancellable { context.unregisterReceiver(receiver) }
            }, BackpressureStrategy.BUFFER)
        }

        internal fun createBroadcastReceiver(emitter: FlowableEmitter<SooumeNetwork>): BroadcastReceiver {
            return object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The intent's extras are never read; state is queried fresh from the managers
                    // instead.
                    if (intent == null) return

                    networkConnectionType = readConnectionType()
                    wifiName = readWifiName()

                    emitter.onNext(SooumeNetwork(networkConnectionType, wifiName))
                }
            }
        }

        internal fun readConnectionType(): NetworkConnectionType {
            // ConnectivityManager.activeNetwork exists only from API 23 (M), so older devices fall
            // back to the deprecated NetworkInfo path.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                readConnectionTypeApi23()
            } else {
                readConnectionTypeApi21()
            }
        }

        @RequiresApi(Build.VERSION_CODES.M)
        private fun readConnectionTypeApi23(): NetworkConnectionType {
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            return when {
                // Capabilities are null when there is no active network; Wi-Fi is tested before
                // cellular, so a network reporting both maps to WIFI.
                networkCapabilities == null -> NetworkConnectionType.NO_CONNECTION
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkConnectionType.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkConnectionType.MOBILE
                else -> NetworkConnectionType.UNKNOWN
            }
        }

        private fun readConnectionTypeApi21(): NetworkConnectionType {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo

            return when {
                activeNetworkInfo == null -> NetworkConnectionType.NO_CONNECTION
                // Any other legacy type, such as ethernet or bluetooth, falls through to UNKNOWN.
                activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI -> NetworkConnectionType.WIFI
                activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE -> NetworkConnectionType.MOBILE
                else -> NetworkConnectionType.UNKNOWN
            }
        }

        // "<unknown ssid>" is what Android reports when the SSID cannot be read
        internal fun readWifiName(): String? {
            // networkId -1 means Wi-Fi is not associated with a configured network; the SSID is
            // returned as WifiInfo reports it, which wraps UTF-8 names in double quotes.
            return if (wifiManager.connectionInfo.networkId != -1
                    && wifiManager.connectionInfo.ssid != "<unknown ssid>")
                wifiManager.connectionInfo.ssid
            else
                null
        }

        /**
         * Re-reads both values outside any broadcast and emits them; calling it before the first
         * subscription throws, because flowableEmitter is still uninitialized.
         */
        fun notifyPermissionChanged() {
            networkConnectionType = readConnectionType()
            wifiName = readWifiName()
            flowableEmitter.onNext(SooumeNetwork(networkConnectionType, wifiName))
        }
    }
}
