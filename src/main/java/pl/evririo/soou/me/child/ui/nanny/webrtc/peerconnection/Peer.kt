/*
 * Wraps one WebRTC peer connection to a single remote peer, identified by receiverId, and relays
 * every connection and data-channel event to an optional Observer. The constructor builds the ICE
 * server list, creates the connection with this object as its observer, and opens a locally
 * created data channel whose incoming messages are handled here. A channel the remote side opens
 * arrives later through onDataChannel and becomes the one that sendMessage writes to. Messages are
 * JSON encoded with Gson, and incoming content is turned into a typed object chosen by its action.
 * A timer started in init keeps bytesSent updated until dispose stops it together with the
 * channels and remote tracks.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.VideoTrack
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.AudioStatus
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.ErrorRemote
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.LullabyVolume
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.MediaStreamAction
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.MediaStreamMessage
import timber.log.Timber

class Peer(
    factory: PeerConnectionFactory,
    val receiverId: String,
    turnCredentials: Pair<String, String>? = null,
    private val observer: Observer? = null
) : PeerConnection.Observer, DataChannel.Observer {

    // A connection whose native object is already released counts as absent
    val peerConnection: PeerConnection?
        get() = if (rawPeerConnection != null && rawPeerConnection.nativePeerConnection == 0L) null else rawPeerConnection

    private val dataChannelLabel = "receiverDataChannel"
    /**
     * Assigned once in init; read through the peerConnection getter so a released native object is
     * treated as null.
     */
    private val rawPeerConnection: PeerConnection?
    private var senderDataChannel: DataChannel? = null
    /**
     * Created locally in init; its messages and state changes reach onMessage and onStateChange
     * below.
     */
    private var receiverDataChannel: DataChannel? = null
    /**
     * The first audio and video tracks of the last stream seen in onAddStream, kept so dispose can
     * release them.
     */
    private var remoteAudioTrack: AudioTrack? = null
    private var remoteVideoTrack: VideoTrack? = null
    /**
     * Last bytesSent value read from the audio transport stats; stays 0 until a poll finds that
     * entry.
     */
    var bytesSent: Long = 0
    private var statsTimer: Disposable? = null
    init {

        // STUN servers are always added; TURN servers are added only when credentials are
        // supplied.
        val iceServers = mutableListOf<PeerConnection.IceServer>().apply {
            add(PeerConnection.IceServer.builder("stun:stun.sipgate.net:3478")
                    .createIceServer())
            add(PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302")
                    .createIceServer())
            add(PeerConnection.IceServer.builder("stun:stun3.l.google.com:19302")
                    .createIceServer())
            add(PeerConnection.IceServer.builder("stun:stun4.l.google.com:19302")
                    .createIceServer())
            // Both TURN entries share the same credentials: first is the username, second the
            // password.
            turnCredentials?.let {
                add(PeerConnection.IceServer.builder("turn:203.0.113.7:3478")
                    .setUsername(it.first)
                    .setPassword(it.second)
                    .createIceServer())
                add(PeerConnection.IceServer.builder("turn:203.0.113.8:3478")
                        .setUsername(it.first)
                        .setPassword(it.second)
                        .createIceServer())
            }

        }

        // Passing this as the observer is what routes the connection's callbacks into the
        // overrides below.
        rawPeerConnection = factory.createPeerConnection(PeerConnection.RTCConfiguration(iceServers), this)
        // Goes through the getter, so it throws both when the factory returned null and when the
        // native handle is already 0.
        peerConnection ?: throw NullPointerException("Couldn't create PeerConnection object")
        // Default channel settings; the label is the only thing set.
        receiverDataChannel = peerConnection?.createDataChannel(dataChannelLabel, DataChannel.Init().apply { })
        receiverDataChannel?.registerObserver(this)

        // Polls the bytes sent over the audio transport every 10 seconds
        statsTimer = Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { _ ->

                    peerConnection?.getStats {
                        (it.statsMap["RTCTransport_audio_1"]?.members?.get("bytesSent") as BigInteger?)?.let {
                            // Overwritten on every poll; the getStats callback writes the field
                            // and does not go through observeOn.
                            bytesSent = it.toLong()
                        }
                    }
                })

    }

    /**
     * Encodes the action's param, the error and the content as JSON and sends it as a text frame
     * (binary flag false). Until onDataChannel has supplied senderDataChannel, the safe call makes
     * this send nothing.
     */
    fun sendMessage(action: MediaStreamAction, errorRemote: ErrorRemote?, content: Any?) {
        val dataChannelMessage = MediaStreamMessage(action.param, errorRemote, content)
        val jsonMsg = Gson().toJson(dataChannelMessage)
        val buffer = jsonMsg.stringToByteBuffer()
        senderDataChannel?.send(DataChannel.Buffer(buffer, false))
        Timber.d("Data channel send ${dataChannelMessage.action}")
    }

    /**
     * Any exception is swallowed, so a failure in one step skips the steps after it without
     * telling the caller.
     */
    fun dispose() {
        try {
            senderDataChannel?.dispose()
            senderDataChannel = null
            receiverDataChannel?.dispose()
            receiverDataChannel = null
            remoteAudioTrack?.dispose()
            remoteVideoTrack?.dispose()
            statsTimer?.dispose()
            statsTimer = null
        }catch (e: Exception){

        }
    }

    /**
     * Both directions use the platform default charset, so the two peers must agree on it for text
     * to round-trip.
     */
    private fun String.stringToByteBuffer(charset: Charset = Charset.defaultCharset()) = ByteBuffer.wrap(this.toByteArray(charset))
    /**
     * An array-backed buffer has its whole backing array decoded; otherwise the remaining bytes
     * are copied out, which moves the buffer's position.
     */
    private fun ByteBuffer.byteBufferToString(charset: Charset = Charset.defaultCharset()) : String {
        val bytes:ByteArray
        if (hasArray()) {
            bytes = array()
        } else {
            // Copy to a (temporary) byte array.
            bytes = ByteArray(remaining())
            get(bytes)
        }
        return String(bytes, charset)
    }


    /**
     * Each connection callback gets remoteId and the connection added, so one observer can serve
     * several Peer instances.
     */
    interface Observer {
        fun onBufferedAmountChange(previousAmount: Long)
        fun onIceCandidate(iceCandidate: IceCandidate?, remoteId: String, peerConnection: PeerConnection)
        fun onDataChannel(dataChannel: DataChannel?, remoteId: String, peerConnection: PeerConnection)
        fun onIceConnectionReceivingChange(receiving: Boolean, remoteId: String, peerConnection: PeerConnection)
        fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?, remoteId: String, peerConnection: PeerConnection)
        fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?, remoteId: String, peerConnection: PeerConnection)
        fun onAddStream(stream: MediaStream?, remoteId: String, peerConnection: PeerConnection, remoteAudioTrack: AudioTrack?, remoteVideoTrack: VideoTrack?)
        fun onSignalingChange(newState: PeerConnection.SignalingState?, remoteId: String, peerConnection: PeerConnection)
        fun onIceCandidatesRemoved(candidates: Array<out IceCandidate?>?, remoteId: String, peerConnection: PeerConnection)
        fun onRemoveStream(stream: MediaStream?, remoteId: String, peerConnection: PeerConnection)
        fun onRenegotiationNeeded(remoteId: String, peerConnection: PeerConnection)
        fun onAddTrack(receiver: RtpReceiver?, mediaStreams: Array<out MediaStream?>?, remoteId: String, peerConnection: PeerConnection)

        fun onMessage(buffer: DataChannel.Buffer?, message: String, mediaStreamMessage: MediaStreamMessage)
        fun onReceiverStateChange(state: DataChannel.State?)
        fun onSenderStateChanged(state: DataChannel.State?)
    }

    /**
     * This and the forwarding callbacks below pass requireNotNull(peerConnection), which throws
     * IllegalArgumentException if the native connection has been released.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        observer?.onIceCandidate(iceCandidate, receiverId, requireNotNull(peerConnection))
    }

    /**
     * The channel opened by the remote side becomes the sending channel; messages arriving on it
     * are ignored and only its state changes are reported.
     */
    override fun onDataChannel(dataChannel: DataChannel?) {
        senderDataChannel = dataChannel
        senderDataChannel?.registerObserver(object: DataChannel.Observer {
            override fun onMessage(buffer: DataChannel.Buffer?) {
            }

            override fun onBufferedAmountChange(previousAmount: Long) {
            }

            override fun onStateChange() {
                observer?.onSenderStateChanged(senderDataChannel?.state())
            }
        })
        observer?.onDataChannel(dataChannel, receiverId, requireNotNull(peerConnection))
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        observer?.onIceConnectionReceivingChange(receiving,receiverId, requireNotNull(peerConnection))
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        observer?.onIceConnectionChange(newState,receiverId, requireNotNull(peerConnection))
    }

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
        observer?.onIceGatheringChange(newState,receiverId, requireNotNull(peerConnection))
    }

    /**
     * Only the first video and first audio track are kept; both are enabled before the observer
     * sees them.
     */
    override fun onAddStream(stream: MediaStream?) {
        remoteVideoTrack = stream?.videoTracks?.firstOrNull()
        remoteAudioTrack = stream?.audioTracks?.firstOrNull()
        remoteAudioTrack?.setEnabled(true)
        remoteVideoTrack?.setEnabled(true)
        observer?.onAddStream(stream,receiverId, requireNotNull(peerConnection), remoteAudioTrack, remoteVideoTrack)
    }

    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        observer?.onSignalingChange(newState,receiverId, requireNotNull(peerConnection))
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate?>?) {
        observer?.onIceCandidatesRemoved(candidates,receiverId, requireNotNull(peerConnection))
    }

    override fun onRemoveStream(stream: MediaStream?) {
        observer?.onRemoveStream(stream,receiverId, requireNotNull(peerConnection))
    }

    override fun onRenegotiationNeeded() {
        observer?.onRenegotiationNeeded(receiverId, requireNotNull(peerConnection))
    }

    override fun onAddTrack(receiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
        observer?.onAddTrack(receiver, mediaStreams, receiverId, requireNotNull(peerConnection))
    }

    ///////////////////////////////////////////////////////

    override fun onMessage(buffer: DataChannel.Buffer?) {
        // Throws if the buffer or its data is null; otherwise the bytes are decoded as text.
        val byteBuffer = requireNotNull(buffer?.data)
        val jsonMsg = byteBuffer.byteBufferToString()
        // The text must be a JSON object; any other JSON value makes asJsonObject throw.
        val jsonObject = JsonParser().parse(jsonMsg).asJsonObject
        observer?.onMessage(buffer, jsonMsg, parseMediaStreamMessage(jsonObject))
    }

    /**
     * Decodes the whole message once, then swaps content for a typed object chosen by action. For
     * example, a message whose action equals PLAY_LULLABY.param has its content object parsed as
     * AudioStatus, one with LULLABY_VOLUME.param as LullabyVolume, and any other action ends up
     * with null content.
     */
    private fun parseMediaStreamMessage(jsonObject: JsonObject): MediaStreamMessage {
        val mediaStreamMessage = Gson().fromJson(jsonObject, MediaStreamMessage::class.java)
        return mediaStreamMessage.copy(content =
            when (mediaStreamMessage.action) {
            MediaStreamAction.PLAY_LULLABY.param ->
                Gson().fromJson(jsonObject.getAsJsonObject("content"), AudioStatus::class.java)
            MediaStreamAction.LULLABY_VOLUME.param ->
                Gson().fromJson(jsonObject.getAsJsonObject("content"), LullabyVolume::class.java)
            else -> null
        })
    }

    /**
     * Buffered amount changes are reported only for the locally created receiving channel.
     */
    override fun onBufferedAmountChange(previousAmount: Long) {
        observer?.onBufferedAmountChange(previousAmount)
    }

    /**
     * Reads the state of the locally created channel; the sending channel's state is reported
     * separately through onSenderStateChanged.
     */
    override fun onStateChange() {
        observer?.onReceiverStateChange(receiverDataChannel?.state())
    }
}
