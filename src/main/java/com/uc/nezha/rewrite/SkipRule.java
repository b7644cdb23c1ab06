/*
 * Decides per request whether URL rewriting should be bypassed.
 */
package com.uc.nezha.rewrite;

public interface SkipRule {
    boolean shouldSkip();
}
