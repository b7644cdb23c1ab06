/*
 * Maps a list's scroll states onto pausing and resuming an image loader, and needs a list scroll
 * listener to forward its onScrollStateChanged calls here. The two flags chosen at construction
 * decide which moving states pause loading, while coming to rest resumes it.
 */
package com.uc.aloha.view.base;

import android.widget.AbsListView;

import com.uc.aloha.framework.base.imageloader.ImageLoaderManager;

/**
 * Pauses the image loader while a list scrolls (and/or flings, as asked) and resumes it when the
 * list comes to rest.
 */
final class ScrollHandler {
    private final ImageLoaderManager imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    ScrollHandler(ImageLoaderManager imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Resumes whatever the flags are, so a pause from either moving state is undone at
                // rest; resume also runs when nothing was paused.
                imageLoader.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
