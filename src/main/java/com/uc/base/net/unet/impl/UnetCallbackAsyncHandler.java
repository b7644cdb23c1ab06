/*
 * Turns the callbacks of one native request into calls on the request's user callback, and keeps
 * the whole response body in memory. The network-thread hooks only refresh metrics. The
 * thread-manager handlers fill status, headers and protocol on the response, then run a read loop:
 * each chunk goes through a 32 KiB direct buffer into a byte stream, and on success that stream
 * becomes the response body. User callbacks are posted through the request, and terminal events
 * release the native request right after posting. Every failure path goes through one flag-guarded
 * method, so only the first failure reaches onFailure.
 */
package com.uc.base.net.unet.impl;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpResponseBody;
import com.uc.base.net.unet.NetLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

/**
 * use the ASYNC callback
 */
public class UnetCallbackAsyncHandler extends UnetCallbackSdkNetworkThreadHandler implements UnetSafeRunnable.ExceptionCallback {

    /**
     * Size of the direct read buffer, 32 * 1024 = 32768 bytes, so each handleReadCompleted appends
     * at most this many bytes before asking for the next chunk.
     */
    private static final int READ_BUFFER_SIZE = 32 * 1024;
    private UnetHttpRequest mRequest;
    private ByteBuffer mReadBuffer;
    /**
     * The stream and the channel around it are created in handleResponseStarted, so the read and
     * success handlers depend on that having run first.
     */
    private ByteArrayOutputStream mByteReceived;
    private WritableByteChannel mReceiveChannel;
    /**
     * Set by the first callbackFailureWithStateCheck and never cleared, so any later failure is
     * only logged.
     */
    private boolean mIsFailureNotified;

    public UnetCallbackAsyncHandler(UnetThreadManager threadManager, UnetHttpRequest request) {
        super(threadManager);
        mRequest = request;
    }

    @Override
    public void handleRedirectReceivedOnNetworkThread(String newLocation, int code, String[] headers,
                                                      boolean wasCached, String negotiatedProtocol,
                                                      String proxyServer) {
        // Only metrics are refreshed on the network thread; the response fields are filled later
        // in handleRedirectReceived.
        mRequest.fillMetricInfosFromUnet();
    }

    @Override
    public void handleRedirectReceived(final String newLocation, final int code, final String[] headers,
                                       final boolean wasCached, final String negotiatedProtocol, final String proxyServer) {

        // Passes false so the native request is kept; the runnable itself either follows the
        // redirect or releases the request.
        postCallback(new UnetSafeRunnable(this) {
            @Override
            public void safeRun() {
                mRequest.response().setRedirectUrl(newLocation);
                mRequest.response().setStatusCode(code);
                UnetHttpHelper.parseUnetHeaders(headers, mRequest.response(), true);
                mRequest.response().setProtocol(negotiatedProtocol);
                mRequest.response().setProxyServer(proxyServer);
                mRequest.response().setWasCached(wasCached);

                // There are three outcomes. Auto-follow follows silently. Otherwise, onRedirect
                // returning true means the user took over, so the native request is released.
                // Returning false follows the redirect anyway.
                if (mRequest.requestInfo().followRedirect()) {
                    NetLog.d("new_unet", "handleRedirect auto follow, no callback, redirectTo: %s, original: %s",
                            newLocation, mRequest.requestInfo().urlString());
                    mRequest.followRedirect();
                } else {
                    if (mRequest.callback().onRedirect(mRequest, newLocation)) {
                        NetLog.d("new_unet", "handleRedirect abort, handleByUser, redirectTo: %s, original: %s",
                                newLocation, mRequest.requestInfo().urlString());
                        mRequest.releaseNativeRequest(false);
                    } else {
                        NetLog.d("new_unet", "handleRedirect continue, it's not auto follow but user didn't" +
                                " handle redirect, redirectTo: %s, original: %s", newLocation, mRequest.requestInfo().urlString());
                        mRequest.followRedirect();
                    }
                }
            }
        }, false);
    }

    @Override
    public void handleResponseStartedOnNetworkThread(int code, String statusText, String[] headers,
                                                     boolean wasCached, String negotiatedProtocol,
                                                     String proxyServer) {

        mRequest.fillMetricInfosFromUnet();
    }

    @Override
    public void handleResponseStarted(final int code, final String statusText, final String[] headers,
                                      final boolean wasCached, final String negotiatedProtocol,
                                      final String proxyServer) {

        NetLog.d("new_unet", "handleResponseStarted code: %d statusText: %s wasCached: %b " +
                        "negotiatedProtocol: %s, proxy: %s tid: %s", code, statusText, wasCached,
                negotiatedProtocol, proxyServer, Thread.currentThread().getName());

        // These fields are set before onResponseStart is posted, so the user callback sees a
        // filled response.
        mRequest.response().setStatusCode(code);
        mRequest.response().setStatusLine(statusText);
        UnetHttpHelper.parseUnetHeaders(headers, mRequest.response(), true);
        mRequest.response().setProtocol(negotiatedProtocol);
        mRequest.response().setProxyServer(proxyServer);
        mRequest.response().setWasCached(wasCached);

        NetLog.d("new_unet", "Response Headers: %s", mRequest.response().headers().toString());

        // Passes false because the body is still to be read over the same native request.
        postCallback(new UnetSafeRunnable(this) {
            @Override
            public void safeRun() {
                mRequest.callback().onResponseStart(mRequest, mRequest.response());
            }
        }, false);

        // Each response start creates fresh body buffers, and the first doRead starts the loop
        // that handleReadCompleted continues.
        mByteReceived = new ByteArrayOutputStream();
        mReceiveChannel = Channels.newChannel(mByteReceived);
        mReadBuffer = ByteBuffer.allocateDirect(READ_BUFFER_SIZE);
        mRequest.doRead(mReadBuffer);
    }

    @Override
    public void handleReadCompleted(ByteBuffer byteBuffer, int bytesRead, int initialPosition,
                                    int initialLimit, long receivedBytesCount) {

        // The native side reports the position and limit it saw when the read began. If either
        // changed, failure -1001 is posted and the request released.
        if (byteBuffer.position() != initialPosition || byteBuffer.limit() != initialLimit) {
            postCallback(new UnetSafeRunnable(this) {
                @Override
                public void safeRun() {
                    HttpException e = new HttpException(-1001,
                            "ByteBuffer modified externally during read", new Throwable());
                    callbackFailureWithStateCheck(e);
                }
            }, true);
        } else {
            // Example: with initialPosition 0 and bytesRead 1000, position becomes 1000, and flip
            // sets position 0 and limit 1000, so write copies exactly the 1000 new bytes.
            byteBuffer.position(initialPosition + bytesRead);
            byteBuffer.flip();

            try {
                mReceiveChannel.write(byteBuffer);
            } catch (Throwable t) {
                t.printStackTrace();
                // On a write failure the request is cancelled and failure -1002 is posted with
                // release; the return stops the read loop.
                mRequest.cancel();

                postCallback(new UnetSafeRunnable(this) {
                    @Override
                    public void safeRun() {
                        HttpException e = new HttpException(-1002,
                                "write to recv channel failed:" + t.getMessage(), new Throwable());
                        callbackFailureWithStateCheck(e);
                    }
                }, true);
                return;
            }
            // clear resets position to 0 and limit to capacity before the next chunk is requested
            // into mReadBuffer.
            byteBuffer.clear();
            mRequest.doRead(mReadBuffer);
        }
    }

    @Override
    public void handleSucceeded(long receivedBytesCount) {
        NetLog.d("new_unet", "handleSucceeded received: %d url: %s",
                receivedBytesCount, mRequest.requestInfo().urlString());

        postCallback(new UnetSafeRunnable(this) {
            @Override
            public void safeRun() {

                // The whole body is copied out as one array; an empty body gives a zero-length
                // body.
                byte[] bytesReceived = mByteReceived.toByteArray();
                HttpResponseBody body = new HttpResponseBody(bytesReceived, bytesReceived.length);
                mRequest.response().setResponseBody(body);

                // The interceptor runs before onBodyReceived, just as it runs before onFailure on
                // the failure path.
                mRequest.interceptorBeforeResponse();
                mRequest.callback().onBodyReceived(mRequest, mRequest.response());
            }
        }, true);
    }

    @Override
    public void handleError(final int errorCode, final int nativeError, final String errorString,
                            long receivedBytesCount) {
        NetLog.e("new_unet", "handleError code: %d, message: %s, receivedBytes: %d url: %s",
                errorCode, errorString, receivedBytesCount, mRequest.requestInfo().urlString());

        postCallback(new UnetSafeRunnable(this) {
            @Override
            public void safeRun() {
                // The HttpException carries nativeError, not errorCode, as its code.
                callbackFailureWithStateCheck(new HttpException(nativeError, errorString, new Throwable()));
            }
        }, true);
    }

    @Override
    public void handleCanceled() {
        NetLog.d("new_unet", "handleCancel url: %s", mRequest.requestInfo().urlString());

        postCallback(new UnetSafeRunnable(this) {
            @Override
            public void safeRun() {
                // Passes false, so this path does not release the native request.
                mRequest.callback().onCancel(mRequest);
            }
        }, false);
    }

    @Override
    public void handleUploadException(Throwable t) {
        NetLog.e("new_unet", "upload failed: %s, detail: %s", mRequest.requestInfo().urlString(), t);
        // Here the request is released and the failure reported directly on the current thread,
        // not through postCallback.
        mRequest.releaseNativeRequest(false);

        String errMsg = "sdk upload error: " + t;
        callbackFailureWithStateCheck(new HttpException(-1003, errMsg, t));
    }

    /**
     * The runnable is queued first and the native request released afterwards when releaseRequest
     * is true.
     */
    private void postCallback(UnetSafeRunnable runnable, boolean releaseRequest) {
        mRequest.postCallback(runnable);
        if (releaseRequest) {
            mRequest.releaseNativeRequest(false);
        }
    }

    // called when a user callback throws.
    @Override
    public void onRunnableException(Throwable t) {
        // Reached when a posted callback throws. It releases the request and reports failure
        // -1000, unless an earlier failure was already delivered.
        mRequest.releaseNativeRequest(false);
        String errMsg = "user throws exception in callback:" + t;
        callbackFailureWithStateCheck(new HttpException(-1000, errMsg, t));
    }

    private void callbackFailureWithStateCheck(HttpException e) {
        // First failure wins. For example, if an upload failure was already reported, a later
        // handleError runnable hits this branch and only logs.
        if (mIsFailureNotified) {
            NetLog.d("new_unet", "callbackFailureWithStateCheck already called, ignore");
            return;
        } else {
            mIsFailureNotified = true;
        }

        // Anything thrown here, including by the user's onFailure, is printed and swallowed; the
        // flag is already set, so a retry would be ignored.
        try {
            mRequest.response().setError(e);
            mRequest.interceptorBeforeResponse();
            mRequest.callback().onFailure(mRequest, e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
