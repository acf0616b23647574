/*
 * Runs WebRTC room signaling over an OkHttp WebSocket and reports state changes and incoming
 * messages to an Observer. connect opens the socket. onOpen sends a JoinMessage and starts a
 * 20-second ping. The server's JOIN reply supplies the senderId that outgoing session descriptions
 * and candidates require. BROADCAST and MESSAGE frames are routed by content type, while an ERROR
 * frame clears senderId and closes the session. With autoReconnect, a failure after joining moves
 * to RECONNECT and retries on network changes until a socket opens or the 15-minute window ends.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling

import com.google.gson.Gson
import com.google.gson.JsonParser

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider
import pl.evririo.soou.me.child.deviceinfo.network.NetworkConnectionType
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.CandidateContent
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.CandidateMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.ContentType
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.JoinContent
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.JoinMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.PingMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.RoomMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.RoomMessageType
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.SessionDescriptionContent
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.SessionDescriptionMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.SignalingMessage

import timber.log.Timber

/**
 * The session is its own WebSocket listener, so every socket it opens, including reconnect
 * attempts, reports back into the callbacks below.
 */
class SignalingSession(private val observer: Observer, private val autoReconnect: Boolean = false, private val deviceInfoProvider: DeviceInfoProvider) : WebSocketListener() {

    /**
     * Built by connect and reused by each reconnect attempt.
     */
    private lateinit var request: Request
    /**
     * Set by connect and again in onOpen; while it is null, pings and sends are dropped without
     * notice.
     */
    private var socket: WebSocket? = null
    /**
     * Starts as CLOSED; onFailure reads it to choose between reconnecting, closing or doing
     * nothing.
     */
    private var sessionState = SessionState.CLOSED
    private val httpClient = OkHttpClient()
    private var reconnectTimer: Disposable? = null
    private var pingMsgTimer: Disposable? = null
    /**
     * Serialized once and sent unchanged on every ping.
     */
    private val pingMessage = Gson().toJson(PingMessage())
    /**
     * True only for the attempt made when the reconnect window ends, so a failure of that attempt
     * ends in CLOSED.
     */
    private var lastReconnect = false
    /**
     * Set from the JOIN reply and cleared by an ERROR reply; it is kept across reconnects, so a
     * rejoin sends the previous id.
     */
    private var senderId: String? = null
    /**
     * Set by connect; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var roomId: String
    private lateinit var deviceName: String

    companion object {
        /**
         * Values to compare with the developerMessage that parse passes to Observer.onError.
         */
        const val developerMessageRoomExpired = "ROOM_ALREADY_CLOSED"
        const val developerMessageChildInRoom = "CHILD_ALREADY_PRESENT_IN_ROOM"
    }

    /**
     * Only opens the socket; the join is sent from onOpen, and a failed handshake arrives in
     * onFailure.
     */
    fun connect(url: String, roomId: String, deviceName: String) {
        Timber.d("SESSION connecting to: $url")
        this.request = Request.Builder().url(url).build()
        this.roomId = roomId
        this.deviceName = deviceName
        changeSessionState(SessionState.CONNECTING)
        socket = httpClient.newWebSocket(request, this)
    }

    // Reconnects on every network change for up to 15 minutes, with one final attempt when that window ends
    private fun startReconnecting() {
        lastReconnect = false

        // distinctUntilChanged lets only a network change start an attempt, and the filter skips
        // changes while joined or offline; the final attempt in onComplete bypasses the filter.
        reconnectTimer = deviceInfoProvider.publisher.map { it.network }.distinctUntilChanged()
            .takeUntil(Observable.timer(15, TimeUnit.MINUTES))
            .filter { sessionState != SessionState.JOINED && it.networkConnectionType != NetworkConnectionType.NO_CONNECTION }
            .subscribeBy(
                onNext = {
                    socket = httpClient.newWebSocket(request, this)
                },
                onComplete = {
                    lastReconnect = true
                    socket = httpClient.newWebSocket(request, this)
                }
            )
    }

    /**
     * Example: with a delay of 20000 after onOpen, pings go out at 20 s, 40 s, 60 s and so on,
     * sent on the main thread.
     */
    private fun pingInterval(delay: Long) {
        pingMsgTimer = Observable.interval(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("SESSION Interval send message: $pingMessage")
                socket?.send(pingMessage)
            }
    }

    /**
     * Because the state becomes CLOSED, a later onFailure does not start reconnecting.
     */
    fun close() {
        // 1000 is the normal-closure code.
        socket?.close(1000, null)
        reconnectTimer?.dispose()
        reconnectTimer = null

        pingMsgTimer?.dispose()
        pingMsgTimer = null

        changeSessionState(SessionState.CLOSED)
    }

    /**
     * Stops this client's dispatcher threads, so it belongs after close; shutdownNow in finally
     * always runs and also tries to interrupt running tasks.
     */
    fun shutdown() {
        try {
            httpClient.dispatcher().executorService().shutdown()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            httpClient.dispatcher().executorService().shutdownNow()
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Timber.d("SESSION Socket open")
        // This may come before newWebSocket has returned the socket.
        socket = webSocket
        changeSessionState(SessionState.OPEN)
        // The join goes out first; its JOIN reply, handled in parse, moves the state to JOINED.
        send(JoinMessage(roomId, senderId, JoinContent(ArrayList(), deviceName)))
        // Once a socket has opened, no further network changes trigger attempts.
        reconnectTimer?.dispose()
        pingInterval(20 * 1000)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Timber.e(t, "SESSION Socket error")

        // Cancels every call on this client's dispatcher, not only this socket.
        httpClient.dispatcher().cancelAll()
        pingMsgTimer?.dispose()

        // Failed attempts inside the window stay in RECONNECT and schedule nothing; any other
        // failure (a first connect, a socket not yet joined, no auto-reconnect) ends in CLOSED.
        when {
            // Example: a joined socket drops with autoReconnect, giving RECONNECT; failed retries
            // leave it there until the final attempt, with lastReconnect true, fails and gives
            // CLOSED.
            autoReconnect && sessionState == SessionState.JOINED -> {
                changeSessionState(SessionState.RECONNECT)
                startReconnecting()
            }
            lastReconnect || sessionState != SessionState.RECONNECT && sessionState != SessionState.CLOSED -> {
                changeSessionState(SessionState.CLOSED)
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, msg: String) {
        parse(msg)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Timber.d("SESSION Socket closed")
    }

    private fun send(msg: RoomMessage) {
        val msgJson = Gson().toJson(msg)
        Timber.d("SESSION JSON send message: $msgJson")
        socket?.send(msgJson)
    }

    private fun send(msg: SignalingMessage) {
        val msgJson = Gson().toJson(msg)
        Timber.d("SESSION JSON send message: $msgJson")
        socket?.send(msgJson)
    }

    /**
     * requireNotNull throws IllegalArgumentException until a JOIN reply sets senderId, and again
     * after an ERROR reply clears it.
     */
    fun send(type: RoomMessageType = RoomMessageType.MESSAGE, receiverId: String, content: SessionDescriptionContent) {
        send(SessionDescriptionMessage(type, requireNotNull(senderId), receiverId, roomId, content))
    }

    /**
     * Follows the same senderId rule as the session description overload.
     */
    fun send(type: RoomMessageType = RoomMessageType.MESSAGE, receiverId: String, content: CandidateContent) {
        send(CandidateMessage(type, requireNotNull(senderId), receiverId, roomId, content))
    }

    private fun parse(msg: String) {
        Timber.d("SESSION JSON received message: $msg")
        // Text that is not a JSON object throws here; an unknown type falls through the when and
        // is ignored.
        val jsonMsg = JsonParser().parse(msg).asJsonObject
        val type = jsonMsg?.get("type")?.asString

        when (type) {
            RoomMessageType.JOIN.param -> {
                changeSessionState(SessionState.JOINED)
                // Throws IllegalArgumentException if the reply has no senderId, after the state
                // has already become JOINED.
                senderId = requireNotNull(jsonMsg.get("senderId")?.asString)
                observer.onRoomJoined(Gson().fromJson(jsonMsg, JoinMessage::class.java))
            }
            RoomMessageType.BROADCAST.param, RoomMessageType.MESSAGE.param -> {
                // A missing or unknown content type is ignored.
                val contentType = jsonMsg.getAsJsonObject("content")
                    ?.get("type")
                    ?.asString
                when (contentType) {
                    ContentType.SESSION_DESCRIPTION.param -> {
                        observer.onSessionDescription(Gson().fromJson(jsonMsg, SessionDescriptionMessage::class.java))
                    }
                    ContentType.CANDIDATE.param -> {
                        observer.onCandidate(Gson().fromJson(jsonMsg, CandidateMessage::class.java))
                    }
                }
            }
            RoomMessageType.ERROR.param -> {
                // A missing field throws NullPointerException before the observer hears of the
                // error.
                val errorContent = jsonMsg.getAsJsonObject("content")
                val errorCode = errorContent.get("errorCode").asInt
                val errorMessage = errorContent.get("message").asString
                val developerMessage = errorContent.get("developerMessage").asString
                // Cleared so that sends fail until another JOIN reply arrives.
                senderId = null
                observer.onError(errorCode, errorMessage, developerMessage)
                close()
            }
        }
    }

    /**
     * The observer is notified before the field changes.
     */
    private fun changeSessionState(state: SessionState) {
        observer.onSessionStateChanged(state)
        sessionState = state
    }

    /**
     * parse, onOpen and onFailure call these methods on OkHttp socket threads, not the main
     * thread.
     */
    interface Observer {
        fun onSessionStateChanged(state: SessionState)
        @Throws(InterruptedException::class)
        fun onRoomJoined(message: JoinMessage)
        fun onSessionDescription(message: SessionDescriptionMessage)
        fun onCandidate(message: CandidateMessage)
        fun onError(code: Int, message: String, developerMessage: String)
    }
}
