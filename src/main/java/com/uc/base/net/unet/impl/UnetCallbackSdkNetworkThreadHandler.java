/*
 * Receives native request callbacks on the SDK's network thread and forwards each one to an
 * abstract handle method run through the thread manager. For redirect and response-start, a
 * network-thread hook is called synchronously before the hand-off. Read completions reuse one
 * ReadRunnable instead of allocating a runnable per chunk. Its fields are overwritten on each
 * completion, so they stay consistent only while one read is outstanding, as in the subclass loop
 * that issues the next doRead at the end of handleReadCompleted. Upload failures from
 * UploadDataStream travel the same thread-manager path.
 */
package com.uc.base.net.unet.impl;

import com.alibaba.mbg.unet.internal.RequestJni;
import com.uc.base.net.unet.NetLog;

import java.nio.ByteBuffer;

/**
 * Handle the callback in SDK's Network Thread
 *
 * Callbacks from the SDK are handed over to the thread manager.
 */
abstract public class UnetCallbackSdkNetworkThreadHandler implements RequestJni.Callback,
        UploadDataStream.UploadCallback {

    /**
     * Holds the arguments of the latest read completion and replays them into handleReadCompleted.
     * The private constructor leaves the enclosing handler's field as the only instance.
     */
    public class ReadRunnable implements Runnable {
        public ByteBuffer byteBuffer;
        int bytesRead;
        int initialPosition;
        int initialLimit;
        long receivedBytesCount;

        private ReadRunnable() {}

        @Override
        public void run() {
            handleReadCompleted(byteBuffer, bytesRead, initialPosition, initialLimit, receivedBytesCount);
        }
    };

    protected UnetThreadManager mThreadManager;
    /**
     * One instance is shared by all read completions of this handler.
     */
    private ReadRunnable mReadRunnable = new ReadRunnable();

    public UnetCallbackSdkNetworkThreadHandler(UnetThreadManager threadManager) {
        mThreadManager = threadManager;
    }

    @Override
    public void onRedirectReceived(final String newLocation, final int httpStatusCode,
                                   final String[] headers, final boolean wasCached,
                                   final String negotiatedProtocol, final String proxyServer) {
        printTid("onRedirect");
        // The hook runs at once on the calling thread; the posted handler runs later through the
        // thread manager.
        handleRedirectReceivedOnNetworkThread(newLocation, httpStatusCode, headers, wasCached, negotiatedProtocol,
                proxyServer);

        // The arguments are final so the anonymous runnable can carry them to the other thread.
        mThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                handleRedirectReceived(newLocation, httpStatusCode, headers, wasCached, negotiatedProtocol, proxyServer);
            }
        });
    }

    @Override
    public void onResponseStarted(final int code, final String text, final String[] headers, final boolean wasCached,
                                  final String negotiatedProtocol, final String proxyServer) {
        printTid("onRespStart");
        handleResponseStartedOnNetworkThread(code, text, headers, wasCached, negotiatedProtocol, proxyServer);

        mThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                handleResponseStarted(code, text, headers, wasCached, negotiatedProtocol, proxyServer);
            }
        });
    }

    @Override
    public void onReadCompleted(final ByteBuffer byteBuffer, final int bytesRead,
                                final int initialPosition, final int initialLimit,
                                final long receivedBytesCount) {

        // The values are stored, not queued, so the runnable replays whatever the fields hold when
        // it runs.
        mReadRunnable.byteBuffer = byteBuffer;
        mReadRunnable.bytesRead = bytesRead;
        mReadRunnable.initialPosition = initialPosition;
        mReadRunnable.initialLimit = initialLimit;
        mReadRunnable.receivedBytesCount = receivedBytesCount;
        // Unlike the other callbacks, read completions are not logged with printTid.
        mThreadManager.execute(mReadRunnable);
    }

    @Override
    public void onSucceeded(final long receivedBytesCount) {
        printTid("onSuccessed");
        // Success, error and cancel have no network-thread hook; they are only forwarded.
        mThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                handleSucceeded(receivedBytesCount);
            }
        });
    }

    @Override
    public void onError(final int errorCode, final int nativeError, final String errorString, final long receivedBytesCount) {
        printTid("onError");
        mThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                handleError(errorCode, nativeError, errorString, receivedBytesCount);
            }
        });
    }

    @Override
    public void onCanceled() {
        printTid("onCanceled");
        mThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                handleCanceled();
            }
        });
    }

    @Override
    public void onUploadException(final Throwable t) {
        printTid("onCanceled");
        // Hands the upload failure to handleUploadException through the thread manager, like the
        // SDK callbacks.
        mThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                handleUploadException(t);
            }
        });
    }

    /**
     * Logs the event name with the current thread name, showing which thread delivered it.
     */
    private void printTid(String ev) {
        NetLog.d("new_unet", "%s, tid: %s.", ev, Thread.currentThread().getName());
    }

    // this method will be executed at sdk-network thread.
    abstract public void handleRedirectReceivedOnNetworkThread(String newLocation, int httpStatusCode,
                                                               String[] headers, boolean wasCached,
                                                               String negotiatedProtocol, String proxyServer);

    // this method will be executed through the thread manager.
    abstract public void handleRedirectReceived(final String newLocation, int code, String[] headers,
                                                boolean wasCached, final String negotiatedProtocol,
                                                String proxyServer);

    // this method will be executed at sdk-network thread.
    abstract public void handleResponseStartedOnNetworkThread(int code, String statusText, String[] headers,
                                                              boolean wasCached, String negotiatedProtocol,
                                                              String proxyServer);

    // this method will be executed through the thread manager.
    abstract public void handleResponseStarted(int code, String statusText, String[] headers,
                                               boolean wasCached, String negotiatedProtocol,
                                               String proxyServer);

    // this method will be executed through the thread manager.
    abstract public void handleReadCompleted(ByteBuffer byteBuffer, int bytesRead,
                                             int initialPosition, int initialLimit,
                                             long receivedBytesCount);

    // this method will be executed through the thread manager.
    abstract public void handleSucceeded(long receivedBytesCount);

    // this method will be executed through the thread manager.
    abstract public void handleError(int errorCode, int nativeError, String errorString,
                                     long receivedBytesCount);
    // this method will be executed through the thread manager.
    abstract public void handleCanceled();

    /**
     * Runs through the thread manager, called from onUploadException with the Throwable raised
     * during upload.
     */
    abstract public void handleUploadException(Throwable t);
}
