// Stand-in for google-webrtc's Camera2Enumerator (not served here): lists and opens the cameras
// through android.hardware.Camera like Camera1Enumerator (LocalMedia.useCamera2() is always false).
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
        super(true);
    }
}
