/*
 * Tests whether a whole url matches a regular expression.
 */
package com.uc.application.plworker.util;

import android.text.TextUtils;

import com.uc.util.base.text.NumberParser;

import java.util.regex.Pattern;

public final class UrlMatcher {

    /**
     * 匹配处理
     */
    public static boolean matchesPattern(String url, String pattern) {
        // ".*" matches anything, even an empty or null url, because it is checked before the
        // emptiness test.
        if (TextUtils.equals(pattern, ".*")) {
            return true;
        }
        if (NumberParser.isEmpty(url) || NumberParser.isEmpty(pattern)) {
            return false;
        }
        try {
            // Pattern.matches needs the full url to match, not just part of it. An invalid pattern
            // gives false instead of throwing.
            return Pattern.matches(pattern, url);
        } catch (Exception e) {
            return false;
        }
    }
}
