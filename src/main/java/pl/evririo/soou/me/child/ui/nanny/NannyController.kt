package pl.evririo.soou.me.child.ui.nanny

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildViewNannyManagement
import pl.evririo.soou.me.child.app.SoundLevelProvider
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.deviceinfo.SooumeDeviceInfo
import pl.evririo.soou.me.child.deviceinfo.battery.BatteryChargingState
import pl.evririo.soou.me.child.deviceinfo.battery.BatteryPluggedState
import pl.evririo.soou.me.child.deviceinfo.battery.SooumeBattery
import pl.evririo.soou.me.child.deviceinfo.network.NetworkConnectionType
import pl.evririo.soou.me.child.deviceinfo.network.SooumeNetwork
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.rxOnClick
import pl.evririo.soou.me.child.lib.ext.string
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.responses.MonitoringData
import pl.evririo.soou.me.child.ui.activityhistory.ActivityHistoryController
import pl.evririo.soou.me.child.ui.connecteddevices.ConnectedDevicesController
import pl.evririo.soou.me.child.ui.customviews.VolumeIntensityView
import pl.evririo.soou.me.child.ui.model.UiVolumeIntensityLevel
import pl.evririo.soou.me.child.ui.nanny.preview.PreviewController
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringState
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.GatheringTransferEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.MonitoringStateChangedEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.RoomExpiredEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.SessionErrorEvent

/**
 * Screen for running the nanny monitoring session: it shows the session state, data transferred,
 * sound level and the child device's name, battery and network, and lets the user start, preview,
 * stop or leave monitoring. It acts as the view of the injected presenter and renders events
 * pushed by the monitoring controller.
 */
class NannyController(args: Bundle) : Controller(args), NannyMVP.View {

    /**
     * Every view field is filled by ButterKnife.bind in onCreateView, so none of them may be
     * touched before the view is created; event handlers reach them only after onAttach.
     */
    @BindView(R.id.data_transfer)
    lateinit var dataTransferInfo: TextView
    @BindView(R.id.status)
    lateinit var status: TextView
    @BindView(R.id.network_name)
    lateinit var networkName: TextView
    @BindView(R.id.battery)
    lateinit var batteryLevel: TextView
    @BindView(R.id.child_device_name)
    lateinit var childDeviceName: TextView
    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.button_preview)
    lateinit var buttonPreview: NannyPreviewControlButton
    @BindView(R.id.button_history)
    lateinit var buttonHistory: NannyPreviewControlButton
    @BindView(R.id.button_stop)
    lateinit var buttonStop: NannyPreviewControlButton
    @BindView(R.id.volume_intensity_view)
    lateinit var volumeIntensityView: VolumeIntensityView
    @BindView(R.id.back)
    lateinit var backButton: ImageView
    @BindView(R.id.container_additional_control_buttons)
    lateinit var additionalControlButtons: LinearLayout

    /**
     * Holds the throttled click subscriptions made in setOnButtonClicksListeners; it is cleared,
     * not disposed, in onDestroyView, so the same instance still accepts new subscriptions when
     * the view is created again.
     */
    private var buttonsDisposable = CompositeDisposable()

    /**
     * These three are set by component.inject in onCreateView, so any use before the first view
     * creation fails as uninitialised lateinit properties.
     */
    @Inject lateinit var monitoringController: MonitoringController
    @Inject lateinit var presenter: NannyMVP.Presenter
    @Inject lateinit var soundLevelProvider: SoundLevelProvider

    /**
     * Null until the first onAttach; subscribeEvents replaces it with a fresh container on each
     * attach, and unsubscribeEvents disposes the current one on detach.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Built once in init so it already exists when askPermissions hands it to Dexter; it reads
     * presenter and the activity only inside its callbacks.
     */
    private var nannyPermissionsListener: MultiplePermissionsListener? = null

    /**
     * Lazy because requireActivity needs an attached activity; the first access is
     * component.inject in onCreateView, once the app component can be reached.
     */
    val component: NannyComponent by lazy {
        DaggerNannyComponent.builder()
                .appComponent((requireActivity().application as App).component)
                .build()

    }

    init {
        // Only creates the listener object; nothing it refers to is used until a permission check
        // reports back.
        listenForNannyPermissions()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_nanny, container, false)
        ButterKnife.bind(this, view)
        // Injection must come before logEvent and changeUiState below, which read presenter and
        // monitoringController.
        component.inject(this)
        setOnButtonClicksListeners()

        logEvent(this, ChildViewNannyManagement(presenter.getSelectedChild().childId))

        // Draws the current state at once, because state-change events are only received after
        // subscribeEvents runs in onAttach.
        changeUiState(monitoringController.monitoringState)

        return view
    }

    /**
     * Sets up five subscriptions for one attach cycle, all delivered on the main thread: sound
     * levels drive the intensity view, and the monitoring publisher is split by event type into
     * state changes, session errors, transfer totals and room expiry.
     */
    private fun subscribeEvents() {
        disposables = CompositeDisposable()

        soundLevelProvider
                .subscribeEvent()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { soundLevel ->
                    val volumeIntensity = UiVolumeIntensityLevel.values().firstOrNull { it.level == soundLevel }
                    if (volumeIntensity != null) {
                        setVolumeIntensity(volumeIntensity)
                        Timber.d("SOUND LEVEL $volumeIntensity")
                    } else {
                        Timber.e("SOUND LEVEL UNSUPPORTED AUDIO FORMAT $volumeIntensity")
                    }
                }.also {
                    disposables!!.add(it)
                }

        // Each publisher stream keeps one event type with filter and then casts it with map, so a
        // single publisher feeds four separate handlers.
        monitoringController.publisher
                .filter { it is MonitoringStateChangedEvent }
                .map { it as MonitoringStateChangedEvent }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.d("Event received: $it")
                    changeUiState(it.monitoringState)
                }.also {
                    disposables!!.add(it)
                }

        monitoringController.publisher
                .filter { it is SessionErrorEvent }
                .map { it as SessionErrorEvent }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.d("Event received: $it")
                    showAlertDialog(it.message)
                }.also {
                    disposables!!.add(it)
                }

        monitoringController.publisher
                .filter { it is GatheringTransferEvent }
                .map { it as GatheringTransferEvent }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.d("Event received: $it")
                    setDataTransferInfo(it.bytes)
                }.also {
                    disposables!!.add(it)
                }

        monitoringController.publisher
                .filter { it is RoomExpiredEvent }
                .map { it as RoomExpiredEvent }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.d("Event received: $it")
                    // An expired room triggers a new data fetch; if it succeeds,
                    // onDataFetchSuccess starts monitoring again with the new data.
                    presenter.getNannyData()
                }.also {
                    disposables!!.add(it)
                }

    }

    private fun unsubscribeEvents() {
        // Does nothing when the controller was never attached, because disposables is still null
        // then.
        disposables?.dispose()
    }

    private fun setStatus(statusText: String) {
        status.text = statusText
    }

    private fun setVolumeIntensity(volumeIntensityLevel: UiVolumeIntensityLevel) {
        volumeIntensityView.setVolumeIntensityLevel(volumeIntensityLevel)
    }

    private fun setNetworkName(networkName: String) {
        this.networkName.text = networkName
    }

    private fun setBatteryLevel(batteryLevel: String) {
        this.batteryLevel.text = batteryLevel
    }

    private fun setChildDeviceName(childDeviceName: String) {
        this.childDeviceName.text = childDeviceName
    }

    private fun setDataTransferInfo(bytes: Double) {
        // Bytes are divided by 1048576 and shown with one decimal, so 1572864 bytes is shown as
        // "1.5 MB".
        val megabytes = bytes / 1048576.0
        dataTransferInfo.text = "%.1f MB".format(megabytes)
    }

    private fun setOnButtonClicksListeners() {
        buttonHistory.setOnClickListener {
            onButtonHistoryClicked()
        }
        // throttleFirst passes the first tap and ignores more taps for one second, so a quick
        // double tap starts or stops only once.
        buttonStop.rxOnClick()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    onButtonStopClicked()
                }.also {
                    buttonsDisposable += it
                }
        buttonPreview.rxOnClick()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    onButtonPreviewClicked()
                }.also {
                    buttonsDisposable += it
                }
        backButton.setOnClickListener {
            onBackButtonClicked()
        }
    }

    private fun onButtonPreviewClicked() {
        // While monitoring is inactive the preview button works as the start button: it asks for
        // permissions, and if they are granted the presenter fetches data that starts monitoring.
        if (!monitoringController.isMonitoringActive()) {
            this.askPermissions()
        } else {
            router.pushController(RouterTransaction.with(PreviewController()))
        }
    }

    private fun onButtonStopClicked() {
        // The spinner stays visible until a state event hides it, for example INACTIVE or RUNNING
        // in changeUiState.
        progressBar.visibility = View.VISIBLE
        monitoringController.stopMonitoring()
    }

    private fun onButtonHistoryClicked() {
        router.pushController(RouterTransaction.with(ActivityHistoryController()))
    }

    private fun onBackButtonClicked() {
        router.handleBack()
    }

    /**
     * Returns true to keep the router from going back while the confirmation dialog is open;
     * agreeing stops monitoring and then asks the router to go back again.
     */
    override fun handleBack(): Boolean {
        // when nanny mode is running
        // and back button is pressed
        return if (monitoringController.isMonitoringActive()) {
            AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.exit_nanny_module_warning)
                    .setPositiveButton(R.string.alert_dialog_agree) { dialog, _ ->
                        dialog.dismiss()
                        monitoringController.stopMonitoring()
                        router.handleBack()
                    }
                    .setNegativeButton(R.string.alert_dialog_decline) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            true
        } else {
            // With no active session, normal router back handling applies.
            super.handleBack()
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Subscriptions are made fresh here because unsubscribeEvents disposes them on every
        // detach.
        subscribeEvents()
        presenter.attachView(this)
        // The device name, battery and network fields are filled later through
        // onDeviceInfoUpdated.
        presenter.getSooumeDeviceInfo()
    }

    override fun onDetach(view: View) {
        // Teardown runs in the reverse order of onAttach, before the superclass detach.
        unsubscribeEvents()
        presenter.onDetach()
        super.onDetach(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 555 is the request code used when the permission dialog opens app settings, so coming
        // back from that screen runs the permission check again.
        if (requestCode == 555) {
            askPermissions()
        }
    }

    override fun onDataFetchSuccess(monitoringData: MonitoringData) {
        Timber.d("DATA FETCH: $monitoringData")
        // Reached after permissions are granted or a room expires; monitoring then reports its
        // progress through the publisher events.
        monitoringController.startMonitoring(monitoringData)
    }

    override fun onDataFetchError(throwable: Throwable) {
        // Typed network and API errors supply their own description; any other throwable shows the
        // generic unknown-error text.
        val message = when (throwable) {
            is ApiException -> throwable.description
            is NetworkException -> throwable.description
            else -> requireActivity().getString(R.string.unknown_error)
        }
        // Not cancelable, so only the OK button closes it.
        AlertDialog.Builder(requireActivity())
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
    }

    private fun showAlertDialog(message: String) {
        AlertDialog.Builder(requireActivity())
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
    }

    override fun onDeviceInfoUpdated(sooumeDeviceInfo: SooumeDeviceInfo) {
        setChildDeviceName(sooumeDeviceInfo.name)
        setBatteryLevel(buildBatteryString(sooumeDeviceInfo.battery))
        setNetworkName(buildNetworkString(sooumeDeviceInfo.network))
    }

    /**
     * Posted to the UI thread because it is called both from onCreateView and from event handlers.
     * CONNECTING and RECONNECT leave the volume view as it is and only show the spinner with the
     * connecting text, while RECONNECT also keeps the preview controls shown.
     */
    private fun changeUiState(monitoringState: MonitoringState) {
        requireActivity().runOnUiThread {
            when (monitoringState) {
                MonitoringState.INACTIVE -> {
                    volumeIntensityView.visibility = View.GONE
                    showPreviewControls(false)
                    setStatus(requireActivity().string(R.string.nanny_status_inactive))
                    progressBar.visibility = View.GONE
                }
                MonitoringState.CONNECTING -> {
                    setStatus(requireActivity().string(R.string.nanny_status_connecting))
                    progressBar.visibility = View.VISIBLE
                }
                MonitoringState.WAITING -> {
                    volumeIntensityView.visibility = View.GONE
                    showPreviewControls(true)
                    setStatus(requireActivity().string(R.string.nanny_status_waiting))
                    progressBar.visibility = View.GONE
                }
                MonitoringState.RUNNING -> {
                    volumeIntensityView.visibility = View.VISIBLE
                    showPreviewControls(true)
                    setStatus(requireActivity().string(R.string.nanny_status_running))
                    progressBar.visibility = View.GONE
                }
                MonitoringState.RECONNECT -> {
                    showPreviewControls(true)
                    setStatus(requireActivity().string(R.string.nanny_status_connecting))
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showPreviewControls(show: Boolean) {
        // The same preview button is labelled start when controls are hidden, which matches
        // onButtonPreviewClicked treating it as start while monitoring is inactive.
        if (show) {
            additionalControlButtons.visibility = View.VISIBLE
            // resources is nullable on the controller, so the label is set to null if the
            // controller has no resources.
            this.buttonPreview.buttonText.text = resources?.getString(R.string.nanny_control_preview)
            this.buttonPreview.icon.setImageResource(R.drawable.ic_nanny_preview)
        } else {
            additionalControlButtons.visibility = View.GONE
            this.buttonPreview.buttonText.text = resources?.getString(R.string.nanny_start)
            this.buttonPreview.icon.setImageResource(R.drawable.ic_start)
        }
    }

    private fun toast(text: String) {
        toast(text, Toast.LENGTH_SHORT)
    }

    private fun toast(text: String, duration: Int) {
        requireActivity().runOnUiThread {
            Toast.makeText(requireActivity(), text, duration).show()
        }
    }

    /**
     * Picks the connection type label, then adds the Wi-Fi name in parentheses with surrounding
     * double quotes removed, so a name given as "Home" in quotes ends as the label followed by "
     * (Home)".
     */
    private fun buildNetworkString(sooumeNetwork: SooumeNetwork): String {
        val resources = requireActivity().resources
        var connectionText =
                when (sooumeNetwork.networkConnectionType) {
                    NetworkConnectionType.MOBILE -> resources.getString(R.string.mobile_connection)
                    NetworkConnectionType.WIFI -> resources.getString(R.string.wifi)
                    NetworkConnectionType.NO_CONNECTION -> resources.getString(R.string.no_connection)
                    NetworkConnectionType.UNKNOWN -> resources.getString(R.string.unknown_connection)
                }
        sooumeNetwork.wifiName?.let {
            val networkName = " (" + it.removePrefix("\"").removeSuffix("\"") + ")"
            connectionText += networkName
        }
        return connectionText
    }

    private fun buildBatteryString(sooumeBattery: SooumeBattery): String {
        // Order matters: plugged state is checked first, so an unknown or unplugged battery is
        // reported as such whatever its charging status; only a plugged battery reaches the FULL
        // and CHARGING checks.
        val batteryStatus =
                when {
                    sooumeBattery.plugged() == BatteryPluggedState.UNKNOWN -> {
                        requireActivity().resources.getString(R.string.battery_state_unknown)
                    }
                    sooumeBattery.plugged() == BatteryPluggedState.UNPLUGGED -> {
                        requireActivity().resources.getString(R.string.battery_state_unplugged)
                    }
                    sooumeBattery.status() == BatteryChargingState.FULL -> {
                        requireActivity().resources.getString(R.string.battery_state_full)
                    }
                    sooumeBattery.status() == BatteryChargingState.CHARGING -> {
                        requireActivity().resources.getString(R.string.battery_state_charging)
                    }
                    else -> {
                        requireActivity().resources.getString(R.string.battery_state_charging)
                    }
                }
        // The level and the chosen status text are passed as the two format arguments of the
        // battery template string.
        return requireActivity().resources.getString(R.string.battery_state_string,
                        sooumeBattery.level.toString(), batteryStatus)
    }

    private fun listenForNannyPermissions() {
        nannyPermissionsListener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // All permissions granted leads to fetching nanny data; any denial shows a dialog
                // that cannot be cancelled and whose only button opens this app's settings page.
                if (report.areAllPermissionsGranted()) {
                    presenter.getNannyData()
                } else {
                    AlertDialog.Builder(requireActivity())
                            .setTitle("Permissions problem")
                            .setMessage("Camera and Audio permissions are necessary to make calls")
                            .setPositiveButton("SETTINGS") { _, _ ->
                                val intent = Intent()
                                // This action with a package URI opens the system details screen
                                // for this app, where the user can grant permissions by hand.
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                intent.data = Uri.fromParts("package", requireActivity()
                                        .packageName, null)
                                // Started for a result so that returning from settings reaches
                                // onActivityResult, which checks permissions again.
                                startActivityForResult(intent, 555)
                            }
                            .setCancelable(false)
                            .show()
                }
            }

            override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>,
                    token: PermissionToken) {
                // Continues the system request at once, with no rationale shown to the user.
                token.continuePermissionRequest()
            }
        }
    }

    @OnClick(R.id.paired_devices)
    fun onPairedDevicesClick() {
        // Opens the connected devices screen, bound through ButterKnife's @OnClick and not through
        // setOnButtonClicksListeners.
        router.pushController(RouterTransaction.with(ConnectedDevicesController()))
    }

    private fun askPermissions() {
        // Checks camera and microphone together; the single report goes to the listener built in
        // init.
        Dexter.withActivity(requireActivity())
                .withPermissions(
                        CAMERA,
                        RECORD_AUDIO
                ).withListener(nannyPermissionsListener)
                .check()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Stops the throttled click streams tied to the destroyed view's buttons; the listeners
        // set with setOnClickListener go away with the views themselves.
        buttonsDisposable.clear()
    }

}
