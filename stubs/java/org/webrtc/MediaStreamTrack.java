// Stand-in for google-webrtc's MediaStreamTrack (not served here): the id and the enabled flag
// shared by AudioTrack and VideoTrack.
package org.webrtc;

public class MediaStreamTrack {
    final String id;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
    }
}
