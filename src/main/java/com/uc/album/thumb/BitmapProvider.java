/*
 * Produces thumbnail bitmaps for album media items, backed by the Universal Image Loader singleton
 * that the constructor configures. getThumbnail builds a cache key from the item's group index,
 * position and id. It then tries the loader's memory cache, the MediaStore thumbnail for the id,
 * and a last source that depends on the kind of item: a frame from the video path, or a decode of
 * the image path at thumbnail size, rotated by its orientation. If the loader is not initialized,
 * getThumbnail returns null. The constructor also starts a pool of handler threads kept in two
 * parallel sparse arrays.
 */
package com.uc.album.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.uc.j.state.AlbumSettings;
import com.uc.album.data.bean.ImageBean;
import com.uc.album.data.bean.MediaBean;
import com.uc.album.data.bean.VideoBean;

import java.util.Locale;
import java.util.Random;

public final class BitmapProvider {
    /**
     * Set to the loader's thread pool size by the constructor; it is also the number of handler
     * threads, so threads and handlers use keys 0 to threadCount-1.
     */
    int threadCount = 0;
    private Context mContext;
    private int maxWidth = 1080;
    /**
     * Edge length in pixels of the square target size, used both in the cache key and for the
     * fallback image decode.
     */
    private int thumbSize = 512;
    private SparseArray<Thread> threads;
    Random mRandom;
    private String TAG = "BitmapProvider";
    /**
     * Read once while the instance is being created, before the constructor body runs, so it
     * decides whether the loader writes debug logs.
     */
    boolean debug = AlbumSettings.getInstance().initialized;
    SparseArray<Handler> handlers;

    public BitmapProvider(Context context) {
        mContext = context;
//		初始化图片加载器
        int poolSize = Math.max(Runtime.getRuntime().availableProcessors() - 2, 1);
        // The pool leaves two cores free but never drops below one thread: 8 cores give 6 threads,
        // and 2 cores give max(0, 1) = 1. The memory cache holds 62914560 bytes (60 MiB) and the
        // disk cache 52428800 bytes (50 MiB). LIFO order makes the most recently queued requests
        // load first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .threadPoolSize(poolSize)
                .memoryCache(new LruMemoryCache(62914560))
                .diskCacheSize(52428800)
                .tasksProcessingOrder(QueueProcessingType.LIFO);
        if (debug) {
            builder.writeDebugLogs();
        }
        ImageLoader.getInstance().init(builder.build());

        threadCount = poolSize;
        threads = new SparseArray<Thread>(threadCount);
        handlers = new SparseArray<Handler>(threadCount);

        for (int i = 0;
             i < threadCount;
             ++i) {
            HandlerThread thread = new HandlerThread("album_image_loader" + i);
            threads.put(i, thread);
            // The thread must be started before getLooper, which returns null for a thread that
            // has not been started; each handler then posts to its own thread.
            thread.start();
            handlers.put(i, new Handler(thread.getLooper()));
        }

        mRandom = new Random();

    }

    /**
     * Returns a thumbnail for a VideoBean or ImageBean, or null when no source produced one. Any
     * other MediaBean subtype skips both branches and yields null. All sources run synchronously
     * on the calling thread, including MediaStore queries and the fallback decode.
     */
    public final Bitmap getThumbnail(MediaBean media) {
        int groupIndex = media.groupIndex;
        int position = media.position;
        int id = media.id;

        // Example: group 2, position 5 and id 17 give "2_5_17", and generateKey appends the target
        // size to give "2_5_17_512x512". The key therefore depends on the item's place in its
        // group as well as on its id.
        String originKey = String.format(Locale.CHINA, "%d_%d_%d", groupIndex, position, id);
        String key = MemoryCacheUtils.generateKey(originKey, new ImageSize(thumbSize, thumbSize));

        if(!ImageLoader.getInstance().isInited()) {
            if(debug) {
                StringBuilder sb = new StringBuilder();
                sb.append(key).append("@getBitmap return image loader not init");

            }

	        return null;
        }
	    Bitmap bitmap = null;

        if(media instanceof VideoBean) {

            bitmap = ImageLoader.getInstance().getMemoryCache().get(key);

            // On a cache miss the MediaStore thumbnail for the id is tried first, then a frame
            // decoded from the file path. Only a non-null result is cached under key, so a miss is
            // retried in full on the next call.
            if(bitmap == null) {
                try {

                    if(debug) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("video id: ").append(media.id).append(" key:").append(key);
                    }

                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), media.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                    if(debug) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(originKey).append("@getSnapBitmap by id, path=").append((bitmap == null) ? "from id null" : "not null");
                    }
                    if(bitmap == null) {
                        bitmap = ThumbnailUtils.createVideoThumbnail(media.path, MediaStore.Video.Thumbnails.MINI_KIND);
                    }
                    if(bitmap == null) {
                        if(debug) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(originKey).append("@getSnapBitmap warning, video snap is null ,path=").append(media.path);
                        }
                    } else {
                        boolean result = ImageLoader.getInstance().getMemoryCache().put(key, bitmap);
                        if(debug) {

                            StringBuilder sb = new StringBuilder();
                            sb.append(originKey).append("@getBitmap put to cache ").append(result);
                        }
                    }

                } catch (Exception e) {
                    // Only Exception is caught in this branch, and bitmap stays null after a
                    // failure.
                    e.printStackTrace();
                    if(debug) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(originKey).append("@getSnapBitmap exception , video snap is null ,path=").append(media.path);
                    }
                }
            } else {
                if(debug) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(originKey).append("@getBitmap VideoBean cover hit cache");
                }
            }
        }


        if(media instanceof ImageBean) {
            try {

	            if(debug) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ImageBean id: ").append(media.id).append(" key:").append(key);
                }

	            // A MediaStore thumbnail found here is returned as stored, without the item's
	            // orientation being applied.
	            bitmap = ImageLoader.getInstance().getMemoryCache().get(key);
	            if(bitmap == null) {
                    if(debug) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(originKey).append("@getSnapBitmap try thumbnail path=").append(media.path);
                    }
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), media.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
		            if(bitmap != null) {

                        boolean result = ImageLoader.getInstance().getMemoryCache().put(key, bitmap);
                        if(debug) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(originKey).append("@getBitmap put to cache ").append(result);
                        }
		            }
                } else {
                    if(debug) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(originKey).append("@getBitmap ImageBean cover hit cache");
                    }

                }
                // Reached when both the cache and MediaStore give nothing. The file is loaded
                // through the loader at a 512 by 512 target, which lets the loader use its own
                // memory and disk caches for the path. The rotated result is not stored under key,
                // so later calls for the same item come back to this step.
                if(bitmap == null) {


                    //备用方案
                    long startTime = System.currentTimeMillis();

                    int degree = ((ImageBean) media).orientation;

                    int size = this.thumbSize;

                    Bitmap originalBitmap = null;
                    if(media instanceof ImageBean) {
                        DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
                        builder.cacheInMemory(true);
                        builder.cacheOnDisk(true);

                        originalBitmap = ImageLoader.getInstance().loadImageSync(media.path,new ImageSize(size,size),builder.build());
                    }

                    // the unrotated bitmap is kept if the rotation fails
                    bitmap = originalBitmap;
                    bitmap = rotateBitmap(originalBitmap, degree);

                    if(debug) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(originKey).append("@loadoriginal=").append(System.currentTimeMillis() - startTime);
                    }

                }

            } catch (Throwable e) {
                // Throwable is caught, so an error such as OutOfMemoryError during the decode also
                // ends here. The method then returns whatever bitmap was obtained before the
                // failure, usually null.
                e.printStackTrace();

                if(debug) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(originKey).append("@getSnapBitmap has error path=").append(media.path);
                }
            }


        }

        if(bitmap == null) {
            if(debug) {
                StringBuilder sb = new StringBuilder();
                sb.append(originKey).append("@getSnapBitmap warning still get null bitmap path=").append(media.path);
            }
        }

        return bitmap;
    }

    /**
     * Only exactly 90, 180 or 270 cause a rotation; any other degree, including 0 or a negative
     * value, returns the input unchanged, and a null input returns null. Rotating about the origin
     * works because createBitmap moves the transformed result into positive coordinates, so a
     * 400x300 image turned 90 degrees becomes 300x400. If createBitmap throws, the assignment
     * never happens and the original bitmap is returned.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap != null) {
            long startTime = System.currentTimeMillis();
            Matrix matrix;
            try {
                if (degree == 90) {
                    matrix = new Matrix();
                    matrix.setRotate(90.0F, 0.0F, 0.0F);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                } else if (degree == 180) {
                    matrix = new Matrix();
                    matrix.setRotate(180.0F, 0.0F, 0.0F);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                } else if (degree == 270) {
                    matrix = new Matrix();
                    matrix.setRotate(270.0F, 0.0F, 0.0F);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            long wasteMillis = System.currentTimeMillis() - startTime;
            if(debug) {
                StringBuilder sb = new StringBuilder();
                sb.append("rotateBitmapTime=").append(wasteMillis);
            }

        }

        return bitmap;
    }
}
