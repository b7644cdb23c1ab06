/*
 * Holds the shared camera and image-analysis HandlerThreadExecutors. init creates and starts both,
 * and getCameraExecutor returns null until init has run.
 */
package com.bririlin.quamera.camera.executor;

import com.bririlin.quamera.util.HandlerThreadExecutor;

public final class CameraExecutors {
    private static HandlerThreadExecutor cameraExecutor;
    private static HandlerThreadExecutor imageAnalyzeExecutor;

    public static synchronized HandlerThreadExecutor getCameraExecutor() {
        return cameraExecutor;
    }

    /**
     * Each call replaces both executors with newly started ones.
     */
    public synchronized static void init() {
        cameraExecutor = new HandlerThreadExecutor("camera_executor");
        cameraExecutor.start();
        imageAnalyzeExecutor = new HandlerThreadExecutor("image_analyze");
        imageAnalyzeExecutor.start();
    }
}
