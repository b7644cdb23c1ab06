/*
 * Derives a file extension from a URL: it trims trailing parts, keeps the last path segment and
 * returns the text after that segment's last dot, or an empty string when no extension can be
 * found.
 */
package com.uc.aosp.android.webkit;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class UrlExtensionParser {
    private static final UrlExtensionParser instance = new UrlExtensionParser();

    private UrlExtensionParser() {}

    public static String getExtension(String url) {
        // Null or empty input returns an empty string before any indexing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Cuts from the last occurrence of character code 35; a match at index 0 is kept, since
        // only positions above 0 trigger the cut.
        int uri = url.lastIndexOf(35);
        if (uri > 0) {
            url = url.substring(0, uri);
        }
        uri = url.lastIndexOf(63);
        if (uri > 0) {
            url = url.substring(0, uri);
        }
        uri = url.lastIndexOf('/');
        if (uri >= 0) {
            url = url.substring(uri + 1);
        }
        // An empty segment, as from a URL ending in a slash, or one with a character outside the
        // allowed set, such as a space, gives an empty string.
        if (url.isEmpty() || !Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", url)) {
            return "";
        }
        // Example: a/b/file.tar.gz leaves file.tar.gz, so gz is returned; a segment with no dot
        // gives an empty string.
        uri = url.lastIndexOf('.');
        return uri >= 0 ? url.substring(uri + 1) : "";
    }
}
