package com.uc.base.net.unet.impl;

import android.annotation.SuppressLint;

import com.alibaba.mbg.unet.internal.UploadDataSink;
import com.alibaba.mbg.unet.internal.UploadDataStreamJni;
import com.uc.base.net.unet.NetLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class UploadDataStream implements UploadDataSink, UploadDataStreamJni.Delegate {
    private UploadDataProvider mDataProvider;
    private UploadCallback mCallback;
    /**
     * One task object is reused for every read. It bails out if the adapter is already gone, marks
     * READ under the lock, and then calls the provider outside the synchronized block.
     */
    private Runnable mReadTask = new Runnable() {
        public final void run() {
            synchronized (mLock) {
                if (mUploadDataStreamAdapter == 0L) {
                    // Stream was already destroyed.
                    return;
                }
                checkState(UserCallback.NOT_IN_CALLBACK);
                if (mByteBuffer == null) {
                    throw new IllegalStateException("Unexpected readData call. Buffer is null");
                }
                mInWhichUserCallback = UserCallback.READ;
            }
            try {
                mDataProvider.read(UploadDataStream.this, mByteBuffer);
            } catch (Exception exception) {
                onError(exception);
            }
        }
    };
    private ByteBuffer mByteBuffer = null;
    private Object mLock = new Object();
    /**
     * Native handle; 0 means not yet attached or already destroyed, and every path that talks to
     * native checks it first.
     */
    private long mUploadDataStreamAdapter = 0;
    /**
     * A negative length marks a chunked upload, since lastChunk is only accepted when mLength is
     * below zero.
     */
    private long mLength;
    /**
     * Decremented by each read and reset to mLength on rewind.
     */
    private long mRemainingLength;
    public static enum UserCallback {
        READ,
        REWIND,
        GET_LENGTH,
        NOT_IN_CALLBACK;
    }

    private UserCallback mInWhichUserCallback = UserCallback.NOT_IN_CALLBACK;
    private UnetThreadManager mExecutor;
    /**
     * Set when the native side asks for destruction during a READ; the teardown then runs once the
     * read finishes or fails.
     */
    private boolean mDestroyAdapterPostponed = false;
    private String mUrl;
    private UploadDataStreamJni mUploadJni;

    public UploadDataStream(UploadDataProvider dataProvider,
            UnetThreadManager executor) {
        mExecutor = executor;
        this.mDataProvider = dataProvider;
        this.mUploadJni = new UploadDataStreamJni(this);
    }

    @Override
    public final void readData(ByteBuffer byteBuffer) {
        // The buffer is stored without the lock; the read task checks it under the lock and fails
        // if it is null.
        mByteBuffer = byteBuffer;
        postTaskToExecutor(mReadTask);
    }

    @Override
    public final void rewind() {
        Runnable task = new Runnable() {
            public final void run() {
                synchronized (mLock) {
                    if (mUploadDataStreamAdapter == 0L) {
                        // Stream was already destroyed.
                        return;
                    }
                    checkState(UserCallback.NOT_IN_CALLBACK);
                    mInWhichUserCallback = UserCallback.REWIND;
                }
                try {
                    mDataProvider.rewind(UploadDataStream.this);
                } catch (Exception exception) {
                    onError(exception);
                }
            }
        };
        postTaskToExecutor(task);
    }

    /**
     * Throws IllegalStateException on mismatch, so a callback arriving out of turn fails loudly
     * instead of corrupting state.
     */
    private void checkState(UserCallback state) {
        if (mInWhichUserCallback != state) {
            throw new IllegalStateException("Expected " + state
                    + ", but was " + mInWhichUserCallback);
        }
    }

    @Override
    public final void onUploadDataStreamDestroyed() {
        destroyAdapter();
    }

    /**
     * Clears the in-flight state and buffer and runs any postponed teardown under the lock, then
     * reports to mCallback after the synchronized block.
     */
    private void onError(Throwable exception) {
        synchronized (mLock) {
            if (mInWhichUserCallback == UserCallback.NOT_IN_CALLBACK) {
                throw new IllegalStateException(
                        "There is no read or rewind or length check in progress.");
            }
            mInWhichUserCallback = UserCallback.NOT_IN_CALLBACK;
            mByteBuffer = null;
            destroyAdapterIfPostponed();
        }
        mCallback.onUploadException(exception);
    }

    @SuppressLint("DefaultLocale")
	@Override
    public final void onReadSucceeded(boolean lastChunk) {
        synchronized (mLock) {
            checkState(UserCallback.READ);
            if (lastChunk && mLength >= 0) {
                throw new IllegalArgumentException(
                        "Non-chunked upload can't have last chunk");
            }
            // The provider's write position gives the byte count. With mLength 100 and 30
            // remaining, a 50-byte read leaves -20, and the message reports 120 exceeding 100. A
            // chunked stream (negative length) skips this check.
            int bytesRead = mByteBuffer.position();
            mRemainingLength -= bytesRead;
            if (mRemainingLength < 0 && mLength >= 0) {
                throw new IllegalArgumentException(String.format(
                        "Read upload data length %d exceeds expected length %d",
                        mLength - mRemainingLength, mLength));
            }
            mByteBuffer = null;
            mInWhichUserCallback = UserCallback.NOT_IN_CALLBACK;
            // Runs a postponed teardown first; if that zeroes the handle, the read result is not
            // forwarded to native.
            destroyAdapterIfPostponed();
            if (mUploadDataStreamAdapter == 0L) {
                // Stream was destroyed
                return;
            }

            mUploadJni.nativeOnReadSucceeded(mUploadDataStreamAdapter, bytesRead, lastChunk);
        }
    }

    @Override
    public final void onReadError(Exception exception) {
        synchronized (mLock) {
            checkState(UserCallback.READ);
            onError(exception);
        }
    }

    @Override
    public final void onRewindSucceeded() {
        synchronized (mLock) {
            checkState(UserCallback.REWIND);
            mInWhichUserCallback = UserCallback.NOT_IN_CALLBACK;
            // Resets the byte budget so the next pass over the data is checked against the full
            // length again.
            mRemainingLength = mLength;
            if (mUploadDataStreamAdapter == 0L) {
                // Stream was destroyed
                return;
            }

            mUploadJni.nativeOnRewindSucceeded(mUploadDataStreamAdapter);
        }
    }

    @Override
    public final void onRewindError(Exception exception) {
        synchronized (mLock) {
            checkState(UserCallback.REWIND);
            onError(exception);
        }
    }

    /**
     * With a null executor the task is dropped silently. If execute throws, the error is logged
     * and passed to mCallback.
     */
    final void postTaskToExecutor(Runnable task) {
        try {
            if (mExecutor != null) {
                mExecutor.execute(task);
            }
        } catch (Throwable t) {
            NetLog.e("new_unet", "UploadDataStream postTaskToExecutor failed.  " + t);
            mCallback.onUploadException(t);
        }
    }

    /**
     * During a READ this only sets the postpone flag. Otherwise it destroys the native handle
     * once, because a zero handle returns early, and then closes the provider on the executor.
     */
    private void destroyAdapter() {
        synchronized (mLock) {
            if (mInWhichUserCallback == UserCallback.READ) {
                mDestroyAdapterPostponed = true;
                return;
            }
            if (mUploadDataStreamAdapter == 0L) {
                // 'this' was never initialized or has already been destroyed.
                return;
            }

            mUploadJni.nativeDestroy(mUploadDataStreamAdapter);
            mUploadDataStreamAdapter = 0L;
        }
        Runnable task = new Runnable() {
            public final void run() {
                try {
                    mDataProvider.close();
                } catch (IOException ioe) {
                    NetLog.e("new_unet", "UploadDataStream Exception thrown when closing", ioe);
                }
            }
        };
        postTaskToExecutor(task);
    }

    /**
     * Callers must have left the READ state first; onError and onReadSucceeded reset it just
     * before calling this.
     */
    private void destroyAdapterIfPostponed() {
        synchronized (mLock) {
            if (mInWhichUserCallback == UserCallback.READ) {
                throw new IllegalStateException(
                        "Method should not be called when read has not completed.");
            }
            if (mDestroyAdapterPostponed) {
                destroyAdapter();
            }
        }
    }

    public static interface UploadCallback {
        public void onUploadException(Throwable exception);
    }

    /**
     * GET_LENGTH is set so that onError accepts a getLength failure. If getLength throws, mLength
     * and mRemainingLength keep their previous values, and the state is still reset to
     * NOT_IN_CALLBACK.
     */
    final void initializeWithRequest(UploadCallback callback, String url) {
        NetLog.d("new_unet", "UploadDataStream initializeWithRequest urlRequest:" + url);
        this.mUrl = url;
        synchronized (mLock) {
            mCallback = callback;
            mInWhichUserCallback = UserCallback.GET_LENGTH;
        }
        try {
            mLength = mDataProvider.getLength();
            mRemainingLength = mLength;
        } catch (Throwable t) {
            onError(t);
        }
        synchronized (mLock) {
            mInWhichUserCallback = UserCallback.NOT_IN_CALLBACK;
        }
    }

    /**
     * Uses mLength, so it must run after initializeWithRequest; the returned handle enables every
     * native call above.
     */
    final void attachNativeAdapterToRequest(long urlRequest) {
        synchronized (mLock) {
            mUploadDataStreamAdapter = mUploadJni.nativeAttachUploadDataToRequest(
                    urlRequest, mLength);
        }
    }
}
