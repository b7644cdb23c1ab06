package com.uc.platform.home.picture.widget;

/**
 * The zoom limits of a PhotoView: the scale it rests at and the range a pinch may reach.
 */
public class PhotoViewScales {
    public float normalScale = 1.0f;
    /**
     * Equal to normalScale, so a pinch never shrinks below the resting fit.
     */
    public float minScale = 1.0f;
    public float maxScale = 3.0f;
}
