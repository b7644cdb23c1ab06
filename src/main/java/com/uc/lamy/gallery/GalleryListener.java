package com.uc.lamy.gallery;

import android.view.View;

public interface GalleryListener extends GalleryCallback {
    /**
     * Gets the image view on a confirmed single tap only, never on a double tap.
     */
    void onClick(View view);
}
