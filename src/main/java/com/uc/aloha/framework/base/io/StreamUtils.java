/*
 * Reads a stream to its end in 4 KB chunks and decodes all the bytes at once, so multibyte
 * characters split across chunks still decode correctly.
 */
package com.uc.aloha.framework.base.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readString(InputStream in, String charset) throws IOException {
        // A null stream gives "" rather than an exception; the stream is never closed here.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(charset);
    }
}
