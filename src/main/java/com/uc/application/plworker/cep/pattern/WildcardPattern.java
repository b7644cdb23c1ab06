/*
 * Parses a pattern string, removing at most one leading and one trailing "%" and recording each as
 * a wildcard flag. For example, "%home%" becomes "home" with both flags set. A lone "%" becomes an
 * empty pattern with only the prefix flag set, because the suffix check runs on the text left
 * after the first strip. Null or empty input keeps both flags false.
 */
package com.uc.application.plworker.cep.pattern;

import android.text.TextUtils;

/**
 * 带通配符的模式: 首尾的"%"表示通配
 */
public final class WildcardPattern {

    public String pattern;

    public boolean prefixWildcard;

    public boolean suffixWildcard;

    public WildcardPattern(String pattern) {
        this.pattern = pattern;
        if (TextUtils.isEmpty(this.pattern)) {
            prefixWildcard = false;
            suffixWildcard = false;
            return;
        }
        if (this.pattern.startsWith("%")) {
            this.pattern = this.pattern.substring(1);
            prefixWildcard = true;
        }
        if (this.pattern.endsWith("%")) {
            this.pattern = this.pattern.substring(0, this.pattern.length() - 1);
            suffixWildcard = true;
        }
    }
}
