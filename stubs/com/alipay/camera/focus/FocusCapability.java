/* Stand-in: Alipay's scan engine (not served): whether the camera focuses continuously for pictures, from the focus
   modes the camera reported (SupportedFocusModes). */
package com.alipay.camera.focus;

public final class FocusCapability {
    public static boolean useContinuousPicture() {
        return SupportedFocusModes.modes != null && SupportedFocusModes.modes.contains("continuous-picture");
    }
}
