package com.uc.aloha.libjpegturbo.image;

/**
 * What a Compress executor tells when it has no picture left (the executor only keeps it).
 */
public interface CompressCallback {
}
