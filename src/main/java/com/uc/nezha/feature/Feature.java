/*
 * Abstract feature that runs initialize through ensureStarted for as long as its started flag is
 * still false.
 */
package com.uc.nezha.feature;

import com.uc.nezha.base.bundle.BundleStore;

abstract public class Feature implements BundleStore.Listener {
    private volatile boolean started = false;

    protected abstract String[] getDependencies();
    public abstract void initialize();

    public final void ensureStarted() {
        if (!started) {
            initialize();
            // Set only after initialize returns, so a throwing initialize leaves the flag false
            // and the next call retries.
            started = true;
            getDependencies();
        }
    }
}
