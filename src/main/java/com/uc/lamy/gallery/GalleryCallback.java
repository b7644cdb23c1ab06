/*
 * Callbacks from gallery pages; the result of onSelect lets the receiver refuse a selection, while
 * onDeselect cannot be refused.
 */
package com.uc.lamy.gallery;

import com.uc.lamy.selector.bean.Image;

import java.util.ArrayList;

public interface GalleryCallback {
    boolean onSelect(LMGalleryItem item);

    void onSelectionChanged(ArrayList<Image> images);

    void onDeselect(LMGalleryItem item);
}
