/*
 * Queries the external video table through a CursorLoader under a fixed loader id and turns each
 * row into a VideoItem, dropping rows whose file is gone, then hands the list to the callback each
 * time a load finishes. Because initLoader reuses an existing loader with the same id, a later
 * call keeps the first call's query and minimum duration and only replaces the callbacks.
 */
package com.uc.aloha.media;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's videos of at least a given length in the media store, newest first.
 */
public final class MediaScanner {
    public static final int LOADER_VIDEOS = 0x4c56;

    private MediaScanner() {
    }

    public static void loadVideos(final Context context, LoaderManager loaderManager, final long minDurationMs,
                                  final Callback callback) {
        loaderManager.initLoader(LOADER_VIDEOS, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
                // The minimum duration is bound as a selection argument in milliseconds, the unit
                // the media store uses: minDurationMs 3000 keeps videos of 3 s and longer.
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Video.Media.DURATION + " >= ?", new String[]{String.valueOf(minDurationMs)},
                        MediaStore.Video.Media.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                List<VideoItem> videos = new ArrayList<>();
                if (cursor != null) {
                    // The loader can deliver the same cursor again, already moved to its end, so
                    // it is rewound before reading.
                    cursor.moveToPosition(-1);
                }
                while (cursor != null && cursor.moveToNext()) {
                    VideoItem item = new VideoItem();
                    // Column indexes follow the projection order: path, duration, width, height.
                    item.path = cursor.getString(0);
                    item.duration = cursor.getLong(1);
                    item.width = cursor.getInt(2);
                    item.height = cursor.getInt(3);
                    // Rows whose path is null or no longer a file are left out, so the list can be
                    // shorter than the cursor.
                    if (item.path != null && new File(item.path).isFile()) {
                        videos.add(item);
                    }
                }
                callback.onVideosLoaded(videos);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    public static class VideoItem {
        public String path;
        public long duration;
        public int width;
        public int height;
    }

    public interface Callback {
        void onVideosLoaded(List<VideoItem> videos);
    }
}
