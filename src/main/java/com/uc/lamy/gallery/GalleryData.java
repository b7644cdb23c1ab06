/*
 * Holds the gallery's items and the page count the adapter reports.
 */
package com.uc.lamy.gallery;

import java.util.List;

public final class GalleryData {
    public List<LMGalleryItem> items;
    public int count;
}
