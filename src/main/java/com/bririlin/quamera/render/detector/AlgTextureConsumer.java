/*
 * Reads GPU textures back into CPU memory. start queues a draw request, and a background handler
 * thread draws the texture through a DetectorConfig into an ImageReader surface scaled to at most
 * 720 pixels wide. onImageAvailable then copies rows of that image into a reused CpuFrame and
 * hands it to the listener. Only one FrameTask is in flight at a time: pendingFrame marks it and
 * is cleared either when its image is handled or when drawing throws, after which postNextFrame
 * posts the newest queued request and drops the older ones. release marks the state RELEASED,
 * empties the queue, and then frees the reader, surface and config on the handler thread before
 * quitting its looper.
 */
package com.bririlin.quamera.render.detector;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.util.ErrorLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class AlgTextureConsumer implements ImageReader.OnImageAvailableListener, FrameDetector {

    /**
     * onImageAvailable copies and delivers data only when this is NV21; any other value means
     * images are acquired and closed with nothing delivered.
     */
    private OutputType outputType;
    /**
     * Requests waiting for the handler, guarded by this. start caps the list before adding, and
     * postNextFrame keeps only the last entry.
     */
    private List<FrameTask> pendingFrames;
    /**
     * The task posted to the handler and not yet finished. While it is non-null, postNextFrame
     * posts nothing, which keeps exactly one frame in flight.
     */
    private FrameTask pendingFrame;
    /**
     * Created on the first start and cleared by release; its thread runs both the FrameTasks and
     * the image callbacks.
     */
    private Handler mHandler;
    private STATE state;
    private Context mContext;
    private Surface mSurface;
    /**
     * Unscaled size the reader was last built for. Both start at 0, so the first frame with
     * non-zero size always triggers a build.
     */
    private int inputWidth;
    private int inputHeight;
    /**
     * DetectorConfig built with the scaled size, the reader's surface and the shared EGL context;
     * each FrameTask calls its draw with the texture id and timestamp.
     */
    private DetectorConfig textureInfo;
    private ImageReader imageReader;
    private CpuDataListener listener;
    /**
     * Buffer handed to the listener; it is replaced only when the image size changes.
     */
    private FrameDetector.CpuFrame cpuFrame;

    public AlgTextureConsumer(Context context) {
        outputType = OutputType.NV21;
        pendingFrames = new ArrayList<>(1);
        state = STATE.INIT;
        mContext = context;
    }

    /**
     * Leaves every field unset; readFields is what fills them.
     */
    public AlgTextureConsumer() {}

    @Override
    public void start(final EGLContext eglContext, final int textureId, final int width, final int height, final long timestamp) {

        // Frames that arrive after release are dropped.
        if (isReleased()) {
            return;
        }

        // The handler thread is created on the first frame and then reused for all later ones.
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("elgCodec");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }

        // The queue is capped: with three entries waiting, the oldest is removed before adding, so
        // size goes 3, then 2, then back to 3.
        synchronized (this) {
            if (pendingFrames.size() > 2) {
                pendingFrames.remove(0);
            }
            pendingFrames.add(new FrameTask(eglContext, textureId, width, height, timestamp));
        }
        // Posts at once if nothing is in flight; otherwise the request waits until the current
        // frame finishes.
        postNextFrame();
    }

    /**
     * Uses the same lock as start and release. Only when no task is in flight does it take the
     * newest request, discard the rest and post it, so stale frames are skipped rather than drawn
     * late. For example, a queue of A, B, C with nothing in flight posts C and leaves the queue
     * empty.
     */
    private synchronized void postNextFrame() {
        if (isReleased()) {
            return;
        }

        if (pendingFrame == null) {
            int lastIndex = pendingFrames.size() - 1;
            if (lastIndex >= 0) {
                pendingFrame = pendingFrames.remove(lastIndex);
                pendingFrames.clear();
            }
            if (pendingFrame != null) {
                mHandler.post(pendingFrame);
            }
        }
    }

    private boolean isReleased() {
        return state == STATE.RELEASED;
    }

    public enum STATE {RELEASED, INIT}

    /**
     * One draw request captured when start is called; run executes on the handler thread.
     */
    public class FrameTask implements Runnable {
        EGLContext sharedContext;
        int textureId;
        int width, height;
        long timestamp;

        public FrameTask(EGLContext eglContext, int textureId, int width, int height, long timestamp) {
            sharedContext = eglContext;
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
        }

        public FrameTask() {}

        @Override
        public void run() {
            if (isReleased()) {
                return;
            }
            try {
                // The reader and config are rebuilt only when the size changes and both sides are
                // non-zero. A zero side skips the rebuild and draws with the existing config; if
                // there is none yet, the draw throws and the catch frees the in-flight slot.
                if ((inputWidth != width || inputHeight != height) && width != 0 && height != 0) {
                    // Scales down to 720 wide and keeps the aspect ratio: 1080x1920 gives 720 and
                    // 1920*720/1080 = 1280.
                    int stardWidth = width > 720 ? 720 : width;
                    int startHeight = width > 720 ? (int) (height * 720.0f / width) : height;
                    // Rounds both sides down to a multiple of 4: a 1000x563 input scales to
                    // 720x405, and 405 becomes 404.
                    stardWidth = stardWidth - stardWidth % 4;
                    startHeight = startHeight - startHeight % 4;
                    // The old config, reader and surface are freed before the new ones are built.
                    releaseResources();
                    // Allows only one image at a time; together with acquireLatestImage, only the
                    // newest frame is kept.
                    imageReader = ImageReader.newInstance(stardWidth, startHeight, PixelFormat.RGBA_8888, 1);
                    // Image callbacks run on the same handler thread, so onImageAvailable never
                    // overlaps a FrameTask run.
                    imageReader.setOnImageAvailableListener(AlgTextureConsumer.this, mHandler);
                    mSurface = imageReader.getSurface();
                    textureInfo = new DetectorConfig(mContext, stardWidth, startHeight, mSurface, sharedContext);
                    // The config also receives the original, unscaled size.
                    textureInfo.setInputSize(width, height);
                    // The size is recorded only after a successful rebuild, so if the rebuild
                    // throws, the next frame tries it again.
                    inputWidth = width;
                    inputHeight = height;
                }

                // pendingFrame stays set after a successful draw; onImageAvailable is what clears
                // it and posts the next request.
                textureInfo.draw(textureId, timestamp);
            } catch (Exception e) {
                // On failure the in-flight slot is freed here, so the queue moves on instead of
                // waiting for an image.
                pendingFrame = null;
                postNextFrame();
            }
        }

        /**
         * Writes the task as an object keyed by field id: context 2653, textureId 165, width 1815,
         * height 988 and timestamp 3888. The timestamp is boxed so it goes through the long
         * adapter.
         */
        public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
                throws IOException {
            jsonWriter.beginObject();
            if ((Object) this != this.sharedContext) {
                nameWriter.writeName(jsonWriter, 2653);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EGLContext.class, this.sharedContext).write(jsonWriter, this.sharedContext);
            }
            nameWriter.writeName(jsonWriter, 165);
            jsonWriter.value(textureId);
            nameWriter.writeName(jsonWriter, 1815);
            jsonWriter.value(width);
            nameWriter.writeName(jsonWriter, 988);
            jsonWriter.value(height);
            nameWriter.writeName(jsonWriter, 3888);
            Long boxedTimestamp = timestamp;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, boxedTimestamp).write(jsonWriter, boxedTimestamp);
            jsonWriter.endObject();
        }

        /**
         * Reads by field id. A JSON null under an int id or the timestamp id is consumed and
         * leaves the current value; a null context clears sharedContext.
         */
        public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader)
                throws IOException {
            jsonReader.beginObject();
            fields:
            while (jsonReader.hasNext()) {
                int fieldId = nameReader.nextFieldIndex(jsonReader);
                // Every path leaves the inner loop via continue fields or the break after nextNull.
                while (true) {
                    boolean notNull = jsonReader.peek() != JsonToken.NULL;
                    switch (fieldId) {
                        case 165:
                            if (notNull) {
                                try {
                                    textureId = jsonReader.nextInt();
                                    continue fields;
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            }
                            break;
                        case 988:
                            if (notNull) {
                                try {
                                    height = jsonReader.nextInt();
                                    continue fields;
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            }
                            break;
                        case 1815:
                            if (notNull) {
                                try {
                                    width = jsonReader.nextInt();
                                    continue fields;
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            }
                            break;
                        case 2653:
                            if (notNull) {
                                sharedContext = (EGLContext) gson.getAdapter(EGLContext.class).read(jsonReader);
                                continue fields;
                            }
                            sharedContext = null;
                            break;
                        case 3888:
                            if (notNull) {
                                timestamp = (Long) gson.getAdapter(Long.class).read(jsonReader);
                                continue fields;
                            }
                            break;
                        default:
                            jsonReader.skipValue();
                            continue fields;
                    }
                    jsonReader.nextNull();
                    break;
                }
            }
            jsonReader.endObject();
        }
    }

    /**
     * Frees the config, then the reader, then the surface, nulling each one so a second call does
     * nothing.
     */
    private void releaseResources() {
        if (textureInfo != null) {
            textureInfo.release();
            textureInfo = null;
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Callback invoked when the data of image is available.
     */
    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Image image = null;
        try {
            // On an early return, the finally block still frees the slot; postNextFrame then
            // returns because the state is RELEASED.
            if (isReleased()) {
                return;
            }

            image = imageReader.acquireLatestImage();

            final int width = image.getWidth();
            final int height = image.getHeight();

            final Image.Plane[] planes = image.getPlanes();
            if (planes != null && planes.length != 0) {
                final Image.Plane plane = planes[0];
                if (plane != null) {

                    ByteBuffer byteBuffer = plane.getBuffer();
                    // rowStride can exceed width*4 because of row padding, so each row is
                    // positioned separately.
                    int rowStride = plane.getRowStride();

                    if (outputType == OutputType.NV21) {
                        // rows of 4 bytes per pixel; 0.375 of them hold width * height * 1.5 bytes
                        final int ydone = (int) (height * 0.375F);
                        // Bytes per row: a 720x1280 image copies 480 rows of 2880 bytes, 1,382,400
                        // bytes in all.
                        int cnt = width * 4;

                        // The buffer is allocated on the first image and reused while the size
                        // stays the same.
                        if (null == cpuFrame) {
                            cpuFrame = new FrameDetector.CpuFrame(width, height);
                        } else {
                            FrameDetector.CpuFrame previous = cpuFrame;
                            // The size is compared under the old frame's read lock. On a change a
                            // new frame replaces the field, while the old object keeps its own
                            // data.
                            previous.lock.readLock().lock();
                            byte[] cache = previous.data;
                            if (previous.mWidth != width
                                    || previous.mHeight != height) {
                                cpuFrame = new FrameDetector.CpuFrame(width, height);
                            }
                            previous.lock.readLock().unlock();
                        }

                        // The write lock is held while rows are copied into the shared buffer; the
                        // finally calls unlockWrite even if a row read throws.
                        cpuFrame.lock.writeLock().lock();
                        byte[] byteCache = cpuFrame.data;
                        try {
                            for (int i = 0; i < ydone; i++) {
                                byteBuffer.position(i * rowStride);
                                // Row i is read from offset i*rowStride and packed at i*cnt in the
                                // buffer, which drops any row padding.
                                byteBuffer.get(byteCache, i * cnt, cnt);
                            }
                        } finally {
                            cpuFrame.unlockWrite();
                        }
                        if (listener != null) {
                            // lastTimestamp is static and shared by every instance. An image no
                            // newer than the previous one logs a warning but is still delivered.
                            if (lastTimestamp >= image.getTimestamp()) {
                                ErrorLog.warn("jdoe ----- fail " + lastTimestamp + " > " + image.getTimestamp());
                            }
                            lastTimestamp = image.getTimestamp();
                            // The same cpuFrame object is passed each time, so its contents change
                            // with the next image of equal size.
                            listener.onReceiveCpuData(cpuFrame, image.getTimestamp());
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure is logged, and the finally still closes the image and frees the slot.
            ErrorLog.error("", e);
        } finally {
            // Closing the image hands it back to the reader, which holds only one image, so later
            // images can be acquired.
            if (image != null) {
                image.close();
            }
            // Freeing the in-flight slot and then posting lets the newest queued request run,
            // which paces drawing to one frame per handled image.
            synchronized (this) {
                pendingFrame = null;
            }
            postNextFrame();
        }
    }

    public enum OutputType {
        RGBA_8888, NV21
    }

    /**
     * Starts at the smallest long, so the first image never logs a warning.
     */
    public static long lastTimestamp = Long.MIN_VALUE;

    @Override
    public void release() {
        if (isReleased()) {
            return;
        }
        // The state and queue change under the same lock as postNextFrame, so no new task is
        // posted after this; a task that is already queued returns early on the RELEASED check.
        synchronized (this) {
            state = STATE.RELEASED;
            pendingFrame = null;
            pendingFrames.clear();
        }

        if (mHandler == null) {
            return;
        }

        // Cleanup is posted rather than run inline, so it runs on the handler thread after the
        // messages already queued and never during a FrameTask or image callback.
        final Handler handler = mHandler;
        mHandler = null;

        // The handler is passed in directly because the field is already null when the cleanup
        // runs.
        handler.post(() -> quitHandler(handler));
    }


    @Override
    public void setCpuDataListener(CpuDataListener dataListener) {
        this.listener = dataListener;
    }

    /**
     * Runs on the handler thread. quitSafely lets messages that are already due finish before the
     * looper stops.
     */
    private void quitHandler(Handler mHandler) {

        releaseResources();
        if (mHandler != null) {
            mHandler.getLooper().quitSafely();
        }
    }

    /**
     * Writes each reference field under its own id, then the two ints, then the queue through
     * FrameListTypeToken, the in-flight task and the state.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.cpuFrame) {
            nameWriter.writeName(jsonWriter, 4489);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameDetector.CpuFrame.class, this.cpuFrame).write(jsonWriter, this.cpuFrame);
        }
        if ((Object) this != this.mHandler) {
            nameWriter.writeName(jsonWriter, 2103);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, this.mHandler).write(jsonWriter, this.mHandler);
        }
        if ((Object) this != this.imageReader) {
            nameWriter.writeName(jsonWriter, 1054);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageReader.class, this.imageReader).write(jsonWriter, this.imageReader);
        }
        if ((Object) this != this.textureInfo) {
            nameWriter.writeName(jsonWriter, 1866);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, DetectorConfig.class, this.textureInfo).write(jsonWriter, this.textureInfo);
        }
        if ((Object) this != this.listener) {
            nameWriter.writeName(jsonWriter, 846);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CpuDataListener.class, this.listener).write(jsonWriter, this.listener);
        }
        if ((Object) this != this.mSurface) {
            nameWriter.writeName(jsonWriter, 2505);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Surface.class, this.mSurface).write(jsonWriter, this.mSurface);
        }
        if ((Object) this != this.mContext) {
            nameWriter.writeName(jsonWriter, 4624);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Context.class, this.mContext).write(jsonWriter, this.mContext);
        }
        if ((Object) this != this.outputType) {
            nameWriter.writeName(jsonWriter, 4332);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, OutputType.class, this.outputType).write(jsonWriter, this.outputType);
        }
        nameWriter.writeName(jsonWriter, 549);
        jsonWriter.value(inputWidth);
        nameWriter.writeName(jsonWriter, 3947);
        jsonWriter.value(inputHeight);
        if ((Object) this != this.pendingFrames) {
            nameWriter.writeName(jsonWriter, 849);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new FrameListTypeToken(), this.pendingFrames).write(jsonWriter, this.pendingFrames);
        }
        if ((Object) this != this.pendingFrame) {
            nameWriter.writeName(jsonWriter, 1674);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameTask.class, this.pendingFrame).write(jsonWriter, this.pendingFrame);
        }
        if ((Object) this != this.state) {
            nameWriter.writeName(jsonWriter, 2329);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, STATE.class, this.state).write(jsonWriter, this.state);
        }
        jsonWriter.endObject();
    }

    /**
     * Reads by field id. A JSON null clears a reference field but leaves inputWidth and
     * inputHeight unchanged, and unknown ids are skipped.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        jsonReader.beginObject();
        fields:
        while (jsonReader.hasNext()) {
            int fieldId = nameReader.nextFieldIndex(jsonReader);
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                switch (fieldId) {
                    case 549:
                        if (notNull) {
                            try {
                                inputWidth = jsonReader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 846:
                        if (notNull) {
                            listener = (CpuDataListener) gson.getAdapter(CpuDataListener.class).read(jsonReader);
                            continue fields;
                        }
                        listener = null;
                        break;
                    case 849:
                        if (notNull) {
                            // The type token carries the element type, so the list entries are
                            // read as FrameTask.
                            pendingFrames = (List<FrameTask>) gson.getAdapter(new FrameListTypeToken()).read(jsonReader);
                            continue fields;
                        }
                        pendingFrames = null;
                        break;
                    case 1054:
                        if (notNull) {
                            imageReader = (ImageReader) gson.getAdapter(ImageReader.class).read(jsonReader);
                            continue fields;
                        }
                        imageReader = null;
                        break;
                    case 1674:
                        if (notNull) {
                            pendingFrame = (FrameTask) gson.getAdapter(FrameTask.class).read(jsonReader);
                            continue fields;
                        }
                        pendingFrame = null;
                        break;
                    case 1866:
                        if (notNull) {
                            textureInfo = (DetectorConfig) gson.getAdapter(DetectorConfig.class).read(jsonReader);
                            continue fields;
                        }
                        textureInfo = null;
                        break;
                    case 2103:
                        if (notNull) {
                            mHandler = (Handler) gson.getAdapter(Handler.class).read(jsonReader);
                            continue fields;
                        }
                        mHandler = null;
                        break;
                    case 2329:
                        if (notNull) {
                            state = (STATE) gson.getAdapter(STATE.class).read(jsonReader);
                            continue fields;
                        }
                        state = null;
                        break;
                    case 2505:
                        if (notNull) {
                            mSurface = (Surface) gson.getAdapter(Surface.class).read(jsonReader);
                            continue fields;
                        }
                        mSurface = null;
                        break;
                    case 3912:
                        // loops on this id without consuming the value
                        continue;
                    case 3947:
                        if (notNull) {
                            try {
                                inputHeight = jsonReader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 4332:
                        if (notNull) {
                            outputType = (OutputType) gson.getAdapter(OutputType.class).read(jsonReader);
                            continue fields;
                        }
                        outputType = null;
                        break;
                    case 4489:
                        if (notNull) {
                            cpuFrame = (FrameDetector.CpuFrame) gson.getAdapter(FrameDetector.CpuFrame.class).read(jsonReader);
                            continue fields;
                        }
                        cpuFrame = null;
                        break;
                    case 4624:
                        if (notNull) {
                            mContext = (Context) gson.getAdapter(Context.class).read(jsonReader);
                            continue fields;
                        }
                        mContext = null;
                        break;
                    default:
                        jsonReader.skipValue();
                        continue fields;
                }
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }
}
