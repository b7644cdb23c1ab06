/*
 * Adapts a SurfaceView to RenderSurface by forwarding its SurfaceHolder lifecycle straight to the
 * listener. The view sits in the media-overlay layer and shows a white background until the first
 * frame, which then clears it. Size is forced through setMeasuredSize; the visibility and resume
 * hooks do nothing.
 */
package org.chromium.content.browser;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class SurfaceViewRenderer implements SurfaceHolder.Callback, RenderSurface {
    final MeasurableSurfaceView surfaceView;
    final RenderSurfaceListener listener;

    public SurfaceViewRenderer(Context context, RenderSurfaceListener listener) {
        this.listener = listener;
        surfaceView = new MeasurableSurfaceView(context);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.setBackgroundColor(0xFFFFFFFF); // show white before first frame
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public final String getTypeName() {
        return "SurfaceView";
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {

    }

    @Override
    public final void setSurfaceVisible(boolean visible) {

    }

    @Override
    public final void destroy() {
        // Only detaches the callback; no listener method is called here.
        surfaceView.getHolder().removeCallback(this);
    }

    @Override
    public final View getView() {
        return surfaceView;
    }

    @Override
    public final void resume() {

    }

    @Override
    public final void setSize(int width, int height) {
        surfaceView.setMeasuredSize(width, height);
    }

    @Override
    public final void onFirstFrame() {
        // post moves the change to the UI thread; once the background is gone, the null check
        // stops further posts.
        if (surfaceView.getBackground() != null) {
            surfaceView.post(new Runnable() {
                @Override
                public final void run() {
                    surfaceView.setBackgroundResource(0);
                }
            });
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        surfaceView.setVisibility(surfaceView.getVisibility());
        listener.onSurfaceCreated(holder.getSurface());
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // format is the holder's pixel format, passed on unchanged as canvasFormat.
        listener.onSurfaceChanged(holder.getSurface(), format, width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        listener.onSurfaceDestroyed();
    }

    final class MeasurableSurfaceView extends SurfaceView {
        MeasurableSurfaceView(Context context) {
            super(context);
        }
        public final void setMeasuredSize(int width, int height) {
            super.setMeasuredDimension(width, height);
        }
    }
}
