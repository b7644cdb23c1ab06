/*
 * Holds a RenderScript context, a kernel built on it, and five Allocation slots for the edge,
 * result, mask, threshold and integral buffers. Only the context and kernel are created in the
 * constructor. Buffer cleanup is kept in a separate private method that destroy calls before
 * releasing the kernel and the context.
 */
package com.alipay.mobile.binarize;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import com.alipay.mobile.binarize.kernel.HybridBinarizerKernel;

public final class HybridBinarizer extends BinarizerBase {
    private RenderScript renderScript;
    private HybridBinarizerKernel hybridKernel;
    private Allocation edgeAllocation;
    private Allocation resultAllocation;
    private Allocation maskAllocation;
    private Allocation thresholdAllocation;
    private Allocation integralAllocation;

    public HybridBinarizer(Context context) {
        renderScript = RenderScript.create(context);
        hybridKernel = new HybridBinarizerKernel(renderScript);
    }

    /**
     * Destroys each non-null allocation and then its Type. The fields are not reset to null, so
     * this must not run twice on the same objects.
     */
    private void releaseAllocations() {
        if (edgeAllocation != null) {
            edgeAllocation.destroy();
            edgeAllocation.getType().destroy();
        }
        if (resultAllocation != null) {
            resultAllocation.destroy();
            resultAllocation.getType().destroy();
        }
        if (maskAllocation != null) {
            maskAllocation.destroy();
            maskAllocation.getType().destroy();
        }
        if (thresholdAllocation != null) {
            thresholdAllocation.destroy();
            thresholdAllocation.getType().destroy();
        }
        if (integralAllocation != null) {
            integralAllocation.destroy();
            integralAllocation.getType().destroy();
        }
    }

    /**
     * Releases the buffers first, then the kernel, then the context that both depend on.
     */
    @Override
    public final void destroy() {
        releaseAllocations();
        if (hybridKernel != null) {
            hybridKernel.destroy();
        }
        if (renderScript != null) {
            renderScript.destroy();
        }
    }
}
