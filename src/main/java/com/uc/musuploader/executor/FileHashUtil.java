/*
 * Computes a file's MD5 digest and returns it Base64-encoded without line breaks, reading the file
 * in 10240-byte chunks. The second method also calls a callback after each chunk. Open, read and
 * callback errors propagate to the caller, while the stream is closed in finally.
 */
package com.uc.musuploader.executor;

import android.util.Base64;

import com.uc.platform.upload.UploadUtils.ThrowingRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class FileHashUtil {
    /**
     * 文件Base64MD5校验
     *
     * @param file 处理文件
     * @return md5值
     */
    public static String md5Base64(File file) throws Exception {
        int bufferSize = 10240;
        byte[] buf = new byte[bufferSize];

        String md5 = "";
        FileInputStream fileInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            int length;
            while (true) {
                length = fileInputStream.read(buf, 0, bufferSize);
                if (length == -1)
                    break;
                messageDigest.update(buf, 0, length);
            }

            // 16 digest bytes give a 24-character string ending in one '=' pad. An empty file ends
            // the loop at once and yields the digest of zero bytes.
            md5 = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
        } finally {
            // A close IOException is only printed, so it cannot replace the digest or an exception
            // already thrown.
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return md5;
    }

    /**
     * 文件Base64MD5校验
     *
     * @param file         处理文件
     * @param progressSink 进度回调
     * @return md5值
     */
    public static String md5Base64WithProgress(File file, ThrowingRunnable progressSink) throws Exception {
        int bufferSize = 10240;
        byte[] buf = new byte[bufferSize];

        String md5 = "";
        FileInputStream fileInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            int length;
            while (true) {
                length = fileInputStream.read(buf, 0, bufferSize);
                if (-1 == length) {
                    break;
                }
                messageDigest.update(buf, 0, length);
                // Runs once per chunk read: a 25000-byte file read as 10240, 10240 and 4520 bytes
                // triggers three calls. A null sink is simply skipped, and an exception from the
                // sink aborts hashing.
                if (null != progressSink) {
                    progressSink.run();
                }
            }

            md5 = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }
}
