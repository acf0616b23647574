// Stand-in for google-webrtc's AudioSource (not served here): the source an AudioTrack is made from.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }

    public void dispose() {
    }
}
