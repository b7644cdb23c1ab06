/*
 * Drives a MediaCodec from a dedicated handler thread. start creates the thread and handler,
 * postInput packs a chunk into a MSG_PROCESS_INPUT message, and the handler runs processInput,
 * which queues the chunk into a codec input buffer and then dequeues at most one decoded output.
 * Results travel back as further messages on the same handler, which forward them to the
 * DecoderListener: rejected chunks for rescheduling, output events and error codes. One lock
 * serialises processInput against stop, flush and release, and those three cancel the delayed
 * render and pending output messages while holding it. Subclasses decide audio versus video,
 * whether output is throttled to wall-clock time, and how an output buffer is rendered.
 */
package com.uc.apollo.media.impl.mse;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.codec.DemuxerData;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Feeds demuxed data into a MediaCodec on its own thread and hands the
 * decoded output buffers to {@link #renderOutput}.
 */
@TargetApi(16)
public abstract class MediaDecoderJob {
    // Messages handled on the decoder thread
    private static final int MSG_OUTPUT_FORMAT_CHANGED = 2;
    private static final int MSG_OUTPUT = 3;
    private static final int MSG_ERROR = 6;
    private static final int MSG_PROCESS_INPUT = 7;
    private static final int MSG_PLAYBACK_POSITION = 8;
    private static final int MSG_INPUT_REJECTED = 9;

    // Error codes sent with MSG_ERROR
    private static final int ERROR_DECODE = 1;
    private static final int ERROR_OUTPUT_BUFFERS = 2;

    /**
     * Every codec call goes through this wrapper, so it has to be assigned before configure, start
     * or the buffer getters run.
     */
    protected CodecWrapper codec;

    /**
     * Cached by getInputBuffers. processInput indexes it with the index returned by
     * dequeueInputBuffer, so it must be filled before the first chunk is processed.
     */
    protected ByteBuffer[] inputBuffers;
    /**
     * Refreshed by getOutputBuffers and again whenever the codec reports
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    protected ByteBuffer[] outputBuffers;
    int bufferCount;
    DecoderListener callback;
    HandlerThread handlerThread;
    /**
     * Held by processInput, stop, flush and release, so the codec cannot be stopped, flushed or
     * released in the middle of an input/output cycle.
     */
    protected Lock lock;
    /**
     * Null until start. postInput dereferences it, so start must come before any input is posted.
     */
    Handler mHandler;

    /**
     * Throttled render posted by processInput; it is kept here so cancelPendingTasks can remove it
     * from the handler.
     */
    protected Runnable delayedRunnable;

    boolean mStarted;
    /**
     * Counts exceptions caught in processInput. The first yields an empty output event, and the
     * second and later ones yield a decode error.
     */
    int errorCount;
    /**
     * Wait in microseconds for each dequeueOutputBuffer call; the constructor sets 1000, i.e. 1
     * ms.
     */
    protected int dequeueTimeoutUs;

    /**
     * Set once a chunk has been queued and cleared by flush. While it is false, processInput skips
     * the output dequeue loop.
     */
    protected boolean inputQueued;

    protected int mCodecVersion;

    /**
     * Runs queued decoder work and forwards the results to the callback on
     * the decoder thread.
     */
    final class MessageHandler extends Handler {
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROCESS_INPUT: {
                    // The array layout {chunk, time, startTime, firstFragReady} is fixed by
                    // postInput. The casts below depend on that order, and the chunk slot may be
                    // null.
                    Object[] mediaData = (Object[]) msg.obj;
                    DemuxerData chunk = null;
                    if (mediaData[0] != null) {
                        chunk = (DemuxerData) mediaData[0];
                    }
                    long presentationTimeUs = (Long) mediaData[1];
                    long startTime = (Long) mediaData[2];
                    boolean firstFragmentReady = (Boolean) mediaData[3];
                    processInput(chunk, presentationTimeUs, startTime, firstFragmentReady);
                    return;
                }

                case MSG_ERROR: {
                    callback.onDecodeError(msg.arg1, isAudio());
                    return;
                }

                case MSG_INPUT_REJECTED: {
                    // Hands the chunk that found no free input buffer back to the listener so it
                    // can be submitted again.
                    callback.scheduleDecodeInput(isAudio(), (DemuxerData) msg.obj);
                    return;
                }

                case MSG_PLAYBACK_POSITION: {
                    long presentationTimeUs = (Long) msg.obj;
                    callback.updateSyncDelay(presentationTimeUs);
                    return;
                }

                case MSG_OUTPUT: {
                    callback.onDataReady((OutputEvent) msg.obj);
                    return;
                }

                // MSG_OUTPUT_FORMAT_CHANGED, posted by processInput, lands here and has no effect.
                default: {
                    return;
                }
            }
        }
    }

    /**
     * Defaults are bufferCount 4 and a 1 ms output dequeue timeout. codec is left null here and
     * has to be assigned before configure or start.
     */
    MediaDecoderJob(int codecVersion, DecoderListener deviceJsCallback) {
        bufferCount = 4;
        lock = new ReentrantLock();
        dequeueTimeoutUs = 1000;
        callback = deviceJsCallback;
        mCodecVersion = codecVersion;
    }

    // Leaves all fields at their default values.
    public MediaDecoderJob() {
    }

    void configure(DecoderFormat encodec, Surface surface, int i, MediaCrypto mediaCrypto) {
        // The wrapper takes the arguments in a different order: surface, crypto, then i.
        codec.configure(encodec, surface, mediaCrypto, i);
    }

    /**
     * set new output surface
     */
    public final void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    /**
     * Start the decoder job.
     */
    final void start() {
        // The codec starts first and the handler is created last, so a postInput before this point
        // has no handler to post to.
        codec.start();
        handlerThread = new HandlerThread("apollo_decoder_thread");
        handlerThread.start();
        mHandler = new MessageHandler(handlerThread.getLooper());
        mStarted = true;
    }

    /**
     * Removes the throttled render runnable and any queued MSG_OUTPUT messages; without a handler
     * it only drops the runnable reference. stop, flush and release each call it while holding
     * lock.
     */
    protected final void cancelPendingTasks() {
        if (mHandler == null) {
            delayedRunnable = null;
            return;
        }
        if (delayedRunnable != null) {
            mHandler.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
        mHandler.removeMessages(MSG_OUTPUT);
    }

    /**
     * Stop the decoder job.
     */
    public void stop() {
        lock.lock();
        try {
            mStarted = false;
            cancelPendingTasks();
            codec.stop();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Flush the decoder.
     */
    void flush(int i) {
        lock.lock();
        {
            // Cleared so that later calls without a chunk skip dequeuing output until fresh input
            // is queued after the codec flush.
            inputQueued = false;
            cancelPendingTasks();
            codec.flush();
        }
        lock.unlock();
    }

    /**
     * Posts the data to the decoder thread, where it is queued into an input
     * buffer and the decoded output is dequeued.
     *
     * @param chunk
     *            DemuxerData instance, or null to only dequeue output.
     */
    final void postInput(DemuxerData chunk, long presentationTimeUs, long startTime, boolean firstFragReady) {
        // Boxed into one Object array so all four values fit in the message's obj; handleMessage
        // unpacks them in this order.
        Object[] mediaData = new Object[] {chunk, presentationTimeUs, startTime, firstFragReady};
        mHandler.obtainMessage(MSG_PROCESS_INPUT, 0, 0, mediaData).sendToTarget();
    }

    /**
     * Runs on the decoder thread under lock. With a chunk, it copies the bytes into a free input
     * buffer and queues them. Then, if input has been queued since the last flush, it dequeues
     * output until one buffer is rendered or scheduled, the codec has nothing ready, or an
     * exception occurs. presentationTimeUs and startTime are compared with millisecond values
     * below.
     */
    final void processInput(DemuxerData chunk, long presentationTimeUs, long startTime, boolean firstFragmentReady) {
        byte[] dataToDecode = null;

        if (chunk != null) {
            dataToDecode = chunk.data;
        }

        try {
            lock.lock();
            if (dataToDecode != null) {
                // The timeout is in microseconds, so this waits at most 50 ms for a free input
                // buffer.
                int index = codec.dequeueInputBuffer(50000);
                if (index < 0) {
                    // With no free buffer, the chunk is posted back as MSG_INPUT_REJECTED and the
                    // output loop is skipped for this call.
                    mHandler.obtainMessage(MSG_INPUT_REJECTED, 0, 0, chunk).sendToTarget();
                    return;
                }

                ((Buffer) inputBuffers[index]).clear();
                // Copies chunk.size() bytes from the start of chunk.data into the cleared buffer.
                inputBuffers[index].put(dataToDecode, 0, chunk.size());
                if (DemuxerData.isEndOfStream(chunk.flags)) {
                    // End of stream is queued as an empty buffer with timestamp 0 that carries
                    // only the EOS flag, whatever bytes were copied.
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    // When firstFragmentReady is true, the chunk goes through the secure path with
                    // its key id, IV and clear and cypher byte fields; otherwise it is queued as
                    // plain data at its timestamp.
                    if (firstFragmentReady) {
                        chunk.size();
                        codec.queueSecureInputBuffer(index, 0, chunk.timestamp,
                                0, chunk.keyId, chunk.iv,
                                chunk.clearBytes, chunk.cypherBytes);
                    } else {
                        codec.queueInputBuffer(index, 0, chunk.size(),
                                chunk.timestamp, 0);
                    }
                }
                ((Buffer) inputBuffers[index]).flip();
                // Enables the output loop for this call and every later call until flush clears
                // it.
                inputQueued = true;
            }

            OutputBufferInfo info = codec.newOutputBufferInfo();
            // Dequeue decoded output
            int duration = 0;
            // Loops again only after buffers changed, format changed or another negative status;
            // the try-again-later and buffer-index cases return.
            while (inputQueued) {
                int status = codec.dequeueOutputBuffer(info, dequeueTimeoutUs);
                // duration is 0x2 when the dequeued info carries the end-of-stream flag and 0
                // otherwise; it is forwarded in the OutputEvent or to renderOutput.
                if ((info.flags() & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    duration = 0x2;
                else
                    duration = 0;
                if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = codec.getOutputBuffers();
                    if (outputBuffers == null) {
                        // A null buffer array is reported as ERROR_OUTPUT_BUFFERS, but the loop
                        // still goes on dequeuing.
                        mHandler.obtainMessage(MSG_ERROR, ERROR_OUTPUT_BUFFERS,
                                ERROR_OUTPUT_BUFFERS).sendToTarget();
                    }
                    continue;
                } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    mHandler.obtainMessage(MSG_OUTPUT_FORMAT_CHANGED).sendToTarget();
                    continue;
                } else if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Nothing is decoded yet, so an empty OutputEvent tells the listener this
                    // cycle is done.
                    mHandler.obtainMessage(MSG_OUTPUT, new OutputEvent(isAudio(),
                            0, duration)).sendToTarget();
                    return;
                } else if (status >= 0) {
                    // Frames earlier than startTime, both in ms, are still passed to renderOutput,
                    // but with render set to false.
                    boolean doRender = (info.getPresentationTimeUs() / 1000) >= startTime;
                    if (doRender && shouldThrottle()) {
                        // Wait until the output buffer is due for display.
                        long time = info.getPresentationTimeUs() / 1000;
                        // Delay = frame time - (time elapsed since presentationTimeUs +
                        // startTime). Example: a frame at 5000 ms, startTime 1000 and
                        // presentationTimeUs 3000 ms ago give 5000 - (3000 + 1000) = 1000 ms of
                        // delay.
                        time -= System.currentTimeMillis() - presentationTimeUs + startTime;

                        // Only a frame still in the future is deferred; late or on-time frames
                        // fall through to an immediate render.
                        if (time > 0) {
                            final int tmpStatus = status;
                            final int size = info.size();
                            final long presentationTimeUs2 = info.getPresentationTimeUs() / 1000;
                            final int tmpDuration = duration;
                            final boolean tmpDoRender = doRender;

                            // The values are copied to finals so the runnable later renders
                            // exactly this buffer with fromQueue true. It runs on the decoder
                            // thread, and the runnable itself does not take lock.
                            delayedRunnable = new Runnable() {
                                public final void run() {
                                    renderOutput(tmpStatus, size, presentationTimeUs2, tmpDuration,
                                            tmpDoRender, true);
                                }
                            };
                            mHandler.postDelayed(delayedRunnable, time);
                            // Returns without calling renderOutput; the buffer is handed over only
                            // when the runnable fires, unless cancelPendingTasks removes it first.
                            return;
                        }
                    }

                    // This is the immediate path: fromQueue is false and lock is still held.
                    renderOutput(status, info.size(), info.getPresentationTimeUs() / 1000, duration, doRender, false);
                    return;
                }
            }

            // Reached only when inputQueued is false, so no output was dequeued in this call.
            mHandler.obtainMessage(MSG_OUTPUT, new OutputEvent(isAudio(),
                    0, duration)).sendToTarget();
        } catch (Exception e) {
            // This method does not reset errorCount, so after the first failure every later
            // exception reports ERROR_DECODE.
            errorCount += 1;
            if (errorCount > 1) {
                // Report an error after repeated failures
                mHandler.obtainMessage(MSG_ERROR, ERROR_DECODE,
                        ERROR_DECODE).sendToTarget();
            } else {

                // On the first failure, an empty OutputEvent keeps the listener's cycle going
                // instead of reporting an error.
                mHandler.obtainMessage(MSG_OUTPUT, new OutputEvent(isAudio()))
                        .sendToTarget();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Marks the job stopped, drops pending renders, releases the codec and quits the decoder
     * thread's looper, which ends message handling.
     */
    void release() {
        lock.lock();
        {
            mStarted = false;
            cancelPendingTasks();
            codec.release();
            if (handlerThread != null) {
                handlerThread.quit();
            }
        }
        lock.unlock();
    }

    /**
     * When true, processInput defers a renderable buffer until its time is due against the wall
     * clock.
     */
    abstract boolean shouldThrottle();

    /**
     * Receives the output buffer index, its size, its time in ms, the duration value (0x2 at end
     * of stream), whether to render, and fromQueue, which is true only when the delayed runnable
     * makes the call.
     */
    abstract void renderOutput(int outputBufIndex, int size, long presentationTimeUs, int duration,
                               boolean render, boolean fromQueue);

    /**
     * Tags every OutputEvent and error report so the listener can tell the audio job from the
     * video job.
     */
    abstract boolean isAudio();

    void reset() {
    }

    void onPlaybackPosition(long mediaTimeUs) {
    }

    /**
     * Fetches the codec's input buffer array and caches it for processInput to index.
     */
    final ByteBuffer[] getInputBuffers() {
        inputBuffers = codec.getInputBuffers();
        return inputBuffers;
    }

    final ByteBuffer[] getOutputBuffers() {
        outputBuffers = codec.getOutputBuffers();
        return outputBuffers;
    }
    /**
     * Writes the fields as one JSON object, with names written as numeric indices through
     * nameWriter.
     */
    public final void writeJson(Gson _this, JsonWriter doc, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        doc.beginObject();
        this.writeFields(_this, doc, nameWriter);
        doc.endObject();
    }
    /**
     * Primitive fields are always written. Object fields are written only when they do not refer
     * to this object itself, each through the adapter Gson returns for its declared type.
     */
    protected final void writeFields(Gson _this, JsonWriter doc, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        nameWriter.writeName(doc, 2915);
        doc.value(this.bufferCount);
        if ((Object) this != this.codec) {
            nameWriter.writeName(doc, 3771);
            TypeAdapter codecAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, CodecWrapper.class, this.codec);
            codecAdapter.write(doc, this.codec);
        }
        if ((Object) this != this.inputBuffers) {
            nameWriter.writeName(doc, 1583);
            TypeAdapter bufferAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, ByteBuffer[].class, this.inputBuffers);
            bufferAdapter.write(doc, this.inputBuffers);
        }
        if ((Object) this != outputBuffers) {
            nameWriter.writeName(doc, 2417);
            TypeAdapter bufferAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, ByteBuffer[].class, outputBuffers);
            bufferAdapter.write(doc, outputBuffers);
        }
        if ((Object) this != handlerThread) {
            nameWriter.writeName(doc, 3390);
            TypeAdapter handlerAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, HandlerThread.class, handlerThread);
            handlerAdapter.write(doc, handlerThread);
        }
        if ((Object) this != mHandler) {
            nameWriter.writeName(doc, 2103);
            TypeAdapter handlerAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, Handler.class, mHandler);
            handlerAdapter.write(doc, mHandler);
        }
        if ((Object) this != callback) {
            nameWriter.writeName(doc, 3895);
            TypeAdapter callbackAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, DecoderListener.class, callback);
            callbackAdapter.write(doc, callback);
        }
        if ((Object) this != lock) {
            nameWriter.writeName(doc, 4443);
            TypeAdapter lockAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, Lock.class, lock);
            lockAdapter.write(doc, lock);
        }
        if ((Object) this != delayedRunnable) {
            nameWriter.writeName(doc, 1124);
            TypeAdapter runnableAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(_this, Runnable.class, delayedRunnable);
            runnableAdapter.write(doc, delayedRunnable);
        }
        nameWriter.writeName(doc, 4629);
        doc.value(this.mStarted);
        nameWriter.writeName(doc, 2678);
        doc.value(this.errorCount);
        nameWriter.writeName(doc, 1375);
        doc.value(this.mCodecVersion);
        nameWriter.writeName(doc, 2982);
        doc.value(this.dequeueTimeoutUs);
        nameWriter.writeName(doc, 1090);
        doc.value(this.inputQueued);
    }

    /**
     * Reads fields until the object ends, mapping each name to an index with nameReader; fields
     * absent from the JSON stay untouched.
     */
    public final void readJson(Gson _this, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()){
            this.readField(_this, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
    protected final void readField(Gson _this, JsonReader in, int name) throws IOException {
         // Computed once. A JSON null on a primitive field is consumed and leaves the field
         // unchanged, while on an object field it sets the field to null.
         boolean istJsonNull = !(in.peek() == JsonToken.NULL)?false:true;
        switch (name) {
            case 1090:
            if (istJsonNull) {
                in.nextNull();
                return;
            }
            this.inputQueued = ((Boolean)_this.getAdapter(Boolean.class).read(in)).booleanValue();
            return;
            case 1124:
            if (istJsonNull) {
                in.nextNull();
                this.delayedRunnable = null;
                return;
            }
            TypeAdapter runnableAdapter = _this.getAdapter(Runnable.class);
            this.delayedRunnable = (Runnable)runnableAdapter.read(in);
            return;
            case 1375:
            if (istJsonNull) {
                 in.nextNull();
                return;
            }
            try {
                // Non-integer input is rethrown as JsonSyntaxException, as for the other int
                // fields.
                this.mCodecVersion = in.nextInt();
            }
            catch(NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            return;
            case 1583:
            if (istJsonNull) {
                in.nextNull();
                this.inputBuffers = null;
                return;
            }
            TypeAdapter bufferAdapter = _this.getAdapter(ByteBuffer[].class);
            this.inputBuffers = (ByteBuffer[])bufferAdapter.read(in);
            return;
            case 2103:
            if (istJsonNull) {
                in.nextNull();
                this.mHandler = null;
                return;
            }
            TypeAdapter handlerAdapter = _this.getAdapter(Handler.class);
            this.mHandler = (Handler)handlerAdapter.read(in);
            return;
            case 2417:
            if (istJsonNull) {
                in.nextNull();
                this.outputBuffers = null;
                return;
            }
            TypeAdapter outputBufferAdapter = _this.getAdapter(ByteBuffer[].class);
            this.outputBuffers = (ByteBuffer[])outputBufferAdapter.read(in);
            return;
            case 2678:
            if (istJsonNull) {
                in.nextNull();
                return;
            }
            try {
                this.errorCount = in.nextInt();
            }
            catch(NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            return;
            case 2915:
            if (istJsonNull) {
                in.nextNull();
                return;
            }
            try {
                this.bufferCount = in.nextInt();
            }
            catch(NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            return;
            case 2982:
            if (istJsonNull) {
                in.nextNull();
                return;
            }
            try {
                this.dequeueTimeoutUs = in.nextInt();
            }
            catch(NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            return;
            case 3390:
            if (istJsonNull) {
                in.nextNull();
                this.handlerThread = null;
                return;
            }
            TypeAdapter threadAdapter = _this.getAdapter(HandlerThread.class);
            this.handlerThread = (HandlerThread)threadAdapter.read(in);
            return;
            case 3771:
            if (istJsonNull) {
                in.nextNull();
                this.codec = null;
                return;
            }
            TypeAdapter codecAdapter = _this.getAdapter(CodecWrapper.class);
            this.codec = (CodecWrapper)codecAdapter.read(in);
            return;
            case 3895:
            if (istJsonNull) {
                in.nextNull();
                this.callback = null;
                return;
            }
            TypeAdapter callbackAdapter = _this.getAdapter(DecoderListener.class);
            this.callback = (DecoderListener)callbackAdapter.read(in);
            return;
            case 4443:
            if (istJsonNull) {
                in.nextNull();
                this.lock = null;
                return;
            }
            TypeAdapter lockAdapter = _this.getAdapter(Lock.class);
            this.lock = (Lock)lockAdapter.read(in);
            return;
            case 4629:
            if (istJsonNull) {
                in.nextNull();
                return;
            }
            this.mStarted = ((Boolean)_this.getAdapter(Boolean.class).read(in)).booleanValue();
            return;
        }
        // Indices with no case reach here, and their values are skipped.
        in.skipValue();
    }
    /**
     * MediaCodec status codes
     */
    enum MediaCodecStatus {
        /**
         * These are symbolic codec result states; processInput itself tests MediaCodec's INFO_
         * constants directly.
         */
        MEDIA_CODEC_OK,
        MEDIA_CODEC_DEQUEUE_INPUT_AGAIN_LATER,
        MEDIA_CODEC_DEQUEUE_OUTPUT_AGAIN_LATER,
        MEDIA_CODEC_OUTPUT_BUFFERS_CHANGED,
        MEDIA_CODEC_OUTPUT_FORMAT_CHANGED,
        MEDIA_CODEC_INPUT_END_OF_STREAM,
        MEDIA_CODEC_OUTPUT_END_OF_STREAM,
        MEDIA_CODEC_NO_KEY,
        MEDIA_CODEC_STOPPED,
        MEDIA_CODEC_ERROR
    }
}
