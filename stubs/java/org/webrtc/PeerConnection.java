// Stand-in for google-webrtc's PeerConnection (not served here), without a network. createOffer /
// createAnswer write plain SDP (m= sections "audio", "video", "data" for the local tracks, the
// OfferToReceive* constraints and the data channels; an answer keeps the offer's sections);
// setLocalDescription gathers one host candidate per local IPv4 address. Once both descriptions and
// a remote candidate are in, ICE reports CHECKING and CONNECTED, the data channels open and the
// microphone is read (voiceengine.WebRtcAudioRecord) while a local stream has audio. Callbacks come
// on the caller's thread. Tests play the other side through `connections`, `dataChannels`,
// remoteCreateDataChannel(..) and DataChannel.remote.
package org.webrtc;

import org.webrtc.voiceengine.WebRtcAudioRecord;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class PeerConnection {
    /**
     * The library's enum also has COMPLETED and FAILED. This stub only moves NEW, CHECKING,
     * CONNECTED and then CLOSED on close(), and never reports DISCONNECTED.
     */
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    /**
     * The library's enum also has HAVE_LOCAL_PRANSWER, HAVE_REMOTE_PRANSWER and CLOSED, and none
     * of them is reported here.
     */
    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    // Only host candidates are gathered here, so the STUN/TURN servers go unused.
    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** The connections not yet closed, oldest first. */
    public static final List<PeerConnection> connections = new CopyOnWriteArrayList<>();
    private static long handles;

    /** This side's ends of its data channels (created here or opened by the remote side), oldest first. */
    public final List<DataChannel> dataChannels = new CopyOnWriteArrayList<>();
    private final Observer observer;
    private final long nativePeerConnection;
    private final long sessionId = Math.abs(new Random().nextLong());
    private final List<MediaStream> localStreams = new CopyOnWriteArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean remoteCandidate;
    private IceGatheringState gathering = IceGatheringState.NEW;
    private IceConnectionState ice = IceConnectionState.NEW;
    private boolean recording;

    PeerConnection(Observer observer) {
        this.observer = observer;
        synchronized (PeerConnection.class) {
            nativePeerConnection = ++handles;
        }
        connections.add(this);
    }

    // Non-zero: nothing here releases a connection.
    public long getNativePeerConnection() {
        return nativePeerConnection;
    }

    /**
     * Unlike the library, this stub never fires onRenegotiationNeeded, here or when a data channel
     * is made. The stream shows only in the next createOffer or createAnswer.
     */
    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
        if (!sendsAudio()) {
            stopRecording();
        }
    }

    /**
     * label and init are ignored here, whereas the library keeps the label on both ends and
     * applies init's options.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel();
        dataChannels.add(channel);
        if (ice == IceConnectionState.CONNECTED) {
            channel.setState(DataChannel.State.OPEN);
        }
        return channel;
    }

    /**
     * Plays the remote side opening a data channel: this side's end goes to Observer.onDataChannel; returns
     * the far end, with farObserver registered before the channel opens (so it hears what is sent on opening).
     */
    public DataChannel remoteCreateDataChannel(DataChannel.Observer farObserver) {
        DataChannel far = new DataChannel();
        far.registerObserver(farObserver);
        dataChannels.add(far.remote);
        observer.onDataChannel(far.remote);
        if (ice == IceConnectionState.CONNECTED) {
            far.setState(DataChannel.State.OPEN);
        }
        return far;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(describe(SessionDescription.Type.OFFER, constraints));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            return;
        }
        sdpObserver.onCreateSuccess(describe(SessionDescription.Type.ANSWER, constraints));
    }

    /**
     * Unlike the library, neither description setter parses the SDP or checks the signaling order.
     * onSetFailure is never called, so setting an answer with no offer still succeeds.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        if (gathering == IceGatheringState.NEW) {
            gather();
        }
        connectIfReady();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        connectIfReady();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidate = true;
        connectIfReady();
        return true;
    }

    // Bytes sent so far through this connection's data channels, on the transport of the first section.
    public void getStats(RTCStatsCollectorCallback callback) {
        // Only data-channel payload counts here, while the library's transport bytesSent also
        // includes media and packet overhead.
        long sent = 0;
        for (DataChannel channel : dataChannels) {
            sent += channel.bytesSent;
        }
        Map<String, RTCStats> stats = new HashMap<>();
        String mid = localDescription == null ? null : firstMid(localDescription.description);
        if (mid != null) {
            stats.put("RTCTransport_" + mid + "_1",
                    new RTCStats(Collections.singletonMap("bytesSent", BigInteger.valueOf(sent))));
        }
        callback.onStatsDelivered(new RTCStatsReport(stats));
    }

    public void close() {
        ice = IceConnectionState.CLOSED;
        connections.remove(this);
        for (DataChannel channel : dataChannels) {
            channel.setState(DataChannel.State.CLOSED);
        }
        stopRecording();
    }

    private SessionDescription describe(SessionDescription.Type type, MediaConstraints constraints) {
        boolean offer = type == SessionDescription.Type.OFFER;
        String audioMsid = null;
        String videoMsid = null;
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) {
                audioMsid = stream.id + " " + track.id;
            }
            for (VideoTrack track : stream.videoTracks) {
                videoMsid = stream.id + " " + track.id;
            }
        }
        // This SDP has no ice-ufrag, ice-pwd or fingerprint lines, which the library requires in a
        // remote description, so the library would reject it.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        media(sdp, "audio", "111 opus/48000/2", audioMsid,
                offer ? wants(constraints, "OfferToReceiveAudio") : remoteHas("audio"), offer || remoteHas("audio"));
        media(sdp, "video", "96 VP8/90000", videoMsid,
                offer ? wants(constraints, "OfferToReceiveVideo") : remoteHas("video"), offer || remoteHas("video"));
        if (offer ? !dataChannels.isEmpty() : remoteHas("application")) {
            sdp.append("m=application 9 DTLS/SCTP 5000\r\nc=IN IP4 0.0.0.0\r\na=mid:data\r\n");
        }
        return new SessionDescription(type, sdp.toString());
    }

    private static void media(StringBuilder sdp, String kind, String codec, String msid, boolean receive, boolean allowed) {
        if (!allowed || (msid == null && !receive)) {
            return;
        }
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(codec, 0, codec.indexOf(' '))
                .append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(kind)
                .append("\r\na=").append(msid == null ? "recvonly" : receive ? "sendrecv" : "sendonly")
                .append("\r\na=rtpmap:").append(codec).append("\r\n");
        if (msid != null) {
            sdp.append("a=msid:").append(msid).append("\r\n");
        }
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.getKey().equals(key)) {
                return Boolean.parseBoolean(pair.getValue());
            }
        }
        return false;
    }

    private boolean remoteHas(String kind) {
        return remoteDescription.description.contains("m=" + kind + " ");
    }

    private static String firstMid(String sdp) {
        int at = sdp.indexOf("a=mid:");
        return at < 0 ? null : sdp.substring(at + 6, sdp.indexOf("\r\n", at));
    }

    private void gather() {
        gathering = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(gathering);
        String mid = firstMid(localDescription.description);
        if (mid != null) {
            List<String> addresses = new ArrayList<>();
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (nif.isUp() && !nif.isLoopback()) {
                        for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                            if (address instanceof Inet4Address) {
                                addresses.add(address.getHostAddress());
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                // no interfaces to list: fall back to loopback below
            }
            if (addresses.isEmpty()) {
                addresses.add("127.0.0.1");
            }
            Random random = new Random();
            for (int i = 0; i < addresses.size(); i++) {
                observer.onIceCandidate(new IceCandidate(mid, 0, "candidate:" + (i + 1) + " 1 udp " + (2122260223 - i)
                        + " " + addresses.get(i) + " " + (49152 + random.nextInt(16384)) + " typ host generation 0"));
            }
        }
        gathering = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(gathering);
    }

    private void connectIfReady() {
        if (ice != IceConnectionState.NEW || localDescription == null || remoteDescription == null
                || !(remoteCandidate || remoteDescription.description.contains("a=candidate:"))) {
            return;
        }
        ice = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(ice);
        ice = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(ice);
        for (DataChannel channel : dataChannels) {
            channel.setState(DataChannel.State.OPEN);
        }
        if (sendsAudio() && !recording) {
            recording = true;
            WebRtcAudioRecord.startRecording();
        }
    }

    private boolean sendsAudio() {
        for (MediaStream stream : localStreams) {
            if (!stream.audioTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void stopRecording() {
        if (recording) {
            recording = false;
            WebRtcAudioRecord.stopRecording();
        }
    }
}
