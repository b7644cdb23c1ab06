/*
 * Stand-in for the quaramera native renderer's render pass (libquaramera, GL; a host, not shipped): init gives a
 * renderer handle of 0 (no native renderer; the filter graph stand-ins in quaramera/image keep their graph in Java),
 * a frame passes through unchanged.
 */
package com.bririlin.quaramera.render;

import com.bririlin.quaramera.jni.QuarameraNative;

public class RenderPass {

    public QuarameraNative quarameraNative;
    public int width;
    public int height;

    public void doInit() {
        quarameraNative = new QuarameraNative();
    }

    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public RenderFrame renderFrame(RenderFrame frame, long timeMs) {
        return frame;
    }

    public void release() {
        quarameraNative = null;
    }
}
