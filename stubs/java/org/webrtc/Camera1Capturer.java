// Stand-in for google-webrtc's Camera1Capturer (not served here): a CameraCapturer on
// android.hardware.Camera. LocalMedia reads its superclass's `currentSession` by reflection.
package org.webrtc;

public class Camera1Capturer extends CameraCapturer {
    Camera1Capturer(String deviceName, CameraEnumerator enumerator) {
        super(deviceName, enumerator);
    }
}
