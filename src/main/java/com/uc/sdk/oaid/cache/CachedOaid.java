/*
 * Holds one decoded cache entry; valid stays false unless decoding succeeds.
 */
package com.uc.sdk.oaid.cache;

public final class CachedOaid {

    String oaid;
    long timestamp;
    boolean valid = false;
}
