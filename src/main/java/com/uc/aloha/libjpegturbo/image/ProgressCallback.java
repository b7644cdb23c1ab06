package com.uc.aloha.libjpegturbo.image;

/**
 * What a batch of compressions tells of its progress (the executor only keeps it).
 */
public interface ProgressCallback {
}
