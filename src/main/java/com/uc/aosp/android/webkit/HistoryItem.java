package com.uc.aosp.android.webkit;

import android.graphics.Bitmap;

public abstract class HistoryItem implements Cloneable {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloning goes through copyItem, so subclasses decide what is copied.
        return copyItem();
    }

    /**
     * Returns the favicon for this item.
     */
    public abstract Bitmap getFavicon();

    /**
     * Returns the title for this item.
     */
    public abstract String getTitle();

    /**
     * Returns the original url for this item.
     */
    public abstract String getOriginalUrl();

    /**
     * Returns the url for this item.
     */
    public abstract String getUrl();
    protected abstract HistoryItem copyItem();
}
