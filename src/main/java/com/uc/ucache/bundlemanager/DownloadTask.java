/*
 * State for one bundle download, which also serves as the request callback and as the key of
 * BundleDownloader.pendingListeners. The requester reports headers, progress and the final
 * response here, and each is forwarded to the listener. Response headers are kept for getHeader,
 * so etag and last-modified can be read after completion. Equality and hash code depend only on
 * version and bundleName. Those two fields must stay unchanged while the task is a map key, or
 * lookups and removal miss the entry.
 */
package com.uc.ucache.bundlemanager;

import android.text.TextUtils;

import com.uc.ucache.base.Requester;
import com.uc.ucache.base.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadTask implements Requester.RequestCallback {
    public String bundleName;
    /**
     * The URL of the current attempt, changed to fallbackUrl when a retry starts.
     */
    public String url;
    String originUrl;
    String fallbackUrl;
    public String version;
    int versionCode;
    /**
     * Usually the BundleInfo being downloaded; BundleDownloader updates it in place on success and
     * failure.
     */
    Object payload;
    public Response response;
    TaskListener listener;
    public boolean retrying;
    private Map<String, List<String>> mHeaders;
    public String mMd5;
    public long mStartTime;
    Map<String, String> mParams = new HashMap<>();
    /**
     * Copied into each Request built for this task.
     */
    int timeout = 6000;

    DownloadTask() {
    }

    interface TaskListener {
        void onFinished(DownloadTask downloadTask);

        void onProgress(DownloadTask downloadTask, int i);
    }

    @Override
    public final void onHeaders(Map<String, List<String>> headers) {
        this.mHeaders = headers;
    }

    @Override
    public final void onProgress(int received) {
        // Progress goes to the listener; onFinished is not called from here.
        if (this.listener != null) {
            this.listener.onProgress(this, received);
        }
    }

    @Override
    public final void onSuccess(Response mResponse) {
        // Called for failures too; BundleDownloader uses the stored response status to tell
        // success from failure.
        this.response = mResponse;
        if (this.listener != null) {
            this.listener.onFinished(this);
        }
    }

    /**
     * Returns the first value of the header whose name matches key ignoring case, or null when the
     * headers are missing, empty or have no values for it.
     */
    final String getHeader(String key) {
        if (!(this.mHeaders == null || this.mHeaders.isEmpty())) {
            for (Map.Entry<String, List<String>> entry : this.mHeaders.entrySet()) {
                if (key.equalsIgnoreCase(entry.getKey())) {
                    if (!(entry.getValue() == null || entry.getValue().isEmpty())) {
                        return entry.getValue().get(0);
                    }
                }
            }
        }
        return null;
    }

    public final DownloadTask addParam(String key, String value) {
        // Null or empty values are not stored; returns this so calls can be chained.
        if (!TextUtils.isEmpty(value)) {
            this.mParams.put(key, value);
        }
        return this;
    }

    /**
     * Ignores url, payload and other fields, so two tasks for the same bundle and version count as
     * one download.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadTask downloadTask = (DownloadTask) o;
        if (this.version != null) {
            if (!this.version.equals(downloadTask.version)) {
                return false;
            }
        } else if (downloadTask.version != null) {
            return false;
        }
        if (this.bundleName != null) {
            return this.bundleName.equals(downloadTask.bundleName);
        }
        return downloadTask.bundleName == null;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Example: version "1" (hash 49) gives 49 * 31 = 1519, plus the bundleName hash; null
        // fields add 0.
        int hashCode = (this.version != null ? this.version.hashCode() : 0) * 31;
        if (this.bundleName != null) {
            i = this.bundleName.hashCode();
        }
        return hashCode + i;
    }
}
