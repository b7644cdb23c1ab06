package com.uc.util.base.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL helpers: the host of a URL, a URL made whole (trimmed, with a scheme), and its query parameters.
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
        // A url that already has "://", or starts with javascript:, data: or about:, comes back
        // trimmed but otherwise unchanged.
        if (trimmed.isEmpty() || trimmed.contains("://") || trimmed.startsWith("javascript:")
                || trimmed.startsWith("data:") || trimmed.startsWith("about:")) {
            return trimmed;
        }
        return trimmed.startsWith("//") ? "http:" + trimmed : "http://" + trimmed;
    }

    /**
     * Appends name=value (value as given, not encoded again) before any fragment, with "?" or "&".
     */
    public static String addParam(String url, String name, String value) {
        if (url == null || name == null) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // sep is 0 when no separator is needed. "p?" and "p?x=1&" take nothing, "p?x=1" takes '&',
        // and "p" takes '?'. For example, addParam("p?x=1#top", "y", "2") gives "p?x=1&y=2#top".
        char sep = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? 0 : '&') : '?';
        StringBuilder sb = new StringBuilder(url);
        if (sep != 0) {
            sb.append(sep);
        }
        // name is appended as given, and a null value gives "name=".
        sb.append(name).append('=').append(value == null ? "" : value);
        return sb.append(fragment).toString();
    }

    /**
     * The raw value of the first query parameter named name, "" when it has no value, null when
     * absent.
     */
    public static String getParam(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        int hash = url.indexOf('#', q);
        String query = hash >= 0 ? url.substring(q + 1, hash) : url.substring(q + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            // Keys are matched exactly, with no decoding and no case folding. In "p?a=1&b&c=",
            // both "b" and "c" give "".
            if (key.equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return null;
    }
}
