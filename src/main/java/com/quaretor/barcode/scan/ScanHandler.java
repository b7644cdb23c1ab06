/*
 * Holds a scan service object, an engine callback built for the current scan type, and a prepared
 * flag, and switches scanning on or off on the service. The calls go in this order: setCamera,
 * registerCallback and prepare first, then setScanType builds and installs the callback.
 * enableScan acts only once all three are in place. The constructor starts its own thread, and
 * PauseTask and DestroyTask can be posted to that thread's handler; both write this object's
 * fields directly.
 */
package com.quaretor.barcode.scan;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.b_2;
import com.alipay.mobile.bqcscanservice.f;
import com.quaretor.barcode.widget.ScanType;

/**
 * Runs the scan on the camera's scan service: the engine callback for the scan type comes from the
 * activity's factory and is handed to the service, scanning is switched on and off on the service. Pause and
 * destroy run on its own thread.
 */
public final class ScanHandler {

    public interface CallbackFactory {
        b_2.a_2 createCallback(ScanType scanType);
    }

    public final HandlerThread handlerThread;
    public final Handler handler;
    private f camera;
    private Context context;
    private CallbackFactory callbackFactory;
    private ScanType scanType;
    private BQCCameraParam.MaEngineType engineType;
    private b_2.a_2 engineCallback;
    /**
     * Set only by prepare, cleared by PauseTask, and checked by enableScan.
     */
    private boolean prepared;

    public ScanHandler() {
        handlerThread = new HandlerThread("Scan-Recognized");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public final void setCamera(f camera) {
        this.camera = camera;
    }

    public final void registerCallback(Context context, CallbackFactory factory) {
        this.context = context;
        this.callbackFactory = factory;
    }

    public final void prepare() {
        // If prepare runs before setCamera, the flag stays false, and a later setCamera does not
        // change it, so prepare must be called again.
        prepared = camera != null;
    }

    public final void setScanType(ScanType scanType, BQCCameraParam.MaEngineType engineType) {
        this.scanType = scanType;
        this.engineType = engineType;
        // With no factory registered, the callback is null and that null is still handed to the
        // camera, so calling this before registerCallback clears any earlier callback.
        engineCallback = callbackFactory != null ? callbackFactory.createCallback(scanType) : null;
        if (camera != null) {
            camera.setEngineCallback(engineCallback);
        }
    }

    public final void enableScan() {
        // If any of the three checks fails, the call does nothing and reports nothing.
        if (camera != null && prepared && engineCallback != null) {
            camera.au(true);
        }
    }

    public final void disableScan() {
        if (camera != null) {
            camera.au(false);
        }
    }

    public static final class PauseTask implements Runnable {
        private final ScanHandler scanHandler;

        public PauseTask(ScanHandler scanHandler) {
            this.scanHandler = scanHandler;
        }

        @Override
        public final void run() {
            scanHandler.disableScan();
            // After this, enableScan does nothing until prepare runs again with a camera set.
            scanHandler.prepared = false;
        }
    }

    public static final class DestroyTask implements Runnable {
        private final ScanHandler scanHandler;

        public DestroyTask(ScanHandler scanHandler) {
            this.scanHandler = scanHandler;
        }

        @Override
        public final void run() {
            // Drops the references to the callback, factory, context and camera. scanType,
            // engineType and prepared keep their values.
            scanHandler.engineCallback = null;
            scanHandler.callbackFactory = null;
            scanHandler.context = null;
            scanHandler.camera = null;
        }
    }
}
