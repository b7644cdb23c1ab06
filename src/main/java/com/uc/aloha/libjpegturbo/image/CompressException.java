/*
 * Checked exception that records the path of the source image that failed; the second constructor
 * also keeps the underlying cause.
 */
package com.uc.aloha.libjpegturbo.image;

/**
 * 自定义压缩异常
 */
public class CompressException extends Exception {
    public String originalPath = null;

    public CompressException(String message, String originPath) {
        super(message);
        this.originalPath = originPath;
    }

    public CompressException(String message, String originPath, Throwable cause) {
        super(message, cause);
        this.originalPath = originPath;
    }
}
