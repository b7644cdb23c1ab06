/*
 * Wraps a RenderScript context, a kernel created on that context, and six Allocation slots for
 * input, gray, integral, threshold, output and temporary buffers. The constructor creates only the
 * context and the kernel, so the allocations start out null. destroy frees each allocation that is
 * present, then the kernel, then the context.
 */
package com.alipay.mobile.binarize;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import com.alipay.mobile.binarize.kernel.GlobalBinarizerKernel;

public final class GlobalBinarizer extends BinarizerBase {
    private RenderScript renderScript;
    private GlobalBinarizerKernel globalKernel;
    private Allocation inputAllocation;
    private Allocation grayAllocation;
    private Allocation integralAllocation;
    private Allocation thresholdAllocation;
    private Allocation outputAllocation;
    private Allocation tempAllocation;
    private boolean enabled = true;
    private boolean running = false;

    public GlobalBinarizer(Context context) {
        renderScript = RenderScript.create(context);
        globalKernel = new GlobalBinarizerKernel(renderScript);
    }

    /**
     * Overrides the base destroy without calling it, so the base initialized flag is not touched
     * here.
     */
    @Override
    public final void destroy() {
        if (thresholdAllocation != null) {
            thresholdAllocation.destroy();
            // After an Allocation is destroyed, the Type it reports is destroyed too, freeing both
            // objects for each buffer.
            thresholdAllocation.getType().destroy();
        }
        if (integralAllocation != null) {
            integralAllocation.destroy();
            integralAllocation.getType().destroy();
        }
        if (grayAllocation != null) {
            grayAllocation.destroy();
            grayAllocation.getType().destroy();
        }
        if (tempAllocation != null) {
            tempAllocation.destroy();
            tempAllocation.getType().destroy();
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation.getType().destroy();
        }
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation.getType().destroy();
        }
        if (globalKernel != null) {
            globalKernel.destroy();
        }
        // The context is released last, after the kernel that was created from it in the
        // constructor.
        if (renderScript != null) {
            renderScript.destroy();
        }
    }
}
