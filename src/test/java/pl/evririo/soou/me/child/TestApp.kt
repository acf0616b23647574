package pl.evririo.soou.me.child

import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import pl.evririo.soou.me.child.app.App

/**
 * The app under Robolectric: Robolectric runs no content provider from the manifest, so this does
 * what FirebaseInitProvider and FacebookInitProvider do on a device
 * before App starts.
 */
class TestApp : App() {

    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)
        super.onCreate()
    }
}
