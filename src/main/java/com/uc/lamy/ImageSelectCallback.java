/*
 * Callback handed the list of chosen images when a selection finishes.
 */
package com.uc.lamy;

import com.uc.lamy.selector.bean.Image;

import java.util.ArrayList;

public interface ImageSelectCallback {
    void onImagesSelected(ArrayList<Image> imagePaths);
}
