package com.uc.base.net.unet.impl;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpResponseBody;
import com.uc.base.net.unet.NetLog;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

/**
 * Bridges the asynchronous network callbacks to a blocking caller: the caller takes the one
 * semaphore permit in lockRequest, then blocks in waitResponse until a callback releases it
 * through notifyResponse.
 */
public class UnetCallbackSyncHandler extends UnetCallbackSdkNetworkThreadHandler {

    private UnetHttpRequest mRequest;
    /**
     * Exactly one permit, so after lockRequest takes it, the second acquire in waitResponse blocks
     * until notifyResponse releases it.
     */
    private Semaphore mSyncWaitLocker = new Semaphore(1);
    private boolean mIsResponseNotified = false;
    private boolean mIsReadSucceed = false;
    private UnetSyncBodyStream mBodyStream;
    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
     */
    private static final int READ_NOT_CALLED_TIMEOUT = 3 * 60 * 1000;

    public UnetCallbackSyncHandler(UnetThreadManager tManager, UnetHttpRequest req) {
        super(tManager);
        mRequest = req;
    }

    public void lockRequest() {
        try {
            // If interrupted here, the permit is still taken and the interrupt is kept for the
            // later waitResponse.
            mSyncWaitLocker.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            NetLog.d("new_unet", "lockRequest error:" + e);
            mSyncWaitLocker.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }
        NetLog.d("new_unet", "lockRequest success");
    }

    public void waitResponse() {
        try {
            mSyncWaitLocker.acquire();
            // Set only after the permit is obtained; handleError checks it to choose between
            // reporting a stream error and a response error.
            mIsResponseNotified = true;
        } catch (InterruptedException e) {
            NetLog.d("new_unet", "waitResponse thread interrupted");
            // On interruption the caller gets a -1004 error on the response instead of a result.
            HttpException err = new HttpException(-1004, "sync request thread abort", new Throwable());
            mRequest.response().setError(err);
            e.printStackTrace();
        }
    }

    private void notifyResponse(HttpException err) {
        if (err != null) {
            mRequest.response().setError(err);
        }
        NetLog.d("new_unet", "SyncHandler notifyResponse");
        // Runs before the release so the waiting caller sees the response only after the
        // interceptor has finished with it.
        mRequest.interceptorBeforeResponse();
        mSyncWaitLocker.release();
    }


    //------------------Unet Callback Handler Methods------------------
    @Override
    public void handleRedirectReceivedOnNetworkThread(String url, int code, String[] headers, boolean wasCached, String negotiatedProtocol, String proxyServer) {
        mRequest.fillMetricInfosFromUnet();
    }

    @Override
    public void handleRedirectReceived(String url, int code, String[] headers, boolean wasCached, String negotiatedProtocol, String proxyServer) {
        mRequest.response().setRedirectUrl(url);
        mRequest.response().setStatusCode(code);
        UnetHttpHelper.parseUnetHeaders(headers, mRequest.response(), true);
        mRequest.response().setProtocol(negotiatedProtocol);
        mRequest.response().setProxyServer(proxyServer);
        mRequest.response()
                .setWasCached(wasCached);

        // check need auto redirect
        if (mRequest.requestInfo().followRedirect()) {
            NetLog.d("new_unet",
                    "Sync handleRedirect auto follow, redirectTo: %s, code: %d, original: %s",
                    url, code, mRequest.requestInfo().urlString());

            // Follows the redirect without notifying, so the caller keeps waiting for the final
            // response.
            mRequest.followRedirect();
        } else {
            // not follow redirect, release request resource, return response to client

            NetLog.d("new_unet",
                    "Sync handleRedirect abort, autoFollow disabled, redirectTo: %s, code: %d, original: %s",
                    url, code, mRequest.requestInfo().urlString());

            // Native resources are freed before the caller is woken with the redirect response.
            mRequest.releaseNativeRequest(false);
            notifyResponse(null);
        }
    }

    @Override
    public void handleResponseStartedOnNetworkThread(int code, String statusText, String[] headers, boolean wasCached, String negotiatedProtocol, String proxyServer) {
        mRequest.fillMetricInfosFromUnet();
    }

    @Override
    public void handleResponseStarted(int code, String statusText, String[] headers, boolean wasCached, String negotiatedProtocol, String proxyServer) {
        NetLog.d("new_unet", "Sync handleResponseStarted code: %d statusText: %s wasCached: %b negotiatedProtocol: %s, proxy: %s tid: %s",
                code, statusText, wasCached, negotiatedProtocol, proxyServer, Thread.currentThread().getName());
        // Reset on each new response so handleCanceled treats a cancel before full completion as
        // an abort.
        mIsReadSucceed = false;
        mRequest.response().setStatusCode(code);
        mRequest.response().setStatusLine(statusText);
        UnetHttpHelper.parseUnetHeaders(headers, mRequest.response(), true);
        mRequest.response().setProtocol(negotiatedProtocol);
        mRequest.response().setProxyServer(proxyServer);
        mRequest.response().setWasCached(wasCached);

        NetLog.d("new_unet", "Sync Response Headers: %s", mRequest.response().headers().toString());

        // The body stream must exist before notifyResponse wakes the caller, who reads the body
        // right away.
        mBodyStream = new UnetSyncBodyStream(mRequest);
        mRequest.response().setResponseBody(new HttpResponseBody(mBodyStream));

        notifyResponse(null);

        // 接到Response, 如果一直没有调用stream.read, 后面监控一下, 3(暂定)分钟后自动关闭
        startMonitorStreamRead();
    }

    @Override
    public void handleReadCompleted(ByteBuffer byteBuffer, int bytesRead, int startPos, int endPos, long totalReceived) {
        // 判断原buffer的值
        if (byteBuffer.position() != startPos || byteBuffer.limit() != endPos) {
            notifyStreamError(new HttpException(-1001, "sync read, buffer modified", new Throwable()));
            return;
        }

        // flip buffer
        ((Buffer) byteBuffer).position(startPos + bytesRead);
        ((Buffer) byteBuffer).flip();

        mBodyStream.onReadFinished(bytesRead);
    }

    @Override
    public void handleSucceeded(long totalReceived) {
        NetLog.d("new_unet", "Sync handleSucceeded received: %d url: %s",
                totalReceived, mRequest.requestInfo().urlString());
        mIsReadSucceed = true;
        // -1 tells the body stream the end of the body has been reached.
        mBodyStream.onReadFinished(-1);
    }

    @Override
    public void handleError(int errorCode, int nativeError, String errorMsg, long totalReceived) {
        NetLog.e("new_unet", "Sync handleError code: %d, message: %s, receivedBytes: %d url: %s",
                errorCode, errorMsg, totalReceived, mRequest.requestInfo().urlString());
        // The block is synchronized on this handler, so two handleError calls cannot run it at the
        // same time.
        synchronized (this) {
            // 如果已经收到Response并且stream读出错, 就丢给他处理
            if (mIsResponseNotified && mBodyStream != null) {
                NetLog.e("new_unet", "sync handleError reading code:" + errorCode);
                notifyStreamError(new HttpException(errorCode, errorMsg, new Throwable()));
            } else {
                HttpException exception =
                        new HttpException(errorCode, errorMsg, new Throwable());
                notifyResponse(exception);
                // Released after notifying, so the error is set before the caller wakes.
                mRequest.releaseNativeRequest(false);
            }
        }
    }

    @Override
    public void handleCanceled() {
        NetLog.d("new_unet", "Sync handleCancel url: %s", mRequest.requestInfo().urlString()
                + " is read succeed:" + mIsReadSucceed);
        // A cancel after a successful read is ignored, so a finished body is not marked as
        // aborted.
        if (!mIsReadSucceed) {
            // cancel
            notifyStreamError(HttpException.newAbortError("user canceled", new Throwable()));
            // Before the response the caller still waits in waitResponse; wake it with the abort.
            if (mBodyStream == null) {
                notifyResponse(null);
            }
        }
    }

    @Override
    public void handleUploadException(Throwable err) {
        NetLog.e("new_unet", "Sync upload failed: %s, detail: %s", mRequest.requestInfo().urlString(), err);
        notifyResponse(new HttpException(-1003, "upload error:" + err, err));
    }

    private void notifyStreamError(HttpException e) {
        mRequest.response().setError(e);
        if (mBodyStream != null) {
            mBodyStream.onReadException(e);
        }
        mRequest.releaseNativeRequest(false);
    }

    // 如果一直没有调用stream.read, 后面监控一下, 指定时间后自动关闭
    private void startMonitorStreamRead() {
        // Holds the handler only weakly, so the pending timer does not keep a dropped handler
        // alive.
        mStreamReadTimeoutMonitor = new StreamReadTimeoutMonitor(new WeakReference<>(this));
        mThreadManager.postDelayed(mStreamReadTimeoutMonitor, READ_NOT_CALLED_TIMEOUT);
    }

    StreamReadTimeoutMonitor mStreamReadTimeoutMonitor;

    void stopMonitorStreamRead() {
        if (mStreamReadTimeoutMonitor != null) {
            mThreadManager.cancel(mStreamReadTimeoutMonitor);
            mStreamReadTimeoutMonitor = null;
        }
    }

    public static class StreamReadTimeoutMonitor implements Runnable {
        WeakReference<UnetCallbackSyncHandler> wkHandler;

        StreamReadTimeoutMonitor(WeakReference<UnetCallbackSyncHandler> wkHandler) {
            this.wkHandler = wkHandler;
        }

        @Override
        public void run() {
            UnetCallbackSyncHandler handler = this.wkHandler.get();
            if (handler == null) {
                return;
            }

            // A stream that has been read at least once is left open; only an unread body is
            // closed, with error -1005.
            if (handler.mBodyStream != null && handler.mBodyStream.isReadCalled()) {
                return;
            }

            // not read, close
            NetLog.e("new_unet", "stream is not read after timeout, close, url: %s", handler.mRequest.requestInfo().urlString());
            handler.mRequest.response().setError(new HttpException(-1005, "sync stream not read, close", new Throwable()));
            handler.mRequest.releaseNativeRequest(false);
        }
    }
}
