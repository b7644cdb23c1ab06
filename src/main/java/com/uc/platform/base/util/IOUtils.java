/*
 * Stream helpers that drain an InputStream through a 16 KB buffer into memory, as text or raw
 * bytes, and copy one stream into another. The two readers close the input stream even when
 * reading throws, while copyStream closes both streams only when asked. safeClose does all the
 * closing and swallows errors, so a failing close in a finally block cannot replace the exception
 * that is already propagating.
 */
package com.uc.platform.base.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    /**
     * Decodes as UTF-8 through the two-argument form.
     */
    public static String toString(InputStream inputStream) throws IOException {
        return toString(inputStream, "UTF-8");
    }

    /**
     * A null stream yields an empty string; the charset name goes to
     * ByteArrayOutputStream.toString, which throws UnsupportedEncodingException for unknown names.
     * The input stream is closed in every case, so callers must not reuse it.
     */
    @SuppressWarnings({"CharsetObjectCanBeUsed", "ResultOfMethodCallIgnored"})
    public static String toString(InputStream inputStream, String charset) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (inputStream == null) {
            return "";
        }

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 16];
            int read = -1;
            while ((read = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toString(charset);
        } finally {
            safeClose(byteArrayOutputStream);
            safeClose(inputStream);
        }
    }

    /**
     * Unlike toString, a null stream gives null rather than an empty array; the input stream is
     * always closed afterwards.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (inputStream == null) {
            return null;
        }
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 16];
            int read = -1;
            while ((read = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            safeClose(byteArrayOutputStream);
            safeClose(inputStream);
        }
    }

    /**
     * Catches Throwable, so even runtime errors from close are only printed.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a 64 KB buffer, and the loop ends on the first read that returns 0 or -1. With close
     * false the caller keeps ownership of both streams, and neither is flushed here.
     */
    public static void copyStream(InputStream is, OutputStream os, boolean close) throws IOException {
        try {
            byte buf[] = new byte[64 * 1024];
            int size;
            while ((size = is.read(buf)) > 0) {
                os.write(buf, 0, size);
            }
        } finally {
            if (close) {
                safeClose(is);
                safeClose(os);
            }
        }
    }
}
