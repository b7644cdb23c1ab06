/*
 * Declares the decoder operations used by the media-source code, mirroring MediaCodec's methods,
 * plus the exception and buffer-info types that travel with them. CodecException is unchecked and
 * carries a numeric code besides the message. BufferInfo has two backings: PlainBufferInfo wraps
 * the platform MediaCodec.BufferInfo, while ReflectBufferInfo holds an instance of a class loaded
 * through ApolloClassLoader and reads or writes its fields by reflection. Those reflective lookups
 * run once in ReflectCache's static block, whose available flag tells constructors whether the
 * class was found.
 */
package com.uc.media.mse;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.os.Bundle;
import android.view.Surface;

import com.uc.media.util.Reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public interface Codec {
    void configure(Format outputFormat, Surface surface, MediaCrypto crypto, int flags);

    ByteBuffer[] getInputBuffers();

    ByteBuffer[] getOutputBuffers();

    int dequeueInputBuffer(long timeoutUs);

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs);

    /**
     * Fills info with the dequeued buffer's metadata; an implementation may require a particular
     * BufferInfo type, as AndroidCodec does.
     */
    int dequeueOutputBuffer(BufferInfo info, long timeoutUs);

    void releaseOutputBuffer(int index, boolean render);

    void flush();

    void start();

    void stop();

    void release();

    void setOutputSurface(Surface surface);

    void setParameters(Bundle params);

    String getName();

    Format getOutputFormat();

    MediaCodecInfo getCodecInfo();

    final class CodecException extends RuntimeException {
        /**
         * Code copied from the source exception, such as a MediaCodec.CryptoException's error code
         * in AndroidCodec.
         */
        public int errorCode;

        public CodecException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    interface BufferInfo {
        int getOffset();

        int getFlags();

        int getSize();

        long getPresentationTimeUs();

        void set(int offset, int size, long presentationTimeUs, int flags);

        /**
         * Buffer info backed by Apollo's MediaCodec.BufferInfo, accessed through reflection.
         */
        final class ReflectBufferInfo implements BufferInfo {
            /**
             * Instance of the runtime-loaded class; stays null when ReflectCache.available is
             * false or instantiation fails, and reading a field of a null instance throws, which
             * the getters' catch turns into 0.
             */
            Object info;

            public ReflectBufferInfo() {
                // Skips creation when the class or its set method was not resolved, leaving info
                // null.
                if (!ReflectCache.available) return;
                try {
                    // Needs a no-argument constructor on the loaded class.
                    info = ReflectCache.bufferInfoClass.newInstance();
                } catch (Exception e) {
                    "Create ApolloBufferInfo failed! Exception: ".concat(String.valueOf(e));
                }
            }

            @Override
            public final int getOffset() {
                // The field is looked up again on every call, and any reflective failure while
                // reading it yields 0.
                Field field = Reflection.getField(ReflectCache.bufferInfoClass, "offset");
                try {
                    return field.getInt(info);
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public final int getFlags() {
                Field field = Reflection.getField(ReflectCache.bufferInfoClass, "flags");
                try {
                    return field.getInt(info);
                } catch (Exception e) {
                }
                return 0;
            }

            @Override
            public final int getSize() {
                Field field = Reflection.getField(ReflectCache.bufferInfoClass, "size");
                try {
                    return field.getInt(info);
                } catch (Exception e) {
                }
                return 0;
            }

            @Override
            public final long getPresentationTimeUs() {
                Field field = Reflection.getField(ReflectCache.bufferInfoClass, "presentationTimeUs");
                try {
                    return field.getLong(info);
                } catch (Exception e) {
                }
                return 0;
            }

            @Override
            public final void set(int offset, int size, long presentationTimeUs, int flags) {
                // Goes through the cached set Method; Void.TYPE tells the helper that no value
                // comes back.
                Reflection.invokeMethod(Void.TYPE, info, ReflectCache.setMethod, offset, size, presentationTimeUs, flags);
            }

            /**
             * The JVM runs this static block once, on first use, so the class load and method
             * lookup are paid for only once.
             */
            static final class ReflectCache {
                static boolean available = false;
                static Class<?> bufferInfoClass;
                static Method setMethod;

                static {
                    // The do/while(false) is a one-pass block: each break jumps to its end and
                    // leaves available false.
                    do {
                        bufferInfoClass = ApolloClassLoader.loadClass("com.MelvaLor.Apollo.MediaCodec$BufferInfo");
                        if (bufferInfoClass == null) break;
                        try {
                            setMethod = Reflection.findMethod(bufferInfoClass, "set", Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE);
                        } catch (Exception e) {
                            "Exception happened: ".concat(String.valueOf(e));
                            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
                            break;
                        }
                        // Reached only when both the class and its set method were found.
                        available = true;
                    } while (false);
                }
            }
        }

                final class PlainBufferInfo implements BufferInfo {
                    /**
                     * Platform object that AndroidCodec hands to MediaCodec.dequeueOutputBuffer;
                     * the getters read the fields it fills in.
                     */
                    android.media.MediaCodec.BufferInfo info;

                    @TargetApi(16)
                    public PlainBufferInfo() {
                        info = new android.media.MediaCodec.BufferInfo();
                    }

                    @Override
                    public final void set(int offset, int size, long presentationTimeUs, int flags) {
                        info.set(offset, size, presentationTimeUs, flags);
                    }

                    @Override
                    public final int getOffset() {
                        return info.offset;
                    }

                    @Override
                    public final int getFlags() {
                        return info.flags;
                    }

                    @Override
                    public final int getSize() {
                        return info.size;
                    }

                    @Override
                    public final long getPresentationTimeUs() {
                        return info.presentationTimeUs;
                    }
                }
    }
}
