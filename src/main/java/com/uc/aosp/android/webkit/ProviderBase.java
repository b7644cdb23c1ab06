/*
 * Empty abstract base for provider objects, with a deprecated constructor.
 */
package com.uc.aosp.android.webkit;

public abstract class ProviderBase {
    @Deprecated
    public ProviderBase() {}
}
