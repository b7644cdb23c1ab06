/*
 * Deprecated subclass holding a private lock and an initialized flag.
 */
package com.uc.aosp.android.webkit;

@Deprecated
public final class ProviderState extends ProviderStateBase {
    private static final Object lock = new Object();
    static boolean initialized;
}
