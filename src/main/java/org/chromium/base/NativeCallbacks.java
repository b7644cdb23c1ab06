package org.chromium.base;

import org.chromium.base.annotations.MainDex;

@MainDex
public final class NativeCallbacks {
    /**
     * The class's native method as an interface; NativeCallbacksImpl implements run() by calling it. No arguments, no result.
     */
    public interface Natives {
        void run();
    }
}
