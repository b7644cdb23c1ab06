package com.bririlin.quamera.camera.session;

import com.bririlin.quamera.camera.camera.ErrorCallback;

/**
 * What one capture asks of the camera: the primary preview config, an optional secondary one,
 * and where camera errors go.
 */
public class CaptureStage {

    public PreviewImageConfig primaryConfig;
    /**
     * Null unless set after construction; only the primary config comes with the constructor.
     */
    public PreviewImageConfig secondaryConfig;
    public ErrorCallback errorListener;

    public CaptureStage(PreviewImageConfig primaryConfig) {
        this.primaryConfig = primaryConfig;
    }
}
