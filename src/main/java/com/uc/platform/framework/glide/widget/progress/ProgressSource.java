/*
 * An Okio ForwardingSource that counts the bytes read through it and posts a progress callback to
 * the owning body's listener on the main thread. A callback is posted only when the count has
 * changed.
 */
package com.uc.platform.framework.glide.widget.progress;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * source代理类
 */
final class ProgressSource extends ForwardingSource {
    final ProgressResponseBody responseBody;

    /**
     * 当前读取字节数
     */
    long bytesRead;

    /**
     * 上次通知时已读取的字节数
     */
    long lastNotifiedBytes;


    ProgressSource(ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    @Override
    final public long read(@NonNull Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // End of stream (-1) adds nothing to the total.
        bytesRead += read == -1 ? 0 : read;

        // With no listener nothing is posted. A read that adds no bytes, including the final -1,
        // is also skipped: reads of 8192 and then 4096 bytes post twice, for totals of 8192 and
        // 12288, and the -1 read that follows posts nothing.
        if (responseBody.listener != null && lastNotifiedBytes != bytesRead) {
            lastNotifiedBytes= bytesRead;
            ProgressResponseBody.mainHandler.post(new Runnable() {
                @Override
                final public void run() {
                    // The callback reads the url, bytesRead and contentLength fields when it runs
                    // on the main thread.
                    responseBody.listener.onProgress(responseBody.url, bytesRead, responseBody.contentLength());
                }
            });
        }
        return read;
    }


}
