/*
 * Abstracts the key/value format operations needed to set up a decoder, with two backings.
 * PlainFormat forwards each call to an android.media.MediaFormat; ReflectFormat holds an instance
 * of a format class loaded through ApolloClassLoader and calls its methods by reflection.
 * ReflectFormatCache.init must return true before any ReflectFormat method runs, since it resolves
 * the Method handles those calls use; it does the lookup once and remembers the outcome.
 */
package com.uc.media.mse;

import android.annotation.TargetApi;
import android.media.MediaFormat;

import com.uc.media.util.Reflection;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public interface Format {
    void setInteger(String key, int value);

    void setByteBuffer(String key, ByteBuffer value);

    boolean containsKey(String name);

    int getInteger(String name);

    String getString(String name);

    final class PlainFormat implements Format {
        /**
         * Public so AndroidCodec and FormatFactory can read or assign it; the no-argument
         * constructor leaves it null, so it must be set before any method is called.
         */
        public MediaFormat format;

        public PlainFormat(MediaFormat format) {
            this.format = format;
        }

        public PlainFormat() {
        }

        @Override
        public final boolean containsKey(String name) {
            return format.containsKey(name);
        }

        @Override
        @TargetApi(16)
        public final int getInteger(String name) {
            return format.getInteger(name);
        }

        @Override
        public final void setInteger(String key, int value) {
            format.setInteger(key, value);
        }

        @Override
        public final void setByteBuffer(String key, ByteBuffer buffer) {
            format.setByteBuffer(key, buffer);
        }

        @Override
        public final String getString(String name) {
            return format.getString(name);
        }
    }

    /**
     * Format backed by Apollo's MediaFormat, accessed through reflection.
     */
    final class ReflectFormat implements Format {
        /**
         * Instance of the runtime-loaded format class, produced in FormatFactory by
         * createVideoFormatMethod.
         */
        public Object format;

        public ReflectFormat() {
        }

        public ReflectFormat(Object format) {
            this.format = format;
        }

        @Override
        public final boolean containsKey(String name) {
            // Uses containsKeyMethod resolved by ReflectFormatCache.init; the first argument tells
            // Reflection.invokeMethod which type to return.
            return Reflection.invokeMethod(Boolean.TYPE, format, ReflectFormatCache.containsKeyMethod, name);
        }

        @Override
        @TargetApi(16)
        public final int getInteger(String name) {
            return Reflection.invokeMethod(Integer.TYPE, format, ReflectFormatCache.getIntegerMethod, name);
        }

        @Override
        public final void setInteger(String key, int value) {
            Reflection.invokeMethod(Void.TYPE, format, ReflectFormatCache.setIntegerMethod, key, value);
        }

        @Override
        public final void setByteBuffer(String key, ByteBuffer buffer) {
            Reflection.invokeMethod(Void.TYPE, format, ReflectFormatCache.setByteBufferMethod, key, buffer);
        }

        @Override
        public final String getString(String name) {
            return Reflection.invokeMethod(String.class, format, ReflectFormatCache.getStringMethod, name);
        }

        public static final class ReflectFormatCache {
            public static Method createAudioFormatMethod;
            static Method containsKeyMethod;
            static Method getIntegerMethod;
            static Method setIntegerMethod;
            static Method setByteBufferMethod;
            static Method createVideoFormatMethod;
            static Method getStringMethod;
            private static Class<?> formatClass;
            private static boolean initialized;
            private static boolean loaded;

            public static boolean init() {
                // After the first call, later calls return that first outcome without retrying,
                // even if it was a failure.
                if (initialized) return loaded;

                loaded = false;
                // Marked initialized before the lookups, so a failed class load or lookup is never
                // attempted again.
                initialized = true;
                formatClass = ApolloClassLoader.loadClass("com.MelvaLor.Apollo.codec.MediaFormat");
                if (formatClass == null) {
                    return false;
                }

                // Any method that cannot be found aborts init with loaded still false.
                try {
                    createAudioFormatMethod = Reflection.findMethod(formatClass, "createAudioFormat", String.class, Integer.TYPE, Integer.TYPE);
                    createVideoFormatMethod = Reflection.findMethod(formatClass, "createVideoFormat", String.class, Integer.TYPE, Integer.TYPE);
                    containsKeyMethod = Reflection.findMethod(formatClass, "containsKey", String.class);
                    getIntegerMethod = Reflection.findMethod(formatClass, "getInteger", String.class);
                    setIntegerMethod = Reflection.findMethod(formatClass, "setInteger", String.class, Integer.TYPE);
                    setByteBufferMethod = Reflection.findMethod(formatClass, "setByteBuffer", String.class, ByteBuffer.class);
                    getStringMethod = Reflection.findMethod(formatClass, "getString", String.class);
                } catch (Exception e) {
                    "Exception happened: ".concat(String.valueOf(e));
                    com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
                    return false;
                }

                // loaded becomes true only after all seven methods have been found.
                loaded = true;
                return true;
            }
        }
    }
}
