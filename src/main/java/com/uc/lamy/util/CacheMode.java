/*
 * Cache flags, both on by default, adjustable only within this package.
 */
package com.uc.lamy.util;

public final class CacheMode {
    boolean memoryCache;
    boolean diskCache;

    CacheMode() {
        memoryCache = true;
        diskCache = true;
    }
}
