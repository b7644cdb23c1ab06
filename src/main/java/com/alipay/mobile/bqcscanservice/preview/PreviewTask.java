/*
 * Holds the inputs for one frame-processing job that a subclass runs as a Runnable. Callers fill
 * the shared fields through one of three final setters, either a legacy camera preview buffer or a
 * raw frame with its format, plus optional callback frames, and rotation is overwritten by
 * whichever setter ran last.
 */
package com.alipay.mobile.bqcscanservice.preview;

import android.graphics.Point;
import android.hardware.Camera;

import com.alipay.camera2.operation.callback.FrameCallback;

public abstract class PreviewTask<T> implements Runnable {
    protected int rotation;
    /**
     * Set by both setPreviewData and setFrameData, so the later call replaces the earlier buffer.
     */
    protected byte[] mData;

    protected FrameCallback.FrameData[] callbacks;

    protected Camera camera;

    protected Camera.Size previewSize;

    protected Point screenSize;

    /**
     * Written only by setFrameData; after setPreviewData alone it keeps its previous value, 0 if
     * never set.
     */
    protected int dataFormat;

    public final void setPreviewData(byte[] data, Camera camera, Camera.Size size, int rotation) {
        this.mData = data;
        this.camera = camera;
        this.previewSize = size;
        this.rotation = rotation;
    }

    public final void setFrameData(byte[] data, Point screenResolution, int frameType, int rotation) {
        this.dataFormat = frameType;
        this.mData = data;
        this.screenSize = screenResolution;
        this.rotation = rotation;
    }

    /**
     * Does not touch mData, and it replaces any screenSize or rotation set earlier.
     */
    public final void setCallbacks(FrameCallback.FrameData[] callbacks, Point screenResolution, int rotation) {
        this.callbacks = callbacks;
        this.screenSize = screenResolution;
        this.rotation = rotation;
    }

    /**
     * 预处理钩子，默认为空，子类可覆盖
     */
    protected void onPreExecute() {
    }
}
