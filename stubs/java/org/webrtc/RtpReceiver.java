// Stand-in for google-webrtc's RtpReceiver (not served here): only named in PeerConnection.Observer.onAddTrack.
package org.webrtc;

public class RtpReceiver {
    RtpReceiver() {
    }
}
