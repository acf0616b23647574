/*
 * Runs the settings screen as a Conductor controller. It inflates the layout, binds views with
 * ButterKnife and injects a presenter from a Dagger component built on the application's
 * component. It then sets the account action, banner and version label from the presenter's login,
 * demo and premium state. Clicks push info, sales, device-name or nanny screens onto the router;
 * the nanny path first asks for coarse location through Dexter. Logging out clears presenter state
 * and pops the back stack down to its bottom controller.
 */
package pl.evririo.soou.me.child.ui.settings

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import javax.inject.Inject

import pl.evririo.soou.me.child.BuildConfig
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildLogOut
import pl.evririo.soou.me.child.app.ChildViewSettings
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.deviceinfo.RxNetwork
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.string
import pl.evririo.soou.me.child.ui.info.Info
import pl.evririo.soou.me.child.ui.info.InfoController
import pl.evririo.soou.me.child.ui.nanny.NannyController
import pl.evririo.soou.me.child.ui.sales.SalesController
import pl.evririo.soou.me.child.ui.settings.name.DeviceNameController

class SettingsController : Controller(), SettingsMVP.View {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.app_version)
    lateinit var appVersion: TextView

    @BindView(R.id.account_action_name)
    lateinit var accountActionName: TextView

    @BindView(R.id.account_action_icon)
    lateinit var accountActionIcon: ImageView

    @BindView(R.id.baner)
    lateinit var baner: ImageView

    /**
     * Assigned in init, so it exists before any click can call askLocationPermission; reading this
     * lateinit field unassigned would throw.
     */
    private lateinit var locationPermissionListener: PermissionListener

    /**
     * Set in onCreateView and released in onDestroyView, once per view the controller inflates.
     */
    private lateinit var unbinder: Unbinder

    @Inject
    lateinit var presenter: SettingsMVP.Presenter

    init {
        listenForLocationPermission()
    }

    /**
     * lazy defers the activity lookup to first use in onCreateView, when the controller has an
     * activity, and builds the component only once per controller.
     */
    val component: SettingsComponent by lazy {
        DaggerSettingsComponent.builder()
                .appComponent((requireActivity().application as App).component)
                .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Views are bound and the presenter injected before attachView and the init calls, because
        // those read both the lateinit views and the presenter.
        unbinder = ButterKnife.bind(this, view)

        component.inject(this)

        presenter.attachView(this)

        requireActivity().setSupportActionBar(toolbar)
        requireActivity().supportActionBar?.setDisplayShowTitleEnabled(false)

        logEvent(this, ChildViewSettings)

        initAccountAction()
        initBaner()
        initAppVersion()

        return view
    }

    /**
     * Login is checked before demo, so a logged-in user sees logout even if the demo flag is set;
     * only a logged-out non-demo user sees the plain login label.
     */
    private fun initAccountAction() {
        if (presenter.isLoggedIn()) {
            accountActionIcon.setImageResource(R.drawable.ic_logout)
            accountActionName.text = requireActivity().string(R.string.logout_title)
        } else if (presenter.isDemo()) {
            accountActionIcon.setImageResource(R.drawable.ic_login)
            accountActionName.text = requireActivity().string(R.string.leave_demo)
        } else {
            accountActionIcon.setImageResource(R.drawable.ic_login)
            accountActionName.text = requireActivity().string(R.string.login_title)
        }
    }

    /**
     * Logged-in premium users get no banner, other logged-in users get the go-premium image, and
     * logged-out users get the sign-in image; isPremium is asked only once isLoggedIn is true.
     */
    private fun initBaner() {
        if (presenter.isLoggedIn()) {
            if (presenter.isPremium()) {
                baner.visibility = View.GONE
            } else {
                baner.setImageResource(R.drawable.go_premium_baner)
            }
        } else {
            baner.setImageResource(R.drawable.sign_in_baner)
        }
    }

    private fun initAppVersion() = appVersion.setText(BuildConfig.VERSION_NAME)

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    /**
     * The presenter is detached before the superclass call, the reverse of onAttach.
     */
    override fun onDetach(view: View) {
        presenter.onDetach()
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        unbinder.unbind()
        super.onDestroyView(view)
    }

    /**
     * Granted and denied end the same way: RxNetwork is told the permission changed and
     * NannyController is pushed, so the nanny screen opens either way. The rationale callback just
     * continues the request, and no rationale UI is shown.
     */
    private fun listenForLocationPermission() {
        locationPermissionListener = object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                RxNetwork.notifyPermissionChanged()
                router.pushController(RouterTransaction.with(NannyController(Bundle())))
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                if (token != null) {
                    token.continuePermissionRequest()
                }
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                RxNetwork.notifyPermissionChanged()
                router.pushController(RouterTransaction.with(NannyController(Bundle())))
            }
        }
    }

    private fun askLocationPermission() = Dexter.withActivity(requireActivity())
            .withPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(locationPermissionListener)
            .check()

    /**
     * Not cancelable, so only OK closes it; OK has no listener and simply dismisses.
     */
    private fun showNoChildDialog() {
        AlertDialog.Builder(requireActivity())
                .setMessage(R.string.monitoring_error_no_child)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
    }

    @OnClick(R.id.back)
    fun onBack() {
        router.handleBack()
    }

    @OnClick(R.id.contact)
    fun onContactClick() = router.pushController(RouterTransaction.with(InfoController(Info.CONTACT)))

    @OnClick(R.id.privacy)
    fun onPrivacyClick() = router.pushController(RouterTransaction.with(InfoController(Info.PRIVACY)))

    @OnClick(R.id.regulations)
    fun onRegulationsClick() = router.pushController(RouterTransaction.with(InfoController(Info.REGULATIONS)))

    /**
     * Demo users are sent to sales instead of renaming the device.
     */
    @OnClick(R.id.device_name_container)
    fun onDeviceNameClick() {
        if (presenter.isDemo()) {
            router.pushController(RouterTransaction.with(SalesController()))
        } else {
            router.pushController(RouterTransaction.with(DeviceNameController()))
        }
    }

    /**
     * Logged-out users go to sales. Logged-in users without a selected child get the dialog. Only
     * logged-in users with a child reach the permission request.
     */
    @OnClick(R.id.activate_nanny_container)
    fun onActivateNanny() {
        if (presenter.isLoggedIn()) {
            if (presenter.isChildPresent()) {
                askLocationPermission()
            } else {
                showNoChildDialog()
            }
        } else {
            router.pushController(RouterTransaction.with(SalesController()))
        }
    }

    /**
     * Logs out whatever the label says, then pops backstackSize − 1 times. The range is fixed when
     * the loop starts, so a stack of 3 gets 2 pops and keeps its bottom controller; a stack of 1
     * gets none.
     */
    @OnClick(R.id.account_action_container)
    fun onAccountActionClick() {
        logEvent(this, ChildLogOut)
        presenter.logout()
        for (n in 1 until router.backstackSize) {
            router.handleBack()
        }
    }

    /**
     * Logged-in users go to sales; others get the same logout and back-stack reset as the account
     * action.
     */
    @OnClick(R.id.baner)
    fun onBannerClick() {
        if (presenter.isLoggedIn()) {
            router.pushController(RouterTransaction.with(SalesController()))
        } else {
            presenter.logout()
            for (n in 1 until router.backstackSize) {
                router.handleBack()
            }
        }
    }
}
