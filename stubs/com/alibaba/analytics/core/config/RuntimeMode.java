/*
 * Stand-in for the UT analytics SDK's runtime mode (com.alibaba.analytics.core.config; not served): 0 normal, 2 all on,
 * 3 sampled; normal unless set.
 */
package com.alibaba.analytics.core.config;

final class RuntimeMode {
    static volatile int mode;

    private RuntimeMode() {
    }

    static int getMode() {
        return mode;
    }
}
