package com.uc.lamy.gallery;

public final class LMGalleryItem {

    public enum Type {
        IMAGE, GIF
    }

    public Object tag;
    /**
     * Set by the GalleryItemView checkbox and read back when a view is rebound, so it outlives
     * view reuse.
     */
    public boolean selected;
    Type type;
    String url;

    public LMGalleryItem(String url, Type type, Object tag) {
        this.url = url;
        this.type = type;
        this.tag = tag;
    }
}
