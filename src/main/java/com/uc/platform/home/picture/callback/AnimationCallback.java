package com.uc.platform.home.picture.callback;

/**
 * The picture viewer's close animation as its page reports it: start (the chrome goes), the drag
 * scale while a photo is pulled down (0.6 to 1.0), and the end (the viewer finishes).
 */
public interface AnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();

    /**
     * Called repeatedly while the photo is pulled, between start and end.
     */
    void onAnimationUpdate(float value);
}
