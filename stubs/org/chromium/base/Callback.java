/*
 * Stand-in for Chromium's org.chromium.base.Callback of the native web core's Java (not served; the core's renamed
 * build calls its onResult a): a result handed back to the caller.
 */
package org.chromium.base;

public interface Callback<T> {
    void a(T result);
}
