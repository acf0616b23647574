// Stand-in for google-webrtc's VideoFrame (not served here): one NV21 camera frame and the rotation
// that turns it upright.
package org.webrtc;

public class VideoFrame {
    final byte[] data;
    final int width;
    final int height;
    final int rotation;

    VideoFrame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
