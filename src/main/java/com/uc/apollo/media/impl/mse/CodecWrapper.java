/*
 * Puts one decoder interface over two backends: a wrapper around the imported non-platform
 * MediaCodec and a wrapper around android.media.MediaCodec. CodecFactory picks the backend by
 * version number. Each wrapper hands out its own kind of OutputBufferInfo and casts the
 * DecoderFormat it is given to its own holder type. Formats and buffer infos must therefore come
 * from the same backend as the codec, or the casts throw ClassCastException. Callers configure and
 * start the codec, move buffers through the dequeue, queue and release calls, then flush, stop or
 * release it. Each wrapper also serializes its codec field to and from JSON.
 */
package com.uc.apollo.media.impl.mse;

import android.annotation.TargetApi;
import android.media.MediaCrypto;
import android.os.Build;
import android.view.Surface;

import com.MelvaLor.Apollo.MediaCodec;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.base.LogTag;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface CodecWrapper {
    /**
     * Backed by com.MelvaLor.Apollo.MediaCodec; isPlatformCodec reports false.
     */
    class ApolloCodecWrapper implements CodecWrapper {
        private static String TAG = LogTag.PREFIX + "mse.ApolloMediaCodec";
        /**
         * Null when built by the no-argument constructor, until fromJson fills it.
         */
        private MediaCodec mediaCodec;

        /**
         * Creates a decoder for the given MIME type right away; configure must still run before
         * start.
         */
        ApolloCodecWrapper(String mimeType) {
            mediaCodec = MediaCodec.createDecoderByType(mimeType);
            new StringBuilder("create with type ").append(mimeType);
        }

        public ApolloCodecWrapper() {
        }

        /**
         * The returned object is what dequeueOutputBuffer of this same wrapper expects and casts.
         */
        public final OutputBufferInfo newOutputBufferInfo() {
            return new OutputBufferInfo.ApolloBufferInfo();
        }

        public final void configure(DecoderFormat format, Surface surface, MediaCrypto crypto, int flags) {
            // Only the format holder of this backend is accepted; passing the platform holder
            // throws ClassCastException.
            final DecoderFormat.ApolloFormatHolder formatHolder = (DecoderFormat.ApolloFormatHolder) format;
            new StringBuilder("configure with ").append(formatHolder.mediaFormat);
            mediaCodec.configure(formatHolder.mediaFormat, surface, crypto, flags);
        }

        /**
         * Lets callers tell the two backends apart, since this one cannot decrypt input.
         */
        public final boolean isPlatformCodec() {
            return false;
        }

        public final void start() {
            mediaCodec.start();
        }

        public final void stop() {
            mediaCodec.stop();
        }

        public final void release() {
            mediaCodec.release();
        }

        public final void flush() {
            mediaCodec.flush();
        }

        public final ByteBuffer[] getOutputBuffers() {
            return mediaCodec.getOutputBuffers();
        }

        public final ByteBuffer[] getInputBuffers() {
            return mediaCodec.getInputBuffers();
        }

        public final int dequeueInputBuffer(long timeoutUs) {
            return mediaCodec.dequeueInputBuffer(50 * 1000l);
        }

        public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
            mediaCodec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
        }

        /**
         * Encrypted samples are neither queued nor rejected here; protected content needs a
         * wrapper made for a version other than 1.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void queueSecureInputBuffer(int index, int offset, long presentationTimeUs, int flags, byte[] keyid, byte[] iv, int[] numBytesOfClearData, int[] numBytesOfEncryptedData) {
            // Not supported
        }

        public final int dequeueOutputBuffer(OutputBufferInfo outputBufferInfo, long timeoutUs) {
            // The info must come from newOutputBufferInfo of this wrapper, because the cast needs
            // its concrete type.
            final OutputBufferInfo.ApolloBufferInfo bufferInfo = (OutputBufferInfo.ApolloBufferInfo) outputBufferInfo;
            return mediaCodec.dequeueOutputBuffer(bufferInfo.bufferInfo, timeoutUs);
        }

        /**
         * The render flag is passed through unchanged; audio callers pass false.
         */
        public final void releaseOutputBuffer(int index, boolean render) {
            mediaCodec.releaseOutputBuffer(index, render);
        }

        public final void setOutputSurface(Surface surface) {
            mediaCodec.setOutputSurface(surface);
        }

        /**
         * Writes a single field, the codec, under name index 1000, using the Gson adapter for the
         * codec's class.
         */
        public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
                throws IOException {
            writer.beginObject();
            if ((Object) this != this.mediaCodec) {
                nameWriter.writeName(writer, 1000);
                Class<MediaCodec> codecClass = MediaCodec.class;
                MediaCodec mediaCodec = this.mediaCodec;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, codecClass, mediaCodec).write(writer, mediaCodec);
            }
            writer.endObject();
        }

        /**
         * Only index 1000 is read back; any other field is skipped, and a JSON null clears the
         * codec.
         */
        public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
                throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldIndex = fieldReader.nextFieldIndex(reader);
                boolean notNull;
                do {
                    notNull = reader.peek() != JsonToken.NULL;
                } while (fieldIndex == 577);
                if (fieldIndex != 1000) {
                    reader.skipValue();
                    continue;
                }
                if (notNull) {
                    mediaCodec = gson.getAdapter(MediaCodec.class).read(reader);
                    continue;
                }
                mediaCodec = null;
                reader.nextNull();
            }
            reader.endObject();
        }
    }

    /**
     * Backed by android.media.MediaCodec; isPlatformCodec reports true.
     */
    class SystemCodecWrapper implements CodecWrapper {
        private static String TAG = LogTag.PREFIX + "mse.SystemMediaCodec";
        private android.media.MediaCodec mediaCodec;

        /**
         * May throw IOException from the platform when no decoder exists for the type.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        SystemCodecWrapper(String mimeType) throws IOException {
            mediaCodec = android.media.MediaCodec.createDecoderByType(mimeType);
            new StringBuilder("create with type ").append(mimeType);
        }

        public SystemCodecWrapper() {
        }

        @Override
        public final OutputBufferInfo newOutputBufferInfo() {
            return new OutputBufferInfo.SystemBufferInfo();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void configure(DecoderFormat format, Surface surface, MediaCrypto crypto, int flags) {
            // Only the platform format holder is accepted here.
            final DecoderFormat.PlatformFormatHolder formatHolder = (DecoderFormat.PlatformFormatHolder) format;
            new StringBuilder("configure with ").append(formatHolder.mediaFormat);
            mediaCodec.configure(formatHolder.mediaFormat, surface, crypto, flags);
        }

        public final boolean isPlatformCodec() {
            return true;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void start() {
            mediaCodec.start();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void stop() {
            mediaCodec.stop();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void release() {
            mediaCodec.release();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void flush() {
            mediaCodec.flush();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final ByteBuffer[] getOutputBuffers() {
            return mediaCodec.getOutputBuffers();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final ByteBuffer[] getInputBuffers() {
            return mediaCodec.getInputBuffers();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final int dequeueInputBuffer(long timeoutUs) {
            return mediaCodec.dequeueInputBuffer(50 * 1000l);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
            mediaCodec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void queueSecureInputBuffer(int index, int offset, long presentationTimeUs, int flags, byte[] keyid, byte[] iv, int[] numBytesOfClearData, int[] numBytesOfEncryptedData) {
            // Builds the decryption description: the subsample count is the length of
            // numBytesOfClearData, so both byte-count arrays must have that length, and mode 1 is
            // the platform's AES-CTR mode. For example, two subsamples give a count of 2.
            final android.media.MediaCodec.CryptoInfo info = new android.media.MediaCodec.CryptoInfo();
            info.set(numBytesOfClearData.length, numBytesOfClearData, numBytesOfEncryptedData, keyid, iv, 1);
            mediaCodec.queueSecureInputBuffer(index, 0, info, presentationTimeUs, 0);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final int dequeueOutputBuffer(OutputBufferInfo outputBufferInfo, long timeoutUs) {
            final OutputBufferInfo.SystemBufferInfo bufferInfo = (OutputBufferInfo.SystemBufferInfo) outputBufferInfo;
            return mediaCodec.dequeueOutputBuffer(bufferInfo.bufferInfo, timeoutUs);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void releaseOutputBuffer(int index, boolean render) {
            mediaCodec.releaseOutputBuffer(index, render);
        }

        /**
         * The surface handed to configure stays in use.
         */
        @Override
        public final void setOutputSurface(Surface surface) {
            // Not supported
        }

        /**
         * Same layout as the other wrapper, but the codec is stored under name index 1370.
         */
        public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
                throws IOException {
            writer.beginObject();
            if ((Object) this != this.mediaCodec) {
                nameWriter.writeName(writer, 1370);
                Class<android.media.MediaCodec> codecClass = android.media.MediaCodec.class;
                android.media.MediaCodec mediaCodec = this.mediaCodec;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, codecClass, mediaCodec).write(writer, mediaCodec);
            }
            writer.endObject();
        }

        /**
         * Only index 1370 is read back; any other field is skipped, and a JSON null clears the
         * codec.
         */
        public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
                throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldIndex = fieldReader.nextFieldIndex(reader);
                boolean notNull;
                do {
                    notNull = reader.peek() != JsonToken.NULL;
                } while (fieldIndex == 577);
                if (fieldIndex != 1370) {
                    reader.skipValue();
                    continue;
                }
                if (notNull) {
                    mediaCodec = gson.getAdapter(android.media.MediaCodec.class).read(reader);
                    continue;
                }
                mediaCodec = null;
                reader.nextNull();
            }
            reader.endObject();
        }
    }

    /**
     * Version 1 selects the non-platform decoder; every other value, including 0 or 2, selects the
     * platform one.
     */
    final class CodecFactory {
        static CodecWrapper create(int version, String mimeType) throws IOException {
            if (version == 1) {
                return new ApolloCodecWrapper(mimeType);
            } else {
                return new SystemCodecWrapper(mimeType);
            }
        }
    }

    void start();

    void stop();

    void release();

    void flush();

    OutputBufferInfo newOutputBufferInfo();

    void configure(DecoderFormat format, Surface surface, MediaCrypto crypto, int flags);

    boolean isPlatformCodec();

    ByteBuffer[] getOutputBuffers();

    ByteBuffer[] getInputBuffers();

    /**
     * For the platform backend the result indexes getInputBuffers() and is negative when no buffer
     * is free.
     */
    int dequeueInputBuffer(long timeoutUs);

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, int offset, long presentationTimeUs, int flags, byte[] keyid, byte[] iv, int[] numBytesOfClearData, int[] numBytesOfEncryptedData);

    /**
     * The info object is filled in place; for the platform backend negative results are status
     * codes, not buffer indices.
     */
    int dequeueOutputBuffer(OutputBufferInfo outputBufferInfo, long timeoutUs);

    void releaseOutputBuffer(int index, boolean render);

    void setOutputSurface(Surface surface);
}
