/*
 * Timber tree that copies each log call to Bugfender by level and then still prints it to logcat
 * through DebugTree. Verbose, info and assert go to Bugfender as debug; the Throwable goes only to
 * DebugTree.
 */
package pl.evririo.soou.me.child.app

import android.util.Log
import com.bugfender.sdk.Bugfender
import timber.log.Timber

class BugfenderTree : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.VERBOSE -> Bugfender.d(tag, message)
            Log.DEBUG -> Bugfender.d(tag, message)
            Log.INFO -> Bugfender.d(tag, message)
            Log.WARN -> Bugfender.w(tag, message)
            Log.ERROR -> Bugfender.e(tag, message)
            Log.ASSERT -> Bugfender.d(tag, message)
        }
        // Runs for every priority, including ones the when above does not match.
        super.log(priority, tag, message, t)
    }
}
