/*
 * Holds one built URL with its observers and carries results from the executor back to them. The
 * first addObserver submits it; onSuccess or notifyError then reaches every observer before the
 * executor is told the request is done.
 */
package com.uc.sdk.cms.model.net;

import com.uc.sdk.cms.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public final class PendingRequest {
    String mRequestUrl;
    private List<ResponseCallback> mObserverList = new ArrayList<>();
    private Object mTag;

    private RequestExecutor executor;

    PendingRequest(String url, RequestExecutor executor, Object tag) {
        mRequestUrl = url;
        this.executor = executor;
        this.mTag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PendingRequest)) {
            return false;
        }

        PendingRequest other = (PendingRequest) o;
        // Equality rests only on the tag. Two requests with equal non-null tags are equal whatever
        // their URLs, and a null tag makes a request equal only to itself.
        if (mTag != null && other.mTag != null) {
            return mTag.equals(other.mTag);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (mTag != null) {
            hash = mTag.hashCode();
        }
        return hash;
    }

    public void addObserver(ResponseCallback observer) {
        boolean first = this.mObserverList.isEmpty();
        this.mObserverList.add(observer);
        // Only the first observer submits this request; later observers share its result.
        if (first) {
            executor.submit(this);
        }
    }

    void onSuccess(String result) {
        for (ResponseCallback o : mObserverList) {
            o.onSuccess(result);
        }
        // Observers are notified before the executor frees this request's slot and rejects any
        // parked duplicates.
        executor.onRequestComplete(this);
    }

    void notifyError(int errCode, String errStr) {
        for (ResponseCallback o : mObserverList) {
            o.onError(errCode, errStr);
        }
        executor.onRequestFailed(this);
    }

    public void rejectDuplicate() {
        // Runs on the pool, so the -5 error reaches observers off the draining thread, and
        // notifyError then reports this request as failed.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                notifyError(-5, "submit skip, already have the same request running.");
            }
        });
    }
}
