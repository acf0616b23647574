/*
 * Combines battery, network and device-name streams into a SooumeDeviceInfo that is cached in
 * lastDeviceInfo and relayed through publisher. Nothing flows until observeSooumeDeviceInfo
 * subscribes, and disposing its result unregisters the battery receiver. combineLatest emits only
 * after each source has produced at least one value.
 */
package pl.evririo.soou.me.child.deviceinfo

import android.content.Context
import com.jaredrummler.android.device.DeviceName
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.deviceinfo.battery.SooumeBattery
import pl.evririo.soou.me.child.deviceinfo.network.SooumeNetwork
import timber.log.Timber

class DeviceInfoProvider(
    val preferences: AppPreferences,
    val context: Context
) {
    /**
     * Seeded with the current name, so the name source never holds back the first combined
     * emission.
     */
    private val deviceNameSubject = BehaviorSubject.createDefault<String>(getDeviceName())
    /**
     * Must stay below deviceNameSubject, because building this chain calls observeDeviceName,
     * which would otherwise read a subject that is not yet initialized.
     */
    private val deviceInfoFlowable = Flowable.combineLatest(
        observeBatteryInfo(),
        observeNetworkConnectionInfo(),
        observeDeviceName(),
        Function3 { battery: SooumeBattery, network: SooumeNetwork, name: String ->
            SooumeDeviceInfo(name, battery, network)
        })
        .doOnNext { lastDeviceInfo = it }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    var lastDeviceInfo: SooumeDeviceInfo? = null
    val publisher: BehaviorSubject<SooumeDeviceInfo> = BehaviorSubject.create()

    // Falls back to the model name when the user has not set a custom device name
    fun getDeviceName(): String = preferences.deviceName.let {
        if (it.isNullOrEmpty()) DeviceName.getDeviceName()
        else it
    }

    fun setDeviceName(name: String) {
        preferences.deviceName = name
        // Pushing after saving makes the next combined value carry the new name alongside the
        // latest battery and network values.
        deviceNameSubject.onNext(name)
    }

    /**
     * Each call is a separate subscription that registers its own battery receiver, which stays
     * registered until that Disposable is disposed.
     */
    fun observeSooumeDeviceInfo(): Disposable = deviceInfoFlowable.subscribeBy(
        onError = { Timber.e("Error observeSooumeDeviceInfo() $it") },
        onNext = { publisher.onNext(it) }
    )

    private fun observeNetworkConnectionInfo(): Flowable<SooumeNetwork> = RxNetwork.observe(context)
    private fun observeBatteryInfo(): Flowable<SooumeBattery> = RxBattery.observe(context)
    private fun observeDeviceName(): Flowable<String> = deviceNameSubject.toFlowable(BackpressureStrategy.BUFFER)
}
