// Stand-in for google-webrtc's RendererCommon (not served here): the type of SurfaceViewRenderer.init's
// events listener.
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
