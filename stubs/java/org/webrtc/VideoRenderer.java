// Stand-in for google-webrtc's VideoRenderer (not served here): attaches a sink (e.g. a
// SurfaceViewRenderer) to a VideoTrack.
package org.webrtc;

public class VideoRenderer {
    final VideoSink target;

    public VideoRenderer(VideoSink target) {
        this.target = target;
    }
}
