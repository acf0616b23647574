/*
 * Wraps EglBase.create() so callers obtain a new WebRTC EglBase through one static call.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc;

import org.webrtc.EglBase;

public class EglBaseHelper {
    public static EglBase createEglBase() {
        return EglBase.create();
    }
}
