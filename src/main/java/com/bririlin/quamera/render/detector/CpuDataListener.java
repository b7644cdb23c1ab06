package com.bririlin.quamera.render.detector;

/**
 * Receives each frame a detector read back to memory, with the frame's timestamp.
 */
public interface CpuDataListener {
    /**
     * Read frame.data only while holding the read lock of frame.lock.
     */
    void onReceiveCpuData(FrameDetector.CpuFrame frame, long timestamp);
}
