package com.garbeto.media.camera.focus;

/**
 * Carries the callback told when a tap-to-focus has been asked of the camera.
 */
public class FocusController {
    public interface FocusCallback {
        void onFocusComplete();
    }

    /**
     * Null until set, so callers must check it before calling.
     */
    public FocusCallback focusCallback;
}
