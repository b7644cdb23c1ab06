package com.uc.album.data.bean;

/**
 * A still image; orientation is the rotation in degrees (0, 90, 180, 270) to apply when shown.
 */
public class ImageBean extends MediaBean {
    /**
     * At 90 or 270 the shown width and height swap.
     */
    public int orientation;
}
