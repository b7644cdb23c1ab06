/*
 * Receives frames from an ImageReader and works through them on an executor without ever letting
 * more than two frames pile up. onImageAvailable calls enqueueImage, which either starts work on
 * the frame or parks it as the single pending frame, replacing and closing an older one.
 * processImages then drains the working frame and any pending frames one after another until
 * nothing is left, and marks the analyzer idle again. Under lock the two methods share state,
 * workingImage and pendingImage, while closed stops both paths. writeFields and readFields
 * serialize all of these fields.
 */
package com.bririlin.quamera.camera.imagereader;

import android.media.Image;
import android.media.ImageReader;

import androidx.annotation.GuardedBy;
import androidx.annotation.RequiresApi;

import com.google.gson.stream.JsonToken;
import com.bririlin.quamera.camera.config.CameraInfo;
import com.bririlin.quamera.camera.session.CameraSelector;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = 21)
public class NoBlockImageAnalyzer implements ImageReader.OnImageAvailableListener {

    /**
     * Runs processImages; enqueueImage schedules one task for each accepted frame.
     */
    private Executor mExecutor;

    /**
     * 工作状态或者空闲状态
     */
    public enum State {
        IDEAL,   //空闲状态
        WORKING   //工作状态
    }

    private AnalyzerListener listener;

    /**
     * Package-private so that ImageReaderHolder.setup can assign it; processImages only reads it.
     */
    CameraInfo cameraInfo;

    /**
     * Each read and write of state, workingImage and pendingImage in this class happens inside
     * synchronized on this object.
     */
    Object lock;

    /**
     * WORKING from the moment enqueueImage hands over a frame until processImages finds no pending
     * frame; only while IDEAL does a new frame become workingImage.
     */
    @GuardedBy("mStateLock")
    State state;

    @GuardedBy("mStateLock")
    private Image workingImage;

    /**
     * Holds at most one frame; a newer arrival closes it and takes its place, so the queue never
     * grows beyond it.
     */
    @GuardedBy("mStateLock")
    private Image pendingImage;

    /**
     * Once set, enqueueImage closes new frames at once and processImages stops before handling its
     * frame.
     */
    private AtomicBoolean closed;


    /**
     * Taking workingImage and clearing it under the lock gives this task sole ownership of that
     * frame.
     */
    private void processImages() {
        Image current;
        synchronized (lock) {
            current = workingImage;
            workingImage = null;
        }
        if (closed.get()) {
            return;
        }
        // The loop keeps running while enqueueImage supplies pending frames, so a burst of
        // arrivals is handled by one task.
        while (current != null) {
            try {
                if (listener != null) {
                    if (cameraInfo != null) {
                        int sensorOrientation = cameraInfo.sensorOrientation;
                    }
                    // Rotation of the frame relative to the display; the result is not passed on
                    if (this.cameraInfo != null) {
                        CameraSelector.CameraLenFacing cameraLenFacing = this.cameraInfo.lensFacing;
                        int sensorOrientation = this.cameraInfo.sensorOrientation;
                        int displayOrientation = this.cameraInfo.controller.displayOrientation.get();
                        // Example: a back lens with sensorOrientation 90 and displayOrientation 0
                        // gives 360 - 0 = 360, and (90 + 360) % 360 = 90.
                        if (cameraLenFacing == CameraSelector.CameraLenFacing.LEN_FACING_BACK) {
                            displayOrientation = 360 - displayOrientation;
                        }
                        int rotation = (sensorOrientation + displayOrientation) % 360;
                    }
                }
            } finally {
                // Closing in finally returns the buffer to the ImageReader even if processing
                // throws; without it the reader runs out of images after maxImages frames.
                current.close();
            }

            // Picking up the pending frame and clearing it under the lock stops enqueueImage from
            // closing it while it is in use.
            synchronized (lock) {
                current = pendingImage;
                pendingImage = null;
            }
        }
        // Setting IDEAL only after the last pending frame lets the next arrival start a fresh
        // working frame.
        synchronized (lock) {
            state = State.IDEAL;
        }
    }


    /**
     * Returns false when there is no reader, no new frame, or the analyzer is closed; returns true
     * once a frame is stored and a task is scheduled.
     */
    private boolean enqueueImage(ImageReader reader) {
        if (reader == null) {
            return false;
        }
        // acquireLatestImage drops older queued frames and returns null when none is ready.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return false;
        }
        // A frame taken after closing is closed right away so that its buffer is not held.
        if (closed.get()) {
            image.close();
            return false;
        }
        synchronized (lock) {
            if (state == State.IDEAL) {
                state = State.WORKING;
                workingImage = image;
            } else {
                // Closing the displaced frame keeps the reader's buffer count from running out
                // while processing is slow.
                if (pendingImage != null) {
                    pendingImage.close();
                }
                pendingImage = image;
            }
        }
        // Scheduled outside the lock so that the executor never runs while the lock is held.
        mExecutor.execute(this::processImages);
        return true;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // The boolean from enqueueImage is not used here.
        enqueueImage(reader);
    }

    /**
     * Writes every field under the numeric id that readFields matches, including lock, the images
     * and closed, each through its Gson type adapter.
     */
    public final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        if (this != this.mExecutor) {
            optimizedJsonWriter.writeName(writer, 4679);
            Executor executor = this.mExecutor;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Executor.class, executor).write(writer, executor);
        }
        if (this != this.listener) {
            optimizedJsonWriter.writeName(writer, 3810);
            AnalyzerListener analyzerListener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AnalyzerListener.class, analyzerListener).write(writer, analyzerListener);
        }
        if ((Object) this != this.cameraInfo) {
            optimizedJsonWriter.writeName(writer, 2904);
            CameraInfo info = this.cameraInfo;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraInfo.class, info).write(writer, info);
        }
        if ((Object) this != this.state) {
            optimizedJsonWriter.writeName(writer, 2329);
            State currentState = this.state;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, State.class, currentState).write(writer, currentState);
        }
        if (this != this.lock) {
            optimizedJsonWriter.writeName(writer, 1482);
            Object stateLock = this.lock;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Object.class, stateLock).write(writer, stateLock);
        }
        if ((Object) this != this.pendingImage) {
            optimizedJsonWriter.writeName(writer, 4876);
            Image image = this.pendingImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Image.class, image).write(writer, image);
        }
        if ((Object) this != this.workingImage) {
            optimizedJsonWriter.writeName(writer, 3353);
            Image image = this.workingImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Image.class, image).write(writer, image);
        }
        if ((Object) this != this.closed) {
            optimizedJsonWriter.writeName(writer, 881);
            AtomicBoolean closedFlag = this.closed;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AtomicBoolean.class, closedFlag).write(writer, closedFlag);
        }
        writer.endObject();
    }

    /**
     * Same decoding scheme as ImageReaderHolder.readFields: null clears a reference field, unknown
     * ids are skipped, and absent fields keep their values.
     */
    public final void readFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader,
            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 881:
                    if (hasValue) {
                        closed = (AtomicBoolean) gson.getAdapter(AtomicBoolean.class).read(reader);
                        continue;
                    }
                    closed = null;
                    break;
                case 1482:
                    if (hasValue) {
                        lock = (Object) gson.getAdapter(Object.class).read(reader);
                        continue;
                    }
                    lock = null;
                    break;
                case 2329:
                    if (hasValue) {
                        state = (State) gson.getAdapter(State.class).read(reader);
                        continue;
                    }
                    state = null;
                    break;
                case 2904:
                    if (hasValue) {
                        cameraInfo = (CameraInfo) gson.getAdapter(CameraInfo.class).read(reader);
                        continue;
                    }
                    cameraInfo = null;
                    break;
                case 3353:
                    if (hasValue) {
                        workingImage = (Image) gson.getAdapter(Image.class).read(reader);
                        continue;
                    }
                    workingImage = null;
                    break;
                case 3810:
                    if (hasValue) {
                        listener = (AnalyzerListener) gson.getAdapter(AnalyzerListener.class).read(reader);
                        continue;
                    }
                    listener = null;
                    break;
                case 4679:
                    if (hasValue) {
                        mExecutor = (Executor) gson.getAdapter(Executor.class).read(reader);
                        continue;
                    }
                    mExecutor = null;
                    break;
                case 4876:
                    if (hasValue) {
                        pendingImage = (Image) gson.getAdapter(Image.class).read(reader);
                        continue;
                    }
                    pendingImage = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // Consumes the JSON null after a field was cleared in one of the cases above.
            reader.nextNull();
        }
        reader.endObject();
    }
}
