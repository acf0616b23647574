// Stand-in for google-webrtc's EglBase (not served here): the shared rendering context handed to
// SurfaceViewRenderer.init. This stand-in renders through a Canvas, so the context is a plain token.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context eglBaseContext = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    public void release() {
    }
}
