package com.uc.platform.elite.config;

import android.widget.ImageView;

/**
 * Responsible for loading the image for the given url and displaying it using
 * the given ImageView.
 */
public interface ImageLoader {

    /**
     * Supplied by the host through ApolloConfig.getImageLoader.
     */
    void loadImage(String url, ImageView into);
}
