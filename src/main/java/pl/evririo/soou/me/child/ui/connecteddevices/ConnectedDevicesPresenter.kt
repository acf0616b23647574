/*
 * Loads and deletes the selected child's connected devices through the auth service and reports
 * the results to the attached view. Each request runs on an IO thread, delivers its result on the
 * main thread and is added to the inherited disposables. Both calls need a selected child in
 * preferences; with none, requireNotNull throws before any request starts. Errors are logged, and
 * only ApiException and NetworkException send a message to the view.
 */
package pl.evririo.soou.me.child.ui.connecteddevices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.lib.ext.mapToUiModel
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.auth.AuthService

import timber.log.Timber

class ConnectedDevicesPresenter @Inject constructor(
    private val preferences: AppPreferences,
    private val authService: AuthService
) : DefaultLifecyclePresenter<ConnectedDevicesMVP.View>(), ConnectedDevicesMVP.Presenter {


    override fun onAttach() {
    }

    override fun getConnectedDevices() {
        disposables += authService.getConnectedDevices(requireNotNull(preferences.selectedChild).childId)
            .map {
                // Converts each network device to its UI model, so the view receives only UI
                // models; an empty device list reaches onDataFetchSuccess as an empty list.
                it.devices.map { it.mapToUiModel() }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it)
                when (it) {
                    is ApiException -> getView().onError(it.description)
                    is NetworkException -> getView().onError(it.description)
                }
            }, onSuccess = {
                getView().onDataFetchSuccess(it)
            })
    }

    /**
     * On success the view gets only a completion signal, not an updated list. Error types other
     * than the two handled ones are logged and shown to no one.
     */
    override fun deleteConnectedDevice(deviceId: String) {
        disposables += authService.deleteConnectedDevice(requireNotNull(preferences.selectedChild).childId, deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it)
                when (it) {
                    is ApiException -> getView().onError(it.description)
                    is NetworkException -> getView().onError(it.description)
                }
            }, onSuccess = {
                getView().onConnectedDeviceDeleted()
            })
    }
}
