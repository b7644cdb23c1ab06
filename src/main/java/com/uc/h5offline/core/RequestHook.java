/*
 * Switch and per-request callback supplied by the host, which RequestHookHolder consults before
 * interception.
 */
package com.uc.h5offline.core;

public interface RequestHook {

    boolean isEnabled();

    void onRequest();
}
