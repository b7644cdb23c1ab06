/*
 * Stream helpers for the diagnostics: readToBuffer collects a stream as text lines, readAll
 * collects raw bytes up to a rough limit and closes the stream, and safeClose closes without
 * throwing.
 */
package com.uc.base.net.unet.diag;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DiagnosticUtils {
    /**
     * Reads with the platform default charset until end of stream, appending "\n" after every
     * line, including a last line that had no terminator; the stream is left open.
     */
    public static void readToBuffer(final StringBuilder buf, final InputStream stream) throws IOException {
        final BufferedReader r = new BufferedReader(new InputStreamReader(stream));
        while(true) {
            String line = r.readLine();
            if(line == null)
                break;
            buf.append(line);
            buf.append("\n");
        }
    }

    public static byte[] readAll(InputStream input, int maxReadLen) throws IOException {
        if (input == null)
            return null;
        try {
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            byte[] buffer = new byte[32768];

            int total = 0;
            while (true) {
                int count = input.read(buffer);
                if (count == -1)
                    break;
                res.write(buffer, 0, count);

                total += count;
                // The limit is checked only after each chunk is written, so the result can exceed
                // maxReadLen by up to one 32 KB read.
                if (total <= maxReadLen)
                    continue;

                break;
            }

            return res.toByteArray();

        } finally {
            // The input is closed on normal return and on exception alike.
            safeClose(input);
        }
    }

    public static void safeClose(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();

            } catch (Exception e) {
                // Close failures are printed and swallowed.
                e.printStackTrace();
            }
        }
    }
}
