package com.uc.util.base.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL helpers: the host of a URL, and a URL made whole (trimmed, with a scheme) before it is parsed.
 */
public final class UrlParams {

    private UrlParams() {
    }

    /**
     * The host of url, or null when url is empty or has none.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(normalizeUrl(url)).getHost();
    }

    /**
     * Trims url and gives a URL without a scheme the http scheme ("//host/x" and "host/x" both become
     * "http://host/x"); null stays null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.contains("://") || trimmed.startsWith("javascript:")
                || trimmed.startsWith("data:") || trimmed.startsWith("about:")) {
            return trimmed;
        }
        return trimmed.startsWith("//") ? "http:" + trimmed : "http://" + trimmed;
    }
}
