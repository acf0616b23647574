// Stand-in for google-webrtc's RTCStatsCollectorCallback (not served here): receives PeerConnection.getStats' report.
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
