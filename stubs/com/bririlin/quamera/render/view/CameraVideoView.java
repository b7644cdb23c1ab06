/*
 * Stand-in for the camera library's GL preview view (a GLSurfaceView with its GL thread; the host has no GL): a plain
 * view whose GL thread is a HandlerThread; it tells the render its size once laid out, runs a render frame on each
 * request and releases the render when the view leaves its window.
 */
package com.bririlin.quamera.render.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;

import com.bririlin.quamera.render.CameraRender;

public class CameraVideoView extends View {

    public final CameraRender render = new CameraRender(this);
    public final GLThread glThread = new GLThread(render);

    public CameraVideoView(Context context) {
        this(context, null);
    }

    public CameraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraRender getRender() {
        return render;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        glThread.surfaceChanged(w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        glThread.quit();
    }

    public static final class GLThread {
        private final CameraRender render;
        private final HandlerThread thread = new HandlerThread("GLThread");
        private final Handler handler;

        GLThread(CameraRender render) {
            this.render = render;
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        void surfaceChanged(int width, int height) {
            handler.post(() -> render.onSurfaceChanged(width, height));
        }

        public void requestRender() {
            handler.post(render::drawFrame);
        }

        void quit() {
            handler.post(render::release);
            thread.quitSafely();
        }
    }
}
