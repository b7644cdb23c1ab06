package com.uc.aosp.android.webkit;

import android.webkit.URLUtil;

/** Stands in for the UC web core's UrlUtils (its copy of android.webkit.URLUtil; native web core's Java, not served): hands on to URLUtil. */
public final class UrlUtils {
    public static boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /** The URL the core keys a page by: without its fragment. */
    public static String normalize(String url) {
        int hash = url == null ? -1 : url.indexOf('#');
        return hash < 0 ? url : url.substring(0, hash);
    }
}
