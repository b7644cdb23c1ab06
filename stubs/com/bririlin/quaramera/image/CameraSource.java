/*
 * Stand-in for the camera input of the quaramera native renderer's filter graph (libquaramera, GL; a host, not
 * shipped): keeps the renderer and its raw targets in Java.
 */
package com.bririlin.quaramera.image;

import com.bririlin.quaramera.jni.QuarameraNative;

import java.util.ArrayList;
import java.util.List;

public class CameraSource {

    public final QuarameraNative renderer;
    public final List<Filter> rawTargets = new ArrayList<>();

    public CameraSource(QuarameraNative renderer) {
        this.renderer = renderer;
    }

    public void removeAllRawTargets() {
        rawTargets.clear();
    }

    public void addRawTarget(Filter target) {
        rawTargets.add(target);
    }
}
