/*
 * Carries one frame's byte array with its camera id, session id, format name and frame count; the
 * constructor keeps the array it is given rather than a copy.
 */
package org.chromium.base.ar;

public final class CameraFrame {
    public String cameraId;
    public byte[] data;
    public String format;
    public int frameCount;
    public String sessionId;

    public CameraFrame(String cameraId, String sessionId, byte[] data, String format, int frameCount) {
        this.cameraId = cameraId;
        this.sessionId = sessionId;
        this.data = data;
        this.format = format;
        this.frameCount = frameCount;
    }
}
