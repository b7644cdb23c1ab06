/*
 * Reads memory figures from Linux /proc text files. Each reader makes one read() into a fixed
 * buffer and uses matchesAt to look for a key at each line start. It then parses the first digit
 * run after the key with parseLongAt. StrictMode disk reads are allowed during the read, and the
 * previous thread policy is put back on success and on failure. Only the bytes from that single
 * read are searched, so a key that lies beyond them gives 0.
 */
package com.uc.webkit.impl;

import android.os.StrictMode;

import java.io.FileInputStream;

public final class MemInfo {
    byte[] buffer = new byte[1024];
    long total;
    long free;
    long cached;
    long buffers;
    long peakCache;
    long rssCache;
    long swapCache;
    long vmSizeCache;

    static boolean matchesAt(byte[] buffer2, int offset, String key) {
        int length = key.length();
        int i = offset + length;
        // offset + length must be strictly below the buffer length, so a key whose last byte is
        // the buffer's last byte does not match; bytes are compared to the chars as ASCII values.
        if (i >= buffer2.length) {
            return false;
        }
        for (int m = 0; m < length; m++) {
            if (buffer2[offset + m] != key.charAt(m)) {
                return false;
            }
        }
        return true;
    }

    // Parses the first run of ASCII digits before the end of the line.
    static long parseLongAt(byte[] buffer2, int digitOffset) {
        int i = digitOffset;
        while (i < buffer2.length && buffer2[i] != 10) {
            if (buffer2[i] >= 48 && buffer2[i] <= 57) {
                int end = i + 1;
                while (end < buffer2.length && buffer2[end] >= 48 && buffer2[end] <= 57) {
                    end++;
                }
                // 48..57 are '0'..'9' and 10 is newline; with hibyte 0 this String constructor
                // makes one char per byte. For "VmRSS:\t 1234 kB" the scan skips ':', tab and
                // space and returns 1234. A digit run too long for a long throws
                // NumberFormatException, which both callers turn into 0.
                return Long.parseLong(new String(buffer2, 0, i, end - i));
            }
            i++;
        }
        return 0;
    }

    // Reads VmRSS from /proc/self/status; 0 when it cannot be read.
    public static long getRssKb() {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            byte[] buffer = new byte[1024];
    long total;
    long free;
    long cached;
    long buffers;
            FileInputStream fis = new FileInputStream("/proc/self/status");
            int n = fis.read(buffer);
            fis.close();
            long rss = 0;
            // An empty stream gives n = -1, which skips the loop and returns 0. The inner while
            // moves i to the newline and the loop's increment steps past it, so matchesAt is only
            // tried at line starts.
            for (int i = 0; i < n; i++) {
                if (matchesAt(buffer, i, "VmRSS")) {
                    rss = parseLongAt(buffer, i + "VmRSS".length());
                    break;
                }
                while (i < buffer.length && buffer[i] != 10) {
                    i++;
                }
            }
            StrictMode.setThreadPolicy(policy);
            return rss;
        } catch (Throwable th) {
            StrictMode.setThreadPolicy(policy);
            return 0;
        }
    }

    /** MemAvailable of /proc/meminfo, in kB (0 when it cannot be read). */
    static long availableMemory() {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        // try-with-resources closes the stream, and finally restores the policy on every path,
        // including the early returns.
        try (FileInputStream fis = new FileInputStream("/proc/meminfo")) {
            byte[] buffer = new byte[2048];
            int n = fis.read(buffer);
            for (int i = 0; i < n; i++) {
                if (matchesAt(buffer, i, "MemAvailable")) {
                    return parseLongAt(buffer, i + "MemAvailable".length());
                }
                while (i < n && buffer[i] != 10) {
                    i++;
                }
            }
            return 0;
        } catch (Throwable th) {
            return 0;
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
