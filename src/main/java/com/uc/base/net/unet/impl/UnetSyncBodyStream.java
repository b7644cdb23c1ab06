/*
 * Exposes a UnetHttpRequest response body as a blocking InputStream. Each read points the request
 * at a 64 KB ByteBuffer through doRead, then waits on mWaitLocker until onReadFinished copies the
 * bytes into the caller's array or onReadException records an error. The volatile fields carry the
 * current read's target array, offset and result between the reading thread and the callback
 * thread. close and each failed wait release the native request.
 */
package com.uc.base.net.unet.impl;

import androidx.annotation.NonNull;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.NetLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class UnetSyncBodyStream extends InputStream {
    private static final int READ_BUFFER_SIZE = 1024 * 64;
    /**
     * Two minutes in milliseconds.
     */
    private static final int READ_MAX_WAIT_LOCK_TIME = 1000 * 60 * 2;
    private static final int EOF = -1;

    private byte[] mOneByteBuffer = new byte[1];

    private UnetHttpRequest mRequest;
    private volatile ByteBuffer mReadBuffer;
    private volatile byte[] mUserBuffer;
    private volatile int mUserBufferOffset;
    private volatile int mReadLen;
    private volatile HttpException mReadError;
    private final Object mWaitLocker = new Object();
    /**
     * Set by the first read; not cleared afterwards.
     */
    private boolean mIsReadCalled;

    public boolean isReadCalled() {
        return mIsReadCalled;
    }

    public UnetSyncBodyStream(UnetHttpRequest request) {
        this.mRequest = request;
        mReadBuffer = ByteBuffer.allocate(READ_BUFFER_SIZE);
    }

    @Override
    public int read() throws IOException {
        // Masks to 0..255 so a 0xFF byte is not mistaken for EOF.
        return read(mOneByteBuffer) == 1 ? (mOneByteBuffer[0] & 0xff) : EOF;
    }

    @Override
    public int read(@NonNull byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        mIsReadCalled = true;
        ((UnetCallbackSyncHandler) mRequest.handler()).stopMonitorStreamRead();

        mUserBuffer = b;
        ((Buffer) mReadBuffer).clear();
        // Caps one read at the buffer size: len 100000 gives a limit of 65536, so at most 64 KB
        // come back per call.
        int i = len >= mReadBuffer.capacity() ? mReadBuffer.capacity() : len;
        ((Buffer) mReadBuffer).limit(i);
        mUserBufferOffset = off;
        // Zero means the callback has not run yet; onReadFinished sets a byte count or -1.
        mReadLen = 0;

        mRequest.doRead(mReadBuffer);
        synchronized (mWaitLocker) {
            if (mReadError != null) {
                NetLog.e("new_unet", "SyncBodyStream read error:" + mReadError);
                throw mReadError;
            }
            try {
                // The callback may already have finished before this lock was taken; a nonzero
                // mReadLen then means the data is ready and waiting would miss its notify.
                if (mReadLen == 0) { // read
                    mWaitLocker.wait(READ_MAX_WAIT_LOCK_TIME);
                    // If wait time exceed max
                    if (mReadLen == 0) {
                        mRequest.releaseNativeRequest(false); // now release the request immediately
                        throw new HttpException(-1006, "read wait timeout", new Throwable());
                    }
                } else {
                    NetLog.d("new_unet", "read data already prepared, no wait");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                mRequest.releaseNativeRequest(false);
                throw new HttpException(-1007, "thread interrupted", new Throwable());
            }

            // double check
            if (mReadError != null) {
                NetLog.e("new_unet", "SyncBodyStream read error:" + mReadError);
                throw mReadError;
            }
        }

        return mReadLen;
    }

    public void onReadFinished(int read) {
        // Zero or negative counts become -1, so the waiting read returns end of stream.
        if (read > 0) {
            // TODO if we know len before read, we can use byteBuffer.get(b), to reduce a copy
            System.arraycopy(mReadBuffer.array(), mReadBuffer.arrayOffset(), mUserBuffer, mUserBufferOffset, read);
        } else {
            read = EOF;
        }
        synchronized (mWaitLocker) {
            mReadLen = read;
            mWaitLocker.notify();
        }
    }

    public void onReadException(HttpException e) {
        NetLog.d("new_unet", "onReadException:" + e);
        synchronized (mWaitLocker) {
            mReadError = e;
            mWaitLocker.notify();
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        NetLog.d("new_unet", "UnetSyncBodyStream close");
        mRequest.releaseNativeRequest(false);
    }

}
