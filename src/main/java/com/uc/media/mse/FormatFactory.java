/*
 * Builds a video Format for a MIME type and size, choosing the backing by flags: 0 gives a
 * platform MediaFormat in a PlainFormat, any other value gives a ReflectFormat, or null when
 * ReflectFormatCache.init fails.
 */
package com.uc.media.mse;

import android.media.MediaFormat;

import com.uc.media.util.Reflection;

public abstract class FormatFactory {
    public static Format createFormat(String mime, int width, int height, int flags) {
        new StringBuilder("createVideoFormat mime: ").append(mime).append(" width: ").append(width).append(" heigh: ").append(height);
        if (flags == 0) {
            Format.PlainFormat format = new Format.PlainFormat();
            format.format = MediaFormat.createVideoFormat(mime, width, height);
            return format;
        }
        if (!Format.ReflectFormat.ReflectFormatCache.init()) {
            return null;
        }
        Format.ReflectFormat format = new Format.ReflectFormat();
        // createVideoFormat is static, so the receiver passed is null.
        format.format = Reflection.invokeMethod(Object.class, null, Format.ReflectFormat.ReflectFormatCache.createVideoFormatMethod, mime, width, height);
        return format;
    }
}
