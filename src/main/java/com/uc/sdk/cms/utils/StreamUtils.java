/*
 * Closes streams without throwing. Null is skipped, and any throwable from close is logged as a
 * warning, which shows only in debug mode.
 */
package com.uc.sdk.cms.utils;

import java.io.Closeable;
import java.io.InputStream;

/**
 * 流关闭的辅助类，可以安全关闭流，遇到的异常会记录日志
 */
public final class StreamUtils {

    /**
     * Same behavior as safeClose, limited to InputStream.
     */
    public static void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Throwable e) {
                Logger.w(e);
            }
        }
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                Logger.w(e);
            }
        }
    }


}
