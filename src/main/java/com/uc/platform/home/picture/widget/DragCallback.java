package com.uc.platform.home.picture.widget;

/**
 * A one-finger drag on a PhotoView: the offset from where the finger went down, and its release.
 */
public interface DragCallback {
    /**
     * Raw screen pixels from the touch-down point; y grows downward.
     */
    void onDrag(float x, float y);

    void onDragEnd();
}
