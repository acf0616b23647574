// Stand-in for google-webrtc's AudioTrack (not served here): a named track; the microphone itself is
// read by voiceengine.WebRtcAudioRecord while a connection sends audio.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
