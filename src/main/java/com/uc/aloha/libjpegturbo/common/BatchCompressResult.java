/*
 * Result for a batch compression, holding one CompressResult per item; toString prints the array
 * through Arrays.toString, which shows a null array as null.
 */
package com.uc.aloha.libjpegturbo.common;

import java.util.Arrays;

/**
 * 批量压缩结果类
 */
@SuppressWarnings("serial")
public final class BatchCompressResult extends Result {
    public CompressResult[] results;

    @Override
    public final String toString() {
        return "BatchCompressResult{"
                + "results=" + Arrays.toString(results)
                + ", success=" + success
                + ", throwable=" + throwable
                + '}';
    }
}
