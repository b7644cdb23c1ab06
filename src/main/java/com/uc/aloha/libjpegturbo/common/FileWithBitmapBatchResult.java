/*
 * Batch result holding one FileWithBitmapResult per item, each with its own success and throwable
 * besides the batch-level ones.
 */
package com.uc.aloha.libjpegturbo.common;

import java.util.List;

@SuppressWarnings("serial")
public class FileWithBitmapBatchResult extends Result {
    public List<FileWithBitmapResult> results;

    @Override
    public String toString() {
        return "FileWithBitmapBatchResult{"
                + "results=" + results
                + ", success=" + success
                + ", throwable=" + throwable
                + '}';
    }
}
