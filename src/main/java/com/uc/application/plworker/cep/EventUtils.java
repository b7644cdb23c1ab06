/*
 * Null-tolerant string and map checks, plus matching of text against a WildcardPattern's flags.
 */
package com.uc.application.plworker.cep;

import android.text.TextUtils;

import com.uc.application.plworker.cep.pattern.WildcardPattern;

import java.util.Map;

public final class EventUtils {
    public static boolean isNotEmpty(final String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean safeEquals(String value0, String value1) {
        // Unlike TextUtils.equals, two nulls do not count as equal here: a null first value always
        // gives false.
        return value0 != null && TextUtils.equals(value0, value1);
    }

    public static boolean isEmptyMap(final Map<String, String> map) {
        return map == null || map.size() <= 0;
    }
    public static boolean hasPattern(WildcardPattern rule) {
        return rule != null && !TextUtils.isEmpty(rule.pattern);
    }

    public static boolean matches(WildcardPattern rule, String text) {
        if (rule == null) {
            return false;
        }
        if (rule.pattern == null || text == null) {
            return false;
        }
        // The flags choose the match: both flags give contains, a prefix wildcard gives endsWith,
        // a suffix wildcard gives startsWith, and none gives equals. E.g. pattern "home" with only
        // prefixWildcard matches "myhome" but not "homepage".
        if (rule.prefixWildcard && rule.suffixWildcard) {
            return text.contains(rule.pattern);
        } else if (rule.prefixWildcard) {
            return text.endsWith(rule.pattern);
        } else if (rule.suffixWildcard) {
            return text.startsWith(rule.pattern);
        } else {
            return text.equals(rule.pattern);
        }
    }
}
