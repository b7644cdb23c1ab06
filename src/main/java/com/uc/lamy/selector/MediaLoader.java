/*
 * Reads the device's media store on a background thread and hands the results to a LoadListener,
 * grouping items into folder albums on the first load. The constructor picks videos or images from
 * the config and starts that scan at once. Videos are sent one at a time through a main-looper
 * Handler, which appends each one to images and reports the growing list. Images are gathered into
 * a local list and delivered in one batch by a ResultNotifier. The loaded flag is set by
 * ResultNotifier and stops album building after the first image delivery.
 */
package com.uc.lamy.selector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.uc.lamy.image.ViewUtils;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.ImageFolder;
import com.uc.lamy.selector.bean.Video;
import com.uc.lamy.adapter.FilterCallback;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.sdk.oaid.util.IoUtils;
import com.uc.util.base.log.LogUtils;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MediaLoader {

    final Context mContext;
    final LamyImageSelectorConfig config;

    /**
     * 2 for videos, 0 for images; both load methods return at once unless this matches their kind.
     */
    int mediaType;

    /**
     * While false, each loaded item is also filed into albums; ResultNotifier sets it after its
     * first delivery.
     */
    boolean loaded = false;

    final LoadListener listener;

    /**
     * For videos this is filled on the main thread through the handler, for images on the
     * background scan thread.
     */
    final ArrayList<ImageFolder> albums = new ArrayList<>();
    final ArrayList<Image> images = new ArrayList<>();

    /**
     * All video results pass through this handler, so for videos images and albums change only on
     * the main thread, in the order the scan sent them.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is the reset sent before a video query starts; it is queued ahead of every
            // video message, so old results are cleared before new ones arrive.
            if (msg.what == 1) {
                images.clear();
                albums.clear();
            } else if (msg.what == 0) {
                if (msg.obj instanceof Video) {
                    Image image = (Image) msg.obj;
                    // contains keeps the same video from being added twice; the listener gets the
                    // same growing list object after each add.
                    if (!images.contains(image)) {
                        images.add(image);
                        listener.onImagesLoaded(images);
                    }

                    Video video = (Video) msg.obj;
                    // Once loaded is set, videos are still listed but no longer grouped into
                    // albums.
                    if (loaded) {
                        return;
                    }

                    File imageFile = new File(video.path);
                    File folderFile = imageFile.getParentFile();
                    if (folderFile == null || !folderFile.exists()) {
                        return;
                    }

                    String folderPath = folderFile.getAbsolutePath();
                    ImageFolder folder = findAlbum(folderPath);
                    // Rows come newest-modified first, so the first video seen in a folder becomes
                    // its cover; onAlbumsLoaded fires only when a new folder appears, not when one
                    // grows.
                    if (folder == null) {
                        folder = new ImageFolder();
                        folder.name = folderFile.getName();
                        folder.path = folderPath;
                        folder.cover = video;
                        folder.addImage(video);
                        albums.add(folder);
                        listener.onAlbumsLoaded(albums);
                    } else {
                        folder.addImage(video);
                    }
                }
            }
        }
    };

    MediaLoader(Context context, LoadListener listener, LamyImageSelectorConfig config) {
        this.listener = listener;
        mContext = context;
        this.config = config;
        // selectMediaType 1 means videos only (mode 2); anything else loads images (mode 0)
        mediaType = this.config != null
                ? this.config.selectMediaType == 1
                ? 2
                : 0 : 0;
        // Loading starts inside the constructor, so the listener may be called as soon as the scan
        // posts results.
        if (mediaType == 2) {
            loadVideos();
        } else {
            loadImages();
        }
    }

    void loadVideos() {
        if (mediaType != 2) {
            return;
        }
        BackgroundExecutor.post(1, new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                Cursor thumb_cursor = null;
                long t = System.currentTimeMillis();
                try {
                    ContentResolver contentResolver = mContext.getContentResolver();
                    String[] thumb_Projection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID,};
                    String[] video_Projection = {MediaStore.Video.Media._ID, MediaStore.Video.VideoColumns.DATA
                            , MediaStore.Video.Media.TITLE, MediaStore.Video.VideoColumns.MIME_TYPE,
                            MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE,
                            MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT,};

                    Message reset = Message.obtain();
                    reset.what = 1;
                    mHandler.sendMessage(reset);

                    cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video_Projection,
                            null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            Video video = new Video("", "", 0L);
                            int vid = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + vid;
                            // Each video runs its own thumbnail query by VIDEO_ID; the path is
                            // used only if that file still exists, otherwise thumbnailPath stays
                            // unset.
                            thumb_cursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumb_Projection, selection,
                                    null, null);
                            if (thumb_cursor != null && thumb_cursor.moveToFirst()) {
                                String thumb_path = thumb_cursor.getString(thumb_cursor
                                        .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                if ((new File(thumb_path)).exists()) {
                                    video.thumbnailPath = thumb_path;
                                }
                            }
                            // Closed and nulled inside the loop so each query's cursor is released
                            // before the next one, and the finally block only sees a cursor left
                            // open by an exception.
                            if (thumb_cursor != null && !thumb_cursor.isClosed()) {
                                thumb_cursor.close();
                                thumb_cursor = null;
                            }

                            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                            String mime_type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                            // Rows are kept only if NumberParser.isEmpty rejects the path and the
                            // file exists; skipped rows send no message.
                            if (!NumberParser.isEmpty(path) && new File(path).exists()) {
                                video.id = String.valueOf(vid);
                                video.name = name;
                                video.path = path;
                                video.size = (int) size;
                                video.duration = duration;
                                video.width = width;
                                video.height = height;
                                video.mineType = mime_type;
                                // Only durations strictly between the two limits are pickable:
                                // with limits of 3000 and 60000, a 3000 ms video is disabled and a
                                // 3001 ms one is enabled.
                                video.enableClick = config.videoMinDuration < video.duration &&
                                        config.videoMaxDuration > video.duration;

                                Message msg = Message.obtain();
                                msg.obj = video;
                                msg.what = 0;
                                mHandler.sendMessage(msg);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // an error ends the scan; videos already sent stay
                } finally {
                    IoUtils.safeClose(cursor);
                    IoUtils.safeClose(thumb_cursor);
                }
                long cost = System.currentTimeMillis() - t;
                // the load time is collected here but not reported
                FilterCallback filterCallback = ServiceLocator.getInstance().filterCallback;
                Map<String, String> values = new HashMap<String, String>();
                values.put("load_video_database_time", String.valueOf(cost));
            }
        });
    }

    void loadImages() {
        if (mediaType == 2) {
            return;
        }
        BackgroundExecutor.post(1, new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                final Context context = mContext;

                // Cleared here on the scan thread, unlike the video path, which clears albums on
                // the main thread through the handler.
                albums.clear();

                Cursor cursor = null;
                // A local list, so this scan never writes the images field; it is delivered whole
                // at the end.
                final ArrayList<Image> images = new ArrayList<>();
                try {
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver resolver = context.getContentResolver();
                    String[] projection = new String[]{MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE};
                    // Newest first, so each folder's first image, which becomes its cover, is its
                    // newest.
                    String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
                    cursor = resolver.query(contentUri, projection, null, null, orderBy);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                            // Rows whose size is 0 are dropped before any other column is read.
                            if (size != 0) {
                                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                String name = cursor
                                        .getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                                String mimeType = cursor
                                        .getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                                int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));

                                Image image = new Image(path, name, date);
                                image.mineType = mimeType;
                                image.size = size;
                                image.width = width;
                                image.height = height;
                                image.id = String.valueOf(id);
                                // thumbnailPath points at the image file itself through
                                // ViewUtils.toFileUri rather than at a separate thumbnail.
                                image.thumbnailPath = ViewUtils.toFileUri(path);

                                // A gifMaxSize of Integer.MAX_VALUE falls back to picMaxSize; this
                                // writes into the config object itself, so the change outlives
                                // this scan.
                                if (config != null && config.gifMaxSize == Integer.MAX_VALUE) {
                                    config.gifMaxSize = config.picMaxSize;
                                }
                                // Sizes must be strictly below the limit chosen by isAnimate: with
                                // picMaxSize 5000000, a still image of exactly 5000000 bytes is
                                // disabled; with no config every image is pickable.
                                image.enableClick = config == null || (image.isAnimate() ? config.gifMaxSize : config.picMaxSize) > image.size;

                                images.add(image);
                                // Folders are built during the scan, before delivery;
                                // ResultNotifier reports them with the first batch.
                                if (!loaded) {
                                    File file = new File(path);
                                    File folderFile = file.getParentFile();
                                    if (folderFile != null && folderFile.exists()) {
                                        String folderPath = folderFile.getAbsolutePath();
                                        ImageFolder folder = findAlbum(folderPath);
                                        if (folder == null) {
                                            folder = new ImageFolder();
                                            folder.name = folderFile.getName();
                                            folder.path = folderPath;
                                            folder.cover = image;
                                            folder.addImage(image);
                                            albums.add(folder);
                                        } else {
                                            folder.addImage(image);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // an error ends the scan; images already read are still delivered
                } finally {
                    IoUtils.safeClose(cursor);
                }
                // Reached even if the scan threw. A null cursor still delivers an empty
                // list.
                BackgroundExecutor.post(2, new ResultNotifier(MediaLoader.this, images));
                LogUtils.d("tryLoadImage", "Cursor cost Time " + (System.currentTimeMillis() - time));
            }
        });
    }

    /**
     * Linear search by absolute folder path; TextUtils.equals treats two nulls as equal, and null
     * is returned when no folder matches.
     */
    ImageFolder findAlbum(String path) {
        for (ImageFolder folder : albums) {
            if (TextUtils.equals(folder.path, path)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * In the video path onImagesLoaded receives the images field itself, which keeps growing after
     * the call.
     */
    public interface LoadListener {
        void onImagesLoaded(ArrayList<Image> images);

        void onAlbumsLoaded(ArrayList<ImageFolder> folders);
    }
}
