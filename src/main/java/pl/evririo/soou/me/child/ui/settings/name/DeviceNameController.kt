/*
 * Lets the user view and edit the device name, prefilled from DeviceInfoProvider and saved back
 * only when DeviceNameValidator accepts it. onCreateView binds the views, sets up the toolbar,
 * injects dependencies and attaches a watcher that revalidates the name on each edit. Apply
 * validates again, logs an event, saves and goes back through the router. Back leaves without
 * saving.
 */
package pl.evririo.soou.me.child.ui.settings.name

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bluelinelabs.conductor.Controller
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildNannyDeviceNameEdited
import pl.evririo.soou.me.child.app.ChildViewNannyDeviceName
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider
import pl.evririo.soou.me.child.lib.ext.SimpleTextWatcher
import pl.evririo.soou.me.child.lib.ext.hideKeyboard
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.widget.ErrorEditText

class DeviceNameController : Controller() {
    /**
     * Built on first use from the activity's App component, so it needs an attached activity.
     */
    val component: DeviceNameComponent by lazy {
        DaggerDeviceNameComponent.builder()
                .appComponent((requireActivity().application as App).component)
                .build()
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.device_name_input)
    lateinit var deviceNameInput: ErrorEditText
    @BindView(R.id.input_error)
    lateinit var inputError: TextView
    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider
    private lateinit var unbinder: Unbinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_device_name, container, false)
        // Must come before the toolbar and input fields are used below.
        unbinder = ButterKnife.bind(this, view)
        requireActivity().setSupportActionBar(toolbar)
        requireActivity().supportActionBar?.setDisplayShowTitleEnabled(false)
        // Needed before setupNameInput reads deviceInfoProvider.
        component.inject(this)
        logEvent(this, ChildViewNannyDeviceName)
        setupNameInput()

        return view
    }

    override fun onDetach(view: View) {
        requireActivity().hideKeyboard()
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        unbinder.unbind()
        super.onDestroyView(view)
    }

    private fun setupNameInput() {
        // The text is set before the watcher is added, so the prefilled name is not validated
        // until the user edits it.
        deviceNameInput.setText(deviceInfoProvider.getDeviceName(), TextView.BufferType.EDITABLE)
        deviceNameInput.addTextChangedListener(SimpleTextWatcher(
                onChange = { deviceName ->
                    validateDeviceName(deviceName)
                }
        ))
    }

    /**
     * Returns the result and also updates the error display, so typing and saving both refresh it.
     */
    private fun validateDeviceName(deviceName: String?) =
            if (DeviceNameValidator.isValid(deviceName)) {
                setNameInputError(false)
                true
            } else {
                setNameInputError(true)
                false
            }

    private fun setNameInputError(error: Boolean) {
        deviceNameInput.isError = error
        // INVISIBLE keeps the error line's space, so the layout does not shift as errors appear
        // and clear.
        inputError.visibility = if (error) View.VISIBLE else View.INVISIBLE
    }

    @OnClick(R.id.apply)
    fun onApplyClick() {
        saveName(deviceNameInput.text?.toString())
    }

    private fun saveName(deviceName: String?) {
        if (validateDeviceName(deviceName)) {
            logEvent(this, ChildNannyDeviceNameEdited)
            // Validation rejects null, so the assertion holds here.
            deviceInfoProvider.setDeviceName(deviceName!!)
            router.handleBack()
        }
    }

    @OnClick(R.id.back)
    fun onBack() {
        router.handleBack()
    }
}
