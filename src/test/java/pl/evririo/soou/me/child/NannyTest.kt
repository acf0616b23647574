/*
 * Runs the child's baby monitor end to end, against the shared stub server for signaling and the
 * room, and a hand-made Parent socket that plays the other side. setUp builds a device and logs in
 * directly through the API. It then opens the nanny screen and records every monitoring state the
 * app publishes. Tests mostly call running() first: it puts the parent in the room and starts
 * monitoring. It also gathers whatever the child sends on the data channel, which the tests then
 * read as JSON status, device, noise and lullaby messages. Waits poll while idling the main
 * looper, because app work crosses threads. Timed Rx work runs through a sped-up scheduler, or
 * through a TestScheduler where a test installs one, and tearDown resets it.
 */
package pl.evririo.soou.me.child

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.webrtc.CameraCapturer
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.ui.main.MainActivity
import pl.evririo.soou.me.child.ui.nanny.NannyController
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyPlayer
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyPlayerCommand
import pl.evririo.soou.me.child.ui.nanny.preview.PreviewController
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringState
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.MonitoringStateChangedEvent
import stubserver.Room
import stubserver.StubServer

/** The baby monitor, the parent's commands and the camera preview against the stub server and the WebRTC stand-in. */
@RunWith(RobolectricTestRunner::class)
class NannyTest {

    /**
     * Server threads change the stub's rooms and children, so every read of them here is
     * synchronized on the stub.
     */
    private val stub = StubServer.shared()
    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var activity: MainActivity
    private lateinit var router: Router
    private lateinit var parent: Parent
    private lateinit var room: String
    /**
     * A thread-safe list, because state events can arrive off the test thread.
     */
    private val states = CopyOnWriteArrayList<MonitoringState>()
    private var stateEvents: Disposable? = null
    /**
     * The child's history length before the test, so that history() reports only what this test
     * caused.
     */
    private var historyBefore = 0
    /**
     * Set once a test starts the lullaby service, so tearDown can destroy it.
     */
    private var lullabyPlayer: ServiceController<LullabyPlayer>? = null
    /** Audio written while playing takes as long to play as on a device (16-bit PCM). */
    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { track, data, format ->
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) Thread.sleep(data.size * 1000L / (2 * format.channelCount * format.sampleRate))
    }

    /**
     * The scheduler handler must be installed before the app starts any timed work, or that work
     * would run at real speed.
     */
    @Before
    fun setUp() {
        // Timed Rx work (pings every 20 s, transfer every 10 s) runs 20 times faster
        RxJavaPlugins.setComputationSchedulerHandler { Faster(it) }
        // The device: a front camera and a back one with a torch, a charging battery, a network, a speaker, the permissions granted
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        // Only camera 1, the back one, lists torch among its flash modes; the preview and command
        // tests expect flash to be available there and not on camera 0.
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        // Opening and releasing the camera here only sets the supported flash modes that later
        // opens will see.
        Camera.open(1).run { shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH); release() }
        // Level 80 while charging is what the screen shows as "80% (charging)" and the device info
        // sends as level 0.8.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowAudioTrack.addAudioDataListener(speaker)
        // Granted up front so that monitoring never waits on a permission prompt.
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        // Logged in with the first child chosen, on the nanny screen
        val tokens = app.component.oauth2TokenStorage()
        // Logs in through the API, not the UI, and stores both tokens where the app reads them.
        app.component.apiService().login("parent@example.com", "secret1", null).blockingGet().also {
            tokens.accessToken = it.accessToken
            tokens.refreshToken = it.refreshToken
        }
        prefs.selectedChild = app.component.authService().getProfile().blockingGet().children.first()
        // AppSteps.start returns the activity and its router, copied into the fields used by
        // view() and the tests.
        val (activity, router) = AppSteps.start()
        this.activity = activity
        this.router = router
        router.pushController(RouterTransaction.with(NannyController(Bundle())))
        AppSteps.awaitTop<NannyController>(router)
        historyBefore = synchronized(stub) { child().history.size }
        // Subscribed before any test starts monitoring, so the first CONNECTING state is not
        // missed.
        stateEvents = app.component.monitoringController().subscribeEvent<MonitoringStateChangedEvent>()
            .subscribe { states += it.monitoringState }
    }

    @After
    fun tearDown() {
        // The states subscription is disposed of first, so stopping monitoring below adds nothing
        // to the list.
        stateEvents?.dispose()
        // Not every test creates a parent, hence the initialized check; 1000 is the WebSocket code
        // for a normal close.
        if (::parent.isInitialized) parent.socket.close(1000, null)
        app.component.monitoringController().run { if (isMonitoringActive()) stopMonitoring() }
        lullabyPlayer?.destroy()
        ShadowAudioRecord.clearSource()
        ShadowAudioTrack.removeAudioDataListener(speaker)
        // Removes Faster or any TestScheduler a test installed, so the next test starts with the
        // default schedulers.
        RxJavaPlugins.reset()
    }

    @Test
    fun monitoring() {
        // The parent waits in the child's room; the child starts monitoring from the nanny screen
        val fromChild = running().second
        // distinct() allows a state to be repeated while still requiring this order of first
        // appearances.
        assertEquals(listOf(MonitoringState.CONNECTING, MonitoringState.WAITING, MonitoringState.RUNNING), states.distinct())
        // The parent's socket receives the child's offer; its SDP must carry the audio and video
        // bandwidth lines.
        val offer = parent.messages.first { it.getAsJsonObject("content")?.has("sessionDescription") == true }
        val sdp = offer["content"].asJsonObject["sessionDescription"].asJsonObject["sdp"].asString
        assertTrue(sdp, sdp.contains("a=mid:audio\r\nb=AS:50\r\n") && sdp.contains("a=mid:video\r\nb=AS:200\r\n"))

        // Device info shown and sent on the parent's data channel, then data transferred
        waitFor("device info") { fromChild.any { it["action"].asString == "DEVICE_INFO" } }
        val info = fromChild.first { it["action"].asString == "DEVICE_INFO" }["content"].asJsonObject
        // The device name comes from the sent info itself, while the network and battery texts
        // follow the broadcasts sent in setUp.
        assertEquals(listOf(info["name"].asString, "Mobile", "80% (charging)"), listOf(R.id.child_device_name, R.id.network_name, R.id.battery).map { text(it) })
        assertEquals("""{"level":0.8,"state":"CHARGING"}""", info["battery"].toString())
        waitFor("transfer info") {
            // Usage must be above zero on the wire, while the screen rounds such a small amount
            // down to "0.0 MB".
            fromChild.any { it["action"].asString == "TRANSFER_INFO" && it["content"].asJsonObject["dataUsage"].asDouble > 0 } && text(R.id.data_transfer) == "0.0 MB"
        }

        // Noise over the child's threshold: posted to the history, the default lullaby downloads and plays
        val player = startLullabyPlayer()
        // Started again (as when monitoring starts again in a new room), the service keeps its one player
        val exoPlayer = player.player
        // A second start command must reuse the player the service already holds, which assertSame
        // checks by identity.
        lullabyPlayer!!.startCommand(0, 2)
        assertSame(exoPlayer, player.player)
        noise()
        waitFor("the default lullaby playing") {
            fromChild.any { lullaby(listOf(it))?.let { it["isPlaying"].asBoolean && it["url"].asString.endsWith("/files/lullaby-1.wav") } == true }
        }
        // Two seconds long, it is within the last five seconds: its volume fades from the start
        waitFor("the lullaby fading") { player.player.volume < 1f }
        // The square-wave noise must be reported as level 5.
        assertTrue(fromChild.any { it["action"].asString == "NOISE_LEVEL" && it["content"].asJsonObject["noiseLevel"].asInt == 5 })
        assertEquals(listOf("MONITORING_TURNED_ON", "NOISE_DETECTED"), history())

        // Back while active asks first; stop closes it all
        activity.onBackPressed()
        // The dialog opens on the main looper, so it is idled before the dialog is read.
        idle()
        // button2 is the dialog's negative button, so monitoring must keep running.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button2)!!.performClick()
        idle()
        assertEquals("Running", text(R.id.status))
        view<View>(R.id.button_stop).performClick()
        // After the stop, only the parent remains in the room.
        waitFor("inactive") { text(R.id.status) == "Inactive" && stub.rooms.getValue(room).members.size == 1 }
        assertTrue(PeerConnection.connections.isEmpty() && CameraCapturer.cameras.isEmpty())
        // The final assertion follows a short pause and an idle, so that an extra late entry in
        // the history would fail the test.
        waitFor("turned off in the history") { history().size == 3 }
        Thread.sleep(500)
        idle()
        assertEquals(listOf("MONITORING_TURNED_ON", "NOISE_DETECTED", "MONITORING_TURNED_OFF"), history())
    }

    @Test
    fun deviceInfoSubscriptionsEachReleaseTheirReceivers() {
        // Counts only battery and connectivity receivers, the two kinds that each device info
        // subscription registers.
        fun receivers() = shadowOf(app).registeredReceivers.count {
            it.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED) || it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        val before = receivers()
        val provider = app.component.deviceInfoProvider()
        val subscriptions = List(2) { provider.observeSooumeDeviceInfo() }
        // Two subscriptions with two receivers each give before + 4; disposing of both must bring
        // the count back to before.
        waitFor("battery and network receivers of both") { receivers() == before + 4 }
        subscriptions.forEach { it.dispose() }
        assertEquals(before, receivers())
    }

    @Test
    fun parentCommands() {
        val (pc, fromChild) = running()
        val player = startLullabyPlayer()
        val media = app.component.monitoringController().localMedia
        fun status() = fromChild.last { it["action"].asString == "MONITORING_STATUS" }["content"].asJsonObject
        // Sends a text frame (binary false) from the parent's side of the first data channel;
        // content defaults to the JSON literal null.
        fun command(action: String, content: String = "null") = pc.dataChannels.first().remote
            .send(DataChannel.Buffer(ByteBuffer.wrap("""{"action":"$action","content":$content}""".toByteArray()), false))

        command("DISABLE_VIDEO")
        waitFor("video off") { !status()["isVideoEnabled"].asBoolean && !media.videoTrack!!.enabled() }
        command("ENABLE_VIDEO")
        waitFor("video on") { status()["isVideoEnabled"].asBoolean }
        command("DISABLE_AUDIO")
        // The audio commands take effect on the track at once, so these assert without waiting,
        // unlike the video commands.
        assertFalse(media.audioTrack!!.enabled())
        command("ENABLE_AUDIO")
        assertTrue(media.audioTrack!!.enabled())
        // The back camera has a torch
        command("SWITCH_CAMERA")
        // Switching opens camera 1, whose torch makes the status report flash as available.
        waitFor("the back camera") { ShadowCamera.getLastOpenedCameraId() == 1 && status()["isFlashEnabled"].asBoolean }
        command("ENABLE_FLASH")
        waitFor("flash on") { status()["isFlashTurnOn"].asBoolean }
        command("DISABLE_FLASH")
        waitFor("flash off") { !status()["isFlashTurnOn"].asBoolean }

        // A volume before any lullaby; then a lullaby (made five minutes long here) downloads, then plays; volume, pause, resume and stop
        command("LULLABY_VOLUME", """{"volume":0.5}""")
        // The stub data is shared, so lullaby 2's length is restored in the finally block even
        // when the download wait fails.
        val lullaby = stub.data.lullabies.first { it.lullabyId == 2L }
        val duration = lullaby.duration
        lullaby.duration = 300_000
        // Turns the API base into a file URL; a base ending in "api/v1/" becomes one ending in
        // "files/lullaby-2.wav".
        val url = stub.url.replace("api/v1/", "files/lullaby-2.wav")
        try {
            command("PLAY_LULLABY", """{"volume":1.0,"currentTime":0,"duration":300000,"isPlaying":false,"url":"$url","isFileSecured":false}""")
            // A download progress value of 1 marks the file as fully downloaded.
            waitFor("downloaded") { fromChild.any { it.getAsJsonObject("content")?.getAsJsonObject("downloadProgress")?.get("value")?.asFloat == 1f } }
        } finally {
            lullaby.duration = duration
        }
        waitFor("playing") { lullaby(fromChild)?.let { it["isPlaying"].asBoolean && it["url"].asString == url } == true }
        command("LULLABY_VOLUME", """{"volume":0.3}""")
        // The volume must change both in the reported status and on the player itself.
        waitFor("volume") { lullaby(fromChild)?.get("volume")?.asFloat == 0.3f && player.player.volume == 0.3f }
        command("PAUSE_LULLABY")
        waitFor("paused") { lullaby(fromChild)?.get("isPlaying")?.asBoolean == false }
        command("RESUME_LULLABY")
        waitFor("resumed") { lullaby(fromChild)?.get("isPlaying")?.asBoolean == true }
        command("STOP_LULLABY")
        // A stopped lullaby leaves the status with no lullaby at all.
        waitFor("stopped") { status()["lullaby"] == null }
    }

    @Test
    fun preview() {
        running()
        view<View>(R.id.button_preview).performClick()
        AppSteps.awaitTop<PreviewController>(router)
        // A red frame from the front camera shows upright in the preview
        val nv21 = ByteArray(640 * 480 * 3 / 2) { if (it < 640 * 480) 81 else if (it % 2 == 0) 240.toByte() else 90 }
        shadowOf(CameraCapturer.cameras.single()).invokePreviewCallback(nv21)
        val picture = view<SurfaceViewRenderer>(R.id.camera_preview).frame!!
        // The front camera reports orientation 270, so the 640x480 frame must come out rotated as
        // 480 wide by 640 high.
        assertEquals(480 to 640, picture.width to picture.height)
        // The centre pixel of the rotated frame.
        val red = picture.getPixel(240, 320)
        assertTrue(Integer.toHexString(red), Color.red(red) > 200 && Color.green(red) < 60 && Color.blue(red) < 60)

        // Loudness bars
        noise()
        waitFor("five bars") { listOf(R.id.level_1, R.id.level_2, R.id.level_3, R.id.level_4, R.id.level_5).all { view<View>(it).isSelected } }

        // No torch on the front camera; the back one has one
        val flash = view<View>(R.id.flashlight_button)
        // The front camera lists no torch, so the flash button starts disabled.
        assertFalse(flash.isEnabled)
        view<View>(R.id.swap_camera_button).performClick()
        waitFor("the back camera") { ShadowCamera.getLastOpenedCameraId() == 1 && flash.isEnabled }
        flash.performClick()
        assertTrue(app.component.monitoringController().localMedia.isFlashOn())
        // Leaving the preview returns to the nanny screen without stopping monitoring.
        view<View>(R.id.back).performClick()
        idle()
        assertEquals("Running", text(R.id.status))
    }

    @Test
    fun serverErrors() {
        // The room closes before the child joins it: the child gets a new room and waits there
        synchronized(stub) { stub.rooms.values.forEach { it.open = false } }
        view<View>(R.id.button_preview).performClick()
        // The first replacement room is closed too, which forces the child to ask for yet another
        // one; the only open room afterwards is where it waits.
        newRoom().let { synchronized(stub) { it.open = false } }
        waitFor("waiting") { text(R.id.status) == "Waiting" }
        val room = synchronized(stub) { stub.rooms.values.single { it.open } }
        // A parent who joins then offers; noise is posted once
        parent = Parent(app.component.oauth2TokenStorage().accessToken!!, room.name)
        waitFor("running") { text(R.id.status) == "Running" }
        noise()
        waitFor("noise") { "NOISE_DETECTED" in history() }
        // The pause and idle give a duplicate post time to arrive, so the count below shows the
        // noise was posted once.
        Thread.sleep(1000)
        idle()
        assertEquals(1, history().count { it == "NOISE_DETECTED" })

        // Another error is shown
        view<View>(R.id.button_stop).performClick()
        waitFor("inactive") { text(R.id.status) == "Inactive" }
        // This time the new room is removed outright, and the server's "Room not found" error must
        // be shown while the status stays Inactive.
        synchronized(stub) { stub.rooms.values.forEach { it.open = false } }
        view<View>(R.id.button_preview).performClick()
        newRoom().let { synchronized(stub) { stub.rooms.remove(it.name) } }
        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Room not found", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Inactive", text(R.id.status))
    }

    @Test
    fun lullabyBeforeChildData() {
        // The child's data can't be had, so neither its lullaby settings: the parent's lullaby is not played, monitoring goes on
        whileUnreachable("sooume/nanny/children") {
            val (pc, fromChild) = running()
            val url = stub.url.replace("api/v1/", "files/lullaby-2.wav")
            pc.dataChannels.first().remote.send(DataChannel.Buffer(ByteBuffer.wrap(
                """{"action":"PLAY_LULLABY","content":{"volume":1.0,"currentTime":0,"duration":2000,"isPlaying":false,"url":"$url","isFileSecured":false}}""".toByteArray()), false))
            // There is nothing positive to wait for, so the test sleeps and idles, then checks
            // that monitoring continues and no download was ever reported.
            Thread.sleep(500)
            idle()
            assertEquals("Running", text(R.id.status))
            assertTrue(fromChild.none { it.getAsJsonObject("content")?.has("downloadProgress") == true })
        }
    }

    @Test
    fun laterLullabyStopsAfterItsOwnMinutes() {
        // Replaces the Faster handler from setUp, so time moves only when the test advances it.
        val time = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { time }
        lullabyPlayer = Robolectric.buildService(LullabyPlayer::class.java).create().startCommand(0, 1)
        val service = lullabyPlayer!!.get()
        val url = stub.url.replace("api/v1/", "files/lullaby-1.wav")
        // The file is downloaded first, so both commands can play at once without a download.
        service.fileManager.downloadFile(url, false).blockingSubscribe()
        // A lullaby to stop after one minute, then one for ten: a minute on, the second still plays
        for (minutes in listOf(1L, 10L)) service.eventBus.publishCommand(LullabyPlayerCommand.PlayLullaby(1, 1, null, null, 5, "Twinkle", url, minutes, false))
        idle()
        // One minute on, only the first lullaby's limit has passed; the player still playing shows
        // that timer did not stop the later lullaby.
        time.advanceTimeBy(1, TimeUnit.MINUTES)
        idle()
        assertTrue(service.player.playWhenReady)
    }

    /** Waits, with the main thread held, until the server has given the child a new room. */
    private fun newRoom(): Room {
        // Unlike waitFor, this never idles the main looper, so main-thread work for the new room
        // stays queued until the caller has closed or removed the room.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            synchronized(stub) { stub.rooms.values.firstOrNull { it.open } }?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out waiting for a room" }
            Thread.sleep(10)
        }
    }

    /** Starts monitoring with the parent in the room, until running; returns the connection and what the child sends on the parent's data channel. */
    private fun running(): Pair<PeerConnection, MutableList<JsonObject>> {
        // The room is the one the server lists for the selected child, so the parent can be
        // waiting there before monitoring starts.
        room = app.component.authService().getNannyData(prefs.selectedChild!!.childId.toString()).blockingGet().roomName
        parent = Parent(app.component.oauth2TokenStorage().accessToken!!, room)
        // The id is set once the server echoes the parent's JOIN, which means the parent is in the
        // room.
        waitFor("the parent in the room") { parent.id != null }
        view<View>(R.id.button_preview).performClick()
        waitFor("running") { text(R.id.status) == "Running" }
        // single() requires exactly one peer connection once monitoring runs.
        val pc = PeerConnection.connections.single()
        val fromChild = CopyOnWriteArrayList<JsonObject>()
        // Opens a channel from the remote side, whose observer collects every message the child
        // sends on it.
        pc.remoteCreateDataChannel(collect(fromChild))
        // The returned list already holds a monitoring status, so the callers' last { } lookups
        // cannot fail for lack of one.
        waitFor("the monitoring status") { fromChild.any { it["action"].asString == "MONITORING_STATUS" } }
        return pc to fromChild
    }

    /** The lullaby in the child's last status. */
    private fun lullaby(fromChild: List<JsonObject>) =
        fromChild.lastOrNull { it["action"].asString == "MONITORING_STATUS" }?.getAsJsonObject("content")?.getAsJsonObject("lullaby")

    /** A loud room: a square wave at half scale on the microphone. */
    private fun noise() = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        // Fills the requested range and reports the whole size as read; every group of four bytes
        // is two zero bytes and then two 0x40 bytes.
        override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean) =
            size.also { (offset until offset + size).forEach { data[it] = if (it % 4 < 2) 0 else 0x40 } }
    })

    /** The activities the server got for the child during this test. */
    private fun history() = synchronized(stub) { child().history.drop(historyBefore).map { it.type } }

    /**
     * Fails if the stub has no child matching the selected child.
     */
    private fun child() = stub.data.children.first { it.childId == prefs.selectedChild!!.childId }

    private fun startLullabyPlayer(): LullabyPlayer {
        // The system starts the service the app asked for
        val intent = shadowOf(app).allStartedServices.single { it.component?.packageName == app.packageName }
        assertEquals(LullabyPlayer::class.java.name, app.packageManager.getServiceInfo(intent.component!!, 0).name)
        lullabyPlayer = Robolectric.buildService(LullabyPlayer::class.java, intent).create().startCommand(0, 1)
        return lullabyPlayer!!.get()
    }

    private fun collect(into: MutableList<JsonObject>) = object : DataChannel.Observer {
        override fun onBufferedAmountChange(previousAmount: Long) {}
        override fun onStateChange() {}
        override fun onMessage(buffer: DataChannel.Buffer) {
            // Copies the buffer's remaining bytes out and parses them as one JSON object; a
            // message that is not an object throws.
            into += JsonParser().parse(String(ByteArray(buffer.data.remaining()).also { buffer.data.get(it) })).asJsonObject
        }
    }

    /**
     * The !! makes a missing view fail right here, not later on.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls every 10 ms for up to 30 s and idles the main looper each time, so posted UI work
        // can run while the condition is awaited.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }

    /** The parent's device: a second client of the signaling server; it offers to those in the room and answers offers. */
    class Parent(token: String, private val room: String) : WebSocketListener() {
        /**
         * Collects every message from the signaling server, written from the socket's thread.
         */
        val messages = CopyOnWriteArrayList<JsonObject>()
        @Volatile var id: String? = null
        /**
         * The socket is declared before the init block, so it exists when JOIN is sent; Kotlin
         * runs initializers in declaration order.
         */
        val socket: WebSocket = OkHttpClient().newWebSocket(Request.Builder().url(BuildConfig.WS_ENDPOINT + token).build(), this)

        init {
            socket.send("""{"type":"JOIN","roomId":"$room","content":{"roomMemberIds":[],"deviceName":"Mum's phone"}}""")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JsonParser().parse(text).asJsonObject
            messages += message
            // On a JOIN message, the sender id is kept as this parent's id and an offer (type 0)
            // goes to every member the message lists.
            if (message["type"].asString == "JOIN") {
                id = message["senderId"].asString
                message["content"].asJsonObject["roomMemberIds"].asJsonArray.forEach { describe(it.asString, 0, SDP) }
            }
            val description = message.getAsJsonObject("content")?.getAsJsonObject("sessionDescription") ?: return
            // An incoming description of type 0 is answered with one of type 2, together with a
            // candidate.
            if (description["type"].asInt == 0) describe(message["senderId"].asString, 2, SDP)
        }

        /** Sends a session description and a candidate. */
        private fun describe(to: String, type: Int, sdp: String) {
            // Each description is sent together with one fixed candidate.
            send(to, """{"type":"SESSION_DESCRIPTION","sessionDescription":{"type":$type,"sdp":"$sdp"}}""")
            send(to, """{"type":"CANDIDATE","candidate":{"sdp":"candidate:1 1 udp 2122260223 10.0.0.2 50000 typ host generation 0","sdpMLineIndex":0,"sdpMid":"audio"}}""")
        }

        /**
         * Wraps content in the MESSAGE envelope with this parent's id, the receiver and the room.
         */
        private fun send(to: String, content: String) =
            socket.send("""{"type":"MESSAGE","senderId":"$id","receiverId":"$to","roomId":"$room","content":$content}""")

        companion object {
            // The escaped \\r\\n stays as \r\n escapes inside the JSON string, which the parser
            // turns into line breaks; audio and video are marked receive-only.
            const val SDP = "v=0\\r\\no=- 7 2 IN IP4 127.0.0.1\\r\\ns=-\\r\\nt=0 0\\r\\n" +
                "m=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\na=mid:audio\\r\\na=recvonly\\r\\n" +
                "m=video 9 UDP/TLS/RTP/SAVPF 96\\r\\na=mid:video\\r\\na=recvonly\\r\\n" +
                "m=application 9 DTLS/SCTP 5000\\r\\na=mid:data\\r\\n"
        }
    }

    /** Runs timed work [FACTOR] times sooner, with a clock that runs as much faster. */
    private class Faster(private val real: Scheduler) : Scheduler() {
        /**
         * The starting point of the sped-up clock, taken from the real scheduler at construction.
         */
        private val start = real.now(TimeUnit.NANOSECONDS)
        /**
         * Real elapsed time is multiplied by FACTOR: one real second after start, now() reports
         * start plus 20 s.
         */
        override fun now(unit: TimeUnit) = unit.convert(start + (real.now(TimeUnit.NANOSECONDS) - start) * FACTOR, TimeUnit.NANOSECONDS)
        override fun createWorker(): Worker = object : Worker() {
            private val worker = real.createWorker()
            override fun now(unit: TimeUnit) = this@Faster.now(unit)
            // Delays are divided by FACTOR: a 20 s ping delay becomes 1 s in real time.
            override fun schedule(run: Runnable, delay: Long, unit: TimeUnit) = worker.schedule(run, unit.toNanos(delay) / FACTOR, TimeUnit.NANOSECONDS)
            override fun dispose() = worker.dispose()
            override fun isDisposed() = worker.isDisposed
        }

        companion object {
            const val FACTOR = 20
        }
    }
}
