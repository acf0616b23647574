package pl.evririo.soou.me.child

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bumptech.glide.request.Request
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.ui.entrance.EntranceController
import pl.evririo.soou.me.child.ui.main.MainActivity
import stubserver.StubServer

// Drives the app in tests as a user would: MainActivity, its Conductor screens and real views,
// with the stub server behind it.

val stub: StubServer get() = StubServer.shared()
val app: App get() = RuntimeEnvironment.getApplication() as App
val prefs: AppPreferences get() = app.appPreferences

fun startApp(): MainActivity = launch().get()

fun launch(): ActivityController<MainActivity> {
    stub
    // Frames come at their times on the looper's clock; unpaused, each frame would move the clock
    // and endless animations (the twinkle) would keep the looper busy for ever.
    ShadowChoreographer.setPaused(true)
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Runs [action] while the stub's parent has no children left, and gives them back after. */
fun <T> withoutChildren(action: () -> T): T {
    val user = stub.data.users.first { it.email == "parent@example.com" }
    val children = user.childIds.toList()
    user.childIds.clear()
    try {
        return action()
    } finally {
        user.childIds += children
    }
}

/** Runs [action] while the stub server drops the requests whose path matches [path], as a lost network would. */
fun <T> whileUnreachable(path: String, action: () -> T): T {
    stub.unreachable = Regex(path)
    try {
        return action()
    } finally {
        stub.unreachable = null
    }
}

/** What a pull on the refresh layout ends in: its listener's refresh. */
fun SwipeRefreshLayout.pull() =
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

val MainActivity.router: Router get() = Conductor.attachRouter(this, findViewById(R.id.container)!!, null)
val MainActivity.top: Controller get() = router.backstack.last().controller()

fun <T : View> Controller.find(id: Int): T = view!!.findViewById(id)!!

/** Runs the main looper, and its clock, [step] ms at a time until [done] holds; at most [seconds] s. */
fun waitUntil(step: Long = 50, seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        idle(step)
        Thread.sleep(10)
    }
}

fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** A click and the app's 100 ms pressed effect after it. */
fun tap(view: View) {
    view.performClick()
    idle(150)
}

/** Does [action], waits for the alert dialog it opens, closes it and gives its message. */
fun dialogAfter(action: () -> Unit): String {
    val before = ShadowAlertDialog.getLatestAlertDialog()
    action()
    lateinit var dialog: AlertDialog
    waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !== before && it.isShowing }?.also { dialog = it } != null }
    dialog.dismiss()
    return shadowOf(dialog).message.toString()
}

/** Whether Glide has put a loaded image (not its placeholder) in the view. */
fun loaded(view: ImageView) =
    (view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request?)?.isComplete == true

/** A database query's result (Room refuses queries on the main thread). */
fun <T> Single<T>.result(): T = subscribeOn(Schedulers.io()).blockingGet()

fun storedChildren(): List<Child> = app.component.database().childrenDao().getChildren().result()

/** Logs in as the stub server's parent through the login screen; waits for Entrance and the child's photo. */
fun MainActivity.logIn(autoLogin: Boolean = false) {
    val login = top
    login.find<EditText>(R.id.email).setText("parent@example.com")
    login.find<EditText>(R.id.password).setText("secret1")
    if (autoLogin) tap(login.find(R.id.auto_login_container))
    tap(login.find(R.id.logIn))
    waitUntil { (top as? EntranceController)?.childImage?.let { loaded(it) } == true }
}

/** Sets the default time zone so that the local time has this hour. */
fun hourNow(hour: Int) {
    val offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
}
