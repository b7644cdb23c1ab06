package com.uc.webkit;

import android.util.SparseBooleanArray;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.FileUploadCallback;
import com.uc.aosp.android.webkit.HistoryItem;

import java.util.HashMap;

/**
 * Every method returns a fixed value or does nothing, so callers always see "no", "empty", null or
 * zero, and callbacks are not stored.
 */
public class WebViewProxy {
    public boolean checkFlag(String str, ValueCallback<Boolean> valueCallback) {
        return false;
    }

    public Object callExtension(int i, Object obj, ValueCallback<Object> valueCallback) {
        return Boolean.FALSE;
    }

    public String formatHeaders(String str, String str2, String[] strArr) {
        return "";
    }

    public String getRawValue(String str) {
        return null;
    }

    public String getResourceString(int i, String str) {
        return "";
    }

    public boolean handleMessage(FileUploadCallback fileUploadCallback) {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    /**
     * Always answers at once with both flags false; a null callback throws here.
     */
    public void notifyPermission(String str, NotificationPermissions.PermissionCallback callback) {
        callback.onPermissionResult(str, false, false);
    }

    public void onSizeChanged(int i, int i2) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public boolean queryBooleans(String[] strArr, int[] iArr, boolean z, int[] iArr2, ValueCallback<SparseBooleanArray> valueCallback) {
        return false;
    }

    /**
     * The callback is invoked at once on the calling thread with FALSE, so it must not be null.
     */
    public void queryFlag(int i, ValueCallback<Boolean> valueCallback) {
        valueCallback.onReceiveValue(Boolean.FALSE);
    }

    public int queryStatus(ValueCallback<Boolean> valueCallback) {
        return 0;
    }

    /**
     * Returns false and never invokes the callback, so callers must not wait on it.
     */
    public boolean requestIntValue(int i, boolean z, ValueCallback<Integer> valueCallback) {
        return false;
    }

    public void requestIntegerFor(String str, ValueCallback<Integer> valueCallback) {
    }

    public boolean requestStringValue(String str, int i, ValueCallback<String> valueCallback) {
        return false;
    }

    public String resolveUrl(String str, int i, String str2) {
        return null;
    }

    public void putValue(String str, String str2) {
    }

    public void putValueWithFlags(String str, String str2, int i) {
    }

    public void removeValue(String str) {
    }

    public void reset() {
    }

    public void setBounds(int i, int i2, int i3, int i4) {
    }

    public void setContext(HistoryItem historyItem) {
    }

    public void setContextWithId(HistoryItem historyItem, int i) {
    }

    public void setExtra(int i, Object obj) {
    }

    public void setHeaders(HashMap<String, String> hashMap) {
    }

    public void setMode(int i, int i2) {
    }

    public void setUserAgent(String str) {
    }

    /**
     * Always returns null, so callers must handle a missing player.
     */
    public VideoPlayer createSession(int i, int i2, int i3, String str, String[] strArr, String[] strArr2, boolean z) {
        return null;
    }

    /**
     * Always zero, so a loop bounded by this count runs no times.
     */
    public int getCount() {
        return 0;
    }
}
