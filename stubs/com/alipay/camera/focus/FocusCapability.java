// Stand-in for the Alipay scan engine's camera focus capability check (com.alipay.camera, not served; a device-like
// host): continuous-picture focus needs a camera that has it, which this host has not, so the check answers false.
package com.alipay.camera.focus;

public final class FocusCapability {
    private FocusCapability() {
    }

    public static boolean useContinuousPicture() {
        return false;
    }
}
