package pl.evririo.soou.me.child

import android.media.MediaRecorder
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import butterknife.internal.DebouncingOnClickListener
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bumptech.glide.Glide
import java.io.RandomAccessFile
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaRecorder
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.ui.childroom.ChildRoomController
import pl.evririo.soou.me.child.ui.entrance.EntranceController
import pl.evririo.soou.me.child.ui.main.MainActivity
import pl.evririo.soou.me.child.ui.player.AcknowledgementDialog
import stubserver.Acknowledgement
import stubserver.StubServer

/** The app on the stub server, driven as a user would, for the books and player tests. */
class Stories {

    init {
        // Frames come only as the test moves the clock on, one every 16 ms, so endless animations cost little
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // What earlier tests of this JVM left: Glide's caches and a click ButterKnife still ignores
        Glide.tearDown()
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    val stub: StubServer = StubServer.shared().apply {
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) Unit // what earlier tests asked for
    }
    val activity: AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    val router: Router = Conductor.attachRouter(activity, activity.findViewById(R.id.container)!!, null)
    val app get() = activity.application as App
    val top: Controller get() = router.backstack.last().controller()
    private val paths = mutableListOf<String>()

    /** The paths the stub was asked for since this started. */
    fun requested(): List<String> {
        while (true) paths += stub.server.takeRequest(0, TimeUnit.MILLISECONDS)?.path ?: return paths
    }

    /** Logs in with the stub's parent on the login screen and waits for the entrance, where the first child is chosen. */
    fun logIn(): Stories {
        activity.findViewById<EditText>(R.id.email)!!.setText("parent@example.com")
        activity.findViewById<EditText>(R.id.password)!!.setText("secret1")
        tap(activity.findViewById(R.id.logIn)!!)
        waitUntil { top is EntranceController && app.component.preferences().selectedChild != null }
        return this
    }

    /** Taps the entrance, which opens the chosen child's room. */
    fun openChildRoom(): ChildRoomController {
        tap(activity.findViewById(R.id.root)!!)
        waitUntil { top is ChildRoomController }
        return top as ChildRoomController
    }

    /** Records a voice message in the open acknowledgement dialog (after its count down) and waits until the stub has it. */
    fun recordAcknowledgement(): Acknowledgement {
        val sent = stub.acknowledgements.size
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ACKNOWLEDGE_DIALOG") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("ACKNOWLEDGE_DIALOG") as AcknowledgementDialog
        tap(dialog.statusGroup)
        // Robolectric ends endless animations after one repeat: the count down pulse is kept going as on a device
        waitUntil { dialog.isRecording.also { if (!it && !dialog.statusPulse.isRunning) dialog.statusPulse.start() } }
        tap(dialog.statusGroup)
        waitUntil { stub.acknowledgements.size > sent }
        return stub.acknowledgements.last()
    }

    fun push(controller: Controller): Controller {
        router.pushController(RouterTransaction.with(controller))
        idle(20)
        return controller
    }

    /** Runs the main looper in short steps until the condition holds (at most 20 s). */
    fun waitUntil(condition: () -> Boolean) = waitUntil(20, 20, condition)
}

/** Robolectric's recorder, which also makes its output file, as the device's prepare() does (empty: no microphone here). */
@Implements(MediaRecorder::class)
class RecorderMakingItsFile : ShadowMediaRecorder() {
    @Implementation
    override fun prepare() {
        super.prepare()
        RandomAccessFile(outputPath, "rw").close()
    }
}
