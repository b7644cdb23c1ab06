package com.uc.album.data.bean;

/**
 * One local media item of the album: its MediaStore id, file path, size and the place it is shown
 * at (group and position), which the thumbnail cache key is built from.
 */
public class MediaBean {
    public int id;
    public String path;
    public int width;
    public int height;
    /**
     * groupIndex and position feed the thumbnail cache key, so changing them changes the key.
     */
    public int groupIndex;
    public int position;
}
