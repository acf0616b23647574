/*
 * Runs the child side of a monitoring session. It connects a websocket signaling session, creates
 * one WebRTC Peer per room member, and exchanges offers, answers and ICE candidates through that
 * session. It then relays status over each peer's data channel. startMonitoring opens the
 * connection and gathers its subscriptions (device info, a 10-second byte counter, lullaby player
 * state and sound level) in one CompositeDisposable, which stopMonitoring, a CLOSED session or a
 * signaling error dispose. Incoming data-channel actions toggle local tracks, camera, flashlight
 * and lullaby playback, and most replies go to every peer as MONITORING_STATUS. State changes are
 * published as MonitoringEvent objects on a BehaviorSubject that callers filter by type through
 * subscribeEvent.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc

import android.content.Context
import android.content.Intent

import com.google.android.gms.common.api.ApiException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import javax.inject.Inject
import javax.inject.Named

import kotlin.concurrent.withLock

import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.app.ChildNannyMonitoringStarted
import pl.evririo.soou.me.child.app.ChildNannyMonitoringStopped
import pl.evririo.soou.me.child.app.SoundLevelProvider
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider
import pl.evririo.soou.me.child.deviceinfo.remote.PeerMessage
import pl.evririo.soou.me.child.deviceinfo.remote.PeerSoundLevel
import pl.evririo.soou.me.child.deviceinfo.remote.RemoteTransferInfo
import pl.evririo.soou.me.child.lib.di.PerApplication
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.requests.NannyActivityRequest
import pl.evririo.soou.me.child.network.responses.MonitoringData
import pl.evririo.soou.me.child.network.responses.NannyActivityType
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyController
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyPlayer
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.GatheringTransferEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.MonitoringEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.MonitoringStateChangedEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.RoomExpiredEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.SessionErrorEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.events.SessionStateChangedEvent
import pl.evririo.soou.me.child.ui.nanny.webrtc.media.LocalMedia
import pl.evririo.soou.me.child.ui.nanny.webrtc.media.OnCameraChangedCallback
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.Peer
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.AudioStatus
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.ErrorRemote
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.LullabyVolume
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.MediaStreamAction
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.MediaStreamMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.MonitoringStatus
import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.ProgressRemote
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.SessionState
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.SignalingSession
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.CandidateContent
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.CandidateMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.JoinMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.SessionDescriptionContent
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message.SessionDescriptionMessage
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.model.IceCandidateRemote
import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.model.SessionDescriptionRemote

import timber.log.Timber

/**
 * Acts as the observer for its own signaling session, for every Peer it creates and for camera
 * changes of localMedia, so all network and media callbacks end up in the overrides below.
 */
@PerApplication
class MonitoringController @Inject constructor(
    private val appContext: Context,
    private val appPreferences: AppPreferences,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val soundLevelProvider: SoundLevelProvider,
    private val authService: AuthService,
    private val lullabyController: LullabyController,
    @Named("WS_ENDPOINT") private val wsEndpoint: String
) :
    SignalingSession.Observer,
    Peer.Observer,
    OnCameraChangedCallback {

    companion object {
        /**
         * Both caps reach the SDP only through bandwidthLimit, which sendOffer and sendAnswer pass
         * to BandwidthHandler.
         */
        private const val VIDEO_MAX_KBPS = 200L
        private const val AUDIO_MAX_KBPS = 50L
        private const val TAG = "MonitoringController"
    }

    /**
     * Guards removal of peers: disposePeers holds it for the whole teardown, and
     * onIceConnectionChange only uses tryLock. A disconnect callback that arrives while another
     * thread holds the lock is therefore skipped, not queued.
     */
    private val lock = ReentrantLock()

    // Bandwidth caps in kbps, applied to the generated SDP
    private val bandwidthLimit: Map<String, Long> = hashMapOf("audio" to AUDIO_MAX_KBPS, "video" to VIDEO_MAX_KBPS)

    /**
     * Created once with this controller as observer and reused across start/stop cycles, so roomId
     * and the connection live in this one object.
     */
    private var signalingSession: SignalingSession = SignalingSession(this, true, deviceInfoProvider)
    /**
     * Replaced on every room join with the members already present; each of them gets a peer and
     * an offer.
     */
    private var receiverIds: List<String> = emptyList()
    /**
     * A synchronized list, but iterating it still needs its monitor, which sendPeerMessage,
     * sendTransferInfoToPeers and the byte counter take explicitly.
     */
    private var peers: MutableList<Peer> = Collections.synchronizedList(arrayListOf())
    /**
     * Starts CLOSED and follows onSessionStateChanged; onIceCandidate sends candidates only while
     * this is JOINED.
     */
    private var sessionState: SessionState = SessionState.CLOSED
    /**
     * Built in init; createPeer requires it to be non-null.
     */
    private var peerConnectionFactory: PeerConnectionFactory?
    private var disposables: CompositeDisposable? = null
    private var childId: Int? = null
    /**
     * Filled only by fetchChildData. While it is null, both the noise-triggered playback and
     * PLAY_LULLABY are skipped.
     */
    private var lullabyUseSecure: Boolean? = null
    private var lullabyId: Int? = null
    private var lullabyTitle: String? = null
    private var lullabyDuration: Long? = null
    private var bookChapterId: Int? = null
    private var recordingChapterId: Int? = null
    private var defaultLullabyUrl: String? = null
    private var noiseLevel: Int? = null
    /**
     * Username and password from the MonitoringData of the current start, handed to every Peer
     * created afterwards.
     */
    private var turnCredentials: Pair<String, String>? = null
    /**
     * Cumulative bytes sent across all peers during one monitoring run; stopMonitoring resets it
     * to zero.
     */
    private var totalBytesSent: Long = 0

    /**
     * Threshold for noise reaction until child data replaces it: any distinct sound level of 5 or
     * more counts as noise.
     */
    private var acceptableNoiseLevel: Int = 5

    var localMedia: LocalMedia = LocalMedia(appContext)
    var monitoringState: MonitoringState = MonitoringState.INACTIVE

    /**
     * Being a BehaviorSubject, it replays the latest event of any type to each new subscriber.
     * That replayed event still has to pass the type filter in subscribeEvent.
     */
    val publisher: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * Reified so the is-check runs against the real class: subscribeEvent<RoomExpiredEvent>()
     * drops a replayed MonitoringStateChangedEvent and passes only room-expired events.
     */
    inline fun <reified T : MonitoringEvent> subscribeEvent(): Observable<T> =
        publisher
            .filter { it is T }
            .map { it as T }

    init {
        // The global WebRTC initialization has to happen before any PeerConnectionFactory is
        // built, so this call comes first.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions
                .builder(appContext).createInitializationOptions()
        )

        val options = PeerConnectionFactory.Options()

        peerConnectionFactory = PeerConnectionFactory
            .builder()
            .setOptions(options)
            .createPeerConnectionFactory()
    }

    /**
     * Any state other than INACTIVE counts as active, including WAITING, CONNECTING and RECONNECT.
     */
    fun isMonitoringActive() = monitoringState != MonitoringState.INACTIVE

    fun startMonitoring(monitoringData: MonitoringData) {
        Timber.d("$TAG: Start monitoring...")

        // Stored before connecting, so every peer created after the room join gets the credentials
        // of this run.
        turnCredentials = Pair(monitoringData.username, monitoringData.password)

        connectToWsServer(monitoringData)

        // A new container on every start; the subscriptions below all go into it and end together
        // when it is disposed.
        disposables = CompositeDisposable()

        // Every device-info emission is broadcast to all current peers; with no peers yet, it goes
        // nowhere.
        disposables!! += deviceInfoProvider.publisher
            .subscribeBy(
                onError = {
                    Timber.e("Error getting device info: $it")
                },
                onNext = {
                    sendPeerMessage(MediaStreamAction.CHANGE_DEVICE_INFO, it.mapToRemote())
                }
            )

        // These locals are captured by the interval lambda and keep their values between ticks,
        // holding the last two summed byte counts.
        var previousIntervalBytes = 0L
        var intervalBytes = 0L

        // Every 10 s the bytesSent of all peers is summed and only the growth is added. Sums 1000
        // then 3000 add 1000 and 2000, a total of 3000. If a peer leaves and the sum falls to 500,
        // maxOf clamps the delta to 0, and a following 900 adds 400.
        disposables!! += Observable.interval(10000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                previousIntervalBytes = intervalBytes
                intervalBytes = synchronized(peers) { peers.map {
                    it.bytesSent
                }.sum() }

                totalBytesSent += maxOf(0L, (intervalBytes - previousIntervalBytes))

                Timber.d("$TAG: Total bytes: $totalBytesSent")

                // The total goes both to local subscribers, as a GatheringTransferEvent for the
                // current room, and to every peer.
                post(GatheringTransferEvent(signalingSession.roomId, totalBytesSent.toDouble()))

                sendTransferInfoToPeers()
            }

        // Each lullaby player state change is pushed to all peers as a status message.
        disposables!! += lullabyController.getPlayerState()
            .subscribeBy(
                onNext = {
                    sendPeerMessage(
                        MediaStreamAction.MONITORING_STATUS,
                        getMonitoringStatus(lullabyStatus = it.mapToRemote())
                    )
                }
            )

        appContext.startService(Intent(appContext, LullabyPlayer::class.java))

        localMedia.addOnCameraChangedCallback(this)

        // distinctUntilChanged keeps equal consecutive levels from being resent or re-triggering.
        // A negative level skips the peer message but still goes through the threshold check
        // below.
        disposables!! += soundLevelProvider
            .subscribeEvent()
            .distinctUntilChanged()
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = {

                    if (it >= 0)
                        sendPeerMessage(MediaStreamAction.NOISE_LEVEL, PeerSoundLevel(it))

                    if (it >= acceptableNoiseLevel) {
                        // Fires for each distinct level at or above the threshold. With threshold
                        // 5, levels 6, 7, 6 post three NOISE_DETECTED activities.
                        postNannyEvent(NannyActivityType.NOISE_DETECTED)

                        // Auto-play starts only when nothing is playing and child data has
                        // supplied a URL and the secure flag. lullabyDuration!! depends on
                        // fetchChildData having set the duration in the same success.
                        if (!lullabyController.isPlaying() && defaultLullabyUrl != null && lullabyUseSecure != null) {
                            lullabyController.getPlayLullabyObservable(
                                childId,
                                lullabyId,
                                lullabyTitle,
                                bookChapterId,
                                recordingChapterId,
                                defaultLullabyUrl!!,
                                lullabyUseSecure!!,
                                lullabyDuration!!,
                                noiseLevel
                            )
                                .subscribeBy(
                                    onError = { e ->
                                        val status = (e as? ApiException)?.statusCode ?: 0

                                        sendPeerMessage(
                                            MediaStreamAction.MONITORING_STATUS,
                                            null,
                                            ErrorRemote(status, e.localizedMessage)
                                        )
                                    },
                                    onNext = { progress ->
                                        sendPeerMessage(
                                            MediaStreamAction.MONITORING_STATUS,
                                            getMonitoringStatus(
                                                ProgressRemote(
                                                    text = "downloading",
                                                    value = progress
                                                )
                                            )
                                        )
                                    }
                                )
                        }
                    }
                }
            )
    }

    /**
     * A camera switch changes what the status reports, so the full status, including the last
     * lullaby state, is resent to all peers.
     */
    override fun onCameraChanged() {
        sendPeerMessage(
            MediaStreamAction.MONITORING_STATUS,
            getMonitoringStatus(lullabyStatus = lullabyController.lastPlayerState?.mapToRemote())
        )
    }

    /**
     * Undoes startMonitoring: the player service stops, and lullaby state is cleared so later
     * status messages carry none. The byte total restarts at zero for the next run. After that,
     * signaling, media, subscriptions and peers are released, and the camera callback is removed.
     */
    fun stopMonitoring() {
        Timber.d("$TAG: Stop monitoring...")

        appContext.stopService(Intent(appContext, LullabyPlayer::class.java))

        lullabyController.lastPlayerState = null

        totalBytesSent = 0

        signalingSession.close()
        localMedia.dispose()
        disposables?.dispose()
        disposePeers()
        localMedia.removeOnCameraChangedCallback(this)
    }

    /**
     * Every caller passes false for both, so offers and answers request no incoming audio or
     * video. The local stream added in createPeer is still sent.
     */
    private fun prepareMediaConstraints(audioEnabled: Boolean, videoEnabled: Boolean): MediaConstraints {
        val mediaConstraints = MediaConstraints()

        mediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio",
                audioEnabled.toString()
            )
        )
        mediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair(
                "OfferToReceiveVideo",
                videoEnabled.toString()
            )
        )

        return mediaConstraints
    }

    /**
     * Creates an offer, rewrites its SDP with the bandwidth caps and sets the rewritten
     * description locally. Only after that succeeds does it send the description to the peer's
     * receiverId over signaling. A peer without a connection produces no offer.
     */
    private fun sendOffer(peer: Peer) {
        with(peer.peerConnection) {
            this?.createOffer(object : SdpObserver {
                override fun onSetFailure(error: String?) {
                }

                override fun onSetSuccess() {
                }

                override fun onCreateSuccess(offer: SessionDescription?) {
                    val type = offer?.type
                    // requireNotNull throws IllegalArgumentException if WebRTC reports success
                    // without a description.
                    val sdp = requireNotNull(offer?.description)

                    // The same rewritten description is set locally and sent, so both ends work
                    // from the capped SDP.
                    val updatedSdp = BandwidthHandler.setSpecificBandwidth(sdp, bandwidthLimit)

                    val descriptionWithBandwidth = SessionDescription(type, updatedSdp)

                    setLocalDescription(object : SdpObserver {
                        override fun onSetFailure(error: String?) {
                        }

                        override fun onSetSuccess() {
                            val sessionDescription = SessionDescriptionRemote(
                                descriptionWithBandwidth
                            )

                            signalingSession.send(
                                receiverId = peer.receiverId,
                                content = SessionDescriptionContent(sessionDescription)
                            )
                        }

                        override fun onCreateSuccess(description: SessionDescription?) {
                        }

                        override fun onCreateFailure(error: String?) {
                        }
                    }, descriptionWithBandwidth)
                }

                override fun onCreateFailure(error: String?) {
                    Timber.e("$TAG: Create offer failure $error")
                }
            }, prepareMediaConstraints(false, false))
        }

        // Blocks the calling thread for half a second after each offer request, even when no offer
        // was made. In onRoomJoined with three members, the offers start at least 500 ms apart and
        // the call blocks for about 1.5 s.
        Thread.sleep(500)
    }

    /**
     * Same flow as sendOffer but with createAnswer: it answers the remote offer that
     * onSessionDescription has just passed to setRemoteDescription, and it does not sleep.
     */
    private fun sendAnswer(peer: Peer) {
        with(peer.peerConnection) {
            this?.createAnswer(object : SdpObserver {
                override fun onSetFailure(error: String?) {
                }

                override fun onSetSuccess() {
                }

                override fun onCreateSuccess(answer: SessionDescription?) {
                    val type = answer?.type
                    val sdp = requireNotNull(answer?.description)

                    val updatedSdp = BandwidthHandler.setSpecificBandwidth(sdp, bandwidthLimit)

                    val descriptionWithBandwidth = SessionDescription(type, updatedSdp)

                    setLocalDescription(object : SdpObserver {
                        override fun onSetFailure(error: String?) {
                        }

                        override fun onSetSuccess() {
                            val sessionDescription = SessionDescriptionRemote(
                                descriptionWithBandwidth
                            )

                            signalingSession.send(
                                receiverId = peer.receiverId,
                                content = SessionDescriptionContent(sessionDescription)
                            )
                        }

                        override fun onCreateSuccess(description: SessionDescription?) {
                        }

                        override fun onCreateFailure(error: String?) {
                        }
                    }, descriptionWithBandwidth)
                }

                override fun onCreateFailure(error: String?) {
                    Timber.e("$TAG: Create answer failure: $error")
                }
            }, prepareMediaConstraints(false, false))
        }
    }

    /**
     * Records and publishes the signaling state, then maps it to a monitoring state. JOINED
     * becomes WAITING, because no peer is connected yet. CLOSED becomes INACTIVE, RECONNECT tears
     * down all peers so new ones are built after the rejoin, and OPEN changes nothing.
     */
    override fun onSessionStateChanged(state: SessionState) {
        sessionState = state
        Timber.d("$TAG: Post SessionStateChangedEvent($state)")
        post(SessionStateChangedEvent(signalingSession.roomId, sessionState))

        when (state) {
            SessionState.JOINED -> {
                postNannyEvent(
                    NannyActivityType.MONITORING_TURNED_ON
                )
                // requireNotNull throws if no child is selected in preferences; the CLOSED branch
                // has the same requirement.
                logEvent(appContext, ChildNannyMonitoringStarted(requireNotNull(appPreferences.selectedChild).childId))
                monitoringStateChanged(MonitoringState.WAITING)
            }
            SessionState.CLOSED -> {
                // A session that failed to connect has no stop to end the monitoring subscriptions.
                disposables?.dispose()
                postNannyEvent(
                    NannyActivityType.MONITORING_TURNED_OFF
                )
                logEvent(appContext, ChildNannyMonitoringStopped(requireNotNull(appPreferences.selectedChild).childId))
                monitoringStateChanged(MonitoringState.INACTIVE)
            }
            SessionState.RECONNECT -> {
                monitoringStateChanged(MonitoringState.RECONNECT)
                disposePeers()
            }
            SessionState.CONNECTING -> monitoringStateChanged(MonitoringState.CONNECTING)
            SessionState.OPEN -> Unit
        }
    }

    override fun onRoomJoined(message: JoinMessage) {
        // Media is set up before any peer exists because createPeer attaches
        // localMedia.mediaStream. A join message without content returns after this setup and
        // creates no peers.
        localMedia.setupMedia(peerConnectionFactory)

        receiverIds = message.content?.roomMemberIds ?: return

        if (receiverIds.isNotEmpty()) {
            // Each member already in the room gets a new peer and an offer. With an empty list,
            // nothing is sent and peers appear later through incoming descriptions.
            receiverIds.forEach {
                createPeer(it).also { peer ->
                    sendOffer(peer)
                }
            }
        }
    }

    fun restartVideoCapture() {
        localMedia.startVideoCapture()
    }

    /**
     * Applies a remote offer or answer to the sender's peer and creates that peer first if none
     * exists. After an offer it replies with an answer, and after any accepted description it
     * refetches the child's settings.
     */
    override fun onSessionDescription(message: SessionDescriptionMessage) {
        val sessionDescriptionRemote = message.content?.sessionDescription ?: return
        // The wire type is an index into SessionDescription.Type.values(); an index outside that
        // array logs and drops the message.
        val descriptionType = SessionDescription.Type.values().getOrNull(sessionDescriptionRemote.type)
        if (descriptionType == null) {
            Timber.e("$TAG: Unknown session description type: ${sessionDescriptionRemote.type}")
            return
        }
        val sessionDescription = SessionDescription(
            descriptionType,
            sessionDescriptionRemote.sdp
        )


        // Not-yet-known senders get a fresh peer, with the local stream attached. A peer with no
        // connection makes setRemoteDescription a no-op but still reaches the steps below.
        val peer = (if (!peerExist(message.senderId))
            createPeer(message.senderId)
        else
            findPeer(message.senderId)) ?: return

        with(peer.peerConnection) {
            this?.setRemoteDescription(object : SdpObserver {
                override fun onSetSuccess() {
                }

                override fun onSetFailure(error: String?) {
                }

                override fun onCreateSuccess(description: SessionDescription?) {
                }

                override fun onCreateFailure(error: String?) {
                }
            }, sessionDescription)
        }


        // Only offers need a reply; an answer to one of this side's offers is just applied.
        if (sessionDescriptionRemote.type == SessionDescription.Type.OFFER.ordinal) {
            sendAnswer(peer)
        }

        // Runs on every accepted description, so each offer or answer triggers a new request that
        // overwrites the lullaby and noise settings.
        fetchChildData()

    }

    private fun fetchChildData() {

        // Added to disposables with !!, so this throws if startMonitoring has never run.
        disposables!! += authService.getChildData(requireNotNull(appPreferences.selectedChild).childId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("Error getting acceptable noise level: $it")
                },
                onSuccess = {
                    acceptableNoiseLevel = it.lullabySettings.afterNoiseDetectedSettings?.acceptableNoiseLevel!!
                    defaultLullabyUrl = it.lullabySettings.audioSettings?.url
                    lullabyUseSecure = it.lullabySettings.audioSettings?.recordingChapterId != null
                    lullabyDuration = it.lullabySettings.afterNoiseDetectedSettings.duration
                    lullabyTitle = it.lullabySettings.audioSettings?.title
                }
            )
    }

    /**
     * Candidates from senders without a peer, or for a peer without a connection, are silently
     * dropped.
     */
    override fun onCandidate(message: CandidateMessage) {
        val candidate = message.content?.candidate ?: return
        val iceCandidate = IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp)

        with(findPeer(message.senderId)?.peerConnection) {
            this?.addIceCandidate(iceCandidate)
        }

    }

    override fun onError(code: Int, message: String, developerMessage: String) {
        // Any signaling error ends the monitoring subscriptions. Only an exact match of
        // developerMessage with the room-expired constant is reported as RoomExpiredEvent;
        // everything else becomes a SessionErrorEvent with code and message.
        disposables?.dispose()
        when (developerMessage) {
            SignalingSession.developerMessageRoomExpired -> post(
                RoomExpiredEvent(
                    signalingSession.roomId
                )
            )
            else -> post(
                SessionErrorEvent(
                    signalingSession.roomId,
                    code,
                    message
                )
            )
        }
    }

    private fun createPeer(receiverId: String): Peer {
        // There is no duplicate check here: onSessionDescription checks peerExist first, but
        // onRoomJoined does not. With two peers for one receiverId, findPeer returns the earlier
        // one.
        return Peer(requireNotNull(peerConnectionFactory), receiverId, turnCredentials, this).also {

            it.peerConnection?.addStream(localMedia.mediaStream)

            peers.add(it)
            Timber.d("$TAG: Created peer for receiverId: $receiverId")
        }
    }

    /**
     * Returns the first peer with a matching receiverId, or null when none matches.
     */
    private fun findPeer(receiverId: String): Peer? {
        return peers.firstOrNull { it.receiverId == receiverId }
    }

    private fun peerExist(receiverId: String): Boolean =
        peers.any { it.receiverId == receiverId }

    /**
     * Holding the lock keeps onIceConnectionChange from removing peers while this loop closes,
     * disposes and finally clears all of them.
     */
    private fun disposePeers() {
        lock.withLock {
            with(peers) {
                forEach { peer ->
                    peer.peerConnection?.removeStream(localMedia.mediaStream)
                    peer.peerConnection?.close()
                    peer.dispose()
                }

                clear()
            }
        }
    }

    /**
     * Broadcasts to every current peer and does nothing when there are none. Note that
     * Peer.sendMessage takes the error before the content.
     */
    private fun sendPeerMessage(
        action: MediaStreamAction,
        content: PeerMessage?,
        error: ErrorRemote? = null
    ) {
        synchronized(peers) { peers.forEach {
            it.sendMessage(action, error, content)
        } }
    }

    private fun sendTransferInfoToPeers() {
        synchronized(peers) { peers.forEach {
            // Every peer gets the same cumulative total as the second value of RemoteTransferInfo,
            // with 0.0 as the first.
            it.sendMessage(
                MediaStreamAction.TRANSFER_INFO,
                null,
                RemoteTransferInfo(0.0, totalBytesSent.toDouble())
            )
        } }
    }

    /**
     * Local candidates are signaled only while the session is JOINED; in any other state they are
     * dropped. A null candidate makes requireNotNull throw.
     */
    override fun onIceCandidate(
        candidate: IceCandidate?,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
        if (sessionState == SessionState.JOINED) {
            val candidateDescription = IceCandidateRemote(requireNotNull(candidate))

            signalingSession.send(
                receiverId = receiverId,
                content = CandidateContent(candidateDescription)
            )
        }
    }

    override fun onSignalingChange(
        state: PeerConnection.SignalingState?,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
    }

    override fun onIceConnectionReceivingChange(
        state: Boolean,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
    }

    override fun onRenegotiationNeeded(receiverId: String, peerConnection: PeerConnection) {
    }

    override fun onDataChannel(dataChannel: DataChannel?, receiverId: String, peerConnection: PeerConnection) {
    }

    override fun onAddTrack(
        receiver: RtpReceiver?,
        streams: Array<out MediaStream?>?,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
    }

    override fun onBufferedAmountChange(amount: Long) {
    }

    /**
     * Dispatches on the action string compared with each MediaStreamAction.param, and unknown
     * actions are ignored. Video and flash changes answer all peers with a fresh status; audio,
     * camera switch, volume and playback commands send no direct reply.
     */
    override fun onMessage(
        buffer: DataChannel.Buffer?,
        receiverId: String,
        message: MediaStreamMessage
    ) {
        Timber.d("$TAG: DataChannel message: ${message.action}")

        when (message.action) {
            MediaStreamAction.ENABLE_VIDEO.param -> {
                localMedia.videoTrack?.setEnabled(true)
                sendPeerMessage(
                    MediaStreamAction.MONITORING_STATUS,
                    getMonitoringStatus(lullabyStatus = lullabyController.lastPlayerState?.mapToRemote())
                )
            }
            MediaStreamAction.DISABLE_VIDEO.param -> {
                localMedia.videoTrack?.setEnabled(false)
                sendPeerMessage(
                    MediaStreamAction.MONITORING_STATUS,
                    getMonitoringStatus(lullabyStatus = lullabyController.lastPlayerState?.mapToRemote())
                )
            }
            MediaStreamAction.ENABLE_AUDIO.param -> {
                localMedia.audioTrack?.setEnabled(true)
            }
            MediaStreamAction.DISABLE_AUDIO.param -> {
                localMedia.audioTrack?.setEnabled(false)
            }
            MediaStreamAction.SWITCH_CAMERA.param -> {
                localMedia.switchCamera()
            }
            MediaStreamAction.PLAY_LULLABY.param -> {
                // The cast throws ClassCastException if a PLAY_LULLABY message carries other
                // content.
                val audioStatus = message.content as AudioStatus
                // The child's lullaby settings come with the child data; until it has come (or when
                // its request failed) a lullaby can't be played.
                if (lullabyUseSecure == null || lullabyDuration == null) return

                // Plays the URL sent by the remote side, not defaultLullabyUrl. Download progress
                // and errors reach all peers the same way as in the noise-triggered path.
                lullabyController.getPlayLullabyObservable(
                    childId,
                    lullabyId,
                    lullabyTitle,
                    bookChapterId,
                    recordingChapterId,
                    audioStatus.url,
                    lullabyUseSecure!!,
                    lullabyDuration,
                    noiseLevel
                )
                    .subscribeBy(
                        onError = { e ->
                            val status = (e as? ApiException)?.statusCode ?: 0

                            sendPeerMessage(
                                MediaStreamAction.MONITORING_STATUS,
                                null,
                                ErrorRemote(status, e.localizedMessage)
                            )
                        },
                        onNext = { progress ->
                            sendPeerMessage(
                                MediaStreamAction.MONITORING_STATUS,
                                getMonitoringStatus(
                                    ProgressRemote(
                                        text = "downloading",
                                        value = progress
                                    )
                                )
                            )
                        }
                    )
            }
            MediaStreamAction.PAUSE_LULLABY.param -> {
                lullabyController.pauseLullaby()
            }
            MediaStreamAction.LULLABY_VOLUME.param -> {
                // The cast throws ClassCastException if the content is not a LullabyVolume.
                val lullabyVolume = message.content as LullabyVolume
                lullabyController.setLullabyVolume(lullabyVolume.volume)
            }
            MediaStreamAction.RESUME_LULLABY.param -> {
                lullabyController.resumeLullaby()
            }
            MediaStreamAction.STOP_LULLABY.param -> {
                lullabyController.stopLullaby()
            }
            MediaStreamAction.ENABLE_FLASH.param -> {
                localMedia.switchFlashlight(true)

                sendPeerMessage(
                    MediaStreamAction.MONITORING_STATUS,
                    getMonitoringStatus(lullabyStatus = lullabyController.lastPlayerState?.mapToRemote())
                )
            }
            MediaStreamAction.DISABLE_FLASH.param -> {
                localMedia.switchFlashlight(false)

                sendPeerMessage(
                    MediaStreamAction.MONITORING_STATUS,
                    getMonitoringStatus(lullabyStatus = lullabyController.lastPlayerState?.mapToRemote())
                )
            }
            MediaStreamAction.CHANGE_DEVICE_INFO.param -> {

            }
            MediaStreamAction.MONITORING_STATUS.param -> {
            }

        }
    }

    /**
     * This callback carries no receiverId, so when any data channel opens, every peer gets the
     * current status and the last device info. The device info is null if none has been emitted
     * yet.
     */
    override fun onSenderStateChanged(state: DataChannel.State?) {
        if (state == DataChannel.State.OPEN) {
            sendPeerMessage(
                MediaStreamAction.MONITORING_STATUS,
                getMonitoringStatus(lullabyStatus = lullabyController.lastPlayerState?.mapToRemote())
            )
            sendPeerMessage(
                MediaStreamAction.CHANGE_DEVICE_INFO,
                deviceInfoProvider.lastDeviceInfo?.mapToRemote()
            )
        }
    }

    override fun onReceiverStateChange(state: DataChannel.State?) {
    }

    /**
     * One CONNECTED peer is enough to report RUNNING. DISCONNECTED or CLOSED removes that peer's
     * entry unless the lock is held elsewhere, in which case this callback does nothing. After a
     * removal that leaves no peers the state falls back to WAITING. With two peers, the first loss
     * keeps RUNNING and the second gives WAITING.
     */
    override fun onIceConnectionChange(
        state: PeerConnection.IceConnectionState?,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
        when (state) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                monitoringStateChanged(MonitoringState.RUNNING)
            }
            PeerConnection.IceConnectionState.DISCONNECTED, PeerConnection.IceConnectionState.CLOSED -> {
                if (lock.tryLock()) {
                    try {
                        // If no peer matches receiverId, this whole block does nothing and the
                        // list is unchanged.
                        findPeer(receiverId).also {
                            it?.peerConnection?.removeStream(localMedia.mediaStream)
                            it?.dispose()
                            peers.remove(it)

                        }
                    } finally {
                        lock.unlock()

                        // This check is in finally, so it runs even if removing the stream or
                        // disposing the peer throws.
                        if (peers.isEmpty()) {
                            monitoringStateChanged(MonitoringState.WAITING)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onIceGatheringChange(
        state: PeerConnection.IceGatheringState?,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
    }

    override fun onIceCandidatesRemoved(
        candidates: Array<out IceCandidate?>?,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
    }

    override fun onAddStream(
        stream: MediaStream?,
        receiverId: String,
        peerConnection: PeerConnection,
        audioTrack: AudioTrack?,
        videoTrack: VideoTrack?
    ) {
        Timber.d("$TAG: Incoming stream...")
    }

    override fun onRemoveStream(
        stream: MediaStream?,
        receiverId: String,
        peerConnection: PeerConnection
    ) {
    }

    /**
     * Video reports false when there is no video track. Callers pass either download progress or a
     * lullaby state; the other stays null.
     */
    private fun getMonitoringStatus(
        progress: ProgressRemote? = null,
        lullabyStatus: AudioStatus? = null
    ) =
        MonitoringStatus(
            localMedia.videoTrack?.enabled() ?: false,
            localMedia.isFlashFeatureEnabled(),
            localMedia.isFlashOn(),
            progress,
            lullabyStatus
        )

    /**
     * Stamps the activity with the current time. The subscription is not added to disposables, so
     * the dispose in the CLOSED branch does not cancel the MONITORING_TURNED_OFF request that
     * follows it.
     */
    private fun postNannyEvent(nannyActivityType: NannyActivityType) {
        val calendar: Calendar = Calendar.getInstance()
        authService.postNannyActivity(
            requireNotNull(appPreferences.selectedChild).childId,
            NannyActivityRequest(
                date = calendar.time,
                type = nannyActivityType
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { Timber.d("$TAG: Event sent: $nannyActivityType") }
            )
    }

    private fun connectToWsServer(monitoringData: MonitoringData) {
        // The access token is appended directly with no separator, so wsEndpoint must already end
        // in whatever precedes the token.
        val url = wsEndpoint + appPreferences.accessToken
        signalingSession.connect(
            url,
            monitoringData.roomName,
            deviceInfoProvider.getDeviceName()
        )
    }

    /**
     * Events reach subscribers on the thread that posts them; this class posts from signaling,
     * WebRTC and main-thread callbacks alike.
     */
    private fun <T : MonitoringEvent> post(event: T) {
        publisher.onNext(event)
    }

    /**
     * Every monitoring state change goes through here, so the field and the published
     * MonitoringStateChangedEvent for the current room always match.
     */
    private fun monitoringStateChanged(monitoringState: MonitoringState) {
        this.monitoringState = monitoringState
        post(MonitoringStateChangedEvent(signalingSession.roomId, this.monitoringState))
    }
}
