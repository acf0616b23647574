// Stand-in for google-webrtc's CameraCapturer (not served here): opens android.hardware.Camera,
// takes its NV21 preview frames and hands them to the VideoSource. LocalMedia reads the fields
// `currentSession` and its `camera` by reflection (to switch the torch), so those names stay. Tests
// play the camera's preview frames through `cameras`.
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CameraCapturer implements CameraVideoCapturer {
    /** The cameras capturing now, oldest first. */
    public static final List<Camera> cameras = new CopyOnWriteArrayList<>();

    static class Session {
        private final Camera camera;

        Session(int index, int width, int height, VideoSink frames) throws IOException {
            camera = Camera.open(index);
            try {
                Camera.Parameters params = camera.getParameters();
                Camera.Size best = null;
                // This picks the supported size nearest in area. The library takes the size with
                // the smallest summed width and height difference, so the two can choose
                // differently.
                for (Camera.Size size : params.getSupportedPreviewSizes()) {
                    if (best == null || Math.abs(size.width * size.height - width * height)
                            < Math.abs(best.width * best.height - width * height)) {
                        best = size;
                    }
                }
                if (best != null) {
                    params.setPreviewSize(best.width, best.height);
                    camera.setParameters(params);
                }
                Camera.Size size = camera.getParameters().getPreviewSize();
                int rotation = Camera1Enumerator.info(index).orientation;
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.setPreviewCallback((data, cam) -> frames.onFrame(new VideoFrame(data, size.width, size.height, rotation)));
                camera.startPreview();
                cameras.add(camera);
            } catch (IOException | RuntimeException e) {
                camera.release();
                throw e;
            }
        }

        void stop() {
            cameras.remove(camera);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
    }

    private final CameraEnumerator enumerator;
    private String deviceName;
    private VideoSink frames;
    private Session currentSession;
    private int width;
    private int height;

    CameraCapturer(String deviceName, CameraEnumerator enumerator) {
        this.deviceName = deviceName;
        this.enumerator = enumerator;
    }

    @Override
    public void initialize(VideoSink frames) {
        this.frames = frames;
    }

    // The frame rate is left to the camera's default.
    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        if (currentSession != null) {
            return;
        }
        try {
            currentSession = new Session(Camera1Enumerator.index(deviceName), width, height, frame -> {
                if (frames != null) {
                    frames.onFrame(frame);
                }
            });
        } catch (IOException | RuntimeException e) {
            // The library retries opening the camera and then reports the failure to its events
            // handler and observer. This stub tries once and only logs, leaving currentSession
            // null.
            Log.e("CameraCapturer", "Failed to open " + deviceName, e);
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (currentSession != null) {
            currentSession.stop();
            currentSession = null;
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        boolean capturing = currentSession != null;
        stopCapture();
        deviceName = names[(Arrays.asList(names).indexOf(deviceName) + 1) % names.length];
        if (capturing) {
            startCapture(width, height, 0);
            if (currentSession == null) {
                switchEventsHandler.onCameraSwitchError("Failed to open " + deviceName);
                return;
            }
        }
        switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
    }
}
