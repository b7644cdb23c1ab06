package com.uc.util.base.url;

/**
 * Query parameters of a URL string.
 */
public final class UrlParams {

    private UrlParams() {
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
        char sep = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? 0 : '&') : '?';
        StringBuilder sb = new StringBuilder(url);
        if (sep != 0) {
            sb.append(sep);
        }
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
            if (key.equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return null;
    }
}
