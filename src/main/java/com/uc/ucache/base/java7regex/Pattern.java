package com.uc.ucache.base.java7regex;

/**
 * A compiled regular expression of this package; Java7Matcher matches through its compiled
 * java.util.regex.Pattern.
 */
public final class Pattern {

    private final java.util.regex.Pattern pattern;

    /**
     * Package-private, so only this package wraps a compiled pattern.
     */
    Pattern(java.util.regex.Pattern pattern) {
        this.pattern = pattern;
    }

    /**
     * For Java7Matcher in this package.
     */
    java.util.regex.Pattern pattern() {
        return pattern;
    }
}
