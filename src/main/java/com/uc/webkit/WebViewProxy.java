/*
 * Default set of browser hooks with no state: value-returning methods answer false, 0, null, an
 * empty string or Boolean.FALSE, and void methods do nothing. Only notifyPermission and queryFlag
 * touch their callbacks, each calling it once, synchronously, with a negative answer. Every other
 * callback argument is ignored, so a caller waiting on one of those callbacks gets no reply.
 */
package com.uc.webkit;

import android.util.SparseBooleanArray;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.FileUploadCallback;
import com.uc.aosp.android.webkit.HistoryItem;

import java.util.HashMap;

public class WebViewProxy {
    public boolean checkFlag(String content, ValueCallback<Boolean> callback) {
        return false;
    }

    /**
     * Returns Boolean.FALSE rather than null, so a caller that casts the result to Boolean gets
     * false instead of a null.
     */
    public Object callExtension(int method, Object param, ValueCallback<Object> callback) {
        return Boolean.FALSE;
    }

    /**
     * Answers with an empty string, while getRawValue and resolveUrl answer null, so callers must
     * handle both empty and null.
     */
    public String formatHeaders(String url, String method, String[] args) {
        return "";
    }

    public String getRawValue(String key) {
        return null;
    }

    public String getResourceString(int part, String option) {
        return "";
    }

    public boolean handleMessage(FileUploadCallback fileUploadCallback) {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    /**
     * Reports the origin as denied with both flags false before this method returns; a null
     * callback throws NullPointerException.
     */
    public void notifyPermission(String origin, NotificationPermissions.PermissionCallback callback) {
        callback.onPermissionResult(origin, false, false);
    }

    public void onSizeChanged(int deltaX, int deltaY) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Returns false without calling back, so the SparseBooleanArray callback never fires here.
     */
    public boolean queryBooleans(String[] items, int[] indices, boolean isMulti, int[] previousIndices, ValueCallback<SparseBooleanArray> callback) {
        return false;
    }

    public void queryFlag(int id, ValueCallback<Boolean> valueCallback) {
        // Delivers Boolean.FALSE immediately on the calling thread; a null valueCallback throws
        // NullPointerException.
        valueCallback.onReceiveValue(Boolean.FALSE);
    }

    /**
     * Returns 0 and never calls valueCallback.
     */
    public int queryStatus(ValueCallback<Boolean> valueCallback) {
        return 0;
    }

    public boolean requestIntValue(int min, boolean checked, ValueCallback<Integer> callback) {
        return false;
    }

    public void requestIntegerFor(String message, ValueCallback<Integer> callback) {
    }

    public boolean requestStringValue(String defaultValue, int maxLen, ValueCallback<String> callback) {
        return false;
    }

    public String resolveUrl(String url, int errorCode, String description) {
        return null;
    }

    public void putValue(String key, String value) {
    }

    public void putValueWithFlags(String key, String value, int flags) {
    }

    public void removeValue(String url) {
    }

    public void reset() {
    }

    public void setBounds(int x, int y, int width, int height) {
    }

    public void setContext(HistoryItem historyItem) {
    }

    public void setContextWithId(HistoryItem historyItem, int index) {
    }

    public void setExtra(int key, Object value) {
    }

    public void setHeaders(HashMap<String, String> params) {
    }

    public void setMode(int i, int i2) {
    }

    public void setUserAgent(String url) {
    }

    /**
     * No player is created here; callers get null and must not call VideoPlayer methods on it.
     */
    public VideoPlayer createSession(int videoType, int videoWidth, int videoHeight, String videoLayout, String[] tags, String[] extras, boolean fullscreen) {
        return null;
    }

    public int getCount() {
        return 0;
    }
}
