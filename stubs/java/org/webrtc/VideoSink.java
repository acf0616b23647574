// Stand-in for google-webrtc's VideoSink (not served here): receives video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
