/*
 * Hosts the app's screens in one activity: it builds its Dagger component from the application's
 * AppComponent, injects itself, and attaches a Conductor router to the container, with
 * LoginController as root when none was restored. On create it attaches the presenter, starts
 * device-info observation and subscribes to token-expiry events; on destroy it detaches the
 * presenter and disposes that subscription. Back presses go to the router first, activity results
 * reach the Facebook callback manager, and each resume restarts video capture if monitoring is
 * active.
 */
package pl.evririo.soou.me.child.ui.main

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.facebook.CallbackManager
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.TokenExpiredEventBus
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider
import pl.evririo.soou.me.child.lib.ui.BaseActivity
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController

class MainActivity : BaseActivity(), MainMVP.View {

    @Inject lateinit var presenter: MainMVP.Presenter
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var callbackManager: CallbackManager
    @Inject lateinit var deviceInfoProvider: DeviceInfoProvider
    @Inject lateinit var tokenExpiredEventBus: TokenExpiredEventBus
    @Inject lateinit var monitoringController: MonitoringController

    /**
     * Built lazily on first access, which is the inject call in onCreate; the application must be
     * an App, or the cast throws ClassCastException.
     */
    val component: MainComponent by lazy {
        DaggerMainComponent
            .builder()
            .appComponent((application as App).component)
            .build()
    }


    private lateinit var router: Router

    /**
     * Stays null until subscribeTokenExpired runs, which the safe call in onDestroy allows for.
     */
    private var tokenExpiredSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Injection must come before onAttach and the subscription below, because reading a
        // lateinit field before it is set throws.
        component.inject(this)

        // Passing savedInstanceState lets Conductor restore its back stack after recreation, so a
        // root already exists and the login root is not pushed again.
        router = Conductor.attachRouter(this, findViewById<ChangeHandlerFrameLayout>(R.id.container)!!, savedInstanceState)
        if (!router.hasRootController()) {
            // The tag set here is what popToTag in the token-expiry dialog searches for.
            router.setRoot(
                RouterTransaction
                    .with(LoginController())
                    .tag(LoginController.ROUTER_TAG)
            )
        }

        presenter.onAttach()
        deviceInfoProvider.observeSooumeDeviceInfo()
        subscribeTokenExpired()
    }


    override fun onDestroy() {
        presenter.onDetach()
        tokenExpiredSubscription?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        restartVideoCapture()
    }

    override fun onBackPressed() {
        // handleBack returns false when the router has nothing to pop, and only then does the
        // activity's default back handling run.
        if (!router.handleBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Both branches make this an expression, and the empty else yields Unit, so nothing happens
     * while monitoring is inactive.
     */
    private fun restartVideoCapture() = if (monitoringController.isMonitoringActive()) {
        monitoringController.restartVideoCapture()
    } else {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook login results arrive through this callback, so callbackManager must receive
        // them for the SDK's login callbacks to fire.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each token-expiry event shows a dialog; OK unwinds the stack to the login controller.
     * Disposed in onDestroy, so a recreated activity is the only one that shows it.
     */
    private fun subscribeTokenExpired(){
        tokenExpiredSubscription = tokenExpiredEventBus
            .tokenObservable
            .subscribeBy(onNext = {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.token_expired_warning))
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.cancel()
                        router.popToTag(LoginController.ROUTER_TAG)
                    }
                    .create()
                    .show()

            })
    }
}
