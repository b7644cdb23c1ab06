/*
 * Runs each submitted request as a blocking HTTP GET on the caller's thread, while a list of
 * running requests, compared by PendingRequest.equals, blocks duplicates. A duplicate is parked in
 * a queue and never sent. When the running request completes or fails, every parked one is failed
 * with code -5 through the thread pool. The list's lock also guards the queue.
 */
package com.uc.sdk.cms.model.net;

import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpResponse;
import com.uc.platform.base.service.net.HttpResponseBody;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * the class used to although assure only one same request execute in the same time.
 * 确保仅仅只有一个相同的请求在同一时间段执行。
 */
public final class QueuedRequestExecutor implements RequestExecutor {

    /**
     * Requests in flight; entries leave through onRequestComplete or onRequestFailed, which
     * PendingRequest calls after notifying its observers.
     */
    private final List<PendingRequest> mRequestList = new ArrayList<>();
    private final Queue<PendingRequest> pendingQueue = new LinkedList<>();

    @Override
    public void submit(PendingRequest request) {
        synchronized (mRequestList) {
            // contains uses equals, so a second request with an equal tag is parked even if its
            // URL differs.
            if (mRequestList.contains(request)) {
                Logger.w("submit skip, already have the same request running.");
                pendingQueue.offer(request);
                return;
            }
            mRequestList.add(request);
        }

        try {
            HttpResponse response = new HttpRequest.Builder()
                .url(request.mRequestUrl)
                .addHeader("Accept-Encoding", "gzip")
                .requestBuilder().build().execute();
            // Error codes: -2 when there is no body, -4 for an empty body string, and -1 for any
            // throwable, carrying its message.
            HttpResponseBody body = response.responseBody();
            if (body == null) {
                String errorReason = "unknown";
                if (response.error() != null) {
                    errorReason = response.error().getMessage();
                }
                request.notifyError(-2, "HTTP error code:" + response.statusCode() + " msg:" + errorReason);
                return;
            }
            String str = body.syncBodyStreamString();
            if (!StringUtils.isNotEmpty(str)) {
                request.notifyError(-4, "response is empty.");
                return;
            }
            request.onSuccess(str);
        } catch (Throwable e) {
            Logger.w(e);
            request.notifyError(-1, e.getMessage());
        }
    }

    private void removeRequest(PendingRequest request) {
        if (request == null) {
            return;
        }
        synchronized (mRequestList) {
            mRequestList.remove(request);
        }
    }

    @Override
    public void onRequestComplete(PendingRequest request) {
        removeRequest(request);
        drainPendingQueue();
    }

    @Override
    public void onRequestFailed(PendingRequest request) {
        removeRequest(request);
        drainPendingQueue();
    }

    private void drainPendingQueue() {
        // Polled under the same lock that guards submit's offer.
        while (true) {
            PendingRequest cached;
            synchronized (mRequestList) {
                cached = pendingQueue.poll();
            }
            if (cached == null) {
                break;
            }
            // Each rejection is posted to the pool outside the lock, and its notifyError calls
            // onRequestFailed again, which drains whatever is left.
            cached.rejectDuplicate();
        }
    }
}
