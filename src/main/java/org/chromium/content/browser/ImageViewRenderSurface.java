/*
 * Shows rendered frames by turning ImageReader images into a bitmap that a plain View draws. Image
 * callbacks run on one static acquire thread, which takes the next image as latestImage and queues
 * an ImageViewInvalidator on the main thread; its FrameReadyTask moves latestImage into
 * pendingImage and draws it into currentBitmap. On API 29 and later the bitmap wraps the image's
 * hardware buffer and is cached per buffer; earlier versions copy a single-plane image's pixels.
 * The reader and its Surface are built when the view is attached or resized to a positive size,
 * and the image fields are guarded by lock.
 */
package org.chromium.content.browser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.uc.process.SandboxLog;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ImageViewRenderSurface implements android.media.ImageReader.OnImageAvailableListener, RenderSurface {
    // Shared by all instances: every reader registers its image-available listener on this thread,
    // so acquireNextImage calls happen here.
    private static final HandlerThread acquireThread;
    private static final Handler acquireHandler;
    private static final Handler mainHandler;
    @SuppressWarnings("FieldCanBeLocal")
    private final boolean ownsSurface;
    // Taken by each entry point that touches the reader or the image fields, on both the acquire
    // thread and the main thread.
    final Object lock = new Object();
    final MeasurableView view;
    private android.media.ImageReader imageReader;
    private Surface surface;
    // Bitmaps wrapping hardware buffers, keyed per buffer so a buffer the reader hands back again
    // reuses its bitmap.
    private List<FrameEntry> bitmapCache = new LinkedList<FrameEntry>();
    // Timestamp of the last cache hit in hardwareBufferToBitmap; the one-second trim window is
    // measured back from it.
    private long lastTimestamp;
    // While true, the acquire thread replaces a waiting latestImage at once instead of waiting for
    // it to be presented.
    boolean pendingFrame;
    // Acquired but not yet presented; owned here until presentLatestImage hands it to
    // pendingImage.
    private android.media.Image latestImage;
    // The image whose content currentBitmap holds; stays open until replaced or released.
    private android.media.Image pendingImage;
    // Read by onDraw; releaseResources leaves it alone and only destroy recycles it.
    Bitmap currentBitmap;
    final RenderSurfaceListener listener;
    int framesToSkip;
    // Mirrors the view's visibility; while true onImageAvailable returns without acquiring.
    boolean hidden;
    static {
        // Applies to the thread loading this class, not to the acquire thread.
        Process.setThreadPriority(-10);
        // The acquire thread starts at background priority; HighPriorityRunnable, posted first,
        // raises it.
        acquireThread = new HandlerThread("AcquireImageThread", Process.THREAD_PRIORITY_BACKGROUND);
        acquireThread.start();
        acquireHandler = new Handler(acquireThread.getLooper());
        acquireHandler.post(HighPriorityRunnable.instance);
        mainHandler = new Handler(Looper.getMainLooper());
        
        // Try reflection on Q
        if (Build.VERSION.SDK_INT >= 29) {
            // If a lookup throws, the failure is logged and any method not yet found stays null;
            // createImageReader then falls back to the four-argument factory.
            try {
                wrapHardwareBufferMethod = Bitmap.class.getMethod("wrapHardwareBuffer", HardwareBuffer.class, ColorSpace.class);
                newInstanceMethod = ImageReader.class.getMethod("newInstance", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE);
            }catch (Throwable t) {
                SandboxLog.log(Log.WARN, "WebViewRenderSurfaceImageView", "ImageView init failed", t);
            }
        }
    }
    static Method wrapHardwareBufferMethod;
    static Method newInstanceMethod;

    // No reader exists yet; one is created once the view is attached or laid out at a positive
    // size.
    public ImageViewRenderSurface(Context context, RenderSurfaceListener listener, boolean ownsSurface) {
        this.listener = listener;
        view = new MeasurableView(context);
        this.ownsSurface = ownsSurface;
    }

    @Override
    public final void destroy() {
        synchronized (lock) {
            releaseResources();
            if (currentBitmap != null) {
                currentBitmap.recycle();
                currentBitmap = null;
            }
        }
    }

    @Override
    public final void setSurfaceVisible(boolean visible) {

    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void onFirstFrame() {

    }

    @Override
    public final String getTypeName() {
        return "ImageView";
    }

    @Override
    public final void setSize(int width, int height) {
        view.setMeasuredSize(width, height);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The flag is ignored: any change makes the next five FrameReadyTask runs keep
        // pendingFrame set.
        framesToSkip = 5;
    }

    @Override
    public final void resume() {
        synchronized (lock) {
            updateImage(true);
        }
    }

    @Override
    public final void onImageAvailable(final ImageReader reader) {
        try {
            while (true) {
                synchronized (lock) {
                    if (hidden || imageReader == null) {
                        return;
                    }
                    if (pendingFrame || latestImage == null) {  // Frames are being skipped
                        updateImage(false);                     // or no image waits to be presented
                        return;
                    }
                }
                // Wait for pending image to be presented
                Thread.sleep(0L, 500000);
            }
        } catch (IllegalStateException e) {
            SandboxLog.log(Log.WARN, "WebViewRenderSurfaceImageView", "handleImageAvailable exception", e);
            acquireHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onImageAvailable(reader);
                }
            }, 16);

            return;
        } catch (Throwable e) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
            return;
        }
    }

    // On the UI path, errors are printed and the view is invalidated only if something was drawn.
    // The other path queues the invalidator ahead of other main-thread messages, then acquires;
    // its only caller holds the lock, so FrameReadyTask cannot present until the acquire finishes,
    // and exceptions reach onImageAvailable's retry.
    final void updateImage(boolean nowOnUiThread) {
        if (nowOnUiThread) {
            try {
                if (acquireAndSwap(true)) {
                    view.invalidate();
                }
            }catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            }
        }
        else {
            mainHandler.postAtFrontOfQueue(new ImageViewInvalidator(this));
            acquireAndSwap(false);
        }
    }

    // result starts as whether latestImage was set on entry. The UI path presents that image, then
    // takes the newest queued image (acquireLatestImage drops older ones) and draws it. The
    // acquire path closes any unpresented latestImage and replaces it with the next queued image.
    private boolean acquireAndSwap(boolean onUiThread) {
        if (imageReader != null) {
            boolean result;
            final Image image;
            result = latestImage != null;
            if (onUiThread) {
                presentLatestImage(false);
            }
            else {
                setLatestImage(null);
            }
            if (onUiThread) {
                image = imageReader.acquireLatestImage();

                if (image != null) {
                    setPendingImage(image);
                    drawImageToBitmap();
                    result = true;
                }
            }
            else {
                image = imageReader.acquireNextImage();
                if (image != null) {
                    setLatestImage(image);
                    result = true;
                }
            }
            return result;
        }
        return false;
    }

    // Closes both images and empties the cache before the surface goes; currentBitmap is left for
    // onDraw.
    final void releaseResources() {
        clearBitmapCache();
        setLatestImage(null);
        setPendingImage(null);
        releaseSurface();
    }

    // Takes ownership of newImage and closes the previous one; passing null only closes.
    private void setPendingImage(android.media.Image newImage) {
        if (pendingImage != null) {
            pendingImage.close();
        }
        pendingImage = newImage;
    }

    private void setLatestImage(android.media.Image newImage) {
        if (latestImage != null) {
            latestImage.close();
        }
        latestImage = newImage;
    }

    // Does nothing without latestImage. When called from FrameReadyTask, the old pendingImage is
    // closed in a later main-thread message rather than at once by setPendingImage.
    final void presentLatestImage(boolean fromSwap) {
        if (latestImage != null) {
            if (fromSwap) {
                if (pendingImage != null) {
                    final Image image = pendingImage;
                    pendingImage = null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            image.close();
                        }
                    });
                }
            }
            setPendingImage(latestImage);
            drawImageToBitmap();
            // Cleared without closing: the same image is now pendingImage.
            latestImage = null;
        }
    }

    // Fields are nulled before the listener is called. The old reader is non-null whenever the old
    // surface is, since both are assigned together. When not owned, unused buffers are freed first
    // and the release runs later through the listener.
    private void releaseSurface() {
        Surface oldSurface = surface;
        android.media.ImageReader oldImageReader = imageReader;
        surface = null;
        imageReader = null;
        if (oldSurface != null) {
            if (ownsSurface) {
                listener.onSurfaceDestroyed();
                oldSurface.release();
                oldImageReader.close();
            }
            else {
                discardFreeBuffers(oldImageReader);
                listener.onSurfaceDestroyedAsync(new SurfaceReleaser(oldSurface, oldImageReader));
            }
        }
    }

    private static void discardFreeBuffers(android.media.ImageReader imageReader) {
        // discardFreeBuffers exists from API 28; earlier, free buffers stay until the reader is
        // closed.
        if (Build.VERSION.SDK_INT >= 28 && imageReader != null) {
            imageReader.discardFreeBuffers();
        }
    }

    @TargetApi(29)
    private Bitmap hardwareBufferToBitmap(android.media.Image image) {
        long key = -1;
        android.hardware.HardwareBuffer hwBuffer = image.getHardwareBuffer();
        android.os.Parcel parcel = android.os.Parcel.obtain();

        // Identify the buffer by reading back its flattened form from a parcel.
        hwBuffer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        parcel.readInt();
        parcel.readInt();
        int magic = parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        int pid = parcel.readInt();
        int graphicBufferIdLow = parcel.readInt();
        if (magic == 1195520049 && pid == android.os.Process.myPid())
            key = graphicBufferIdLow;
        parcel.recycle();

        for (FrameEntry entry : bitmapCache) {
            if (entry.key == key) {
                hwBuffer.close();
                entry.timestamp = image.getTimestamp();
                lastTimestamp = entry.timestamp;
                return entry.bitmap;
            }
        }

        Bitmap bitmap = null;
        try {
            // If the method was not found or the call fails, bitmap stays null.
            bitmap = (Bitmap) wrapHardwareBufferMethod.invoke(null, hwBuffer, ColorSpace.get(ColorSpace.Named.SRGB));
        }catch (Throwable t) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
        }
        hwBuffer.close();
        if (key >= 0)
            bitmapCache.add(new FrameEntry(bitmap, image.getTimestamp(), key));
        return bitmap;
    }

    @TargetApi(29)
    private void clearBitmapCache() {
        // keepSize 0 with a Long.MAX_VALUE cutoff removes every entry whose timestamp is below
        // that maximum.
        trimBitmapCache(0, Long.MAX_VALUE);
    }

    @TargetApi(29)
    private void trimBitmapCache(int keepSize, long keepTimestamp) {
        if (bitmapCache.size() > keepSize) {
            bitmapCache.sort(null);
            while (bitmapCache.size() > keepSize) {
                FrameEntry entry = bitmapCache.get(0);
                if (entry.timestamp >= keepTimestamp)
                    break;
                bitmapCache.remove(0);
                if (entry.bitmap != currentBitmap)
                    entry.bitmap.recycle();
            }
        }
    }

    @TargetApi(29)
    private void drawImageToBitmap() {
        if (Build.VERSION.SDK_INT >= 29) {
            // currentBitmap is updated before the trim, so the trim never recycles the bitmap
            // about to be drawn.
            currentBitmap = hardwareBufferToBitmap(pendingImage);
            trimBitmapCache(4, lastTimestamp - 1000000000L);  //keep 4 entries and any from the last second
        }
        else {
            android.media.Image.Plane[] planes = pendingImage.getPlanes();
            if (planes.length != 1) {
                return;  //unsupported image format
            }
            android.media.Image.Plane plane = planes[0];
            // Width comes from the row stride, so row padding becomes extra columns: a 4352-byte
            // stride with 4-byte pixels gives 1088 pixels for a 1080-wide image, matching the
            // buffer's row layout.
            int planeWidth = plane.getRowStride() / plane.getPixelStride();
            int planeHeight = pendingImage.getHeight();
            // Reallocated only when the stride-derived size changes; otherwise overwritten in
            // place.
            if (currentBitmap == null || currentBitmap.getWidth() != planeWidth || currentBitmap.getHeight() != planeHeight) {
                currentBitmap = Bitmap.createBitmap(planeWidth, planeHeight, Bitmap.Config.ARGB_8888);
            }
            ByteBuffer buffer = plane.getBuffer();
            // Rewinding makes the copy start at the buffer's first byte whatever its position.
            buffer.rewind();
            currentBitmap.copyPixelsFromBuffer(buffer);
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(19)
    private static android.media.ImageReader createImageReader(int width, int height) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                return (android.media.ImageReader) newInstanceMethod.invoke(null, width, height,
                        1,
                        4,
                        HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
                                | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
            }catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            }
        }

        return android.media.ImageReader.newInstance(width, height, 1, 4);
    }

    // Natural order is by timestamp, oldest first; equal timestamps compare as 0. timestamp is
    // refreshed on each cache hit.
    public static final class FrameEntry implements Comparable {
        Bitmap bitmap;
        long timestamp;
        long key;
        @Override
        public final int compareTo(Object another) {
            FrameEntry other = (FrameEntry) another;
            if (timestamp > other.timestamp)
                return 1;
            if (timestamp < other.timestamp)
                return -1;
            return 0;
        }
        FrameEntry(Bitmap bitmap, long timestamp, long key) {
            this.bitmap = bitmap;
            this.timestamp = timestamp;
            this.key = key;
        }
    }

    final class MeasurableView extends View {

        MeasurableView(Context context) {
            super(context);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            // On API 29 and later currentBitmap wraps a hardware buffer, and hardware bitmaps can
            // be drawn only on a hardware-accelerated canvas.
            if (currentBitmap != null) {
                if (Build.VERSION.SDK_INT < 29 || canvas.isHardwareAccelerated()) {
                    canvas.drawBitmap(currentBitmap, 0, 0, null);
                }
            }
        }

        @Override
        protected final void onSizeChanged(int width, int height, int oldw, int oldh) {
            super.onSizeChanged(width, height, oldw, oldh);
            synchronized (lock) {
                android.media.ImageReader imageReader = ImageViewRenderSurface.this.imageReader;
                if (imageReader == null || width != imageReader.getWidth() || height != imageReader.getHeight()) {
                    releaseResources();
                    if (width > 0 && height > 0) {
                        imageReader = createImageReader(width, height);
                        imageReader.setOnImageAvailableListener(ImageViewRenderSurface.this, acquireHandler);
                        surface = imageReader.getSurface();
                        ImageViewRenderSurface.this.imageReader = imageReader;
                        listener.onSurfaceCreated(surface);
                        listener.onSurfaceChanged(surface, 1, width, height);
                    }
                }
            }
        }

        @Override
        protected final void onAttachedToWindow() {
            // Same rebuild with the current size, which may be 0 before the first layout; then the
            // UI-thread present and acquire runs.
            super.onAttachedToWindow();
            synchronized (lock) {
                int width = getWidth();
                int height = getHeight();
                android.media.ImageReader imageReader = ImageViewRenderSurface.this.imageReader;
                if (imageReader == null || width != imageReader.getWidth() || height != imageReader.getHeight()) {
                    releaseResources();
                    if (width > 0 && height > 0) {
                        imageReader = createImageReader(width, height);
                        imageReader.setOnImageAvailableListener(ImageViewRenderSurface.this, acquireHandler);
                        surface = imageReader.getSurface();
                        ImageViewRenderSurface.this.imageReader = imageReader;
                        listener.onSurfaceCreated(surface);
                        listener.onSurfaceChanged(surface, 1, width, height);
                    }
                }
                updateImage(true);
            }
        }

        @Override
        protected final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            synchronized (lock) {
                // Presenting first moves latestImage into pendingImage and currentBitmap, so
                // releaseResources closes it while the last frame stays drawable.
                presentLatestImage(false);
                releaseResources();
            }
        }

        @Override
        protected final void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            synchronized (lock) {
                // Hiding presents any waiting image and stops acquisition; showing runs the
                // UI-thread acquire.
                hidden = visibility != VISIBLE;
                if (hidden) {
                    presentLatestImage(false);
                }
                else {
                    updateImage(true);
                }
            }
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Passes the raw MeasureSpec values, not pixel sizes.
            listener.onSizeChanged(widthMeasureSpec, heightMeasureSpec);
        }

        public final void setMeasuredSize(int width, int height) {
            super.setMeasuredDimension(width, height);
        }
    }

}
