/*
 * Runnable that captures a provider, a callback and a media item when built, then on run times a
 * getThumbnail call whose result goes straight to deliver.
 */
package com.uc.album.thumb;

import com.uc.album.data.bean.MediaBean;

/**
 * Task that loads one thumbnail and hands it to the callback, presumably posted to one of the
 * provider's handlers.
 */
final class BitmapTask implements Runnable {
    /**
     * All three fields are fixed at construction, so one task serves one request, and a new
     * request needs a new task.
     */
    final BitmapProvider this$0;
    final ImageLoaderApi.Callback val$callback;
    final MediaBean val$media;

    BitmapTask(BitmapProvider provider, ImageLoaderApi.Callback callback, MediaBean mediabean) {
        this$0 = provider;
        val$callback = callback;
        val$media = mediabean;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();

        // The callback runs on the thread that executes this task, not the main thread, and it may
        // receive null when loading failed.
        val$callback.deliver(this$0.getThumbnail(val$media));

        long wasteTime = System.currentTimeMillis() - startTime;
        if(this$0.debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("thumb bitmap cost: ").append(wasteTime);
        }

    }
}
