// Stand-in for google-webrtc's SurfaceViewRenderer (not served here): a SurfaceView that draws each
// NV21 frame it gets, upright and scaled to fit, once init() has been called.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private volatile boolean initialized;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        initialized = true;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) {
            return;
        }
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return; // no surface yet
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(frame.data, ImageFormat.NV21, frame.width, frame.height, null)
                .compressToJpeg(new Rect(0, 0, frame.width, frame.height), 80, jpeg);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        Matrix matrix = new Matrix();
        matrix.setRotate(frame.rotation);
        RectF bounds = new RectF(0, 0, frame.width, frame.height);
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        float scale = Math.min(canvas.getWidth() / bounds.width(), canvas.getHeight() / bounds.height());
        matrix.postScale(scale, scale);
        canvas.drawColor(Color.BLACK);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        holder.unlockCanvasAndPost(canvas);
    }
}
