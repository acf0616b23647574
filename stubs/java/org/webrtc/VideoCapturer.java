// Stand-in for google-webrtc's VideoCapturer (not served here). initialize() is how the VideoSource
// gives the capturer the sink its frames go to.
package org.webrtc;

public interface VideoCapturer {
    void initialize(VideoSink frames);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void dispose();
}
