/* Stand-in: Alipay's scan engine (not served): the local binarizer's RenderScript kernel (compiled script, a host part);
   here it holds the RenderScript context it was made for and runs no script. */
package com.alipay.mobile.binarize.kernel;

import android.renderscript.RenderScript;

public final class LocalBinarizerKernel {
    private RenderScript renderScript;

    public LocalBinarizerKernel(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public void destroy() {
        renderScript = null;
    }
}
