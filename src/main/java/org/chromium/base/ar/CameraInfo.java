/*
 * Mutable record of a camera's preview size, sensor orientation, rotation, facing and zoom, with
 * every field public.
 */
package org.chromium.base.ar;

public class CameraInfo {
    public int previewWidth;
    public int previewHeight;
    public int sensorOrientation;
    public int rotation;
    public int facing;
    public int zoom;

    public CameraInfo() {
        this.previewWidth = 0;
        this.previewHeight = 0;
        this.zoom = 0;
        this.rotation = 0;
        this.facing = 0;
        this.sensorOrientation = 0;
    }

    /**
     * Takes facing first, unlike the field order; zoom has no parameter and starts at 0 with
     * either constructor.
     */
    public CameraInfo(int facing, int previewWidth, int previewHeight, int sensorOrientation, int rotation) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.sensorOrientation = sensorOrientation;
        this.rotation = rotation;
        this.facing = facing;
        this.zoom = 0;
    }
}
