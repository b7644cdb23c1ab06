package com.uc.lamy;

import com.uc.lamy.selector.bean.Image;

import java.util.ArrayList;

/**
 * Shared by the selector window and its controller: opens the gallery preview of images at
 * position, in the given select mode.
 */
public interface LamyListener {
    /**
     * position indexes into images; mode is passed on as given.
     */
    void openPreview(int mode, int position, ArrayList<Image> images);
}
