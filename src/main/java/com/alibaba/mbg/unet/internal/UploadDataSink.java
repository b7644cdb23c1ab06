/*
 * Reports each upload read or rewind outcome: success, or failure with an exception.
 */
package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

@Api
public interface UploadDataSink {
    void onRewindError(Exception error);
    void onReadSucceeded(boolean finalChunk);
    void onReadError(Exception error);
    void onRewindSucceeded();
}
