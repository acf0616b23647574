// Stand-in for google-webrtc's VideoTrack (not served here): hands its source's frames to the
// renderers added to it while it is enabled.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoRenderer> renderers = new CopyOnWriteArrayList<>();
    private final VideoSource source;

    VideoTrack(String id, VideoSource source) {
        super(id);
        this.source = source;
        source.tracks.add(this);
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }

    void onFrame(VideoFrame frame) {
        if (enabled()) {
            for (VideoRenderer renderer : renderers) {
                renderer.target.onFrame(frame);
            }
        }
    }

    @Override
    public void dispose() {
        renderers.clear();
        source.tracks.remove(this);
    }
}
