// Stand-in for google-webrtc's VideoSource (not served here): passes the capturer's frames on to the
// tracks made from it.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();

    // LocalMedia passes a null capturer when no camera could be opened: the source then stays dark.
    VideoSource(VideoCapturer capturer) {
        if (capturer != null) {
            capturer.initialize(frame -> {
                for (VideoTrack track : tracks) {
                    track.onFrame(frame);
                }
            });
        }
    }

    public void dispose() {
        tracks.clear();
    }
}
