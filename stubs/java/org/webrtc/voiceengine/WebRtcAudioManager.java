// Stand-in for google-webrtc's voiceengine.WebRtcAudioManager (not served here). This stand-in
// records through android.media.AudioRecord only, never OpenSL ES, so the flag is just kept.
package org.webrtc.voiceengine;

public class WebRtcAudioManager {
    private static volatile boolean blacklistDeviceForOpenSLESUsage;

    public static void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }
}
