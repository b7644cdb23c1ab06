package org.chromium.base;

import org.chromium.base.annotations.MainDex;

@MainDex
public final class NativeCallbacks {
    /**
     * A single callback that takes no arguments and returns nothing.
     */
    public interface Callback2 {
        void run();
    }
}
