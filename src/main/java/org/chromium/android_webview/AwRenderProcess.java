/*
 * Java object for a render process, made only through native calls: create builds an empty
 * instance and setNative then stores the address of its native counterpart.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public final class AwRenderProcess extends RenderProcessBase {
    private long nativePointer;

    private AwRenderProcess() {}

    @CalledByNative
    private static AwRenderProcess create() {
        return new AwRenderProcess();
    }

    @CalledByNative
    private void setNative(long pointer) {
        this.nativePointer = pointer;
    }
}
