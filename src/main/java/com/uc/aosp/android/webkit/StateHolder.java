/*
 * Abstract read-only state exposing an integer mode and an enabled flag.
 */
package com.uc.aosp.android.webkit;

public abstract class StateHolder {
    @Deprecated
    public StateHolder() {
    }

    public abstract int getMode();
    public abstract boolean isEnabled();
}
