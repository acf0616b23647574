// Stand-in for google-webrtc's SurfaceViewRenderer (not served here): a SurfaceView that draws each
// NV21 frame it gets, upright and scaled to fit, once init() has been called. The last picture stays
// in `frame` (tests read it where the surface shows nothing, as under Robolectric).
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private volatile boolean initialized;
    public volatile Bitmap frame;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        if (!initialized) {
            return;
        }
        Bitmap picture = upright(videoFrame);
        frame = picture;
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return; // no surface yet
        }
        float scale = Math.min((float) canvas.getWidth() / picture.getWidth(), (float) canvas.getHeight() / picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(picture, matrix, null);
        holder.unlockCanvasAndPost(canvas);
    }

    // NV21: a full-size Y plane, then V and U interleaved for each 2x2 block. Each pixel goes where the
    // frame's rotation (clockwise, a multiple of 90 degrees) puts it.
    private static Bitmap upright(VideoFrame f) {
        boolean sideways = f.rotation % 180 != 0;
        int width = sideways ? f.height : f.width;
        int height = sideways ? f.width : f.height;
        int[] argb = new int[f.width * f.height];
        for (int y = 0; y < f.height; y++) {
            for (int x = 0; x < f.width; x++) {
                int luma = f.data[y * f.width + x] & 0xff;
                int uv = f.width * f.height + (y / 2) * f.width + (x & ~1);
                int v = (f.data[uv] & 0xff) - 128;
                int u = (f.data[uv + 1] & 0xff) - 128;
                int to;
                switch (f.rotation) {
                    case 90: to = x * width + (width - 1 - y); break;
                    case 180: to = (height - 1 - y) * width + (width - 1 - x); break;
                    case 270: to = (height - 1 - x) * width + y; break;
                    default: to = y * width + x;
                }
                argb[to] = Color.rgb(clamp(luma + 1.402 * v), clamp(luma - 0.344 * u - 0.714 * v), clamp(luma + 1.772 * u));
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
