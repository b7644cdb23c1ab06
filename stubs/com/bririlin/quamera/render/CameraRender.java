/*
 * Stand-in for the camera library's GL render (the GLSurfaceView renderer that draws the camera texture through the
 * frame processor; the host has no GL): on each frame asked for, once the camera's texture source is attached, it
 * passes a frame of the source's size (portrait) through the frame processor, and a pending photo request gets that
 * frame as a plain solid-colour bitmap.
 */
package com.bririlin.quamera.render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import com.bririlin.quamera.render.detector.DetectorStats;
import com.bririlin.quamera.render.expansion.FrameProcessor;
import com.bririlin.quamera.render.photo.ExportPhoto;
import com.bririlin.quamera.render.photo.PhotoLayer;
import com.bririlin.quamera.render.texture.TextureInfo;
import com.bririlin.quamera.render.view.CameraVideoView;

public class CameraRender implements RenderSource.Callback {

    public DetectorStats detectorStats;
    public volatile RenderSource textureSource;
    public volatile PhotoLayer photoRequest;
    private final CameraVideoView view;
    private boolean surfaceCreated;

    public CameraRender(CameraVideoView view) {
        this.view = view;
    }

    @Override
    public void onReady() {
        view.glThread.requestRender();
    }

    private FrameProcessor processor() {
        return detectorStats != null ? detectorStats.frameProcessor : null;
    }

    public final void onSurfaceChanged(int width, int height) {
        FrameProcessor processor = processor();
        if (processor == null) {
            return;
        }
        if (!surfaceCreated) {
            surfaceCreated = true;
            processor.onSurfaceCreated(null, null);
        }
        processor.onSurfaceChanged(null, width, height);
    }

    public final void drawFrame() {
        RenderSource source = textureSource;
        if (source == null) {
            return;
        }
        int[] size = source.getTextureIds();
        TextureInfo frame = new TextureInfo(Math.min(size[0], size[1]), Math.max(size[0], size[1]));
        FrameProcessor processor = processor();
        if (processor != null) {
            frame = processor.process(frame, SystemClock.elapsedRealtimeNanos());
        }
        PhotoLayer request = photoRequest;
        if (request != null) {
            photoRequest = null;
            Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            ExportPhoto photo = ExportPhoto.fromBitmap(bitmap);
            photo.layer = request;
            request.mCallback.onReceiveValue(photo);
        }
    }

    public final void release() {
        FrameProcessor processor = processor();
        if (processor != null && surfaceCreated) {
            processor.onRelease();
        }
        surfaceCreated = false;
    }
}
