/*
 * Application subclass that builds the app-wide Dagger component and runs startup setup in
 * onCreate. The component is lazy, so the inject call in onCreate is what first builds it. That
 * call must come before anything reads the lateinit appPreferences, including the Firebase
 * listener that later stores the instance id. Logging goes through Timber with a tree that
 * forwards to Bugfender, so Bugfender is initialised before that tree is planted.
 */
package pl.evririo.soou.me.child.app

import androidx.multidex.MultiDexApplication
import com.bugfender.sdk.Bugfender
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import io.fabric.sdk.android.Fabric
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import timber.log.Timber

open class App : MultiDexApplication() {

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Built once, on first read; services reach the same graph by casting application to App.
     */
    val component: AppComponent by lazy {
        DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }

    override fun onCreate() {
        super.onCreate()
        // Must run first: the completion listener below writes to appPreferences, which is
        // lateinit.
        component.inject(this)
        initializeInstanceId()
        initializeStetho()
        initializeBugfender()
        initializeFabric()
        initializeTimber()
    }

    fun initializeStetho() {
    }

    private fun initializeInstanceId() {
        val instance = FirebaseInstanceId.getInstance()
        // The callback runs after the task completes, possibly after the rest of onCreate has run.
        instance.instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                if (!task.isSuccessful) {
                    Timber.e(task.exception, "Firebase getInstanceId failed!")
                    return
                }
                // A null result or token writes null, which clears the stored id.
                appPreferences.deviceInstanceId = task.result?.token
                Timber.d("Firebase getInstanceId success")
            }
        })
    }

    private fun initializeBugfender() {
        Bugfender.init(this, getString(R.string.bugfender_key), false)
        Bugfender.enableLogcatLogging()
    }

    private fun initializeFabric() {
        Fabric.with(this, Crashlytics())
    }

    private fun initializeTimber() {
        Timber.plant(BugfenderTree())
    }
}
