/*
 * Delivers a finished image scan to the loader's listener, and its albums only on the first run,
 * after which loaded stays true.
 */
package com.uc.lamy.selector;

import java.util.ArrayList;

final class ResultNotifier implements Runnable {

    final ArrayList images;
    final MediaLoader loader;

    ResultNotifier(MediaLoader loader, ArrayList images) {
        this.loader = loader;
        this.images = images;
    }

    @Override
    public void run() {
        loader.listener.onImagesLoaded(images);
        if (!loader.loaded) {
            loader.listener.onAlbumsLoaded(loader.albums);
            loader.loaded = true;
        }
    }

}
