package com.bririlin.quamera.camera.config;

import android.content.Context;

/**
 * Follows the opened camera of one camera API (named by apiName): started when a camera opens,
 * stopped when it closes.
 */
public class CameraController {

    public final String apiName;
    private final Context context;
    public boolean started;

    public CameraController(Context context, String apiName) {
        this.context = context;
        this.apiName = apiName;
    }

    public final void start() {
        started = true;
    }

    public final void stop() {
        started = false;
    }
}
