/*
 * Decompresses a whole gzip byte array into memory, reading 1024 bytes at a time.
 */
package com.uc.datawings.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtil {

    public static byte[] gunzip(byte[] gz) {
        GZIPInputStream ins = null;
        ByteArrayOutputStream bos = null;
        int size = 1024;
        byte[] buf = new byte[size];

        // The output stream is created before the gzip stream, so on any IOException the bytes
        // decompressed so far are returned. An invalid gzip header therefore yields an empty
        // array, not null.
        try {
            int len;
            bos = new ByteArrayOutputStream();
            ins = new GZIPInputStream(new ByteArrayInputStream(gz));
            // read returns -1 at end of stream, and a zero-length read simply writes nothing and
            // loops again.
            while ((len = ins.read(buf, 0, size)) >= 0) {
                bos.write(buf, 0, len);
            }
        } catch (FileNotFoundException ignore) {
        } catch (IOException ignore) {
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ignore) {
                }
            }
        }

        if (bos != null) {
            try {
                bos.close();
                return bos.toByteArray();
            } catch (IOException ignore) {
            }
        }

        return null;
    }
}
