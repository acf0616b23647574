/*
 * Firebase messaging service that stores refreshed registration tokens in AppPreferences, the same
 * field App fills at startup. It injects itself from the application component in onCreate, so
 * preferences are set before onNewToken runs.
 */
package pl.evririo.soou.me.child.app

import com.google.firebase.messaging.FirebaseMessagingService
import javax.inject.Inject
import timber.log.Timber

class AppFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var appPreferences: AppPreferences

    override fun onCreate() {
        super.onCreate()
        (application as App).component.inject(this)
    }

    /**
     * Called when the FCM registration token is updated; stores the new token.
     */
    override fun onNewToken(instanceId: String) {
        Timber.d("Refreshed InstanceID")
        appPreferences.deviceInstanceId = instanceId
        super.onNewToken(instanceId)
    }
}
