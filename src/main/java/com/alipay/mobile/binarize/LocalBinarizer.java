/*
 * Holds a RenderScript context, a kernel built on it, and four Allocation slots for the gray,
 * histogram, blur and edge buffers. Teardown mirrors the hybrid binarizer: buffers first, then the
 * kernel, then the context.
 */
package com.alipay.mobile.binarize;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import com.alipay.mobile.binarize.kernel.LocalBinarizerKernel;

public final class LocalBinarizer extends BinarizerBase {
    private RenderScript renderScript;
    private LocalBinarizerKernel localKernel;
    private Allocation grayAllocation;
    private Allocation histogramAllocation;
    private Allocation blurAllocation;
    private Allocation edgeAllocation;

    public LocalBinarizer(Context context) {
        renderScript = RenderScript.create(context);
        localKernel = new LocalBinarizerKernel(renderScript);
    }

    /**
     * Frees each present allocation along with its Type, starting with the histogram buffer.
     */
    private void releaseAllocations() {
        if (histogramAllocation != null) {
            histogramAllocation.destroy();
            histogramAllocation.getType().destroy();
        }
        if (grayAllocation != null) {
            grayAllocation.destroy();
            grayAllocation.getType().destroy();
        }
        if (blurAllocation != null) {
            blurAllocation.destroy();
            blurAllocation.getType().destroy();
        }
        if (edgeAllocation != null) {
            edgeAllocation.destroy();
            edgeAllocation.getType().destroy();
        }
    }

    /**
     * Runs without calling the base destroy, and the context is released only after the kernel
     * created from it.
     */
    @Override
    public final void destroy() {
        releaseAllocations();
        if(localKernel!=null) {
            localKernel.destroy();
        }
        if(renderScript!=null) {
            renderScript.destroy();
        }
    }
}
