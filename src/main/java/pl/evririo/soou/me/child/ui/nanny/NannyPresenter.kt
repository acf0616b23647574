/*
 * Loads nanny monitoring data and device info for an attached view by subscribing to the auth
 * service and the device info provider. Each stream does its work on the IO scheduler and delivers
 * results on the Android main thread. Every subscription is added to the inherited disposables
 * collection. Attaching starts no work, so data loads only when the fetch methods are called.
 */
package pl.evririo.soou.me.child.ui.nanny

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.auth.AuthService
import timber.log.Timber

class NannyPresenter @Inject constructor(private val preferences: AppPreferences,
                                         private val authService: AuthService,
                                         private val deviceInfoProvider: DeviceInfoProvider) :
        DefaultLifecyclePresenter<NannyMVP.View>(), NannyMVP.Presenter {
    /**
     * requireNotNull throws IllegalArgumentException when preferences hold no selected child.
     */
    override fun getSelectedChild(): Child {
        return requireNotNull(preferences.selectedChild)
    }

    override fun onAttach() {}

    override fun getNannyData() {
        // With no selected child, calling toString on the null id yields the string "null", so
        // this call sends that instead of throwing. The request delivers a single result or an
        // error to the view.
        disposables += authService.getNannyData(preferences.selectedChild?.childId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            view.onDataFetchError(it)
                            Timber.e(it.message ?: "")
                            it.printStackTrace()
                        },
                        onSuccess = { data ->
                            view.onDataFetchSuccess(data)
                        }
                )
    }

    override fun getSooumeDeviceInfo() {
        // Forwards every device info update to the view. An error is only logged, and the stream
        // delivers nothing after it.
        disposables += deviceInfoProvider.publisher
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            view.onDeviceInfoUpdated(it)
                        },
                        onError = { Timber.e("Error getting network info: $it") }
                )
    }
}
