/*
 * Runs the app's SignalingSession as the child against the stub's WebSocket endpoint, with a raw
 * OkHttp WebSocket playing the parent. The observer funnels every callback into two queues, states
 * and events, and reads poll with 10 s timeouts, so a missing callback shows up as null and a
 * failed assertion rather than a hang. The first test needs the session to close when the server
 * is unreachable. The second logs in through the API, fetches the child data and nanny room, then
 * relays a join, a session description, a candidate and a ping between child and parent. Once the
 * child has left the room it must answer as expired, and an unknown room must give an error.
 */
package pl.evririo.soou.me.child

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.IceCandidate
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.SessionState
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.SignalingSession
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.CandidateContent
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.CandidateMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.JoinMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.RoomMessageType
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.SessionDescriptionMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.model.IceCandidateRemote
import stubserver.StubServer

/** The app's SignalingSession (the child) and a parent's WebSocket in a room the stub issued. */
@RunWith(RobolectricTestRunner::class)
class SignalingTest {

    /**
     * Read for the room's open flag after the child closes.
     */
    private val stub = StubServer.shared()
    private val app = RuntimeEnvironment.getApplication() as App
    private val auth = app.component.authService()
    /**
     * Holds JoinMessage, SessionDescriptionMessage, CandidateMessage or the error's developer
     * message string, so readers cast to what they expect.
     */
    private val events = LinkedBlockingQueue<Any>()
    private val states = LinkedBlockingQueue<SessionState>()
    private val observer = object : SignalingSession.Observer {
        override fun onSessionStateChanged(state: SessionState) { states += state }
        override fun onRoomJoined(message: JoinMessage) { events += message }
        override fun onSessionDescription(message: SessionDescriptionMessage) { events += message }
        override fun onCandidate(message: CandidateMessage) { events += message }
        // Only the developer message is queued, so errors are asserted by that string.
        override fun onError(code: Int, message: String, developerMessage: String) { events += developerMessage }
    }

    /**
     * Returns null after 10 s without an event.
     */
    private fun next() = events.poll(10, TimeUnit.SECONDS)

    @Test
    fun firstConnectFailsAndCloses() {
        // The server can't be reached as the monitoring starts: the session closes rather than stays connecting
        whileUnreachable("api/v1/nanny$") {
            SignalingSession(observer, true, app.component.deviceInfoProvider()).connect(BuildConfig.WS_ENDPOINT + "token", "room", "Tablet")
            // The two states must come in this order: CONNECTING, then CLOSED.
            assertEquals(listOf(SessionState.CONNECTING, SessionState.CLOSED), listOf(states.poll(10, TimeUnit.SECONDS), states.poll(10, TimeUnit.SECONDS)))
        }
    }

    @Test
    fun joinRelayAndClosedRoom() {
        val token = app.component.apiService().login("parent@example.com", "secret1", null).blockingGet()
        // Storing the token lets the auth service's calls pass; the lullaby URL check confirms
        // they do.
        app.component.oauth2TokenStorage().accessToken = token.accessToken
        assertTrue(auth.getChildData(1).blockingGet().lullabySettings.audioSettings!!.url!!.endsWith("/files/lullaby-1.wav"))
        val room = auth.getNannyData("1").blockingGet().roomName
        val url = BuildConfig.WS_ENDPOINT + token.accessToken

        val child = SignalingSession(observer, false, app.component.deviceInfoProvider())
        child.connect(url, room, "Tablet")
        // The child's first event is its own join, which gives its member id.
        val childId = (next() as JoinMessage).senderId!!

        val parentInbox = LinkedBlockingQueue<JsonObject>()
        val parent = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { parentInbox += JsonParser().parse(text).asJsonObject }
        })
        fun parentReceives() = parentInbox.poll(10, TimeUnit.SECONDS)
        // The parent joins with no members; the reply lists the child as the only member already
        // there.
        parent.send("""{"type":"JOIN","roomId":"$room","content":{"roomMemberIds":[],"deviceName":"Phone"}}""")
        val joined = parentReceives()
        assertEquals(childId, joined.getAsJsonObject("content").getAsJsonArray("roomMemberIds").single().asString)
        val parentId = joined.get("senderId").asString

        // A MESSAGE addressed to the child reaches it as a SessionDescriptionMessage from the
        // parent.
        parent.send("""{"type":"MESSAGE","senderId":"$parentId","receiverId":"$childId","roomId":"$room",
            "content":{"type":"SESSION_DESCRIPTION","sessionDescription":{"type":0,"sdp":"v=0"}}}""")
        val offer = next() as SessionDescriptionMessage
        assertEquals(parentId to "v=0", offer.senderId to offer.content!!.sessionDescription.sdp)
        // The candidate goes the other way and arrives in the parent's content under
        // candidate.sdp.
        child.send(RoomMessageType.MESSAGE, parentId, CandidateContent(IceCandidateRemote(IceCandidate("audio", 0, "candidate:1"))))
        assertEquals("candidate:1", parentReceives().getAsJsonObject("content").getAsJsonObject("candidate").get("sdp").asString)
        parent.send("""{"type":"PING"}""")
        // The stub answers a ping with a message of type PING.
        assertEquals("PING", parentReceives().get("type").asString)

        // The child leaving closes the room
        child.close()
        val deadline = System.currentTimeMillis() + 10_000
        // Closing is asynchronous, so the stub's room flag is polled every 50 ms for at most 10 s.
        while (stub.rooms.getValue(room).open && System.currentTimeMillis() < deadline) Thread.sleep(50)
        parent.send("""{"type":"JOIN","roomId":"$room","content":{"roomMemberIds":[],"deviceName":"Phone"}}""")
        // A join after the room closed is refused with the session's expiry developer message.
        assertEquals(SignalingSession.developerMessageRoomExpired, parentReceives().getAsJsonObject("content").get("developerMessage").asString)
        parent.close(1000, null)

        SignalingSession(observer, false, app.component.deviceInfoProvider()).connect(url, "no-such-room", "Tablet")
        // An unknown room reaches onError, whose developer message is ROOM_NOT_FOUND.
        assertEquals("ROOM_NOT_FOUND", next())
    }
}
