package com.uc.base.net.core;

import java.util.ArrayList;
import java.util.List;

public class DefaultRequestPolicy implements IRequestPolicy {

    private List<Request> mRequestList;

    public DefaultRequestPolicy() {
        mRequestList = new ArrayList<>();
    }

    @Override
    public void submit(Request request) {
        if (request == null) {
            throw new RuntimeException("Request is null!");
        }

        // The duplicate check runs under a lock, but send() runs after the lock is released. That
        // way a slow or synchronous send does not block other submits.
        synchronized (mRequestList) {
            // Equality comes from Request.equals, so a second request with an equal tag is not sent
            // while the first is still in flight; its observers are told it was cancelled.
            if (mRequestList.contains(request)) {
                request.onHttpRequestCancel();
                return;
            }
            mRequestList.add(request);
        }
        request.send();
    }

    private void removeRequest(Request request) {
        if (request == null) {
            return;
        }
        synchronized (mRequestList) {
            // By identity: a dropped duplicate equals the request in flight and must not remove it.
            for (int i = 0; i < mRequestList.size(); i++) {
                if (mRequestList.get(i) == request) {
                    mRequestList.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void notifySuccess(Request request) {
        removeRequest(request);
    }

    @Override
    public void notifyError(ErrorResponse errorResponse, Request request) {
        removeRequest(request);
    }

    @Override
    public boolean shouldRetry(ErrorResponse errorResponse, int retryCount) {
        return false;
    }
}
