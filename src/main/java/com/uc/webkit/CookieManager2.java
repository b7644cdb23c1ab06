package com.uc.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

import java.util.Set;

/**
 * Each mutator here does nothing, and getCookies and removeCookie never invoke their callbacks.
 */
public class CookieManager2 {

    public interface PermissionCallback {
        void onPermissionResult(String origin, boolean allow, boolean remember);
    }

    /**
     * Returns whatever the runtime holds, not a new instance, so all callers share it.
     */
    public static CookieManager2 getInstance() {
        return WebRuntime.getInstance().getCookieManager();
    }

    public void removeCookie(String str, ValueCallback<Boolean> valueCallback) {
    }

    public void getCookies(ValueCallback<Set<String>> valueCallback) {
    }

    public void removeAllCookies() {
    }

    public void setCookie(String str) {
    }

    public void flushCookie(String str) {
    }
}
