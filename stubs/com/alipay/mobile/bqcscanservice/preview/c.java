/* Stand-in: Alipay's scan service (bqcscanservice, not served): the scan service on the Camera1 API, under the name the
   app calls (`preview.c`). P opens the first camera (android.hardware.Camera), reporting an error when the host has
   none or it cannot be opened, and the first preview frame once the preview runs; while scanning is on, each preview
   frame the camera delivers goes to the decoder (MaPictureDecoder) and the codes found to the MA engine's callback. */
package com.alipay.mobile.bqcscanservice.preview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.Logger;
import com.alipay.mobile.bqcscanservice.a_2;
import com.alipay.mobile.bqcscanservice.b_2;
import com.alipay.mobile.bqcscanservice.d;
import com.alipay.mobile.bqcscanservice.f;
import com.alipay.mobile.mascanengine.MaPictureDecoder;
import com.alipay.mobile.mascanengine.MaScanResult;

import java.util.HashMap;
import java.util.Map;

public class c implements f {
    protected final Map<String, String> config = new HashMap<>();
    protected Camera camera;
    protected boolean scanEnabled;
    protected boolean torchOn;
    protected Rect previewArea;
    protected Rect scanRegion;
    private a_2 callback;
    private b_2.a_2 engineCallback;
    private SurfaceTexture texture;
    private SurfaceView surfaceView;

    private final d handler = new d() {
        @Override
        public void a(Context context, a_2 cb) {
            callback = cb;
        }

        @Override
        public void P(Map<String, Object> params) {
            if (camera != null) {
                return;
            }
            try {
                if (Camera.getNumberOfCameras() == 0) {
                    throw new RuntimeException("no camera");
                }
                camera = Camera.open(0);
            } catch (RuntimeException e) {
                Logger.e("CameraHandler", new Object[]{"open camera failed: ", e.getMessage()});
                if (callback != null) {
                    callback.b(new BQCScanError(BQCScanError.CAMERA_OPEN_FAILED, e.getMessage()));
                }
                return;
            }
            if (callback != null && "yes".equals(params.get("key_support_frame_callback"))) {
                callback.H(0);
            }
        }

        @Override
        public void qP() {
            if (camera == null) {
                return;
            }
            try {
                if (texture != null) {
                    camera.setPreviewTexture(texture);
                } else if (surfaceView != null) {
                    camera.setPreviewDisplay(surfaceView.getHolder());
                }
                camera.setPreviewCallback(c.this::onFrame);
                camera.startPreview();
                if (callback != null) {
                    callback.qK();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.b(new BQCScanError(BQCScanError.CAMERA_OPEN_FAILED, e.getMessage()));
                }
            }
        }

        @Override
        public void qR() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                if (callback != null) {
                    callback.qJ();
                }
            }
        }

        @Override
        public void I(long frameId) {
            scanEnabled = false;
        }
    };

    private void onFrame(byte[] frame, Camera frameCamera) {
        if (!scanEnabled || !(engineCallback instanceof com.alipay.mobile.mascanengine.a_2)) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        MaScanResult[] found = MaPictureDecoder.decode(frame, size.width, size.height);
        if (found != null) {
            scanEnabled = false;
            ((com.alipay.mobile.mascanengine.a_2) engineCallback).a(new com.alipay.mobile.mascanengine.f(found));
        }
    }

    @Override
    public void setEngineCallback(b_2.a_2 engineCallback) {
        this.engineCallback = engineCallback;
    }

    @Override
    public void i(Bundle bundle) {
    }

    @Override
    public void O(Map<String, String> serviceConfig) {
        config.putAll(serviceConfig);
    }

    @Override
    public d pJ() {
        return handler;
    }

    @Override
    public void a(Logger.LogSink sink) {
        Logger.setDelegate(sink);
    }

    @Override
    public void a(TextureView view) {
        texture = view.getSurfaceTexture();
    }

    @Override
    public void a(SurfaceView view) {
        surfaceView = view;
    }

    @Override
    public void au(boolean enabled) {
        scanEnabled = enabled;
    }

    @Override
    public boolean pF() {
        return torchOn;
    }

    @Override
    public void av(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchOn = on;
    }

    @Override
    public Point pH() {
        if (camera == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }

    @Override
    public void e(Rect area) {
        previewArea = area;
    }

    @Override
    public void f(Rect region) {
        scanRegion = region;
    }

    @Override
    public void pK() {
        handler.qR();
        Logger.setDelegate(null);
    }
}
